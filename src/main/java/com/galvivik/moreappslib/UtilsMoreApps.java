package com.galvivik.moreappslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.parse.Parse;
import com.parse.ParseInstallation;

/**
 * The developer's other apps, and the Parse client that tells the backend which app this
 * install is.
 */
public class UtilsMoreApps {

	/**
	 * Initializes Parse from the string settings and records idApp on this install.
	 */
	public static void initializeParse(Context context, String idApp) {
		// Parse is configured from string resources before getCurrentInstallation is read, which
		// needs a configured client.
		Parse.initialize(new Parse.Configuration.Builder(context)
				.applicationId(context.getString(R.string.parse_app_id))
				.clientKey(context.getString(R.string.parse_client_key))
				.server(context.getString(R.string.parse_server))
				.build());
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.put("idApp", idApp);
		// Saved in the background, so this returns before the backend has idApp. No callback is
		// given, so a failed save goes unreported here.
		installation.saveInBackground();
	}

	/**
	 * Opens the developer's page in the store through a chooser with the given title.
	 */
	public static void launchMoreApps(Activity activity, String idApp, String title) {
		// The page address is the developer_google string. The chooser lets the user pick the app
		// that opens it.
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.developer_google)));
		activity.startActivity(Intent.createChooser(i, title));
	}
}
