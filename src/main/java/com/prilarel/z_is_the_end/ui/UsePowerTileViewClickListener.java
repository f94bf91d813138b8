/*
 * Click handler set on the panel's root view. Its empty click consumes taps so they do not reach
 * the views underneath.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

class UsePowerTileViewClickListener implements View.OnClickListener {
    final UsePowerTileFragment owner;

    UsePowerTileViewClickListener(UsePowerTileFragment usePowerTileFragment) {
        owner = usePowerTileFragment;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
