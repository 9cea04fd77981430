// Stands in for Guava's collect.Sets (R8 name): e is a set view (Sets.SetView), a the union view
// of two sets, handed on to Guava's Sets.union.
package g4;

import com.google.common.collect.Sets;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public final class l0_2 {
    private l0_2() {}

    public abstract static class e<E> extends AbstractSet<E> {}

    public static final class a<E> extends e<E> {
        private final Sets.SetView<E> view;

        public a(Set<? extends E> set1, Set<? extends E> set2) {
            view = Sets.union(set1, set2);
        }

        @Override
        public Iterator<E> iterator() {
            return view.iterator();
        }

        @Override
        public int size() {
            return view.size();
        }
    }
}
