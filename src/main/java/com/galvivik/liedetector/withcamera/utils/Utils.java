package com.galvivik.liedetector.withcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galvivik.liedetector.withcamera.R;

import java.util.Date;

/**
 * App-wide flags, answer string tables and small helpers.
 */
public class Utils {

	public static final boolean DEBUG_IN_APP = false;
	private static final int HOURS_TO_SCAN = 3;

	/**
	 * 60 × 60 × 1000 ms.
	 */
	private static final int MILLIS_AN_HOUR = 3600000;

	/**
	 * For test ADS, in emulator, to test this, turn off with mobiles.
	 */
	public static final boolean TEST_ADS = false;

	/**
	 * Force ads mode inactive banners only
	 */
	public static final boolean FORCE_ADS_MODE_OFF_BANNER = false;
	/**
	 * Force Ads mode inactive interstitials.
	 */
	public static final boolean FORCE_ADS_MODE_OFF_INTERSTITIAL = false;



	/**
	 * String ids of answers for each result; callers index into them, so there are six, six and
	 * two entries.
	 */
	public static int[] falses = { R.string.false1, R.string.false2,
			R.string.false3, R.string.false4, R.string.false5, R.string.false6 };

	public static int[] trues = { R.string.true1, R.string.true2,
			R.string.true3, R.string.true4, R.string.true5, R.string.true6 };


	public static int[] notSures = { R.string.notSure1, R.string.notSure2 };

/**Change this to not test mode.*/
	public static boolean NO_TEST_MODE = true;


	public static boolean ADS_MODE_ON = true;
	public static boolean PRO_VERSION = false;


	public static boolean isItNextWeek() {
		try {
			// A float holds only about 7 significant digits, so this millisecond value is rounded
			// before it is compared.
			Float timeFebruary23rd = 1412719200000F;
			if (System.currentTimeMillis() > timeFebruary23rd) {
				return true;
			} else {
				return false;
			}

		} catch (Exception ex) {
			return false;

		}
	}
/**
 * Rotate a picture 
 * **/
	public static Bitmap rotateBitmap(Bitmap bitmapPicture, int degrees) {
		Matrix matrix = new Matrix();
		// Rotates around the origin; createBitmap then fits the result into a new bitmap, so width
		// and height swap at 90 or 270 degrees.
		matrix.preRotate(degrees);
		Bitmap adjustedBitmap = Bitmap.createBitmap(bitmapPicture, 0, 0,
				bitmapPicture.getWidth(), bitmapPicture.getHeight(), matrix,
				true);
		return adjustedBitmap;
	}




	/**
	 * Set Font on textView Good times. Also can be using xml adding xmlns:font
	 * and using font:fontName="fonts/goodtimes.ttf"
	 * 
	 * @param txtScanResult
	 * @param context
	 * @param typeOfFont
	 */
	public static void setTextApparence(TextView txtScanResult,
			Context context, int typeOfFont) {
		// Setting the appearance can reset the typeface, so the custom font is applied after it.
		txtScanResult.setTextAppearance(context, typeOfFont);
		final Typeface tf = Typeface.createFromAsset(
				context.getAssets(), Constants.FONT);
		txtScanResult.setTypeface(tf);
	}




	/**
	 * Means if the user has paid to remove ads.
	 * @param context
	 * @return
	 */
	public static boolean isAdsRemove(Context context) {
		// Intenta leer el boolean, si no existe devolver false.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);

		return sp.getBoolean(Constants.PREF_REMOVE_ADS, false);
	}

	public static Long timeToNextShare(Context context) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		Long fecha_actual = (new Date()).getTime();
		Long fechaUltimoCont = sp
				.getLong(Constants.DATE_SHARE_APP, 0L);
		
		// Whole hours since the last share, rounded down; with no share stored, it counts from the
		// epoch, a very large number.
		Long timeToNextShare = (fecha_actual-fechaUltimoCont)/MILLIS_AN_HOUR;
		
		return timeToNextShare;
	}
	
}
