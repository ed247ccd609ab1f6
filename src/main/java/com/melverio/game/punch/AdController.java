/*
 * Places banner ads, both in the layout's own ad slot and in containers handed over by the shared
 * "more" and score screens. INSTANCE is what GameActivity passes to MoreHelper; the static loadAd
 * serves activities whose layout already holds an AdView. Every request carries the same keyword
 * set.
 */
package com.melverio.game.punch;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.more.AdInMore;
import com.melverio.api.scoreclient.AdInScore;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

/**
 * Access the INSTANCE object to customize.
 * 
 */
public class AdController implements AdInMore, AdInScore {

	private static final long serialVersionUID = 1L;
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static final Set<String> KEYWORDS = new HashSet<String>();

	static {
		KEYWORDS.add("punch");
		KEYWORDS.add("sports");
	}
	public static final AdController INSTANCE = new AdController();

	@Override
	public void showAdInMore(Activity context, LinearLayout parent) {
		showAdInLayout(context, parent);
	}

	@Override
	public void showAdInScore(Activity context, LinearLayout parent) {
		showAdInLayout(context, parent);
	}

	/**
	 * Builds a fresh banner on each call, centres the parent horizontally and appends the banner
	 * to the end of it.
	 */
	private void showAdInLayout(Activity context, LinearLayout parent) {
		AdView adView = new AdView(context, AdSize.BANNER, AD_UNIT_ID);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parent.setGravity(Gravity.CENTER_HORIZONTAL);
		parent.addView(adView, layoutParams);
		loadAd(adView);
	}

	public static void loadAd(Activity context) {
		// The current layout must contain an AdView with id ad_area; Achievements and GameActivity
		// call this only after setContentView.
		AdView adView = context.findViewById(R.id.ad_area);
		loadAd(adView);
	}

	private static void loadAd(AdView adView) {
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(false);
		adRequest.setKeywords(KEYWORDS);
		adView.loadAd(adRequest);
	}
}
