/*
 * Maps a row tap in the flashcards list to an activity launch: rows 0 to 2 open the flashcards
 * screen with deck mode 1 to 3, and rows 3 and 4 open the quiz with quiz mode 1 or 2. Taps on any
 * other row do nothing. Each launch reads the transition preference at tap time, so a changed
 * setting applies to the next tap.
 */
package org.talrovel.rulesfree;

import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

class FlashcardsItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment is asked for its activity on every tap, because each Intent and each transition
     * needs a Context.
     */
    final CalculusHome.FlashcardsFragment fragment;

    FlashcardsItemClickListener(CalculusHome.FlashcardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(fragment.getActivity(), Flashcards.class);
            intent.putExtra("com.ten22.rulesfree.flashcards", 1);
            // When transitions are enabled, the options bundle requests a scene transition from
            // the hosting activity; a null bundle gives the platform's default launch.
            ActivityCompat.startActivity(fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
        }
        else if (position == 1) {
            Intent intent = new Intent(fragment.getActivity(), Flashcards.class);
            intent.putExtra("com.ten22.rulesfree.flashcards", 2);
            ActivityCompat.startActivity(fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
        }
        else if (position == 2) {
            Intent intent = new Intent(fragment.getActivity(), Flashcards.class);
            intent.putExtra("com.ten22.rulesfree.flashcards", 3);
            ActivityCompat.startActivity(fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
        }
        else if (position == 3) {
            // Quiz rows use their own extra key, so numbering restarts at 1: row 3 sends quiz mode
            // 1 and row 4 sends 2.
            Intent intent = new Intent(fragment.getActivity(), Quiz.class);
            intent.putExtra("com.ten22.rulesfree.quiz", 1);
            ActivityCompat.startActivity(fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
        }
        else if (position == 4) {
            Intent intent = new Intent(fragment.getActivity(), Quiz.class);
            intent.putExtra("com.ten22.rulesfree.quiz", 2);
            ActivityCompat.startActivity(fragment.getActivity(), intent,
                    Prefs.isTransitionAnimationsEnabled(fragment.getActivity())
                            ? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() : null);
        }
    }
}
