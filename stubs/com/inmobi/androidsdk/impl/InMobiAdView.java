// Plain stand-in for the old InMobi SDK (com.inmobi.androidsdk), used because no registry serves it in the form called.
package com.inmobi.androidsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.inmobi.androidsdk.InMobiAdDelegate;

/**
 * Has no ad server: loadNewAd tells the delegate the request failed.
 */
public class InMobiAdView extends View {

	private InMobiAdDelegate delegate;

	public InMobiAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(Activity activity, InMobiAdDelegate delegate, Activity clickActivity, int adUnit) {
		this.delegate = delegate;
	}

	public void loadNewAd() {
		if (delegate != null) {
			delegate.adRequestFailed(this);
		}
	}
}
