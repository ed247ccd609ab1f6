/*
 * Replacement for the more-games helper of the shared prompt client library, which can't be had
 * here: a dialog titled "More games" whose content is a vertical layout handed to the game's
 * AdInMore, so that the game's own banner is placed in it, with a Close button.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.R;

public class MoreHelper {

	public static void showMoreGames(Activity activity, AdInMore adInMore) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		adInMore.showAdInMore(activity, layout);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.more_games)
				.setView(layout)
				.setNegativeButton(R.string.dialog_btn_close, null)
				.show();
	}
}
