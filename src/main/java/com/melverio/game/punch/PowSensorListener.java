/*
 * Turns the accelerometer's x axis into punches by comparing each reading with a slowly moving
 * mean. A swing starts when x passes the threshold on the target side set by GameActivity.
 * Accepted swings add to the stored total, grow or reset the combo, and drive GameActivity's
 * feedback. During a combo, combo keeps sliding windows of swing times and saves the shortest
 * spans as the quick-burst records.
 */
package com.melverio.game.punch;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class PowSensorListener implements SensorEventListener {
	private static final double FACTOR = 0.05;
	private static final int THRESHOLD = 15;
	private double meanValue = 0;
	private long _initTime;
	private long _lastSwingTime;
	private boolean _isSwing;
	private int comboCount = 0;
	private int[] nextSlot;
	private int DelayTime;
	private DataPreferences pre = new DataPreferences();
	private GameActivity _parent;

	public PowSensorListener(GameActivity parent) {
		_parent = parent;
		_initTime = System.currentTimeMillis();
		nextSlot = new int[] { 1, 1, 1, 1 };
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		final float x = e.values[0];
		// An exponential moving average with weight 0.05. With a mean of 0, a reading of 20 moves
		// it to 1.0.
		meanValue = meanValue * (1.0 - FACTOR) + x * FACTOR;
		final long now = System.currentTimeMillis();
		// ignore input during the first second
		if (now - _initTime < 1000L) {
			return;
		}
		// An active swing ends after 100 ms, or earlier when x crosses the threshold on the
		// opposite side.
		if (_isSwing) {
			if (now - _lastSwingTime > 100L) {
				_isSwing = false;
			} else if (_parent.isTargetDirectionRight()) {
				if (x < meanValue - THRESHOLD) {
					_isSwing = false;
				}
			} else if (x > meanValue + THRESHOLD) {
				_isSwing = false;
			}
		} else {
			boolean isStartSwing = false;
			if (_parent.isTargetDirectionRight()) {
				// With a mean of 1, a reading above 16 starts a right swing.
				if (x > meanValue + THRESHOLD) {
					isStartSwing = true;
				}
			} else if (x < meanValue - THRESHOLD) {
				isStartSwing = true;
			}
			// The first swing of a combo needs a gap of over 250 ms since the last swing; later
			// ones need only 80 ms.
			if (comboCount == 0) {
				DelayTime = 250;
			} else {
				DelayTime = 80;
			}
			if (isStartSwing && now - _lastSwingTime > DelayTime) {

				pre.savetotal(1);
				// Saves the combo reached before this swing, so a run is kept even when this swing
				// ends it.
				if (comboCount > pre.getmax()) {
					pre.savemax(comboCount);
				}
				// A gap under 350 ms continues the combo. The first swing ever sees a gap from
				// time 0, so it always takes the reset branch.
				if (now - _lastSwingTime < 350L) {
					comboCount++;
					combo(now);
					if (comboCount > pre.getmax()) {
						pre.savemax(comboCount);
					}
				} else {

					comboCount = 0;

					// Counters restart at 1, as in the constructor, so the next windows fill from
					// index 1 upward before sliding.
					nextSlot[3] = nextSlot[2] = nextSlot[1] = 1;
					everytime[1] = pre.getquicktimeone();
					everytime[2] = pre.getquicktimetwo();
					everytime[3] = pre.getquicktimethree();

				}
				// The timers restart before the hit view shows, and the combo text is set last.
				_parent.scheduleReset();
				_parent.showResult();
				_parent.ShowComboNum(comboCount);
				_lastSwingTime = now;
				_isSwing = true;

			}
		}
	}

	/**
	 * Only indices 1 to N are used, so each array holds N+1 slots.
	 */
	private long[] seventimes = new long[8];
	private long[] fivetimes = new long[6];
	private long[] threetimes = new long[4];
	private long[] everytime = { 0l, pre.getquicktimeone(),
			pre.getquicktimetwo(), pre.getquicktimethree() };

	/**
	 * Each window fills slots 1 to N, then shifts left and records the span from oldest to newest.
	 * For calls at 100, 200, 300 and 400, the three-window holds 200, 300 and 400 at the last
	 * call, giving a span of 200.
	 */
	public void combo(long now) {
		if (nextSlot[1] > 3) {

			for (int t = 1; t < 3; t++) {
				threetimes[t] = threetimes[t + 1];
			}
			threetimes[3] = now;
			everytime[1] = threetimes[3] - threetimes[1];
			// Saves only when shorter than the stored best, which starts at 88888 when no time
			// exists.
			if (everytime[1] < pre.getquicktimeone()) {
				pre.savequicktimeone(everytime[1]);
			}
		} else {
			threetimes[nextSlot[1]++] = now;
		}

		if (nextSlot[2] > 5) {
			for (int t = 1; t < 5; t++) {
				fivetimes[t] = fivetimes[t + 1];
			}
			fivetimes[5] = now;
			everytime[2] = fivetimes[5] - fivetimes[1];
			if (everytime[2] < pre.getquicktimetwo()) {
				pre.savequicktimetwo(everytime[2]);
			}
		} else {
			fivetimes[nextSlot[2]++] = now;
		}

		if (nextSlot[3] > 7) {

			for (int t = 1; t < 7; t++) {
				seventimes[t] = seventimes[t + 1];
			}
			seventimes[7] = now;
			everytime[3] = seventimes[7] - seventimes[1];
			if (everytime[3] < pre.getquicktimethree()) {
				pre.savequicktimethree(everytime[3]);
			}
		} else {
			seventimes[nextSlot[3]++] = now;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor s, int accuracy) {
	}

}
