// Stands in for Firebase components' ComponentFactory under its renamed name. It is also a real
// com.google.firebase.components.ComponentFactory: the real runtime's container is handed to
// create(ComponentContainer) wrapped as a DependencyResolver (n4.u_2).
package components;

public interface ComponentFactoryInterface extends com.google.firebase.components.ComponentFactory<Object> {

    Object create(ComponentContainer container);

    @Override
    default Object create(com.google.firebase.components.ComponentContainer container) {
        return create(new n4.u_2(container));
    }
}
