/*
 * Closes the flashcards activity when its dialog is cancelled, such as with the back button.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class FlashcardsCancelListener implements DialogInterface.OnCancelListener {

    final Flashcards host;

    FlashcardsCancelListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        host.finish();
    }
}
