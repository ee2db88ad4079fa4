/*
 * Shows one of two dialogs that cannot be cancelled, chosen by a boolean intent extra. One is a
 * description with a single button that closes the activity. The other is a prompt whose buttons,
 * handled by three listener classes that call back into this activity, save a checkbox state and
 * may start the weather app install before finishing. The activity exists only to host the dialog.
 */
package com.obtatec.livewallpaper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.obtatec.livewallpaper.util.StatHelper;
import com.obtatec.livewallpaper.util.WallpaperInstaller;
import com.obtatec.livewallpaper.v3.R;

public class AmiWeatherDialogActivity extends Activity {
	/**
	 * Intent extra read in onCreate: true selects the description dialog, and false or absent
	 * selects the checkbox prompt.
	 */
	public static final String DESCRIBE_KEY = "intent_describe_key";
	private View dialogView;
	private CheckBox checkBox;
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean describe = getIntent().getBooleanExtra(DESCRIBE_KEY, false);
		if (describe) {
			dialog = buildDescribeDialog();
		} else {
			// Only the prompt inflates the checkbox view, so checkBox stays null in description
			// mode; saveCheckState is reached only from the prompt's buttons.
			dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog_view, null);
			checkBox = dialogView.findViewById(R.id.check);
			dialog = buildDialog();
		}
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// A rotation destroys the activity; its dialog goes with it and the new one shows its own.
		dialog.dismiss();
		super.onDestroy();
	}
	
	private AlertDialog buildDialog() {
		return new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_title)
			.setMessage(R.string.dialog_content)
			.setView(dialogView)
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_yes, new SaveAndFinishListener(this))
			.setNegativeButton(R.string.dialog_no, new SaveListener(this))
			.create();
	}
	
	private AlertDialog buildDescribeDialog() {
		return new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_title)
			.setMessage(R.string.describe_content)			
			.setCancelable(false)
			.setPositiveButton(R.string.describe_dialog_yes, new FinishListener(this))
			.create();
	}
	
	/**
	 * Stores the checkbox state through WallpaperInstaller.setInstalled.
	 * WeatherConditionManager.promptWeatherDialog reads it back and shows no further prompt once
	 * it is true.
	 */
	final void saveCheckState() {
		WallpaperInstaller.setInstalled(this, checkBox.isChecked());
	}

	final void installWeatherApp() {
		StatHelper.countUserAction(this, StatHelper.TYPE_RA);
		WallpaperInstaller.installWeatherApp(getApplicationContext());
	}
	
}
