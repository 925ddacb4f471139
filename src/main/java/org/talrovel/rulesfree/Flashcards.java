package org.talrovel.rulesfree;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows one deck of derivative and/or integral flashcards. Cards live in fixed slots 1–53 of
 * questions and answers. Slot 0 is never used, and an empty string marks a slot with no card.
 */
public class Flashcards extends Activity implements View.OnClickListener {

	/**
	 * Flashcard mode, which determines the decks that are shown: 1 is derivatives, 2 is integrals
	 * and 3 is both. In updateTitle any other value counts as combined.
	 */
	int mode = 1;

	/** Index of the current card */
	private int cardIndex = 1;

	/** Number of cards */
	int cardCount = 0;

	/** Names of questions and answers in the deck */
	String questions[];
	/**
	 * Both arrays have 54 entries and move in step: a slot is either empty in both or filled in
	 * both.
	 */
	String answers[];

	/** Whether the user has flipped the card or not */
	private int flipped = 0;

	/** Image on the card */
	private ImageView flashcardImage;

	/** Random number generator used to shuffle the deck */
	final Random random = new Random();

	/** Buttons */
	private View flipButton;
	private View saveButton;
	View removeButton;

	/** Progress dialog to show while loading the flashcards */
	ProgressDialog progressDialog;

	/**
	 * Shows the next card in the deck.
	 */
	final void showCard() {
		/* Reset the status of the card. */
		flipped = 0;

		// Wraps past the last slot (53) back to 1, so slot 0 is never visited.
		if (cardIndex > 53) {
			cardIndex = 1;
		}

		// Skips empty slots. At least one slot must still hold a card, otherwise this scan never
		// stops; the remove handler checks cardCount before calling here.
		while (questions[cardIndex].equals("")) {
			cardIndex++;
			if (cardIndex > 53) {
				cardIndex = 1;
			}
		}

		/* Set the image of the current card. */
		int imageId = getResources().getIdentifier(questions[cardIndex],
				"drawable", getPackageName());
		flashcardImage.setImageResource(imageId);

	}

	/**
	 * Updates the title of the page and the flashcard countdown.
	 */
	private void updateTitle() {
		TextView subtitle = (TextView) findViewById(R.id.flashcard_text);

		if (mode == 1) {
			/* Set the title. */
			setTitle("Derivative Flashcards");

			/* Set the subtitle. */
			subtitle.setText("Derivative Flashcards (" + Integer.toString(cardCount)
					+ ")");
		} else if (mode == 2) {
			/* Set the title. */
			setTitle("Integral Flashcards");

			/* Set the subtitle. */
			subtitle.setText("Integral Flashcards (" + Integer.toString(cardCount)
					+ ")");
		} else {
			/* Set the title. */
			setTitle("Combined Flashcards");

			/* Set the subtitle. */
			subtitle.setText("Combined Flashcards (" + Integer.toString(cardCount)
					+ ")");
		}
	}

	/**
	 * Shows the finished dialog.
	 */
	private void showFinishedDialog() {
		String message = mode == 1 ? "You've worked your"
				+ " way through all the " + "derivative " : mode == 2
				? "You've worked your way through all the "
				+ "integral " : "You've worked your way through all the "
				+ "derivative and integral ";
		message += "flashcards. Nice!\n\nDo you want to quit flashcards,"
				+ " or restart the deck?";

		/* Create an AlertDialog with a message to the user. */
		new AlertDialog.Builder(this).setTitle(R.string.finished_flashcards_title)
				.setIcon(R.drawable.done_light).setMessage(message)
				/* Add the Quit link. */
				.setPositiveButton("Quit", new FlashcardsExitListener(this))

				/* Add the Restart link. */
				.setNegativeButton("Restart", new FlashcardsRestartListener(this))

				/* Handle the cancellation of this AlertDialog. */
				.setOnCancelListener(new FlashcardsCancelListener(this)).show();
	}

	/**
	 * Shows the help dialog.
	 */
	private void showHelp() {
		// Creates an AlertDialog.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle(R.string.flashcards_help_title);
		alertDialog.setIcon(R.drawable.help_light);
		alertDialog.setMessage(Html
				.fromHtml(getString(R.string.flashcards_help_text)));

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(
				R.string.close_help), new FlashcardsNoOpClickListener(this));

