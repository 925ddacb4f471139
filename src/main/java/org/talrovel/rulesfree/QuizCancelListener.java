/*
 * Closes the quiz activity when the dialog this listener is attached to is cancelled.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class QuizCancelListener implements DialogInterface.OnCancelListener {
	final Quiz quiz;
	QuizCancelListener(Quiz q) { quiz = q; }
	
	@Override
	public void onCancel(DialogInterface dialog) {
		quiz.finish();
	}
}
