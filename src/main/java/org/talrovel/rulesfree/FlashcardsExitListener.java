/*
 * Dialog button handler that finishes the flashcards activity when pressed, whichever button index
 * it receives.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class FlashcardsExitListener implements DialogInterface.OnClickListener {

    final Flashcards host;

    FlashcardsExitListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.finish();
    }
}
