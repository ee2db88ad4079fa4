/*
 * Click handler for the floating icon. Each click shows a short toast reading "Clicked", using the
 * context the service stored.
 */
package com.obtatec.livewallpaper;

import android.view.View;
import android.widget.Toast;

class FloatingIconClickListener implements View.OnClickListener {

    final WeatherDialogService service;

    FloatingIconClickListener(WeatherDialogService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(service.appContext, "Clicked", Toast.LENGTH_SHORT).show();
    }
}
