package org.talrovel.rulesfree;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

/**
 *  
 * Displays a static rule image in a WebView.
 * 
 */
public class DisplayRule extends FragmentActivity {
	
	/**
	 * Returns the WebView initial scale in percent, chosen so the image widened by 20% spans the
	 * screen. For example, a 720 px screen with trig at bucket 4 (763 px) gives 720 / (763 × 1.2)
	 * × 100 = 78.6, truncated to 78.
	 */
	private int computeInitialScale(int densityBucket, int whichRule, DisplayMetrics metrics) {
		
		// Width of the rule image for the chosen rule set and density bucket
		// (densityBucket is 2 for medium, 3 for high and 4 for extra-high density)
		double imageWidthPixels;

		// Determine which rule we're looking at and set the imageWidthPixels
		// accordingly
		switch (whichRule) {
		// Within each rule the three widths keep the 2:3:4 ratio of the buckets, for example 279,
		// 419 and 558.
		case 1:
			// Show derivative rule
			if (densityBucket == 2) {
				imageWidthPixels = 279;
			} else if (densityBucket == 3) {
				imageWidthPixels = 419;
			} else {
				imageWidthPixels = 558;
			}

			break;

		case 2:
			// Show integral rules
			if (densityBucket == 2) {
				imageWidthPixels = 473;
			} else if (densityBucket == 3) {
				imageWidthPixels = 710;
			} else {
				imageWidthPixels = 947;
			}

			break;

		case 3:
			// Show other integration rules
			if (densityBucket == 2) {
				imageWidthPixels = 604;
			} else if (densityBucket == 3) {
				imageWidthPixels = 906;
			} else {
				imageWidthPixels = 1208;
			}

			break;
		
		case 4:
			// Show power series rules
			if (densityBucket == 2) {	
				imageWidthPixels = 593;
			} else if (densityBucket == 3) {
				imageWidthPixels = 890;
			} else {
				imageWidthPixels = 1186;
			}

			break;
			
		case 5:
			// Show trig rules
			if (densityBucket == 2) {	
				imageWidthPixels = 381;
			} else if (densityBucket == 3) {
				imageWidthPixels = 572;
			} else {
				imageWidthPixels = 763;
			}

			break;
			
		case 6:
			// Show convergence tests
			if (densityBucket == 2) {	
				imageWidthPixels = 958;
			} else if (densityBucket == 3) {
				imageWidthPixels = 1438;
			} else {
				imageWidthPixels = 1918;
			}

			break;
			
		default:
			// Any unlisted rule number falls back to a 320 px width.
			imageWidthPixels = 320;
			break;
		}
		
		// Scale so that 120% of the image width matches the screen width
		return (int) ((metrics.widthPixels / (imageWidthPixels * 1.2)) * 100);
	}
	
