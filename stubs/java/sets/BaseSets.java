// Stands in for Kotlin stdlib's kotlin.collections.SetsKt__SetsKt, the file-facade part SetsKt
// extends (package-private in kotlin-stdlib, so it cannot be extended from here). SetsKt calls
// none of its members; it is only the superclass.
package sets;

/**
 * This part is empty, while the stdlib part declares emptySet, setOf and the other set builders.
 */
public class BaseSets {
}
