/*
 * A click opens the activity's rate dialog with the board's context.
 */
package com.prilarel.z_is_the_end.view;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class BoardFirstButtonListener implements View.OnClickListener {
    final BoardView board;

    BoardFirstButtonListener(BoardView boardView) {
        board = boardView;
    }

    @Override
    public void onClick(View view) {
        ZisTheEndActivity.showRateDialog(board.context);
    }
}
