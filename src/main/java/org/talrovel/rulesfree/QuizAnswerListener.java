/*
 * Records which answer the user picked by reading the checked radio button's label and storing its
 * option number in the quiz.
 */
package org.talrovel.rulesfree;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class QuizAnswerListener implements RadioGroup.OnCheckedChangeListener {

    final Quiz quiz;

    QuizAnswerListener(Quiz quiz) {
         this.quiz = quiz;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) quiz.findViewById(checkedId);
        String string = rb.getText().toString();
        // Labels a) to d) map to 1 to 4; any other label leaves the previous selection unchanged.
        if (string.equals("a)")) {
            quiz.selectedOption = 1;
        }
        else if (string.equals("b)")) {
            quiz.selectedOption = 2;
        }
        else if (string.equals("c)")) {
            quiz.selectedOption = 3;
        }
        else if (string.equals("d)")) {
            quiz.selectedOption = 4;
        }
    }
}
