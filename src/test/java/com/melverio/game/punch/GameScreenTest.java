/*
 * Drives the game screen through whole rounds on Robolectric's clock. Each test launches through
 * GameHost, waits past the first second, feeds accelerometer readings with swing and moves time
 * with after, then checks the views, the sound pool and the counters in default shared
 * preferences. Readings reach the game at the instant the clock shows, so the waits between swing
 * calls are the punch timings under test.
 */
package com.melverio.game.punch;

import static com.melverio.game.punch.GameHost.after;
import static com.melverio.game.punch.GameHost.swing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game screen, with the accelerometer played by Robolectric's sensor manager. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melverio.game.punch")
public class GameScreenTest {
	/**
	 * A reading of x = -20 counts as a punch while the target faces left, as it does at launch,
	 * and RIGHT is the swing back; once the direction button flips the target, the two roles swap.
	 */
	private static final float LEFT = -20f;
	private static final float RIGHT = 20f;
	/**
	 * Both lists keep the same order, so the index of the shown pow picks its after-image; for
	 * example, result_boom at index 3 must give way to result_boom_2.
	 */
	private static final List<Integer> POWS = Arrays.asList(R.drawable.result_bam,
			R.drawable.result_bang, R.drawable.result_biff, R.drawable.result_boom, R.drawable.result_pow);
	private static final List<Integer> AFTER_IMAGES = Arrays.asList(R.drawable.result_bam_2,
			R.drawable.result_bang_2, R.drawable.result_biff_2, R.drawable.result_boom_2,
			R.drawable.result_pow_2);

