package f.j;

import java.util.regex.Matcher;

/** Stand-in for the Kotlin runtime's match of a Matcher over its input, under its short name. */
public final class c_2 implements b_2 {
    private final Matcher matcher;

    public c_2(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    @Override
    public String getValue() {
        return matcher.group();
    }
}
