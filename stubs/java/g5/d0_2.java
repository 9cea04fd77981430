// Stands in for Gson's TypeAdapterFactory (R8 name): it is that interface; Gson's create(Gson,
// TypeToken) is handed on to create(j_2, a_2), the form the code implements.
package g5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public interface d0_2 extends TypeAdapterFactory {

    <T> c0_2<T> create(j_2 gson, m5.a_2<T> type);

    @Override
    default <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return create(new j_2(gson, this), new m5.a_2<>(type));
    }
}
