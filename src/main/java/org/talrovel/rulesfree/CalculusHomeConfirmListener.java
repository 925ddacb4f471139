/*
 * Dialog button handler that ignores which dialog or button fired. On any click it calls
 * showFeedbackDialog on the CalculusHome it was built with.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

/**
 * Confirm button that opens the feedback dialog.
 */
class CalculusHomeConfirmListener implements DialogInterface.OnClickListener {
	final CalculusHome home;
	CalculusHomeConfirmListener(CalculusHome h) { home = h; }
	@Override
	public void onClick(DialogInterface d, int w) {
		home.showFeedbackDialog();
	}
}
