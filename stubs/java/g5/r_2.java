// Stands in for Gson's JsonNull (R8 name); a is JsonNull.INSTANCE.
package g5;

import com.google.gson.JsonNull;

public final class r_2 {
    public static final JsonNull a = JsonNull.INSTANCE;

    private r_2() {}
}
