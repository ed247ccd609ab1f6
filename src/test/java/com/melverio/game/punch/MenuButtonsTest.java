/*
 * Exercises the three start-screen menu buttons through their clicks. Awards is followed by
 * building Achievements from the intent the click started, More games by inspecting the latest
 * AlertDialog, and Share by reading the chooser intent. Award screens are checked against records
 * committed to default preferences before launch, set at and one step below each threshold.
 */
package com.melverio.game.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen's Awards, More games and Share buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuButtonsTest {
	/**
	 * Text that an award shows while its threshold is unmet.
	 */
	private static final String NOT_REACHED = "Not reached yet";

	private final SharedPreferences stored =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void awardsShowTheRecordsAndTheAwardsReached() throws Exception {
		// Total 10 and max 25 are the lowest values that unlock, and 299 ms is the slowest
		// three-punch time that does; the screen shows it in seconds as 0.299.
		stored.edit().putInt("total", 10).putInt("max", 25).putLong("quicktimeone", 299).commit();
		Activity awards = openAwards();

		assertEquals(awards.getString(R.string.total_title) + 10, textOf(awards, R.id.totaltitle));
		assertEquals(label(awards, R.array.total_punches_achievements, 0), textOf(awards, R.id.totalfirst));
		assertEquals(NOT_REACHED, textOf(awards, R.id.totalsecond));
		assertEquals(awards.getString(R.string.combo_title) + "25X", textOf(awards, R.id.maxtitle));
		assertEquals(label(awards, R.array.max_combo_achievements, 0), textOf(awards, R.id.maxfirst));
		assertEquals(NOT_REACHED, textOf(awards, R.id.maxsecond));
		assertEquals("3 punches in 0.3s     Your best:0.299", textOf(awards, R.id.quickone));
		assertEquals(label(awards, R.array.quick_combo_achievements, 0), textOf(awards, R.id.quickfirst));
		// quicktimetwo has no record, so its line carries no best time.
		assertEquals("5 punches in 0.5s", textOf(awards, R.id.quicktwo));
		assertEquals(NOT_REACHED, textOf(awards, R.id.quicksecond));
	}

	@Test
	public void awardsStayLockedJustBelowTheirThresholds() throws Exception {
		// Each value is one step short: 9, 24 and 300 ms leave all three first awards locked, and
		// 300 ms prints as 0.3, without trailing zeros.
		stored.edit().putInt("total", 9).putInt("max", 24).putLong("quicktimeone", 300).commit();
		Activity awards = openAwards();

		assertEquals(NOT_REACHED, textOf(awards, R.id.totalfirst));
		assertEquals(NOT_REACHED, textOf(awards, R.id.maxfirst));
		assertEquals("3 punches in 0.3s     Your best:0.3", textOf(awards, R.id.quickone));
		assertEquals(NOT_REACHED, textOf(awards, R.id.quickfirst));
	}

	@Test
	public void awardsReopenAloneInANewProcess() throws Exception {
		stored.edit().putInt("total", 10).commit();
		// a new process holds no preferences until a screen sets them
		DataPreferences.prefsdata = null;
		// Built with no intent and with prefsdata cleared, Achievements must still find total 10
		// in the stored preferences.
		Activity awards = Robolectric.buildActivity(Achievements.class).setup().get();

		assertEquals(awards.getString(R.string.total_title) + 10, textOf(awards, R.id.totaltitle));
	}

	@Test
	public void moreGamesOpensADialogHoldingTheGamesBanner() throws Exception {
		GameActivity game = GameHost.launch();
		game.findViewById(R.id.more).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.getString(R.string.more_games), shadowOf(dialog).getTitle().toString());
		LinearLayout content = (LinearLayout) shadowOf(dialog).getView();
		assertTrue(content.getChildAt(0) instanceof AdView);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One 16 ms frame lets the main looper run the dismissal that the close button posts,
		// before isShowing is checked.
		GameHost.after(16);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareOffersThePlainTextMessage() throws Exception {
		GameActivity game = GameHost.launch();
		game.findViewById(R.id.share).performClick();

		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(game.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static Activity openAwards() throws Exception {
		GameActivity game = GameHost.launch();
		game.findViewById(R.id.awards).performClick();
		// The click only records the intent, because Robolectric does not start the next activity,
		// so the test builds Achievements from that intent itself.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Achievements.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(Achievements.class, started).setup().get();
	}

	private static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Label at the given index of a string-array resource, which is the text an unlocked award
	 * shows.
	 */
	private static String label(Activity activity, int array, int index) {
		return activity.getResources().getStringArray(array)[index];
	}
}
