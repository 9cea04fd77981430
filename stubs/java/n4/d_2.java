// Stands in for Firebase components' ComponentContainer under its obfuscated name: a = get,
// c = setOf, d = getProvider. Implemented by n4.u_2 over the real container.
package n4;

import com.google.firebase.inject.Provider;

import java.util.Set;

public interface d_2 {
    <T> T a(Class<T> anInterface);

    <T> Set<T> c(Class<T> anInterface);

    <T> Provider<T> d(Class<T> anInterface);
}
