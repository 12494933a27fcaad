/*
 * Shows a cookie-consent banner on top of an activity's content, once, and only when the device
 * locale's country is one of the listed European ones. showView decides whether to show, and show
 * inflates the layout and attaches it to the content FrameLayout. The static child holds the view
 * last attached, so showView and the close button can remove it later. The "showCookiesDialog"
 * preference records that the banner was already shown.
 */
package com.galvivik.cookiesdialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivik.cookies.dialog.R;

import java.util.Locale;
import java.util.regex.Pattern;

public class CookiesView {

	/**
	 * The banner view last inflated by show; it stays null until show runs once in this process.
	 */
	private static View child;
	/**
	 * When true, showView skips the country and preference checks and shows the banner on every
	 * call.
	 */
	private static final boolean testShowView = false;

	/**
	 * Showing cookies dialog
	 * @param activity
	 */
	public static void showView(Activity activity) {

		if (!testShowView) {
			// Uses the default locale's three-letter country code, not the device's physical
			// location; for example, "ESP" matches the list below, while "USA" matches nothing and
			// showView does nothing.
			String currentCountry = Locale.getDefault().getISO3Country();

			if (currentCountry.equals("DEU") || currentCountry.equals("AUT")
					|| currentCountry.equals("BEL")
					|| currentCountry.equals("BGR")
					|| currentCountry.equals("CYP")
					|| currentCountry.equals("HRV")
					|| currentCountry.equals("DNK")
					|| currentCountry.equals("SVK")
					|| currentCountry.equals("SVN")
					|| currentCountry.equals("ESP")
					|| currentCountry.equals("EST")
					|| currentCountry.equals("FIN")
					|| currentCountry.equals("FRA")
					|| currentCountry.equals("GRC")
					|| currentCountry.equals("HUN")
					|| currentCountry.equals("IRL")
					|| currentCountry.equals("ITA")
					|| currentCountry.equals("LVA")
					|| currentCountry.equals("LTU")
					|| currentCountry.equals("LUX")
					|| currentCountry.equals("MLT")
					|| currentCountry.equals("NLD")
					|| currentCountry.equals("POL")
					|| currentCountry.equals("PRT")
					|| currentCountry.equals("GBR")
					|| currentCountry.equals("CZE")
					|| currentCountry.equals("SWE")
					|| currentCountry.equals("ROU")

			) {

				SharedPreferences sharedPreferences2 = PreferenceManager
						.getDefaultSharedPreferences(activity);

				// Defaults to false, so the first call on a new install shows the banner.
				boolean showDialog = sharedPreferences2.getBoolean(
						"showCookiesDialog", false);

				if (showDialog) {

					// On later calls the banner is detached if this process still holds it; after
					// a restart child is null and nothing is removed.
					if (child != null) {
						FrameLayout layout = (FrameLayout) activity.getWindow()
								.getDecorView().findViewById(android.R.id.content);

						layout.removeView(child);
					}
				} else {
					// Write that already show dialog
					sharedPreferences2.edit()
							.putBoolean("showCookiesDialog", true).commit();
					// The flag is committed before showing, so the banner appears once even if the
					// user never closes it.
					show(activity);
				}
			}

		} else {
			show(activity);
		}
	}

	/**
	 * Creating and showing cookies dialog
	 * @param activity
	 */
	private static void show(Activity activity) {

		final FrameLayout layout1 = (FrameLayout) activity.getWindow()
				.getDecorView().findViewById(android.R.id.content);

		// Inflated with no parent, so the view is attached only by the addView at the end of this
		// method.
		child = activity.getLayoutInflater().inflate(R.layout.dialog_cookies,
				null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		child.setLayoutParams(params);

		child.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the view held in child when clicked, which is the view inflated
						// in this call unless show runs again.
						layout1.removeView(child);

					}
				});

		TextView mTextSample = (TextView) child.findViewById(R.id.textView);

		String text = activity.getString(R.string.text1)
				+ " <a href=\"https://www.google.com/policies/technologies/cookies/\">"
				+ activity.getString(R.string.text2) + "</a>";

		mTextSample.setText(Html.fromHtml(text));
		// Without LinkMovementMethod the anchor built from Html.fromHtml would display but not
		// respond to taps.
		mTextSample.setMovementMethod(LinkMovementMethod.getInstance());

		Pattern pattern = Pattern.compile("sampleblog.example");

		Linkify.addLinks(mTextSample, pattern, "http://");
		// Add the child to your layout.
		layout1.addView(child);

	}
}
