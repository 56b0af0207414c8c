package f.g.b;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for the Kotlin runtime's null-check helpers under their short names; hands on to Intrinsics. */
public final class a_2 {
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void a(String parameter) {
        Intrinsics.checkNotNullParameter(null, parameter);
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    public static void b(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
