/*
 * Turns a long press into a click on the host's remove button; returning true consumes the press
 * so no ordinary click follows.
 */
package org.talrovel.rulesfree;

import android.view.View;

class FlashcardsLongClickListener implements View.OnLongClickListener {

    final Flashcards host;

    FlashcardsLongClickListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public boolean onLongClick(View v) {
        host.removeButton.performClick();
        return true;
    }
}