		// The message view only exists once the dialog is shown, so the link setup has to come
		// after show().
		alertDialog.show();

		/* Make the help text links clickable. */
		((TextView) alertDialog.findViewById(android.R.id.message))
				.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.flip_button:
			// flipped 0 means the question is showing and 1 the answer; showCard sets it back to
			// 0.
			if (flipped == 0) {
				/* Set the image of the current card. */
				int imageId = getResources().getIdentifier(answers[cardIndex],
						"drawable", getPackageName());
				flashcardImage.setImageResource(imageId);
				flipped = 1;
			} else {
				/* Set the image of the current card. */
				int imageId = getResources().getIdentifier(questions[cardIndex],
						"drawable", getPackageName());
				flashcardImage.setImageResource(imageId);
				flipped = 0;
			}
			break;

		case R.id.save_button:
			/* Show the next card. */
			cardIndex++;
			showCard();
			break;

		case R.id.remove_button:
			if (cardIndex < 54) {
				// Clearing the slot makes showCard skip it from now on; cardCount keeps counting
				// the filled slots.
				questions[cardIndex] = "";
				answers[cardIndex] = "";
				cardCount--;
				updateTitle();

				/* Show the next card. */
				cardIndex++;
				// With no cards left showCard would find no slot to stop at, so the buttons are
				// disabled instead.
				if (cardCount == 0) {
					/* Show the finished dialog to the user. */
					showFinishedDialog();

					/* Disable buttons. */
					removeButton.setEnabled(false);
					saveButton.setEnabled(false);
					flipButton.setEnabled(false);
				} else {
					showCard();
				}
			}
			break;

