/*
 * Dialog button handler holding a CalculusHome reference; its click callback is empty and does
 * nothing.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class CalculusHomeCancelListener implements DialogInterface.OnClickListener {
	final CalculusHome home;
	CalculusHomeCancelListener(CalculusHome h) { home = h; }

	@Override
	public void onClick(DialogInterface d, int w) {
		
	}
}
