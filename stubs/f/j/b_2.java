package f.j;

/** Stand-in for the Kotlin runtime's MatchResult under its short name. */
public interface b_2 {
    String getValue();
}
