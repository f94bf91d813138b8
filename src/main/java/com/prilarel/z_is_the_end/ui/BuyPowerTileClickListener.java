/*
 * Click handler for the panel's more button: it reports BUY_POWER_TILE with no payload to the
 * owning fragment's listener.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class BuyPowerTileClickListener implements View.OnClickListener {
    final UsePowerTileFragment owner;

    BuyPowerTileClickListener(UsePowerTileFragment usePowerTileFragment) {
        owner = usePowerTileFragment;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.BUY_POWER_TILE, null);
    }
}
