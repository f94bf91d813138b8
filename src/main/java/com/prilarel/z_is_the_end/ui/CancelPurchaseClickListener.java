package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

/**
 * Click listener for negative button on
 * dialog to cancel purchase.
 */
class CancelPurchaseClickListener implements DialogInterface.OnClickListener {

    final PowerUpListAdapter adapter;
    /**
     * Base constructor.
     */
    CancelPurchaseClickListener(PowerUpListAdapter a) {
        adapter = a;
    }

    /**
     * Does nothing. The dialog closes by itself, and the player and coins are left unchanged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do not buy power tile
    }

}
