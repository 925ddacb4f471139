/*
 * Runs a multiple-choice quiz in which each question is a drawable image and the four radio
 * choices carry answer images. onCreate fills slots in parallel question and answer name arrays,
 * based on quiz type and preferences, then shuffles them. showNextQuestion walks upward from
 * currentIndex past empty slots and builds a shuffled set of choices. onClick scores the pick
 * against correctOption and advances. When the slots run out, showResults lists the missed
 * questions. The arrays and counters are saved across recreation.
 */
package org.talrovel.rulesfree;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Random;

import app.crouton.Configuration;
import app.crouton.Crouton;
import app.crouton.Style;

public class Quiz extends Activity implements View.OnClickListener {
	/**
	 * The chosen option, compared with correctOption, where 1 to 4 means A to D. It is
	 * package-visible rather than private and starts at 1.
	 */
	int selectedOption = 1;
	/**
	 * Slot index into the 54-entry arrays. Slot 0 is never filled, so counting starts at 1, and
	 * any value above 53 means every slot has been passed.
	 */
	private int currentIndex = 1;
	/**
	 * The number of filled slots, which is the number of questions in this quiz.
	 */
	private int totalQuestions = 0;
	/**
	 * The 1-based number of the question on screen, raised each time showNextQuestion displays
	 * one.
	 */
	private int questionNumber = 0;
	/**
	 * The position, 1 to 4, of the real answer among the current choices; set by showNextQuestion.
	 */
	private int correctOption;
	private int correctCount = 0;
	/**
	 * Drawable names per slot. An empty string marks an unused slot, which is how showNextQuestion
	 * and showResults skip it. answerImages holds the matching answer at the same index.
	 */
	private String[] questionImages;
	private String[] answerImages;
	/**
	 * Per-slot flag set when that slot's question was answered correctly; read by showResults.
	 */
	private boolean[] correctResults;

