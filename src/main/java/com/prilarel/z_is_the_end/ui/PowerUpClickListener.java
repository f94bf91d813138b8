package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.logic.powerups.PowerUp;

/**
 * When user requests a power up, make the purchase.
 */
class PowerUpClickListener implements View.OnClickListener {

    final PowerUpListAdapter adapter;

    final PowerUp powerUp;


    /**
     * Base constructor.
     */
    PowerUpClickListener(PowerUpListAdapter a, PowerUp p) {
        adapter = a;
        powerUp = p;
    }

    @Override
    public void onClick(View v) {
        // Every tap goes through buyPowerUp, which decides whether to ask for confirmation first.
        adapter.buyPowerUp(powerUp);
    }
}
