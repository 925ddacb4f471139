/*
 * Handles taps on a CalculusHome fragment's extras list. The first row opens a dialog for picking
 * a course, and the second opens DisplayRule on a fixed rule. Taps on any other position are
 * ignored.
 */
package org.talrovel.rulesfree;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

class ExtrasFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final CalculusHome.ExtrasFragment fragment;
	ExtrasFragmentItemClickListener(CalculusHome.ExtrasFragment ef) { fragment = ef; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// load the {AB, BC} dialog
			final String[] courses = {"AP Calculus AB", "AP Calculus BC"};
			final AlertDialog.Builder ad = new AlertDialog.Builder(fragment.getActivity());
			ad.setTitle("Select Course:");
			ad.setIcon(R.drawable.web);
			// The course choice is handled by SampleTestClickListener, which is given this
			// listener. Item index 0 is the AB entry and 1 is BC, in the order of the courses
			// array.
			ad.setItems(courses, new SampleTestClickListener(this));
			ad.show();
		}
		else if (position == 1) {
			final Intent i = new Intent(fragment.getActivity(), DisplayRule.class);
			// Rule 6 is sent as an int extra. The scene transition bundle is passed only when the
			// animation preference is on; otherwise the options are null.
			i.putExtra("com.ten22.rulesfree.rule", 6);
			ActivityCompat.startActivity(fragment.getActivity(), i, 
					Prefs.isTransitionAnimationsEnabled(fragment.getActivity()) 
							? ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle() 
									: null);
		}
	}
}
