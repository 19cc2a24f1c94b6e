// Stand-in for MoPub's MoPubErrorCode: the code handed to onInterstitialFailed.
package com.mopub.mobileads;

public enum MoPubErrorCode { MISSING_AD_UNIT_ID }