	private final SharedPreferences stored =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void punchIsCountedAndShownThenStartScreenReturns() throws Exception {
		stored.edit().putInt("total", 41).commit();
		GameActivity game = GameHost.launch();
		// 1100 ms clears the first second, in which readings are ignored.
		after(1100);

		swing(LEFT);

		assertEquals(42, total());
		ImageView pow = game.findViewById(R.id.pow);
		assertEquals(View.VISIBLE, pow.getVisibility());
		int index = POWS.indexOf(drawableOf(pow));
		assertTrue(index >= 0);
		assertTrue(startScreenHidden(game));
		assertTrue(bangPlayed(game));
		after(400);
		assertEquals((int) AFTER_IMAGES.get(index), drawableOf(pow));
		after(2600);
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_pannel).getVisibility());
		assertEquals(View.INVISIBLE, pow.getVisibility());
	}

	@Test
	public void comboIsShownAndRecordsKeepTheBest() throws Exception {
		// The stored 100 ms is faster than this run can reach and 1000 ms is slower, so the
		// asserts show that a shorter time replaces a record and a longer one leaves it.
		stored.edit().putLong("quicktimeone", 100).putLong("quicktimetwo", 1000).commit();
		GameActivity game = GameHost.launch();
		TextView comboNum = game.findViewById(R.id.combo_num);
		after(1100);
		openCombo();
		assertEquals("", comboNum.getText().toString());
		// eight more punches 90 ms apart, each after a swing back
		for (int punch = 3; punch <= 10; punch++) {
			after(45);
			swing(RIGHT);
			after(45);
			swing(LEFT);
		}

		// Ten punches in all give X9, because the combo counts the punches after the first, just
		// as openCombo's two give 1.
		assertEquals("X9", comboNum.getText().toString());
		assertEquals(9, stored.getInt("max", 0));
		// Three punches span 2 × 90 = 180 ms, slower than 100, so that record stands; five span 4
		// × 90 = 360 ms and beat 1000; seven span 6 × 90 = 540 ms and set a first record.
		assertEquals(100, stored.getLong("quicktimeone", 0));
		assertEquals(4 * 90, stored.getLong("quicktimetwo", 0));
		assertEquals(6 * 90, stored.getLong("quicktimethree", 0));
		after(2000);
		assertEquals("", comboNum.getText().toString());
	}

	@Test
	public void directionButtonFlipsTheTargetAfterItsFirstHalf() throws Exception {
		GameActivity game = GameHost.launch();
		ImageView button = game.findViewById(R.id.readyright);
		after(1100);

		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.direction_right_pressed, drawableOf(button));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The flip waits for the up event and then an animation: the target is still left at 250
		// ms and right by 600 ms, with the arrow and the hand turned too.
		after(250);
		assertFalse(game.isTargetDirectionRight());
		after(350);

		assertTrue(game.isTargetDirectionRight());
		assertEquals(R.drawable.direction_left, drawableOf(button));
		assertTrue(Arrays.asList(R.drawable.handthree, R.drawable.handfour)
				.contains(drawableOf(game.findViewById(R.id.hand))));
		swing(LEFT);
		assertEquals(0, total());
		swing(RIGHT);
		assertEquals(1, total());
	}

	@Test
	public void backKeyEndsAGameAndLeavesFromTheStartScreen() throws Exception {
		GameActivity game = GameHost.launch();
		after(1100);
		swing(LEFT);

		// The first back is consumed and ends the round without finishing the activity; only a
		// back on the start screen finishes it.
		assertTrue(pressBack(game));
		assertFalse(startScreenHidden(game));
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_pannel).getVisibility());
		assertFalse(game.isFinishing());
		pressBack(game);
		assertTrue(game.isFinishing());
	}

	@Test
	public void inputOfTheFirstSecondIsIgnored() throws Exception {
		GameHost.launch();
		after(900);
		swing(LEFT);
		assertEquals(0, total());
		after(200);
		swing(LEFT);
		assertEquals(1, total());
	}

	@Test
	public void firstPunchNeeds250msAndOneInACombo80ms() throws Exception {
		GameHost.launch();
		after(1100);
		// The first punch lands at 1100 ms; after a swing back, a punch 240 ms later is refused
		// and one 260 ms later counts.
		swing(LEFT);
		after(50);
		swing(RIGHT);
		after(190);
		swing(LEFT);
		assertEquals(1, total());
		after(20);
		swing(LEFT);
		assertEquals(2, total());

		// Inside a combo, 70 ms after the last punch is refused and 90 ms counts, which brackets
		// the 80 ms minimum.
		after(50);
		swing(RIGHT);
		after(20);
		swing(LEFT);
		assertEquals(2, total());
		after(20);
		swing(LEFT);
		assertEquals(3, total());
	}

	@Test
	public void swingStaysLatchedUntilASwingBackOr100ms() throws Exception {
		GameHost.launch();
		after(1100);
		openCombo();
		// openCombo's punches sit 300 ms apart; a LEFT 90 ms after the second, with no swing back,
		// stays latched and is not counted.
		after(90);
		swing(LEFT);
		assertEquals(2, total());
		swing(RIGHT);
		after(10);
		swing(LEFT);
		assertEquals(3, total());

		// With no swing back, a LEFT 110 ms after the last punch is still refused, but the one 10
		// ms later counts, so the late reading only releases the latch.
		after(110);
		swing(LEFT);
		assertEquals(3, total());
		after(10);
		swing(LEFT);
		assertEquals(4, total());
	}

	/** A punch, a swing back, and a second punch 300 ms after the first: a combo of 1. */
	private static void openCombo() {
		swing(LEFT);
		after(50);
		swing(RIGHT);
		after(250);
		swing(LEFT);
	}

	private int total() {
		return stored.getInt("total", 0);
	}

	private static int drawableOf(View image) {
		// Resource id the shown drawable was created from, read through its Robolectric shadow.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static boolean startScreenHidden(GameActivity game) {
		for (int id : new int[] { R.id.title, R.id.hand, R.id.readyright, R.id.btn_pannel }) {
			if (game.findViewById(id).getVisibility() != View.INVISIBLE) {
				return false;
			}
		}
		return true;
	}

	private static boolean pressBack(GameActivity game) {
		boolean consumed = game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return consumed;
	}

	private static boolean bangPlayed(GameActivity game) throws Exception {
		// Reaches the private echo manager and its SoundPool by reflection, so a renamed field
		// throws NoSuchFieldException; returns true if any of the five bang sounds was played.
		Field echo = GameActivity.class.getDeclaredField("_echoManager");
		echo.setAccessible(true);
		Field pool = PowEchoManager.class.getDeclaredField("_soundPool");
		pool.setAccessible(true);
		SoundPool sounds = (SoundPool) pool.get(echo.get(game));
		for (int bang : new int[] { R.raw.bang1, R.raw.bang2, R.raw.bang3, R.raw.bang4, R.raw.bang5 }) {
			if (shadowOf(sounds).wasResourcePlayed(bang)) {
				return true;
			}
		}
		return false;
	}
}
