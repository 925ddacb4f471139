/*
 * When a dialog button is clicked, starts an email to the feedback address from the CalculusHome
 * activity. The subject is fixed, and the body starts with a debug line joining the app version,
 * display density, device model and SDK level.
 */
package org.talrovel.rulesfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

class HomeFeedbackListener implements DialogInterface.OnClickListener {
	final CalculusHome home;
	HomeFeedbackListener(CalculusHome h) { home = h; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final DisplayMetrics metrics = new DisplayMetrics();
		home.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		String versionName;
		try {
			versionName = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, "--" stands in for the version so the body can still be
			// built.
			versionName = "--";
			e.printStackTrace();
		}
		
		final Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Derivative and Integral Rules Feedback");
		// Fields are joined after the markers v, fd, m and a. For example, version 1.0 at 480 dpi
		// on model Y with SDK 21 gives "Debugging Info: v1.0fd480mYa21", then two blank lines.
		intent.putExtra(Intent.EXTRA_TEXT, "Debugging Info: v" + versionName + "fd" + metrics.densityDpi + "m" + Build.MODEL + "a" + Build.VERSION.SDK_INT + "\n\n");
		intent.setData(Uri.parse("mailto:feedback@rules.example"));
		// The new-task flag starts the mail app in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.startActivity(intent);
	}
}
