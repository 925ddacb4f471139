/*
 * Keeps the shuffle progress dialog up for about 1.5 seconds, then dismisses it; an interrupted
 * sleep is logged and the dialog closes early.
 */
package org.talrovel.rulesfree;

import android.util.Log;

class ShuffleDismissThread extends Thread {

    final ShuffleDialogListener host;

    ShuffleDismissThread(ShuffleDialogListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            sleep(1500);
        } catch(Exception e) {
            Log.e("tag", e.getMessage());

        }
        host.host.progressDialog.dismiss();
    }
}
