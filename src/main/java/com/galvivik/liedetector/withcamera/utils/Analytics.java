package com.galvivik.liedetector.withcamera.utils;

import android.app.Activity;

import com.galvivik.liedetector.withcamera.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Events strings.
 */
public class Analytics {

	/**
	 * Parse table and field names, plus action and category labels for events.
	 */
	public static final String PARSE_TABLE_Hashtag = "Hashtag";
	public static final String PARSE_TABLE_Notification = "Notification";
	public static final String PARSE_TABLE_Follow = "Follow";
	public static final String PARSE_TABLE_Comment = "Comment";
	public static final String PARSE_commentsCount = "commentsCount";

	public static final String A_GET_DATA = "Get data";
	public static final String A_PARSEO = "Parseo";


	public static final String C_PARSE_ERROR = "Parse ERROR";
	public static final String C_OTHER_ERROR = "Other ERROR";



	/**
	 * Records a screen view under the given path through the shared application tracker.
	 */
	public static void  trackScreenVisit(Activity activity,String path ){
		// Send a screen view.
		Tracker t = ((MyApplication)activity.getApplication()).getTracker(
				MyApplication.TrackerName.TRACKER);

		t.setScreenName(path);
		t.send(new HitBuilders.AppViewBuilder().build());

	}



	/**
	 * Tracking Event
	 * @param activity
	 * @param category Category of type you are sending an event.
	 * @param action Category Action that type you are sending an event.
	 * @param label Label for additional identify of action
	 * @param value Just a Long instead of text. if null.
	 */
	public static void  trackEvent(Activity activity,String category,String action ,String label, Long value){

		// A null value is sent as 0, since the event builder takes a primitive long.
		if(value==null){
			value=0L;
		}
		// Send a event.
		Tracker t = ((MyApplication)activity.getApplication()).getTracker(
				MyApplication.TrackerName.TRACKER);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.setLabel(label)
		.setValue(value)
		.build());
	}


}
