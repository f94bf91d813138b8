/*
 * Handler for a power-tile row's name button. It passes its bound power-up to the adapter's
 * showUseConfirmation, which either asks first or uses the tile at once.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

class PowerUpNameListener implements View.OnClickListener {
    final BuyPowerTileAdapter adapter;
    final PowerUp powerUp;

    PowerUpNameListener(BuyPowerTileAdapter buyPowerTileAdapter, PowerUp powerUp) {
        adapter = buyPowerTileAdapter;
        this.powerUp = powerUp;
    }

    @Override
    public void onClick(View view) {
        adapter.showUseConfirmation(powerUp);
    }
}
