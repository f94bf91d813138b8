/*
 * Forwards a click on the game screen's HELP button to the hosting activity, as a HELP action that
 * opens downward.
 */
package com.prilarel.z_is_the_end.ui;

import android.view.View;

import com.prilarel.z_is_the_end.OnButtonPressedListener;

/**
 * Shows help menu.
 */
class HelpClickListener implements View.OnClickListener {

    final GameFragment gameFragment;

    /**
     * Base constructor
     *
     * @param f Game fragment
     */
    HelpClickListener(GameFragment f) {
        gameFragment = f;
    }

    @Override
    public void onClick(View v) {
        // The listener here is the activity that GameFragment checked and stored in onAttach.
        gameFragment.listener.onButtonPressed(
                OnButtonPressedListener.Action.HELP,
                OnButtonPressedListener.OpenDirection.DOWN);
    }
}