	private void showHelpDialog() {
		// Prepare the dialog box
		AlertDialog helpDialog = new AlertDialog.Builder(DisplayRule.this).create();

		// Set dialog box properties
		helpDialog.setTitle(R.string.rules_formulas_help_title);
		helpDialog.setIcon(R.drawable.help);
		helpDialog.setMessage(Html.fromHtml(getString(R.string.rules_formulas_help)));
		
		// Set dialog box button
		helpDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.close_help),
		new DisplayRuleClickListener(DisplayRule.this));		
		
		// Show the dialog box
		helpDialog.show();
		
		// Make the help messages clickable
		((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod
				.getInstance());	
	}
	
	/**
	 * getActionBar and setDisplayZoomControls both need API 11.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		             
		// Get a reference to the cumulative double tap counter
        String WEBVIEW_SETTINGS_NAME = "WebViewSettings";
        // A missing key reads as 1, so the first launch also writes 0. Later launches skip the
        // write.
        final SharedPreferences times = getSharedPreferences(WEBVIEW_SETTINGS_NAME, MODE_PRIVATE);
        final String DOUBLE_TAP_TOAST_COUNT = "double_tap_toast_count";
        
        // If the number of showings is greater than 0, reset to 0 (never shows)
        if (times.getInt(DOUBLE_TAP_TOAST_COUNT, 1) > 0) {
            times.edit().putInt(DOUBLE_TAP_TOAST_COUNT, 0).apply();
        }
		
		setContentView(R.layout.browserview);

		ActionBar actionBar;
		actionBar = getActionBar();

		if (actionBar != null) {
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


		
		// String builder
		StringBuilder imageName = new StringBuilder();
		// The image is shown through an HTML img tag. The asset file name is the rule name
		// followed by a density suffix.
		imageName.append("<img src = \"file:///android_asset/rules/");
		
		// Get the intent extra that determines which set of rules was chosen and
		// load the corresponding rule set png
		Intent intentReceived = getIntent();
		// Rule 1, derivatives, is used when the extra is absent.
		int whichRule = intentReceived.getIntExtra("com.ten22.rulesfree.rule", 1);
		switch (whichRule) {
		case 1 :
			imageName.append("derivatives");
			this.setTitle("Derivative Rules");
			break;
			
		case 2 :
			imageName.append("integrals");
			this.setTitle("Integral Rules");
			break;
		
		case 3:
			imageName.append("otherintegration");
			this.setTitle("Other Integration");
			break;
			
		case 4:
			imageName.append("powerseries");
			this.setTitle("Power Series");
			break;
		
		case 5 :
			imageName.append("trig");
			this.setTitle("Trig Identities");
			break;
		
		case 6:
			imageName.append("convergencetests");
			this.setTitle("Convergence Tests");
			break;		
		}
		
		// Construct the file name for the appropriate density bucket
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityBucket;
		
		String image_html;

		// Low density shares the medium image. Any density not listed here uses the xhigh image
		// and bucket 4.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
			imageName.append("medium.png\" />");
			densityBucket = 2;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			imageName.append("high.png\" />");
			densityBucket = 3;
			break;
		default:
			imageName.append("xhigh.png\" />");
			densityBucket = 4;
			break;
		}
		
		// Create the string to store the HTML code
		image_html = imageName.toString();

		// Load the rules image into the WebView
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.loadDataWithBaseURL("", image_html, "text/html", "utf-8", "");
		
		// Enable zooming in the current WebView
		webView.getSettings().setBuiltInZoomControls(true);
		
		WebSettings webSettings = webView.getSettings();
		// Hide zoom +/- controls
		webSettings.setDisplayZoomControls(false);
		
		// On phones, scale the image to the screen width
		if (!getResources().getBoolean(R.bool.isTablet)) {
			// Phones get the computed scale and a wide viewport. Tablets keep the WebView
			// defaults.
			webView.setInitialScale(computeInitialScale(densityBucket, whichRule, metrics));
			webSettings.setUseWideViewPort(true);
		}
        
		// Hide the status bar if fullscreen preference set
		if (Prefs.isStatusBarHidden(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		} 
		
		// Keep the screen on if the keep screen on preference is set
		if (Prefs.isKeepScreenOn(this)) {
			Window w = getWindow(); 
			w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Window w = getWindow(); 
			w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home, settings and help all report the item as handled. Only unknown items defer to the
		// superclass.
		Boolean returnValue = true;

		switch (item.getItemId()) {
				
		case android.R.id.home:
			finish();
			return returnValue;

		case R.id.settings:
			Intent settings_intent = new Intent(this,
					Prefs.class);
			if (!getResources().getBoolean(R.bool.isTablet)) {
				// On phones settings open directly on the combined fragment with no header list.
				// Tablets see the headers.
				settings_intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
						Prefs.CombinedPreferenceFragment.class.getName());
				settings_intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			}
			startActivity(settings_intent);
			break;
			
		case R.id.help:
			showHelpDialog();
			break;
	
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	@Override
	protected void onPause() {		
		// Clear FLAG_KEEP_SCREEN_ON when this activity is not in the foreground
		Window w = getWindow(); 
		// Cleared while paused, then set again in onResume from the preference.
		w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onPause();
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
