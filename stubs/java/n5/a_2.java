// Stands in for Gson's stream.JsonReader (R8 name): it is a JsonReader; b is the lenient flag that
// g5.j_2.f applies before reading.
package n5;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class a_2 extends JsonReader {
    public boolean b;

    public a_2(Reader in) {
        super(in);
    }
}
