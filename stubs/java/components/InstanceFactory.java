// Stands in for the value factory (c -> value) of Firebase components' Component.of/intoSet, under
// the renamed name LibraryVersions uses: every create returns the one value it was given.
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InstanceFactory implements ComponentFactory<Object> {
    public final Object value;

    public InstanceFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
