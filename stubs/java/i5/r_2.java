// Stands in for Gson's internal.ObjectConstructor (R8 name): it is that interface, with
// construct() handed on to a().
package i5;

import com.google.gson.internal.ObjectConstructor;

public interface r_2<T> extends ObjectConstructor<T> {

    T a();

    @Override
    default T construct() {
        return a();
    }
}
