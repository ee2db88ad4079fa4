/*
 * Unbound service that shows a launcher-icon ImageView in a floating window drawn over other apps
 * while the service runs. The first start command builds the view, attaches the click listener and
 * adds it through the WindowManager. onDestroy removes the view if one was added.
 */
package com.obtatec.livewallpaper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obtatec.livewallpaper.v3.R;

public class WeatherDialogService extends Service {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private ImageView floatingIcon = null;
    Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The field holds the service itself, and both the icon view and
        // FloatingIconClickListener's toast use it.
        appContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A further start command keeps the icon already shown.
        if (floatingIcon == null) {
            showFloatingIcon();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (floatingIcon != null) {
            // windowManager is set in the same call that creates floatingIcon, so it is non-null
            // whenever this branch runs.
            windowManager.removeView(floatingIcon);
        }
        super.onDestroy();
    }

    private void showFloatingIcon() {
        floatingIcon = new ImageView(appContext);
        floatingIcon.setOnClickListener(new FloatingIconClickListener(this));
        floatingIcon.setImageResource(R.drawable.ic_launcher);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is neither focusable nor touch-modal, so key input and touches outside the
        // icon reach the windows beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-left gravity, x and y are offsets from the top-left corner of the screen, here
        // 100 pixels each.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 100;
        layoutParams.y = 100;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager.addView(floatingIcon, layoutParams);
    }
}
