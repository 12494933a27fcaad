package com.galvivik.liedetector.withcamera.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galvivik.liedetector.withcamera.R;

/**
 * Welcome shown to a new user: how to use the scan, with an OK button.
 */
public class WelcomeDialog extends DialogFragment {

	public static WelcomeDialog newInstance(Context context) {
		return new WelcomeDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Built from getActivity, so it needs the fragment to be attached. OK has no listener and
		// only closes the dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage(R.string.welcome_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
