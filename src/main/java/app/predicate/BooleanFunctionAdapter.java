package app.predicate;

import f.g.a.a_2;

public final class BooleanFunctionAdapter implements c.s.s.c_2.b_2 {
    public final a_2 function;

    public BooleanFunctionAdapter(a_2 function) {
        this.function = function;
    }

    @Override
    public final boolean a() {
        Object result = this.function.a();
        f.g.b.a_2.a(result, "invoke(...)");
        // The supplier's result is unboxed without a null check, so it must return a non-null
        // Boolean or this throws.
        return ((Boolean) result).booleanValue();
    }
}
