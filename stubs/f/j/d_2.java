package f.j;

import java.util.regex.Pattern;

/** Stand-in for the Kotlin runtime's Regex under its short name: field b is its compiled Pattern. */
public final class d_2 {
    public final Pattern b;

    public d_2(String pattern) {
        this.b = Pattern.compile(pattern);
    }
}
