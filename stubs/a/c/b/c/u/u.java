package a.c.b.c.u;

import kotlin.text.StringsKt;

/** Stand-in for the Kotlin runtime's String.replace under its short name; hands on to StringsKt. */
public final class u {
    public static String a(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
