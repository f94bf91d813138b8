/*
 * Click handler for the coin-purchase panel whose click does nothing, so the click is consumed
 * there.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BuyCoinsFragment owner;

    EmptyClickListener(BuyCoinsFragment buyCoinsFragment) {
        owner = buyCoinsFragment;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
