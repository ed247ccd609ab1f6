/*
 * Stand-in for the ad SDK's banner view, which can't be had here: a plain grey banner-sized area
 * that layouts can hold and that code can create; loading an ad fetches nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showAsBanner(AdSize.BANNER);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		showAsBanner(adSize);
	}

	private void showAsBanner(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		// Only stores the request in this stub; the ad SDK's loadAd fetches an ad.
		this.request = request;
	}
}
