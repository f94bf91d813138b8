/*
 * Classifies a fling on the tutorial board by how far the finger travelled and lets only the
 * board's allowed direction act. A matching swipe stores the flip direction, moves the game and
 * marks the step correct through the board's listener, while any other recognised swipe is marked
 * wrong with a message naming the detected direction. Nothing happens unless swiping is allowed
 * and the trace is unlocked.
 */
package com.prilarel.z_is_the_end.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilarel.z_is_the_end.logic.ZEnd.Direction;

class TutorialSwipeListener extends GestureDetector.SimpleOnGestureListener {

    final TutorialBoardView tutorialBoard;

    TutorialSwipeListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) { return true; }

    @Override
    public void onLongPress(MotionEvent motionEvent) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A null start or end event, swiping turned off, or a locked trace all leave the game
        // untouched and report the fling as not handled.
        if (e1 == null || e2 == null || !tutorialBoard.allowSwiping || tutorialBoard.traceLocked) return false;

        // Each distance is positive only for travel in its own direction; a drag from y 500 to y
        // 300 gives upDist 200 and downDist -200.
        float upDist = e1.getY() - e2.getY();
        float downDist = e2.getY() - e1.getY();
        float leftDist = e1.getX() - e2.getX();
        float rightDist = e2.getX() - e1.getX();

        //150 is the minimum distance that counts as a swipe
        if (leftDist > 150.0F) {
            // Inside a sideways fling the vertical direction wins only when its travel is strictly
            // larger, so 200 left and 200 up counts as LEFT.
            if (upDist > leftDist) {
                // Only the allowed direction moves the game and is marked correct. Any other swipe
                // is marked wrong with a hint naming the direction detected.
                if(tutorialBoard.allowedDirection == Direction.UP){
                    tutorialBoard.flipDirection = Direction.UP;
                    tutorialBoard.game.move(Direction.UP);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.UP + ".");
            }
            else if (downDist > leftDist) {
                if(tutorialBoard.allowedDirection == Direction.DOWN) {
                    tutorialBoard.flipDirection = Direction.DOWN;
                    tutorialBoard.game.move(Direction.DOWN);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.DOWN + ".");
            }
            else {
                if(tutorialBoard.allowedDirection == Direction.LEFT) {
                    tutorialBoard.flipDirection = Direction.LEFT;
                    tutorialBoard.game.move(Direction.LEFT);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.LEFT + ".");
            }
            // A recognised swipe returns true even when it is marked wrong, so the fling counts as
            // handled either way.
            return true;
        }
        else if (rightDist > 150.0F) {
            if (upDist > rightDist) {
                if(tutorialBoard.allowedDirection == Direction.UP) {
                    tutorialBoard.flipDirection = Direction.UP;
                    tutorialBoard.game.move(Direction.UP);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.UP + ".");
            }
            else if (downDist > rightDist) {
                if(tutorialBoard.allowedDirection == Direction.DOWN) {
                    tutorialBoard.flipDirection = Direction.DOWN;
                    tutorialBoard.game.move(Direction.DOWN);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.DOWN + ".");
            }
            else {
                if(tutorialBoard.allowedDirection == Direction.RIGHT) {
                    tutorialBoard.flipDirection = Direction.RIGHT;
                    tutorialBoard.game.move(Direction.RIGHT);
                    tutorialBoard.listener.markCorrect();
                }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.RIGHT + ".");
            }
            return true;
        }
        else if (upDist > 150.0F) {
            if(tutorialBoard.allowedDirection == Direction.UP) {
                tutorialBoard.flipDirection = Direction.UP;
                tutorialBoard.game.move(Direction.UP);
                tutorialBoard.listener.markCorrect();
            }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.UP + ".");
            return true;
        }
        else if (downDist > 150.0F) {
            if(tutorialBoard.allowedDirection == Direction.DOWN) {
                tutorialBoard.flipDirection = Direction.DOWN;
                tutorialBoard.game.move(Direction.DOWN);
                tutorialBoard.listener.markCorrect();
            }else tutorialBoard.listener.markWrong("That was a swipe " + Direction.DOWN + ".");
            return true;
        }
        // Travel of 150 or less on both axes is not a swipe and marks nothing correct or wrong.
        return false;
    }
}
