// Stands in for Firebase components' RestrictedComponentContainer.get, under the renamed name
// LibraryVersionFactory casts its container to. Hands on to the real
// com.google.firebase.components.ComponentContainer (firebase-components).
package components;

public class DependencyResolver {
    public final com.google.firebase.components.ComponentContainer container;

    public DependencyResolver(com.google.firebase.components.ComponentContainer container) {
        this.container = container;
    }

    public <T> T get(Class<T> anInterface) {
        return container.get(anInterface);
    }
}
