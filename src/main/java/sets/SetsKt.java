/*
 * Returns a new insertion-ordered set with the set's elements first, then the elements not already
 * present.
 */
package sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SetsKt extends BaseSets {

    @NotNull
    public static final <T> Set<T> plus(@NotNull Set<? extends T> set, @NotNull Iterable<? extends T> elements) {
        // Null arguments throw before any work starts.
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Integer elementCount = elements instanceof Collection ? Integer.valueOf(((Collection) elements).size()) : null;
        // Sizes the result for both inputs when elements is a Collection, otherwise for twice the
        // set's size; a 3-element set plus a 4-element list gives mapCapacity(7).
        LinkedHashSet result = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elementCount != null ? elementCount.intValue() + set.size() : set.size() * 2));
        result.addAll(set);
        kotlin.collections.CollectionsKt.addAll(result, elements);
        return result;
    }
}
