// Stands in for Gson's internal.ConstructorConstructor (R8 name): holds the real one.
package i5;

import com.google.gson.internal.ConstructorConstructor;

public final class g_2 {
    public final ConstructorConstructor constructors;

    public g_2(ConstructorConstructor constructors) {
        this.constructors = constructors;
    }
}
