// Plain stand-in for the old InMobi SDK (com.inmobi.androidsdk), used because no registry serves it in the form called.
package com.inmobi.androidsdk;

public enum EthnicityType {
	Eth_None
}
