/*
 * Menu click handler that reports CONTINUE_GAME with no payload to the menu fragment's listener,
 * which decides what continuing does.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class ContinueClickListener implements View.OnClickListener {
    final MenuFragment owner;

    ContinueClickListener(MenuFragment menuFragment) {
        owner = menuFragment;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.CONTINUE_GAME, null);
    }
}
