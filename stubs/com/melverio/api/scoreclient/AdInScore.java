/*
 * Replacement for the interface of the shared score client library, which can't be had here:
 * a screen of that library hands its layout to this to place a banner in it.
 */
package com.melverio.api.scoreclient;

import android.app.Activity;
import android.widget.LinearLayout;

public interface AdInScore {
	void showAdInScore(Activity context, LinearLayout parent);
}
