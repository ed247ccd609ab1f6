/*
 * Stand-in for the ad SDK's AdRequest, which can't be had here: it holds what the game puts in a
 * request; no ad network is asked.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	private boolean testing;
	private final Set<String> keywords = new HashSet<String>();

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void setKeywords(Set<String> keywords) {
		this.keywords.clear();
		this.keywords.addAll(keywords);
	}
}
