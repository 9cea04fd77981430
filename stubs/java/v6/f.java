// Stands in for Kotlin's ResultKt (R8 name): a is createFailure.
package v6;

import kotlin.ResultKt;

public final class f {
    private f() {}

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
