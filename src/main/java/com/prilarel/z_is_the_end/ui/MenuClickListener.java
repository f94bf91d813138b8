/*
 * Menu click handler that passes every click to the menu fragment's startNewGame.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MenuFragment owner;

    MenuClickListener(MenuFragment menuFragment) {
        owner = menuFragment;
    }

    @Override
    public void onClick(View v) {
        owner.startNewGame();
    }
}
