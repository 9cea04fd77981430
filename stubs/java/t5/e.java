// Stands in for Gson's internal.Primitives (R8 name); b0 is wrap.
package t5;

import com.google.gson.internal.Primitives;

public final class e {
    private e() {}

    public static <T> Class<T> b0(Class<T> type) {
        return Primitives.wrap(type);
    }
}
