package com.prilarel.z_is_the_end.view;

import android.animation.AnimatorSet;

/**
 * Started as a press on a lettered tile begins. If the press is still running once its start
 * delay has passed, the touch is marked handled so the swipe listener leaves it to the word drag.
 */
class BoardThread extends Thread {

    final BoardView board;
    final AnimatorSet press;

    BoardThread(BoardView newBoard){
        board = newBoard;
        press = newBoard.pressAnimator;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(press.getStartDelay());
        } catch (InterruptedException e) {
            return;
        }
        // Only the same press, not cancelled or replaced by a new one, marks the touch handled.
        if (board.pressAnimator == press) board.touchHandled = true;
    }
}
