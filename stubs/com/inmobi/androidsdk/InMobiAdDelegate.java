// Plain stand-in for the old InMobi SDK (com.inmobi.androidsdk), used because no registry serves it in the form called.
package com.inmobi.androidsdk;

import java.util.Date;

import android.location.Location;

import com.inmobi.androidsdk.impl.InMobiAdView;

public interface InMobiAdDelegate {

	void adRequestCompleted(InMobiAdView adView);

	void adRequestFailed(InMobiAdView adView);

	int age();

	String areaCode();

	Location currentLocation();

	Date dateOfBirth();

	EducationType education();

	EthnicityType ethnicity();

	GenderType gender();

	int income();

	String interests();

	boolean isLocationInquiryAllowed();

	boolean isPublisherProvidingLocation();

	String keywords();

	String postalCode();

	String searchString();

	String siteId();

	boolean testMode();
}
