/*
 * Checks the flashcard screen opened from the home screen's second page: each deck's first cards
 * and flips, removing cards by button and by long press, what happens when a deck runs out, the
 * help shown once, restarting, how preferences change the deck sizes, and shuffling. Every test
 * opens its decks through deck(), which answers the shuffle question before returning.
 */
package org.talrovel.rulesfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

	/** Opens a deck from the home screen and answers the shuffle question with the given item. */
	private static Flashcards deck(int row, int shuffleChoice) {
		// Records how many dialogs were shown so far, so the shuffle dialog is found as the next
		// one whatever earlier decks left behind.
		int shown = ShadowDialog.getShownDialogs().size();
		Flashcards flashcards = Home.openFromHome(Flashcards.class, 1, row);
		AlertDialog shuffle = (AlertDialog) ShadowDialog.getShownDialogs().get(shown);
		assertArrayEquals(new CharSequence[] {"Shuffle", "Don't Shuffle"}, shadowOf(shuffle).getItems());
		// Item 0 shuffles and item 1 keeps the order; idling runs whatever the choice posts to the
		// main looper.
		shadowOf(shuffle).clickOnItem(shuffleChoice);
		shadowOf(Looper.getMainLooper()).idle();
		return flashcards;
	}

	private static String card(Flashcards flashcards) {
		ImageView image = (ImageView) flashcards.findViewById(R.id.flashcard_image);
		// Names the card by the resource entry of the shown drawable, such as dq1 for the first
		// derivative question.
		return flashcards.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	private static String subtitle(Flashcards flashcards) {
		return ((TextView) flashcards.findViewById(R.id.flashcard_text)).getText().toString();
	}

	@Test
	public void eachDeckShowsFlipsAndMovesOn() {
		// Each row holds the subtitle, the first question, its answer after a flip, and the card
		// after saving; the combined deck starts like the derivative deck.
		String[][] decks = {{"Derivative Flashcards (23)", "dq1", "da1", "dq2"},
				{"Integral Flashcards (18)", "iq1", "ia1", "iq2"},
				{"Combined Flashcards (41)", "dq1", "da1", "dq2"}};
		for (int row = 0; row < 3; row++) {
			Flashcards flashcards = deck(row, 1);
			assertEquals(decks[row][0], subtitle(flashcards));
			assertEquals(decks[row][1], card(flashcards));
			flashcards.findViewById(R.id.flip_button).performClick();
			assertEquals(decks[row][2], card(flashcards));
			// Tapping the card background flips back to the question.
			flashcards.findViewById(R.id.flashcard_background1).performClick();
			assertEquals(decks[row][1], card(flashcards));
			// Save moves on to the next question.
			flashcards.findViewById(R.id.save_button).performClick();
			assertEquals(decks[row][3], card(flashcards));
		}
	}

	@Test
	public void removeAndLongPressTakeTheCardOut() {
		Flashcards flashcards = deck(0, 1);
		// Remove takes the count from 23 to 22 and shows the next card.
		flashcards.findViewById(R.id.remove_button).performClick();
		assertEquals("Derivative Flashcards (22)", subtitle(flashcards));
		assertEquals("dq2", card(flashcards));
		// Three long presses on different parts of the card each remove one card, taking 22 to 19
		// and landing on dq5.
		flashcards.findViewById(R.id.flashcard_text).performLongClick();
		flashcards.findViewById(R.id.flashcard_background1).performLongClick();
		flashcards.findViewById(R.id.flashcard_background2).performLongClick();
		assertEquals("Derivative Flashcards (19)", subtitle(flashcards));
		assertEquals("dq5", card(flashcards));
	}

	@Test
	public void removingTheLastCardFinishesAndRestartReopensTheDeck() {
		Flashcards flashcards = deck(1, 1);
		// The integral deck holds 18 cards, so 18 removals empty it.
		for (int i = 0; i < 18; i++) {
			flashcards.findViewById(R.id.remove_button).performClick();
		}
		AlertDialog finished = Home.latestDialog();
		assertEquals(flashcards.getString(R.string.finished_flashcards_title), Home.title(finished));
		// With no cards left, all three card buttons are disabled.
		assertFalse(flashcards.findViewById(R.id.remove_button).isEnabled());
		assertFalse(flashcards.findViewById(R.id.save_button).isEnabled());
		assertFalse(flashcards.findViewById(R.id.flip_button).isEnabled());
		Home.press(finished, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(flashcards.isFinishing());
		Intent restart = shadowOf(flashcards).getNextStartedActivity();
		assertEquals(Flashcards.class.getName(), restart.getComponent().getClassName());
		// The restart intent carries the deck number, counted from one: row 1 gives 2, and row 2
		// gives 3 in menuRestartKeepsTheDeck.
		assertEquals(2, restart.getIntExtra("com.ten22.rulesfree.flashcards", 0));
	}

	@Test
	public void helpShowsOnTheFirstVisitOnly() {
		// The same deck is opened twice but help is counted once, so whatever records the first
		// visit outlives the activity.
		deck(0, 1);
		deck(0, 1);
		int helps = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if ("Flashcards Help".contentEquals(shadowOf(dialog).getTitle())) {
				helps++;
			}
		}
		assertEquals(1, helps);
	}

	@Test
	public void menuRestartKeepsTheDeck() {
		Flashcards flashcards = deck(2, 1);
		// Restarting from the menu finishes the screen and reopens the combined deck, number 3.
		flashcards.onOptionsItemSelected(new RoboMenuItem(R.id.restart_flashcards));
		assertTrue(flashcards.isFinishing());
		assertEquals(3, shadowOf(flashcards).getNextStartedActivity().getIntExtra("com.ten22.rulesfree.flashcards", 0));
	}

	@Test
	public void inverseAndHyperbolicSettingsChangeTheDecks() {
		// Turning inverse cards off and hyperbolic cards on takes derivative from 23 to 29 and
		// integral from 18 to 15; combined stays their sum, 29 + 15 = 44.
		Home.setPref("inverse_flashcards", false);
		Home.setPref("hyperbolic_flashcards", true);
		assertEquals("Derivative Flashcards (29)", subtitle(deck(0, 1)));
		assertEquals("Integral Flashcards (15)", subtitle(deck(1, 1)));
		assertEquals("Combined Flashcards (44)", subtitle(deck(2, 1)));
	}

	@Test
	public void shuffleKeepsEveryCardWithItsAnswer() throws InterruptedException {
		Flashcards flashcards = deck(2, 0);
		// The progress dialog is showing while the shuffle runs.
		assertTrue(flashcards.progressDialog.isShowing());
		int cards = 0;
		// Slots 1 to 53 are checked and empty ones skipped; each filled question must still sit
		// beside its own answer, found by turning q into a.
		for (int i = 1; i < 54; i++) {
			String question = flashcards.questions[i];
			if (!question.isEmpty()) {
				cards++;
				assertEquals(question.replace('q', 'a'), flashcards.answers[i]);
			}
		}
		assertEquals(41, cards);
		flashcards.findViewById(R.id.flip_button).performClick();
		// After the shuffle, a flip shows some derivative or integral answer.
		assertTrue(card(flashcards).matches("[di]a\\d+"));
		// Waits in real time before idling, after which the progress dialog must be closed.
		Thread.sleep(1600);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(flashcards.progressDialog.isShowing());
	}
}
