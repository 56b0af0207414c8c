package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK, which no registry here serves: there is nothing to initialise. */
public final class MobileAds {
    /**
     * Does nothing, unlike the SDK, which initialises itself.
     */
    public static void initialize(Context context) {
    }
}
