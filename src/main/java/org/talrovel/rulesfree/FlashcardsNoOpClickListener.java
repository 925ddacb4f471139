/*
 * Dialog button handler that ignores the press, so the button only closes the dialog through the
 * default button behavior.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class FlashcardsNoOpClickListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    final Flashcards host;

    FlashcardsNoOpClickListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
