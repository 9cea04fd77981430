// Stands in for the value factory (c -> value) of Firebase components' Component.of/intoSet, under
// the renamed name LibraryVersions uses: every create returns the one value it was given.
package components;

public final class InstanceFactory implements ComponentFactoryInterface {
    public final Object value;

    public InstanceFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
