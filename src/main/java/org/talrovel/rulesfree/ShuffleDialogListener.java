/*
 * Shuffles the flashcard deck when the first dialog item is chosen, then shows a progress dialog
 * that a background thread dismisses.
 */
package org.talrovel.rulesfree;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ShuffleDialogListener implements DialogInterface.OnClickListener {

    final Flashcards host;

    ShuffleDialogListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Each index from 1 to 53 is swapped with a random index from 1 to cardCount (1 to 20
            // when cardCount is 20); questions and answers swap together so pairs stay matched,
            // and index 0 is never moved.
            for (int i = 1; i < 54; i++) {
                int j = host.random.nextInt(host.cardCount) + 1;
                String temp = host.questions[i];
                host.questions[i] = host.questions[j];
                host.questions[j] = temp;
                temp = host.answers[i];
                host.answers[i] = host.answers[j];
                host.answers[j] = temp;
            }
            host.progressDialog = ProgressDialog.show(host, "", "Shuffling Flashcards...");
            new ShuffleDismissThread(this).start();
        }
    }
}
