/*
 * Button handler for the description dialog that only finishes the hosting activity, whose
 * onDestroy then dismisses the dialog.
 */
package com.obtatec.livewallpaper.activity;

import android.content.DialogInterface;

class FinishListener implements DialogInterface.OnClickListener {
	final AmiWeatherDialogActivity activity;

	FinishListener(AmiWeatherDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
