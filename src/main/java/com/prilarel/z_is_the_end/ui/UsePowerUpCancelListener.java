/*
 * Negative-button handler for the power-tile use confirmation. It does nothing, so cancelling only
 * closes the dialog and the tile is not used.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

class UsePowerUpCancelListener implements DialogInterface.OnClickListener {
    final BuyPowerTileAdapter adapter;

    UsePowerUpCancelListener(BuyPowerTileAdapter buyPowerTileAdapter) {
        adapter = buyPowerTileAdapter;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