		// Taps on the subtitle and on both backgrounds land here and flip the card.
		default:
			/* Simulate a user click on the flip button. */
			flipButton.performClick();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcards);

		/* Get the ActionBar. */
		ActionBar actionBar = getActionBar();

		/* Enable the Home button. */
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			/* Set the texture of the ActionBar */
			Bitmap textureTile = BitmapFactory.decodeResource(getResources(),
					R.drawable.ab_texture_tile_example);
			BitmapDrawable textureDrawable = new BitmapDrawable(getResources(),
					textureTile);
			textureDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(textureDrawable);
		}

		flipButton = findViewById(R.id.flip_button);
		flipButton.setOnClickListener(this);

		removeButton = findViewById(R.id.remove_button);
		removeButton.setOnClickListener(this);

		saveButton = findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);

		flashcardImage = (ImageView) findViewById(R.id.flashcard_image);

		TextView subtitle = (TextView) findViewById(R.id.flashcard_text);
		subtitle.setOnClickListener(this);
		subtitle.setOnLongClickListener(new FlashcardsLongClickListener(this));

		View flashcardBackground1 = findViewById(R.id.flashcard_background1);
		flashcardBackground1.setOnClickListener(this);
		flashcardBackground1.setOnLongClickListener(new FlashcardsSecondLongClickListener(this));

		View flashcardBackground2 = findViewById(R.id.flashcard_background2);
		flashcardBackground2.setOnClickListener(this);
		flashcardBackground2.setOnLongClickListener(new FlashcardsThirdLongClickListener(this));

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		subtitle.setTypeface(typeface);
		((Button) findViewById(R.id.flip_button)).setTypeface(typeface);
		((Button) findViewById(R.id.remove_button)).setTypeface(typeface);
		((Button) findViewById(R.id.save_button)).setTypeface(typeface);

		/* Keep screen on if desired. */
		if (Prefs.isKeepScreenOn(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		/* Get the category to show. */
		final Intent intent = getIntent();
		// A missing extra falls back to mode 1 (derivatives).
		mode = intent
				.getIntExtra("com.ten22.rulesfree.flashcards", 1);

		/* Fill the arrays with empty Strings. */
		questions = new String[54];
		answers = new String[54];

		// Every slot starts as "", so equals() in showCard never meets null and unused slots read
		// as empty.
		for (int i = 0; i < 54; i++) {
			questions[i] = "";
			answers[i] = "";
		}

		/* Add the differentiation rules. */
		for (int i = 1; i < 36; i++) {

			// Slots 1–17 are always filled, 18–23 only with inverse cards on (default on) and
			// 24–35 only with hyperbolic cards on (default off). Resource names dq<i> and da<i>
			// use the slot number.
			if (mode == 1 || mode == 3) {
				/* All the basic rules. */
				if (i < 18) {
					questions[i] = "dq" + i;
					answers[i] = "da" + i;
					cardCount++;
				}

				/* Inverse trigonometric derivative rules. */
				else if (18 <= i && i < 24 && Prefs.isInverseFlashcards(this)) {
					questions[i] = "dq" + i;
					answers[i] = "da" + i;
					cardCount++;
				}

				/* Hyperbolic derivative rules */
				else if (24 <= i && i < 36 && Prefs.isHyperbolicFlashcards(this)) {
					questions[i] = "dq" + i;
					answers[i] = "da" + i;
					cardCount++;
				}
			}
		}

		// Slots 36–53 map to iq1..iq18 (slot minus 35, e.g. 51 → iq16). Slots 36–50 are always
		// filled, 51–53 only with inverse cards on. With default settings this gives 23 cards in
		// mode 1, 18 in mode 2 and 41 in mode 3.
		for (int i = 36; i < 54; i++) {

			if (mode == 2 || mode == 3) {
				/* All the basic rules. */
				if (i < 51) {
					questions[i] = "iq" + (i - 35);
					answers[i] = "ia" + (i - 35);
					cardCount++;
				}

				/* Inverse trig integral rules */
				else if (51 <= i && Prefs.isInverseFlashcards(this)) {
					questions[i] = "iq" + (i - 35);
					answers[i] = "ia" + (i - 35);
					cardCount++;
				}
			}
		}

		/* Set the title and the subtitle of the Activity */
		updateTitle();

		/* Ask whether to shuffle the list of flashcards. */
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Shuffle Flashcards?")
				.setIcon(R.drawable.av_shuffle)

				/* Shuffle the cards. */
				.setItems(R.array.format, new ShuffleDialogListener(this)).create();

		alertDialog.setOnDismissListener(new FlashcardsDismissListener(this));

		alertDialog.show();

		/* Hide status bar if desired. */
		if (Prefs.isStatusBarHidden(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/* Show help if the user has not already seen it. */
		final SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Help is shown only on the first visit; the flag is written after showing, so that first
		// visit always gets it.
		if (!defaultSharedPreferences.getBoolean("KEY_SEEN_NEW_FLASHCARDS",
				false)) {
			showHelp();

			PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.edit().putBoolean("KEY_SEEN_NEW_FLASHCARDS", true)
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.flashcards_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.restart_flashcards:
			/* Reload or "restart" the activity. */
			final Intent intent = getIntent();
			// Passing the current mode keeps the restarted activity on the same deck. The deck is
			// rebuilt from the current preferences, so inverse and hyperbolic changes take effect.
			finish();
			intent.putExtra("com.ten22.rulesfree.flashcards", mode);
			startActivity(intent);
			break;

		case R.id.settings:
			final Intent settingsIntent = new Intent(this, Prefs.class);
			/* Don't show settings header if the user is not using a tablet. */
			if (!getResources().getBoolean(R.bool.isTablet)) {
				// Standard PreferenceActivity extras: open the combined fragment directly, with no
				// header list.
				settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
						Prefs.CombinedPreferenceFragment.class.getName());
				settingsIntent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			}

			startActivity(settingsIntent);
			break;

		case R.id.help:
			showHelp();
			break;

		case android.R.id.home:
			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onPause() {
		/* Clear the keep screen on flag, so that the screen can dim. */
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onPause();
	}

	@Override
	protected void onResume() {
		/* Hide status bar if desired. */
		if (Prefs.isStatusBarHidden(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/* Keep screen on if desired. */
		if (Prefs.isKeepScreenOn(this)) {
			// Applied again on every resume because onPause clears it and the setting may have
			// changed in Prefs meanwhile.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		super.onResume();
	}

}
