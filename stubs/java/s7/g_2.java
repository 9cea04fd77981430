// Stands in for kotlinx.coroutines' DispatchedContinuationKt (R8 name): b is
// resumeCancellableWith, handed on to kotlinx.coroutines.
package s7;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class g_2 {
    private g_2() {}

    @SuppressWarnings("unchecked")
    public static void b(x6.d_2 continuation, Object result, f7.l_2 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(x6.d_2.unwrap(continuation), result, onCancellation);
    }
}
