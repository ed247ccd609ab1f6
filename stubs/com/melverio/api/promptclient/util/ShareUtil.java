/*
 * Replacement for the share helper of the shared prompt client library, which can't be had here:
 * a chooser for a plain-text ACTION_SEND carrying the given text, or the game's share_content
 * string when the text is null.
 */
package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;

import com.melverio.api.promptclient.R;

public class ShareUtil {

	public static void share(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,
				text != null ? text : activity.getString(R.string.share_content));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
