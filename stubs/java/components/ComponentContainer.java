// Stands in for Firebase components' ComponentContainer (com.google.firebase.components), under the
// renamed name the lib.version factories take. The container a factory receives is a
// DependencyResolver (n4.u_2) over the real Firebase container, which does the lookups.
package components;

public interface ComponentContainer {
}
