// Stand-in for ironSource's ISBannerSize: the banner sizes the app asks for.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize() {
    }
}
