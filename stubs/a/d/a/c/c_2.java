package a.d.a.c;

import com.nostra13.universalimageloader.utils.L;

/** Stand-in for Universal Image Loader's log under its short name; hands on to L. */
public final class c_2 {
    public static void a(String message, Object... args) {
        L.d(message, args);
    }
}
