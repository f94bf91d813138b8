/*
 * Handler for the panel's close button. It acts as a back press on the host activity, so closing
 * goes through the activity's back handling rather than the button-press listener.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

class UsePowerTileCloseListener implements View.OnClickListener {
    final UsePowerTileFragment owner;

    UsePowerTileCloseListener(UsePowerTileFragment usePowerTileFragment) {
        owner = usePowerTileFragment;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().onBackPressed();
    }
}
