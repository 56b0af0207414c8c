package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the ads SDK's rewarded ad: no ad ever loads, so none shows. */
public final class RewardedAd {
    public RewardedAd(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        // Always false, unlike the SDK after loading.
        return false;
    }

    /** Shows the loaded ad. */
    public void show(Activity activity, Object callback) {
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request, Object callback) {
    }
}
