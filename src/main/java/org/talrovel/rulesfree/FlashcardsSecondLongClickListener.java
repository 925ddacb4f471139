/*
 * Second long-press handler that forwards a long press to the host's remove button and consumes
 * it, so no click follows.
 */
package org.talrovel.rulesfree;

import android.view.View;

class FlashcardsSecondLongClickListener implements View.OnLongClickListener {

    final Flashcards host;

    FlashcardsSecondLongClickListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public boolean onLongClick(View v) {
        host.removeButton.performClick();
        return true;
    }
}
