// Stands in for Firebase components' Component and Component.Builder under their renamed names
// (public builder fields type and factory as LibraryVersions sets them). build() hands on to the
// real com.google.firebase.components.Component (firebase-components), kept in firebaseComponent.
package components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {
    public final com.google.firebase.components.Component<T> firebaseComponent;

    public Component(com.google.firebase.components.Component<T> firebaseComponent) {
        this.firebaseComponent = firebaseComponent;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<T>(anInterface);
    }

    public static final class Builder<T> {
        public final Class<T> anInterface;
        public final List<Dependency> dependencies = new ArrayList<Dependency>();
        // 0 a single value, 1 a member of the set of anInterface (intoSet)
        public int type;
        public com.google.firebase.components.ComponentFactory<Object> factory;

        public Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Component<T> build() {
            com.google.firebase.components.Component.Builder<T> builder = type == 1
                    ? com.google.firebase.components.Component.intoSetBuilder(anInterface)
                    : com.google.firebase.components.Component.builder(anInterface);
            for (Dependency dependency : dependencies) {
                builder.add(dependency.toFirebase());
            }
            builder.factory((com.google.firebase.components.ComponentFactory<T>) (Object) factory);
            return new Component<T>(builder.build());
        }
    }
}
