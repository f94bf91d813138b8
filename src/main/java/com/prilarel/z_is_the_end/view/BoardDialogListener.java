/*
 * When the dialog is clicked, builds the board's reset animation: every tile of the 4×4 grid flips
 * for 300 ms toward board.direction. Each tile starts 50 ms after the one before it in row-major
 * order, so the last starts at 750 ms. The board listens for the whole set's events.
 */
package com.prilarel.z_is_the_end.view;

import android.animation.AnimatorSet;
import android.content.DialogInterface;

class BoardDialogListener implements DialogInterface.OnClickListener {
    final BoardView board;

    BoardDialogListener(BoardView boardView) {
        board = boardView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        board.resetAnimator = new AnimatorSet();
        int delay = 0;
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                AnimatorSet flipAnimator = board.tileViews[r][c].createFlipAnimator(300, board.direction);

                flipAnimator.setStartDelay(delay);
                delay += 50;

                board.resetAnimator.playTogether(flipAnimator);
            }
        }
        board.resetAnimator.addListener(board);
        board.resetAnimator.start();
    }
}
