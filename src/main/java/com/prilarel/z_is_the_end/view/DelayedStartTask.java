package com.prilarel.z_is_the_end.view;

import android.animation.AnimatorSet;

/**
 * Started as a press on a lettered tile begins. If the trace flash is still running once its
 * start delay has passed, the trace is locked so the swipe listener ignores the gesture.
 */
class DelayedStartTask extends Thread {

    final TutorialBoardView tutorialBoard;
    final AnimatorSet trace;

    DelayedStartTask(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
        trace = newTutorialBoard.traceAnimator;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(trace.getStartDelay());
        } catch (InterruptedException e) {
            return;
        }
        // Only the same trace, not cancelled or replaced by a new one, locks the trace.
        if (tutorialBoard.traceAnimator == trace) tutorialBoard.traceLocked = true;
    }
}
