/*
 * Dialog button handler that does nothing, so a press only closes the dialog through the default
 * button behavior.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class DisplayRuleClickListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    final DisplayRule rule;

    DisplayRuleClickListener(DisplayRule rule) {
        this.rule = rule;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
