/*
 * A click opens the activity's like dialog with the board's context.
 */
package com.prilarel.z_is_the_end.view;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class BoardSecondButtonListener implements View.OnClickListener {

    final BoardView board;

    BoardSecondButtonListener(BoardView boardView) {

        board = boardView;
    }

    @Override
    public void onClick(View view) {
        ZisTheEndActivity.showLikeDialog(board.context);
    }
}
