/*
 * Redisplays the current flashcard whenever the attached dialog is dismissed, whether by a button
 * press or by cancelling it.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;

class FlashcardsDismissListener implements DialogInterface.OnDismissListener {

    final Flashcards host;

    FlashcardsDismissListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.showCard();
    }
}
