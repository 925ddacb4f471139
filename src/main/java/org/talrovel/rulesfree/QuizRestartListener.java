/*
 * Restarts the quiz by finishing this Quiz and starting one with the same intent, so the quiz type
 * is kept. The new instance gets no saved state and reshuffles.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;
import android.content.Intent;

class QuizRestartListener implements DialogInterface.OnClickListener {
	final Quiz quiz;
	QuizRestartListener(Quiz q) { quiz = q; }

	@Override
	public void onClick(DialogInterface d, int w) {
		//reload activity
		Intent intent = quiz.getIntent();
		quiz.finish();
		quiz.startActivity(intent);
	}
}
