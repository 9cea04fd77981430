// Stands in for Gson (R8 name): holds a real Gson and hands each call on to it.
package g5;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

public final class j_2 {
    public final Gson gson;
    /** Gson's lenient setting. */
    public boolean j;
    private final TypeAdapterFactory skipPast;

    public j_2(Gson gson) {
        this(gson, null);
    }

    /** skipPast: the factory asking, passed over when b(Class) looks up a class's own adapter. */
    public j_2(Gson gson, TypeAdapterFactory skipPast) {
        this.gson = gson;
        this.skipPast = skipPast;
        this.j = gson.newJsonReader(new StringReader("")).isLenient();
    }

    /** toJson(Object, Type, Appendable) */
    public void o(Object src, Type typeOfSrc, Appendable writer) {
        gson.toJson(src, typeOfSrc, writer);
    }

    /** toJson(JsonElement, Appendable) */
    public void m(JsonElement jsonElement, Appendable writer) {
        gson.toJson(jsonElement, writer);
    }

    /** fromJson(JsonReader, Type), with the reader's own lenient flag b. */
    public <T> T f(n5.a_2 reader, Type typeOfT) {
        reader.setLenient(reader.b);
        return gson.fromJson(reader, typeOfT);
    }

    /** Throws unless the reader stands at the end of the document after obj was read. */
    public static void a(Object obj, n5.a_2 reader) {
        try {
            if (obj != null && reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("JSON document was not fully consumed.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /** The adapter Gson has for type without the asking factory (for a model class, its fields). */
    public <T> TypeAdapter<T> b(Class<T> type) {
        return gson.getDelegateAdapter(skipPast, TypeToken.get(type));
    }
}
