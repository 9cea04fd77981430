// Stands in for Kotlin's coroutines.intrinsics.IntrinsicsKt (R8 name): a is
// createCoroutineUnintercepted, b is intercepted; both hand on to Kotlin.
package y6;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class d_2 {
    private d_2() {}

    @SuppressWarnings("unchecked")
    public static x6.d_2<Unit> a(f7.p_2 block, Object receiver, x6.d_2 completion) {
        return x6.d_2.of(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
    }

    @SuppressWarnings("unchecked")
    public static x6.d_2 b(x6.d_2 continuation) {
        return x6.d_2.of(IntrinsicsKt.intercepted(x6.d_2.unwrap(continuation)));
    }
}
