package org.talrovel.rulesfree;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * Shows the licenses layout with the same action bar texture and window preferences as About.
 */
public class AboutHelper extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar;
		actionBar = getActionBar();

		if (actionBar != null) {
			// Set the home button to have an up caret
			actionBar.setDisplayHomeAsUpEnabled(true);

			// Get the background image for the action bar and make it repeat
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					icon);
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(bitmapDrawable);
		}

		setContentView(R.layout.open_source_licenses);

		// Hide the status bar if fullscreen preference set
		if (Prefs.isStatusBarHidden(this)) {
			Window window = getWindow();

			// Set the flag so that the status bar is hidden
			window.setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);		
		}

		// Keep the screen on if the keep screen on preference is set
		if (Prefs.isKeepScreenOn(this)) {
			// Applied in onCreate and again in onResume, because the preference can change while
			// this activity is paused.
			Window w = getWindow(); 
			w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Window w = getWindow(); 
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up closes this screen by finishing it.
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

		super.onResume();

	}
}
