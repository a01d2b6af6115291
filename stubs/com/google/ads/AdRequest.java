// Plain stand-in for the old AdMob SDK (com.google.ads), used because no registry serves it in the form called.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}

	public void addKeyword(String keyword) {
	}
}
