/*
 * Dialog button handler that responds to any click by asking its CalculusHome activity to show the
 * help dialog.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class CalculusHomeOpenListener implements DialogInterface.OnClickListener {
	final CalculusHome home;
	CalculusHomeOpenListener(CalculusHome h) { home = h; }

	@Override
	public void onClick(DialogInterface d, int w) {
		home.showHelpDialog();
	}
}
