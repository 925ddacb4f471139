/*
 * Restarts flashcards by relaunching the same Intent in the current mode.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;
import android.content.Intent;

class FlashcardsRestartListener implements DialogInterface.OnClickListener {

    final Flashcards host;

    FlashcardsRestartListener(Flashcards flashcards) {
        host = flashcards;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish only schedules teardown, so starting the relaunch afterwards from this instance
        // still works.
        Intent restart = host.getIntent();
        host.finish();
        restart.putExtra("com.ten22.rulesfree.flashcards", host.mode);
        host.startActivity(restart);
    }
}
