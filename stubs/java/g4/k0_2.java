// Stands in for the iterator of Guava's Sets.SetView (R8 name): walks the view it is made with.
package g4;

import java.util.Iterator;

public final class k0_2 extends b_2<Object> {
    private final Iterator<?> iterator;

    public k0_2(l0_2.e<?> view) {
        iterator = view.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
