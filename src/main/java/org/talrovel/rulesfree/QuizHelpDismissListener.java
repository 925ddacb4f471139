/*
 * Dialog button handler holding a Quiz reference; its click callback does nothing at all.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class QuizHelpDismissListener implements DialogInterface.OnClickListener {
	final Quiz quiz;
	QuizHelpDismissListener(Quiz q) { quiz = q; }
	@Override
	public void onClick(DialogInterface d, int w) {}
}
