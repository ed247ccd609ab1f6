/*
 * Replacement for the interface of the shared prompt client library, which can't be had here:
 * whoever shows the more-games dialog hands its content layout to this to place a banner in it.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

public interface AdInMore {
	void showAdInMore(Activity context, LinearLayout parent);
}
