/*
 * Starts the tutorial's opening animation when a dialog button is pressed: every tile of the 4x4
 * board gets a 300 ms flip in the board's current flip direction, all gathered in one set that is
 * stored on the board and reports its events to the board.
 */
package com.prilarel.z_is_the_end.view;

import android.animation.AnimatorSet;
import android.content.DialogInterface;

class TutorialStartListener implements DialogInterface.OnClickListener {

    final TutorialBoardView tutorialBoard;

    TutorialStartListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tutorialBoard.inGameAnimator = new AnimatorSet();
        int delay = 0;

        //flip every tile of the 4x4 board, each one starting 50ms after the previous
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                AnimatorSet animator = tutorialBoard.tiles[row][col].createFlipAnimator(300, tutorialBoard.flipDirection);
                // With sixteen tiles the last flip starts at 750 ms and ends at 1050 ms.
                animator.setStartDelay(delay);
                delay += 50;

                tutorialBoard.inGameAnimator.playTogether(animator);
            }
        }

        tutorialBoard.inGameAnimator.addListener(tutorialBoard);
        tutorialBoard.inGameAnimator.start();
    }
}
