/*
 * Connects a Kotlin Function0<Boolean> to AppBarConfiguration's navigate-up callback. Each
 * onNavigateUp call invokes the function and unboxes its result, and throws if the result is null.
 */
package app.predicate;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanFunctionAdapter implements AppBarConfiguration.OnNavigateUpListener {
    public final Function0<Boolean> function;

    public BooleanFunctionAdapter(Function0<Boolean> function) {
        this.function = function;
    }

    @Override
    public final boolean onNavigateUp() {
        Boolean result = this.function.invoke();
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result.booleanValue();
    }
}
