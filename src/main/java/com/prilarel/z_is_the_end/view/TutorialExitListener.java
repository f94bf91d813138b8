package com.prilarel.z_is_the_end.view;

import android.view.View;

import com.prilarel.z_is_the_end.ZisTheEndActivity;

class TutorialExitListener implements View.OnClickListener {

    //OUTER CLASS REFERENCE
    final TutorialBoardView tutorialBoard;

    //CONSTRUCTOR
    TutorialExitListener(TutorialBoardView newTutorialBoard){
        tutorialBoard = newTutorialBoard;
    }

    @Override
    public void onClick(View v) { ZisTheEndActivity.showRateDialog(tutorialBoard.context); }
}
