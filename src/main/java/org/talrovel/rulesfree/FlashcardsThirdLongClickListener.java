/*
 * Third long-press handler with the same behavior: performs a click on the remove button and
 * returns true to consume the press.
 */
package org.talrovel.rulesfree;

import android.view.View;

class FlashcardsThirdLongClickListener implements View.OnLongClickListener {

    final Flashcards host;

    FlashcardsThirdLongClickListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public boolean onLongClick(View v) {
        host.removeButton.performClick();
        return true;
    }
}