	private View submitButton;
	private ImageView questionImage;
	private TextView statsTextView;
	private ProgressBar progressBar;
	private RadioButton optionA;
	private RadioButton optionB;
	private RadioButton optionC;
	private RadioButton optionD;
	private RadioGroup answerGroup;
	/**
	 * A shared 1000 ms display time for the Correct and Incorrect messages.
	 */
	private static final Configuration alertConfiguration = new Configuration.Builder().setDuration(1000).build();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar's up button simply closes the quiz.
			finish();
			break;
		case R.id.settings:
			final Intent i = new Intent(this, Prefs.class);
			// Phones open the combined preference fragment without the header list; tablets see
			// the headers.
			if (!getResources().getBoolean(R.bool.isTablet)) {
				i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, Prefs.CombinedPreferenceFragment.class.getName());
				i.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
			}
			startActivity(i);
			break;
		case R.id.help:
			showHelpDialog();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}
	
	@Override
	protected void onPause() {
		// While paused, keep-screen-on is dropped and any messages are cancelled; onResume
		// reapplies the flag from preferences.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Crouton.cancelAllCroutons();
		super.onPause();
	}

	/**
	 * Preferences are read again on every resume, so a change made on the settings screen takes
	 * effect when the user returns.
	 */
	@Override
	protected void onResume() {
		//hide the status bar if enabled
		if (Prefs.isStatusBarHidden(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		//deal with the keep screen on setting
		if (Prefs.isKeepScreenOn(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putStringArray("quiz_questions", questionImages);
		outState.putStringArray("quiz_answers", answerImages);
		outState.putInt("quiz_current", currentIndex);
		outState.putInt("quiz_total_num_questions", totalQuestions);
		// Saved one lower because onCreate always calls showNextQuestion, which raises the number
		// again for the question still at currentIndex. For example, question 5 is saved as 4 and
		// shown again as 5.
		outState.putInt("quiz_question_number", questionNumber-1);
		outState.putBooleanArray("quiz_results", correctResults);
		outState.putInt("quiz_num_correct", correctCount);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			BitmapDrawable abBackground = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.ab_texture_tile_example));
			abBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(abBackground);				
		}

		// The radio group reports changes in the selection to QuizAnswerListener.
		submitButton = findViewById(R.id.quiz_submit_button);
		submitButton.setOnClickListener(this);
		questionImage = (ImageView) findViewById(R.id.quiz_question_imageview);
		statsTextView = (TextView) findViewById(R.id.quiz_stats_textview);
		progressBar = (ProgressBar) findViewById(R.id.quiz_question_progressbar);
		optionA = (RadioButton) findViewById(R.id.quiz_radio_a);
		optionB = (RadioButton) findViewById(R.id.quiz_radio_b);
		optionC = (RadioButton) findViewById(R.id.quiz_radio_c);
		optionD = (RadioButton) findViewById(R.id.quiz_radio_d);
		answerGroup = (RadioGroup) findViewById(R.id.quiz_radiogroup);
		answerGroup.setOnCheckedChangeListener(new QuizAnswerListener(this));
		
		// A single Roboto Light typeface, loaded once from assets, is applied to the labels, the
		// stats, the options and the submit button.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		((TextView) findViewById(R.id.quiz_question_label)).setTypeface(typeface);
		((TextView) findViewById(R.id.quiz_answer_label)).setTypeface(typeface);
		statsTextView.setTypeface(typeface);
		optionA.setTypeface(typeface);
		optionB.setTypeface(typeface);
		optionC.setTypeface(typeface);
		optionD.setTypeface(typeface);
		((Button) findViewById(R.id.quiz_submit_button)).setTypeface(typeface);
		
		//deal with the keep screen on setting
		if (Prefs.isKeepScreenOn(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		Intent intent = getIntent();
		// Quiz type 1, which is also the default when the extra is missing, means derivatives; any
		// other value means integrals.
		int quizType = intent.getIntExtra("com.ten22.rulesfree.quiz", 1);

		if (quizType == 1) {
			setTitle("Derivative Quiz");
		}
		else {
			setTitle("Integral Quiz");
		}

		// There are 54 slots: slot 0 stays empty, derivatives use 1 to 35 and integrals use 36 to
		// 53. Every slot starts empty and unanswered, so any slot left unfilled is skipped later.
		questionImages = new String[54];
		answerImages = new String[54];
		for (int i=0; i<54; i++) {
			questionImages[i] = "";
			answerImages[i] = "";
		}
		correctResults = new boolean[54];
		for (int i=0; i<54; i++) {
			correctResults[i] = false;
		}

		// On recreation, the saved arrays and counters replace the fresh ones, so the same order
		// and score carry on without a reshuffle.
		if (savedInstanceState != null) {
			questionImages = savedInstanceState.getStringArray("quiz_questions");
			answerImages = savedInstanceState.getStringArray("quiz_answers");
			currentIndex = savedInstanceState.getInt("quiz_current", 1);
			totalQuestions = savedInstanceState.getInt("quiz_total_num_questions", 0);
			questionNumber = savedInstanceState.getInt("quiz_question_number", 0);
			correctResults = savedInstanceState.getBooleanArray("quiz_results");
			correctCount = savedInstanceState.getInt("quiz_num_correct", 0);
		}
		//initialize quiz questions if bundle is empty
		else {
			boolean isTablet = getResources().getBoolean(R.bool.isTablet);
			// Derivative slots 1 to 17 are always used. Slots 18 to 23 need inverse flashcards and
			// 24 to 35 need hyperbolic ones, so a quiz has 17, 23, 29 or 35 questions. Tablets use
			// "qdq" question names and phones use "dq", while both use "qda" answers; slot 5 on a
			// phone is "dq5" with "qda5".
			for (int i=1; i<36 && quizType==1; i++) {
				if (i < 18) {
					if (isTablet) {
						questionImages[i] = "qdq" + i;
						answerImages[i] = "qda" + i;
					}
					else {
						questionImages[i] = "dq" + i;
						answerImages[i] = "qda" + i;
					}
					totalQuestions++;
				}
				else if (18 <= i && i < 24 && Prefs.isInverseFlashcards(this)) {
					if (isTablet) {
						questionImages[i] = "qdq" + i;
						answerImages[i] = "qda" + i;
					}
					else {
						questionImages[i] = "dq" + i;
						answerImages[i] = "qda" + i;
					}
					totalQuestions++;
				}
				else if (24 <= i && i < 36 && Prefs.isHyperbolicFlashcards(this)) {
					if (isTablet) {
						questionImages[i] = "qdq" + i;
						answerImages[i] = "qda" + i;
					}
					else {
						questionImages[i] = "dq" + i;
						answerImages[i] = "qda" + i;
					}
					totalQuestions++;
				}
			}
			// Integral slots 36 to 50 are always used and 51 to 53 only with inverse flashcards,
			// giving 15 or 18 questions. Names are numbered from 1 by subtracting 35, so slot 36
			// is "iq1" with "qia1".
			for (int i=36; i<54 && quizType==2; i++) {
				if (i < 51) {
					if (isTablet) {
						questionImages[i] = "qiq" + (i-35);
						answerImages[i] = "qia" + (i-35);
					}
					else {
						questionImages[i] = "iq" + (i-35);
						answerImages[i] = "qia" + (i-35);
					}
					totalQuestions++;
				}
				else if (51 <= i && Prefs.isInverseFlashcards(this)) {
					if (isTablet) {
						questionImages[i] = "qiq" + (i-35);
						answerImages[i] = "qia" + (i-35);
					}
					else {
						questionImages[i] = "iq" + (i-35);
						answerImages[i] = "qia" + (i-35);
					}
					totalQuestions++;
				}
			}
			//shuffle the questions and answers if bundle is empty
			Random generator = new Random();
			// Each slot from 1 to 53 is swapped with a random slot in the same range. Question and
			// answer move together, so each pair stays aligned. Empty slots move too, which leaves
			// the questions scattered among gaps that showNextQuestion skips. Slot 0 never moves.
			for (int i=1; i<54; i++) {
				int j = generator.nextInt(53) + 1;
				String tempQuestion = questionImages[i];
				questionImages[i] = questionImages[j];
				questionImages[j] = tempQuestion;
				String tempAnswer = answerImages[i];
				answerImages[i] = answerImages[j];
				answerImages[j] = tempAnswer;
			}
		}
		
		if (Prefs.isStatusBarHidden(Quiz.this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide the status bar
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Quiz.this);
		// The seen-quiz flag is removed whenever it is set; commit writes the change before this
		// method continues.
		if (prefs.getBoolean("KEY_SEEN_QUIZ", false)) {
			prefs.edit().remove("KEY_SEEN_QUIZ").commit();
		}

		//display the first question
		showNextQuestion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quiz_submit_button:
			// Once every slot has been passed, a further tap only disables the button.
			if (currentIndex > 53) {
				submitButton.setEnabled(false);
				return;
			}
			// Clears any earlier message before showing this answer's result.
			Crouton.cancelAllCroutons();
			//user selected correct answer
			if (selectedOption == correctOption && questionNumber <= totalQuestions) {
				// A match counts only while questionNumber is within totalQuestions. The result is
				// stored under the slot just answered, before currentIndex moves on.
				correctCount++;
				correctResults[currentIndex] = true;
				Crouton.makeText(Quiz.this, "Correct!", Style.CONFIRM).setConfiguration(alertConfiguration).show();
			}
			//user selected incorrect answer
			else {
				Crouton.makeText(Quiz.this, "Incorrect", Style.ALERT).setConfiguration(alertConfiguration).show();
			}

			// Moves past the answered slot; showNextQuestion resumes its search from here.
			currentIndex++;
			if (currentIndex > 53) {
				submitButton.setClickable(false);
			}

			// Resets the radio choice to A before the next question is drawn.
			answerGroup.check(R.id.quiz_radio_a);
			showNextQuestion();
			break;
		default:
			break;
		}
	}

	/**
	 * Starting at currentIndex, finds the next filled slot and displays it with four choices. If
	 * no filled slot remains at or after currentIndex, it shows the results instead.
	 */
	void showNextQuestion() {
		if(currentIndex <= 53) {
			while (true) {
				if (!questionImages[currentIndex].equals("")) { //question exists
					questionNumber++;
					String[] options = new String[4];
					for (int i=0; i<4; i++) {
						options[i] = "error";
					}
					Random generator = new Random();
					// The real answer goes into a random position r from 0 to 3. The other
					// positions hold "error" until they are filled.
					int r = generator.nextInt(4);
					//insert the answer to randomized location
					options[r] = answerImages[currentIndex];
					for (int i=0; i<4; i++) {
						//if current option is the answer, store index in correctOption
						if (!options[i].equals("error")) {
							// This is reached only at i equal to r, because every other position
							// still holds "error" when the loop gets there. So correctOption
							// becomes r+1: r = 2 puts the answer at C and sets correctOption to 3.
							correctOption = i+1;
						}
						//otherwise this option is not the answer, randomly select one
						else {
							// A wrong choice is the answer from a random slot in 1 to 53. It must
							// be filled and not already among the choices, which also rules out
							// the real answer. A miss steps i back and retries the same position.
							// This needs at least four distinct answers in the slots, and the
							// smallest quiz, with 15, has them.
							r = generator.nextInt(53) + 1;
							//if image hasn't been used and is not answer
							if (!answerImages[r].equals("") && !answerImages[r].equals(options[0]) && !answerImages[r].equals(options[1]) && !answerImages[r].equals(options[2]) && !answerImages[r].equals(options[3])) {
								options[i] = answerImages[r];
							}
							//image has already been used, retry
							else {
								i--;
							}
						}
					}
					//add question to views
					int id = getResources().getIdentifier(questionImages[currentIndex], "drawable", getPackageName());
					// Names are turned into drawable resource ids at run time, so each name must
					// match a drawable in this package.
					questionImage.setImageResource(id);

					//set the options
					id = getResources().getIdentifier(options[0], "drawable", getPackageName());
					// Each answer image is set as the right-hand compound drawable of its radio
					// button, A to D in the order of options.
					optionA.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(id), null);
					
					id = getResources().getIdentifier(options[1], "drawable", getPackageName());
					optionB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(id), null);
					
					id = getResources().getIdentifier(options[2], "drawable", getPackageName());
					optionC.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(id), null);
					
					id = getResources().getIdentifier(options[3], "drawable", getPackageName());
					optionD.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(id), null);
					
					//update the stats text and the progress bar
					if (questionNumber != 1) {
						// The percentage is taken over the questionNumber - 1 questions already
						// answered. The float is rounded at 10000 times scale and then
						// integer-divided by 10000, so 2 of 3 gives 666667 / 10000 = 66%. The
						// first question skips the percentage, which would divide by zero.
						statsTextView.setText("Question " + questionNumber + " of " + totalQuestions + "  (" + correctCount + " Correct, " + Math.round((float)correctCount/(questionNumber-1)*100*10000)/10000 + "%)");
						// Progress is the share of questions reached, rounded; question 3 of 17 is
						// 17.6 and is shown as 18.
						float progress = (float) questionNumber / totalQuestions * 100;
						progressBar.setProgress(Math.round(progress));
					}
					else {
						statsTextView.setText("Question " + questionNumber + " of " + totalQuestions);
						float progress = (float) questionNumber / totalQuestions * 100;
						progressBar.setProgress(Math.round(progress));
					}
					return;
				}
				// Empty slot: move on, and end the quiz once slot 53 has been passed.
				currentIndex++;
				//quiz finished, display results
				if(currentIndex > 53) {
					showResults();
					return;
				}
			}
		}
		else {
			showResults();
		}
	}

	/**
	 * Builds an HTML page of the missed questions and shows it in a dialog with Quit and Restart
	 * buttons. Cancelling the dialog finishes the quiz.
	 */
	void showResults() {
		//hide crouton messages
		Crouton.cancelAllCroutons();
		
		String htmlString = "<html><h1><b>Questions Missed:</b></h1><br><br><font color=\"blue\">";
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		int number = 0;
		for (int i=1; i<54; i++) {
			if (!questionImages[i].equals("")) {
				// Numbers count the filled slots in ascending order, which is the order the
				// questions were asked, so #n matches question n.
				number++;
				if (!correctResults[i]) {
					if (isTablet) {
						// Tablet question names drop their first letter so both layouts use the
						// same flashcard asset; for example, "qdq5" becomes flashcards/dq5.png.
						htmlString += "#" + number + "<br><img src=\"file:///android_asset/flashcards/" + questionImages[i].substring(1, questionImages[i].length()) + ".png\" />";
					}
					else {
						htmlString += "#" + number + "<br><img src=\"file:///android_asset/flashcards/" + questionImages[i] + ".png\" />";
					}
					// The answer image is read from the quiz asset folder under its drawable name.
					htmlString += " <img src=\"file:///android_asset/quiz/" + answerImages[i] + ".png\" />";
					htmlString += "<br>";
				}
			}
		}
		
		htmlString += "</font><br><h2>Would you like to restart the quiz, or go back to the main menu?</h3></html>";
		
		WebView wv = new WebView(this);
		wv.loadDataWithBaseURL("",htmlString,"text/html", "UTF-8","");
		// Zoom works by pinch with the on-screen buttons hidden, and the page is fitted to the
		// view's width in overview mode.
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);

		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle("Quiz Completed");
		ad.setIcon(R.drawable.done_light);
		ad.setView(wv);
		// Quit is handled by QuizExitListener; Restart relaunches this activity with its original
		// intent.
		ad.setButton(AlertDialog.BUTTON_POSITIVE, "Quit", new QuizExitListener(this));
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Restart", new QuizRestartListener(this));
		ad.setOnCancelListener(new QuizCancelListener(this));
		ad.show();
	}
	
	/**
	 * Shows the quiz instructions rendered from HTML, then makes links in the message tappable.
	 * The message view is looked up only after show(), since the dialog's views are created when
	 * it is shown.
	 */
	private void showHelpDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(R.string.quiz_help_title);
		ad.setIcon(R.drawable.help_light);
		ad.setMessage(Html.fromHtml(getString(R.string.quiz_instructions)));
		ad.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.close_help), new QuizHelpDismissListener(this));
		ad.show();
		((TextView)ad.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
}
