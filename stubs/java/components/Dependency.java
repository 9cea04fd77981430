// Stands in for Firebase components' Dependency under its renamed name, with the (interface, type,
// injection) constructor LibraryVersions calls. toFirebase() gives the real
// com.google.firebase.components.Dependency of the same kind.
package components;

public final class Dependency {
    // type: 0 optional, 1 required, 2 set; injection: 0 direct, 1 provider, 2 deferred
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }

    public com.google.firebase.components.Dependency toFirebase() {
        switch (type * 3 + injection) {
            case 0: return com.google.firebase.components.Dependency.optional(anInterface);
            case 1: return com.google.firebase.components.Dependency.optionalProvider(anInterface);
            case 2: return com.google.firebase.components.Dependency.deferred(anInterface);
            case 3: return com.google.firebase.components.Dependency.required(anInterface);
            case 4: return com.google.firebase.components.Dependency.requiredProvider(anInterface);
            case 6: return com.google.firebase.components.Dependency.setOf(anInterface);
            case 7: return com.google.firebase.components.Dependency.setOfProvider(anInterface);
            default:
                throw new IllegalArgumentException("No dependency of type " + type + " with injection " + injection);
        }
    }
}
