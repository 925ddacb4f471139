package org.talrovel.rulesfree;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

/**
 * Shows the version and links to feedback and licenses. The window flags follow the preferences in
 * onCreate and again in onResume, so a change made in settings applies on return.
 */
public class About extends Activity implements View.OnClickListener {
	
	private void showFeedbackDialog() {
		// Prepare the dialog box
		AlertDialog feedbackDialog = new AlertDialog.Builder(About.this).create();

		// Set dialog box properties
		feedbackDialog.setTitle("Email Developer?");
		feedbackDialog.setIcon(R.drawable.email);
		feedbackDialog.setMessage("I'd appreciate knowing about any problems "
				+ "or suggestions you may have.\n\nWould you like to send "
				+ "an email?");

		// Set dialog box buttons
		feedbackDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
				new AboutFeedbackListener(About.this));

		feedbackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new AboutDismissListener(About.this));

		// Show the dialog box
		feedbackDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this activity as listener, so clicks are told apart by view id.
		switch (v.getId()) {
		case R.id.about_feedback_button:
			showFeedbackDialog();
			break;
		case R.id.about_licenses_button:
			Intent intent = new Intent(About.this, AboutHelper.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same "v"-prefixed string is used for the action bar subtitle and the version text.
		String versionName = "v" + this.getString(R.string.version);

		// Build the action bar
		ActionBar actionBar;
		actionBar = getActionBar();

		if (actionBar != null) {
			// Turn on the up button
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setSubtitle(versionName);

			// Get the background image for the action bar and make it repeat
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			// Passing Resources gives the drawable the display's density. REPEAT tiling fills the
			// bar at any width.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					icon);
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(bitmapDrawable);
		}

		// Set the layout for this activity
		setContentView(R.layout.about);

		// Make the feedback button clickable and set this activity as the
		// OnClickListener
		View feedbackText = this.findViewById(R.id.about_feedback_button);
		// These lookups only find the views after setContentView above.
		feedbackText.setOnClickListener(this);

		// Make the license button clickable and set this activity as the
		// OnClickListener
		View licenseText = this.findViewById(R.id.about_licenses_button);
		licenseText.setOnClickListener(this);

		// Show the app's version
		TextView title_version = (TextView) findViewById(R.id.about_versiontextView);
		title_version.setText(versionName);

		// Hide the status bar if fullscreen preference set
		if (Prefs.isStatusBarHidden(this)) {
			// Using FLAG_FULLSCREEN as both value and mask sets only that flag and leaves the
			// others unchanged.
			Window window = getWindow();

			// Set the flag so that the status bar is hidden
			window.setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
			
		}
		
		// Keep the screen on if the keep screen on preference is set
		if (Prefs.isKeepScreenOn(this)) {
			Window w = getWindow();
			// Set or cleared on every pass, so the window always matches the current preference.
			w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {		
		// Up finishes this activity instead of starting a new parent.
		case android.R.id.home:
			finish();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		// Hide the status bar if fullscreen preference set
		if (Prefs.isStatusBarHidden(this)) {
			Window window = getWindow();

			// Set the flag so that the status bar is hidden
			window.setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
		}
		
		// Keep the screen on if the keep screen on preference is set
		if (Prefs.isKeepScreenOn(this)) {
			Window w = getWindow(); 
			w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Window w = getWindow(); 
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// super.onResume runs after the flags are applied.
		super.onResume();
		
	}
}
