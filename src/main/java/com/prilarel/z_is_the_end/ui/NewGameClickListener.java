/*
 * Dialog-button handler on the menu that reports NEW_GAME with no payload to the menu fragment's
 * listener. The button index it receives is ignored.
 */
package com.prilarel.z_is_the_end.ui;

import android.content.DialogInterface;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

class NewGameClickListener implements DialogInterface.OnClickListener {
    final MenuFragment owner;

    NewGameClickListener(MenuFragment menuFragment) {
        owner = menuFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.listener.onButtonPressed(OnButtonPressedListener.Action.NEW_GAME, null);
    }
}
