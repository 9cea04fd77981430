// Stands in for Kotlin's coroutines.Continuation (R8 name): it is that interface. of() presents a
// Continuation that Kotlin returns under this name, handing each call on to it.
package x6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface d_2<T> extends Continuation<T> {

    @SuppressWarnings("unchecked")
    static <T> d_2<T> of(Continuation<T> continuation) {
        return continuation instanceof d_2 ? (d_2<T>) continuation : new Of<>(continuation);
    }

    /** The Continuation Kotlin made, where c only presents it under this name. */
    static <T> Continuation<T> unwrap(Continuation<T> c) {
        return c instanceof Of ? ((Of<T>) c).inner : c;
    }

    final class Of<T> implements d_2<T> {
        final Continuation<T> inner;

        Of(Continuation<T> inner) {
            this.inner = inner;
        }

        @Override
        public CoroutineContext getContext() {
            return inner.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            inner.resumeWith(result);
        }
    }
}
