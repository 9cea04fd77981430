// Stands in for Firebase components' RestrictedComponentContainer under its obfuscated name. The
// one adapter over a real com.google.firebase.components.ComponentContainer (firebase-components)
// that both the renamed (components.*) and the obfuscated (n4.*) factories receive.
package n4;

import com.google.firebase.inject.Provider;

import java.util.Set;

import components.DependencyResolver;

public class u_2 extends DependencyResolver implements d_2 {

    public u_2(com.google.firebase.components.ComponentContainer container) {
        super(container);
    }

    @Override
    public <T> T a(Class<T> anInterface) {
        return container.get(anInterface);
    }

    @Override
    public <T> Set<T> c(Class<T> anInterface) {
        return container.setOf(anInterface);
    }

    @Override
    public <T> Provider<T> d(Class<T> anInterface) {
        return container.getProvider(anInterface);
    }
}
