/*
 * Turns a fling on the board into one game move. onFling picks a direction from the start and end
 * points, stores it on the board, then calls the game's move; flings are ignored once the board
 * has handled the touch.
 */
package com.prilarel.z_is_the_end.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilarel.z_is_the_end.logic.ZEnd.Direction;

class BoardSwipeListener extends GestureDetector.SimpleOnGestureListener {

    final BoardView board;

    BoardSwipeListener(BoardView newBoard){
        board = newBoard;
    }

    @Override
    public boolean onDown(MotionEvent e) { return true; }

    @Override
    public void onLongPress(MotionEvent motionEvent) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Null events or an already handled touch end here with no move and a false result.
        if (e1 == null || e2 == null || board.touchHandled) return false;

        float upDist = e1.getY() - e2.getY();
        float downDist = e2.getY() - e1.getY();
        float leftDist = e1.getX() - e2.getX();
        float rightDist = e2.getX() - e1.getX();

        //150 is the minimum distance that counts as a swipe
        if(leftDist > 150.0F) {
            // Vertical travel wins only when strictly larger: 200 left and 250 up gives UP, while
            // 200 left and 200 up stays LEFT.
            if(upDist > leftDist) {
                board.direction = Direction.UP;
                board.game.move(Direction.UP);
                return true;
            }
            else if(downDist > leftDist) {
                board.direction = Direction.DOWN;
                board.game.move(Direction.DOWN);
                return true;
            }
            else {
                board.direction = Direction.LEFT;
                board.game.move(Direction.LEFT);
                return true;
            }
        }
        else if(rightDist > 150.0F) {
            if(upDist > rightDist) {
                board.direction = Direction.UP;
                board.game.move(Direction.UP);
                return true;
            }
            else if(downDist > rightDist) {
                board.direction = Direction.DOWN;
                board.game.move(Direction.DOWN);
                return true;
            }
            else {
                board.direction = Direction.RIGHT;
                board.game.move(Direction.RIGHT);
                return true;
            }
        }
        else if(upDist > 150.0F){
            board.direction = Direction.UP;
            board.game.move(Direction.UP);
            return true;
        }
        else if(downDist > 150.0F) {
            board.direction = Direction.DOWN;
            board.game.move(Direction.DOWN);
            return true;
        }
        // Travel of 150 or less on both axes is not a swipe, so the fling is left unconsumed.
        return false;
    }
}
