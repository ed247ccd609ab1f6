/*
 * Checks the state the game opens in when started from its launch intent through GameHost, before
 * any input: the four start-screen views are shown.
 */
package com.melverio.game.punch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as the launcher does: mvn -B test -Dtest=LaunchTest */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsGameAtStartScreen() throws Exception {
		GameActivity game = GameHost.launch();

		assertEquals(View.VISIBLE, game.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.hand).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.readyright).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_pannel).getVisibility());
		// Before any punch, the pow image is hidden and the combo number is empty, while the
		// background is created from the cover drawable.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.pow).getVisibility());
		assertEquals("", ((TextView) game.findViewById(R.id.combo_num)).getText().toString());
		assertEquals(R.drawable.cover,
				shadowOf(game.findViewById(R.id.background).getBackground()).getCreatedFromResId());
	}
}
