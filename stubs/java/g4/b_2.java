// Stands in for Guava's collect.UnmodifiableIterator (R8 name): it is that class.
package g4;

import com.google.common.collect.UnmodifiableIterator;

public abstract class b_2<T> extends UnmodifiableIterator<T> {}
