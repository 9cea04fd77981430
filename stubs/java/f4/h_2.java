// Stands in for Guava's base.Predicate (R8 name): it is that interface.
package f4;

public interface h_2<T> extends com.google.common.base.Predicate<T> {}
