/*
 * Stand-in for Appnext's load callback.
 */
package com.appnext.core.callbacks;

public interface OnAdLoaded {
	void adLoaded();
}
