/*
 * Two callbacks that BoardTutorialDialog implements and its subclasses register with the board
 * view: markWrong, which takes a reason text, and markCorrect, which takes none.
 */
package com.prilarel.z_is_the_end.ui.dialog.tutorial;

public interface TutorialStepListener {
    void markWrong(String text);
    void markCorrect();
}
