package org.talrovel.rulesfree;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The launcher: four pages of lists (formulas, flashcards and quizzes, extras, app) in a
 * ViewPager. Each row is handled by its page's item click listener.
 */
public class CalculusHome extends FragmentActivity {

	/**
	 * Fills a page's list with a string-array and hands the list its click listener.
	 */
	static void showRows(ListFragment fragment, int rowsId, AdapterView.OnItemClickListener listener) {
		fragment.setListAdapter(new ArrayAdapter<String>(fragment.getActivity(),
				android.R.layout.simple_list_item_1, fragment.getResources().getStringArray(rowsId)));
		fragment.getListView().setOnItemClickListener(listener);
	}

	public static class FormulasFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			showRows(this, R.array.formulas, new FormulasItemClickListener(this));
		}
	}

	public static class FlashcardsFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			showRows(this, R.array.flashcards_and_quiz, new FlashcardsItemClickListener(this));
		}
	}

	public static class ExtrasFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			showRows(this, R.array.extras, new ExtrasFragmentItemClickListener(this));
		}
	}

	public static class AppFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			showRows(this, R.array.app, new AppFragmentItemClickListener(this));
		}
	}

	/**
	 * Asks whether to email the developer.
	 */
	void showFeedbackDialog() {
		// Prepare the dialog box
		AlertDialog feedbackDialog = new AlertDialog.Builder(CalculusHome.this).create();

		// Set dialog box properties
		feedbackDialog.setTitle("Email Developer?");
		feedbackDialog.setIcon(R.drawable.email);
		feedbackDialog.setMessage("I'd appreciate knowing about any problems "
				+ "or suggestions you may have.\n\nWould you like to send "
				+ "an email?");

		// Set dialog box buttons
		feedbackDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
				new HomeFeedbackListener(CalculusHome.this));

		feedbackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new CalculusHomeCancelListener(CalculusHome.this));

		// Show the dialog box
		feedbackDialog.show();
	}

	void showHelpDialog() {
		// Prepare the dialog box
		AlertDialog helpDialog = new AlertDialog.Builder(CalculusHome.this).create();

		// Set dialog box properties
		helpDialog.setTitle(R.string.home_help_title);
		helpDialog.setIcon(R.drawable.help);
		helpDialog.setMessage(Html.fromHtml(getString(R.string.home_help)));

		// Set dialog box button
		helpDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.close_help),
				new CalculusHomeNeutralListener(CalculusHome.this));

		// Show the dialog box
		helpDialog.show();

		// Make the help messages clickable
		((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	private void showChangelogDialog() {
		AlertDialog changelogDialog = new AlertDialog.Builder(CalculusHome.this).create();
		changelogDialog.setTitle("What's New");
		changelogDialog.setMessage(getString(R.string.changelog));
		changelogDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Feedback",
				new CalculusHomeConfirmListener(CalculusHome.this));
		changelogDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Help",
				new CalculusHomeOpenListener(CalculusHome.this));
		changelogDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
				new CalculusHomeNegativeListener(CalculusHome.this));
		changelogDialog.show();
	}

	/**
	 * Sets the full screen and keep screen on flags from the preferences.
	 */
	private void applyWindowPreferences() {
		// Hide the status bar if fullscreen preference set
		if (Prefs.isStatusBarHidden(this)) {
			Window window = getWindow();
			window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
		}

		// Keep the screen on if the keep screen on preference is set
		if (Prefs.isKeepScreenOn(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculus_home);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// Get the background image for the action bar and make it repeat
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					icon);
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(bitmapDrawable);

			// Show the app name in the asset font
			SpannableString title = new SpannableString(getString(R.string.app_name));
			title.setSpan(new TypefaceSpan(this, "Roboto-Light.ttf"), 0, title.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			actionBar.setTitle(title);
		}

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new CalculusHomePagerAdapter(this));
		if (Prefs.isFancyViewPagerEnabled(this)) {
			pager.setPageTransformer(true, new ZoomOutPageTransformer());
		}

		applyWindowPreferences();

		if (Prefs.isChangelogEnabled(this)) {
			showChangelogDialog();
		}
	}

	@Override
	protected void onResume() {
		applyWindowPreferences();
		super.onResume();
	}
}
