/*
 * Drives both quizzes through their UI by clicking radio buttons and submit, then reads the stats
 * line, progress bar, notice bar and results dialog. The right option is not read from the quiz.
 * It is worked out from drawable resource names: the question image's entry name is rewritten into
 * the answer's name and matched against each option's right-hand drawable. After each submit the
 * main looper is idled so posted UI work lands before the assertions run.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.crouton.CroutonView;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private static final int[] OPTIONS = {R.id.quiz_radio_a, R.id.quiz_radio_b, R.id.quiz_radio_c, R.id.quiz_radio_d};

	private static String name(Quiz quiz, Drawable drawable) {
		// Maps a drawable back to its entry name through the resource id Robolectric recorded on
		// loading, so this works only for drawables created from resources.
		return quiz.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	/** The option whose image is the answer to the question shown; the test checks there is one. */
	private static int rightOption(Quiz quiz) {
		String question = name(quiz, ((ImageView) quiz.findViewById(R.id.quiz_question_imageview)).getDrawable());
		// For example, "dq5" or "qdq5" becomes "da5" and then "qda5", and "iq12" becomes "qia12";
		// a name that does not match the pattern passes through unchanged and only gains a q
		// prefix.
		String answer = "q" + question.replaceAll("^q?([di])q(\\d+)$", "$1a$2");
		int right = -1;
		for (int option : OPTIONS) {
			// Index 2 of getCompoundDrawables is the right-hand drawable, and the assertion below
			// fails if two options carry the answer image.
			if (answer.equals(name(quiz, ((RadioButton) quiz.findViewById(option)).getCompoundDrawables()[2]))) {
				assertEquals(-1, right);
				right = option;
			}
		}
		assertTrue(right != -1);
		return right;
	}

	private static void submit(Quiz quiz, boolean right) {
		int option = rightOption(quiz);
		quiz.findViewById(option).performClick();
		if (!right) {
			// A wrong answer moves the selection to an option that differs from the right one: b
			// when the right one is a, otherwise a.
			quiz.findViewById(option == OPTIONS[0] ? OPTIONS[1] : OPTIONS[0]).performClick();
		}
		quiz.findViewById(R.id.quiz_submit_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String stats(Quiz quiz) {
		return ((TextView) quiz.findViewById(R.id.quiz_stats_textview)).getText().toString();
	}

	private static CroutonView notice(Quiz quiz) {
		ViewGroup content = (ViewGroup) quiz.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof CroutonView) {
				return (CroutonView) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void eachQuizAsksAndCountsTheRightAnswer() {
		String[][] quizzes = {{"Derivative Quiz", "23", "9"}, {"Integral Quiz", "18", "11"}};
		// Passing 3 opens the derivative quiz and 4 the integral one, as the asserted titles show.
		// Each row holds the title, the question count and the progress expected after one correct
		// answer.
		for (int row = 0; row < 2; row++) {
			Quiz quiz = Home.openFromHome(Quiz.class, 1, 3 + row);
			assertEquals(quizzes[row][0], quiz.getTitle());
			assertEquals("a)", ((RadioButton) quiz.findViewById(R.id.quiz_radio_a)).getText().toString());
			assertEquals("Question 1 of " + quizzes[row][1], stats(quiz));
			submit(quiz, true);
			assertEquals("Question 2 of " + quizzes[row][1] + "  (1 Correct, 100%)", stats(quiz));
			assertEquals(Integer.parseInt(quizzes[row][2]),
					((ProgressBar) quiz.findViewById(R.id.quiz_question_progressbar)).getProgress());
		}
	}

	@Test
	public void percentageCountsOnlyTheAnsweredQuestions() {
		Quiz quiz = Home.openFromHome(Quiz.class, 1, 3);
		submit(quiz, true);
		submit(quiz, true);
		submit(quiz, false);
		// Two right out of three answered gives 66, so the percentage is truncated rather than
		// rounded, and the unanswered fourth question is left out.
		assertEquals("Question 4 of 23  (2 Correct, 66%)", stats(quiz));
	}

	/** Answers every question wrong and returns the results page. */
	private static String missAll(Quiz quiz, int questions) {
		for (int i = 0; i < questions; i++) {
			submit(quiz, false);
		}
		AlertDialog results = Home.latestDialog();
		assertEquals("Quiz Completed", Home.title(results));
		// The results page is the HTML last loaded into the dialog's WebView.
		return shadowOf((WebView) shadowOf(results).getView()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theEndListsTheMissedQuestionsWithRestartAndQuit() {
		Quiz quiz = Home.openFromHome(Quiz.class, 1, 4);
		String page = missAll(quiz, 18);
		// The integral quiz has 18 questions, so the last missed question is numbered 18.
		assertTrue(page.contains("#18<br><img src=\"file:///android_asset/flashcards/iq"));
		AlertDialog results = Home.latestDialog();
		Home.press(results, AlertDialog.BUTTON_NEGATIVE);
		Intent restart = shadowOf(quiz).getNextStartedActivity();
		assertEquals(2, restart.getIntExtra("com.ten22.rulesfree.quiz", 0));
		assertTrue(quiz.isFinishing());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletResultsPointAtImagesThatExist() throws Exception {
		Quiz quiz = Home.openFromHome(Quiz.class, 1, 4);
		Matcher image = Pattern.compile("file:///android_asset/([^\"]+)").matcher(missAll(quiz, 18));
		int images = 0;
		while (image.find()) {
			// open throws when the asset is missing, which fails the test; 36 images are expected
			// for the 18 missed questions.
			quiz.getAssets().open(image.group(1)).close();
			images++;
		}
		assertEquals(36, images);
		Home.press(Home.latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void rotatingKeepsTheQuizWhereItWas() {
		Intent intent = Home.tap(Home.open(), 1, 3).intent;
		// A controller is kept instead of a bare activity so that recreate can rebuild the
		// activity as on a configuration change.
		ActivityController<Quiz> controller = Robolectric.buildActivity(Quiz.class, intent).setup();
		submit(controller.get(), true);
		Drawable question = ((ImageView) controller.get().findViewById(R.id.quiz_question_imageview)).getDrawable();
		String before = name(controller.get(), question);
		controller.recreate();
		Quiz quiz = controller.get();
		assertEquals(before, name(quiz, ((ImageView) quiz.findViewById(R.id.quiz_question_imageview)).getDrawable()));
		assertEquals("Question 2 of 23  (1 Correct, 100%)", stats(quiz));
	}

	@Test
	public void helpFromTheMenu() {
		Quiz quiz = Home.openFromHome(Quiz.class, 1, 3);
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		assertEquals(quiz.getString(R.string.quiz_help_title), Home.title(Home.latestDialog()));
	}

	@Test
	public void noticeBarShowsTheGradeAndLeaves() {
		Quiz quiz = Home.openFromHome(Quiz.class, 1, 3);
		submit(quiz, true);
		CroutonView correct = notice(quiz);
		assertEquals("Correct!", correct.getText().toString());
		assertEquals(quiz.getColor(android.R.color.holo_green_light), ((ColorDrawable) correct.getBackground()).getColor());

		submit(quiz, false);
		// The second submit must detach the first notice before showing its own.
		assertNull(correct.getParent());
		CroutonView incorrect = notice(quiz);
		assertEquals("Incorrect", incorrect.getText().toString());
		assertEquals(quiz.getColor(android.R.color.holo_red_light), ((ColorDrawable) incorrect.getBackground()).getColor());

		// After 1.5 seconds of simulated time, no notice bar may remain.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(notice(quiz));
	}
}
