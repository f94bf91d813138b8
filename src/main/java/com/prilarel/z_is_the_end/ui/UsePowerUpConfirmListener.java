/*
 * Positive-button handler for the power-tile use confirmation. It first stores the checkbox state,
 * then reports USED_POWER_TILE with the chosen power-up to the fragment's listener.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

class UsePowerUpConfirmListener implements DialogInterface.OnClickListener {
    final BuyPowerTileAdapter adapter;
    final CheckBox askEveryTimeBox;
    final PowerUp powerUp;

    UsePowerUpConfirmListener(BuyPowerTileAdapter buyPowerTileAdapter, CheckBox askEveryTimeBox, PowerUp powerUp) {
        adapter = buyPowerTileAdapter;
        this.askEveryTimeBox = askEveryTimeBox;
        this.powerUp = powerUp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A checked box stores true under skipUseMessage, so the dialog appears next time. An
        // unchecked box stores false, and later uses skip the dialog.
        boolean checked = askEveryTimeBox.isChecked();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(adapter.fragment.getActivity());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("skipUseMessage", checked);
        // commit writes synchronously, so the choice is saved before the tile use is reported.
        editor.commit();

        adapter.fragment.listener.onButtonPressed(OnButtonPressedListener.Action.USED_POWER_TILE, powerUp);
    }
}
