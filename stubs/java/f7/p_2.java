// Stands in for Kotlin's jvm.functions.Function2 (R8 name): it is that interface.
package f7;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {}
