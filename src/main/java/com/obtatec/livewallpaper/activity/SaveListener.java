/*
 * Negative-button handler of the checkbox prompt: saves the checkbox state without installing
 * anything, then closes the activity.
 */
package com.obtatec.livewallpaper.activity;

import android.content.DialogInterface;

class SaveListener implements DialogInterface.OnClickListener {
	final AmiWeatherDialogActivity activity;

	SaveListener(AmiWeatherDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveCheckState();
		activity.finish();
	}
}
