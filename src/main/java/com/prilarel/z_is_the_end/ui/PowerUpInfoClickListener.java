package com.prilarel.z_is_the_end.ui;

import android.app.AlertDialog;
import android.view.View;

import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

/**
 * Shows title and description of power up.
 */
class PowerUpInfoClickListener implements View.OnClickListener {

    final PowerUpListAdapter adapter;

    final PowerUp powerUp;

    /**
     * Base constructor.
     */
    PowerUpInfoClickListener(PowerUpListAdapter a, PowerUp p) {
        adapter = a;
        powerUp = p;
    }

    @Override
    public void onClick(View v) {
        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);

        // show title and description
        alertDialogBuilder.setTitle(powerUp.getName());
        // Only shows the name and description and buys nothing. The '?' button is never disabled
        // by cost, so it works even for tiles the player cannot afford.
        alertDialogBuilder.setMessage(powerUp.getDescription());

        // create OK button for closing dialog
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new InfoDismissClickListener(this));

        // show alert dialog
        alertDialogBuilder.show();
    }


}
