package a.c.b.b.a.z;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the ads SDK's rewarded ad under its short name: no ad ever loads, so none shows. */
public final class a_2 {
    public a_2(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void a(Activity activity, Object callback) {
    }

    /** Loads an ad. */
    public void a(AdRequest request, Object callback) {
    }
}
