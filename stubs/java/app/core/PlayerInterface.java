// Stands in for Gson's internal.ObjectConstructor under the code's name: it is that interface,
// with construct() handed on to newSelection().
package app.core;

import com.google.gson.internal.ObjectConstructor;

public interface PlayerInterface extends ObjectConstructor<Object> {

    Object newSelection();

    @Override
    default Object construct() {
        return newSelection();
    }
}
