// Stands in for Kotlin's jvm.functions.Function1 (R8 name): it is that interface.
package f7;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {}
