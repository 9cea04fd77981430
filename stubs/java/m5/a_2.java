// Stands in for Gson's reflect.TypeToken (R8 name): holds the real token.
package m5;

import com.google.gson.reflect.TypeToken;

public final class a_2<T> {
    public final TypeToken<T> token;

    public a_2(TypeToken<T> token) {
        this.token = token;
    }

    public Class<? super T> getRawType() {
        return token.getRawType();
    }
}
