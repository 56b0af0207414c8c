package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's interstitial ad: no ad ever loads, so none shows. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        // Always false, unlike the SDK once an ad loads.
        return false;
    }

    /** Shows the loaded ad. */
    public void show() {
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
    }
}
