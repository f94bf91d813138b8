/*
 * Handles a dialog button press for a board view; onClick is empty, so the press triggers no
 * further action here.
 */
package com.prilarel.z_is_the_end.view;

import android.content.DialogInterface;

class BoardDismissListener implements DialogInterface.OnClickListener {

    final BoardView board;

    BoardDismissListener(BoardView newBoard){
        board = newBoard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
