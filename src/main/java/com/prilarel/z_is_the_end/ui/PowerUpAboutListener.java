/*
 * Handler for a power-tile row's ? button. It builds an alert in the adapter's context showing the
 * power-up's name and description, with an OK button whose handler does nothing.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.AlertDialog;
import android.view.View;

import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

class PowerUpAboutListener implements View.OnClickListener {
    final BuyPowerTileAdapter adapter;
    final PowerUp powerUp;

    PowerUpAboutListener(BuyPowerTileAdapter buyPowerTileAdapter, PowerUp powerUp) {
        adapter = buyPowerTileAdapter;
        this.powerUp = powerUp;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setTitle(powerUp.getName());
        alert.setMessage(powerUp.getDescription());
        alert.setPositiveButton(android.R.string.ok, new AboutOkListener(this));
        alert.show();
    }
}
