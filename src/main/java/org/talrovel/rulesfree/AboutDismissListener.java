/*
 * Dialog button handler that keeps a reference to an About activity; its click callback does
 * nothing.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnClickListener {
	final About about;
	AboutDismissListener(About a) { about = a; }
	@Override
	public void onClick(DialogInterface d, int w) {
		
	}
}
