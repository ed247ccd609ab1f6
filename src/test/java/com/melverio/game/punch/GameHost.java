package com.melverio.game.punch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Starts the game as the launcher does, with Robolectric's sensor manager as the device. */
final class GameHost {
	/**
	 * One sensor serves both launch and swing, so readings reach exactly the listeners the game
	 * registered for it.
	 */
	private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	private static final long FRAME_MILLIS = 16;

	private GameHost() {
	}

	static GameActivity launch() throws ClassNotFoundException {
		// The hand animation loops for ever, so frames must wait for the clock.
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getSystemService(SensorManager.class)).addSensor(ACCELEROMETER);
		// The cast to GameActivity fails if the manifest's launcher activity is not a
		// GameActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (GameActivity) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** One accelerometer reading with the given x value. */
	static void swing(float x) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(ACCELEROMETER)
						.setValues(new float[] { x, 0f, 9.8f })
						.setTimestamp(SystemClock.elapsedRealtimeNanos())
						.build());
	}

	/** Lets time pass a frame at a time, so that view animations run as on a device. */
	static void after(long millis) {
		// Whole frames, then the remainder: after(45) idles 16, 16 and 13 ms.
		for (long left = millis; left > 0; left -= FRAME_MILLIS) {
			ShadowLooper.idleMainLooper(Math.min(left, FRAME_MILLIS), TimeUnit.MILLISECONDS);
		}
	}
}
