package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

/**
 * Click listener for positive button on
 * dialog to complete purchase.
 */
class ConfirmPurchaseListener implements DialogInterface.OnClickListener {

    final PowerUpListAdapter adapter;

    final CheckBox skipCheckBox;

    final PowerUp powerUp;

    /**
     * Base constructor
     */
    ConfirmPurchaseListener(PowerUpListAdapter a, CheckBox c, PowerUp p) {
        adapter = a;
        skipCheckBox = c;
        powerUp = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // record 'never again' checkbox choice
        boolean skipMessage = skipCheckBox.isChecked();

        // get editor
        SharedPreferences defaultPreferences =
                PreferenceManager.getDefaultSharedPreferences(adapter.fragment.getActivity());
        SharedPreferences.Editor editor = defaultPreferences.edit();

        // write preference
        editor.putBoolean("skipMessage", skipMessage);
        // commit writes synchronously, so the choice is stored before the purchase is made.
        // Unchecking the box turns off the dialog for later purchases.
        editor.commit();

        // continue with purchase
        adapter.player.addPowerUp(powerUp);
    }
}
