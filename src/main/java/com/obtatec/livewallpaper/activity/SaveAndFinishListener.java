/*
 * Positive-button handler of the checkbox prompt: saves the checkbox state, counts the action and
 * starts the weather app install, then closes the activity.
 */
package com.obtatec.livewallpaper.activity;

import android.content.DialogInterface;

class SaveAndFinishListener implements DialogInterface.OnClickListener {
	final AmiWeatherDialogActivity activity;

	SaveAndFinishListener(AmiWeatherDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveCheckState();
		activity.installWeatherApp();
		activity.finish();
	}
}
