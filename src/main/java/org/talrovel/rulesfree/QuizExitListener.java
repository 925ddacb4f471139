/*
 * Dialog button handler that finishes the quiz activity, regardless of which button index it
 * receives.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class QuizExitListener implements DialogInterface.OnClickListener {

    final Quiz quiz;

    QuizExitListener(Quiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        quiz.finish();
    }
}
