package a.c.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the ads SDK's interstitial ad under its short name: no ad ever loads, so none shows. */
public final class i {
    public i(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
    }
}
