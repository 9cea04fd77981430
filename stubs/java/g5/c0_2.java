// Stands in for Gson's TypeAdapter (R8 name): it is a TypeAdapter, handing reads and writes on to
// the Gson adapter it was made with.
package g5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class c0_2<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;

    public c0_2(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
