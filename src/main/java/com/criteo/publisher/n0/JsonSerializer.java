/*
 * Converts objects to and from UTF-8 JSON on streams with the injected Gson, turning Gson's own
 * exceptions into IOException so callers catch one type. Neither method closes the stream it is
 * given.
 */
package com.criteo.publisher.n0;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class JsonSerializer {

  @NonNull
  private final Gson gson;

  public JsonSerializer(@NonNull Gson gson) {
    this.gson = gson;
  }

  /**
   * Writes UTF-8 and flushes without closing, so the caller still owns and must close the stream.
   */
  public void write(@NonNull Object src, @NonNull OutputStream outputStream) throws IOException {
    Writer writer = new OutputStreamWriter(outputStream, Charset.forName("UTF-8"));
    try {
      if (src != null) {
        gson.toJson(src, src.getClass(), writer);
      } else {
        // A null src cannot give a runtime class, so it is written as JsonNull instead.
        gson.toJson(JsonNull.INSTANCE, writer);
      }
    } catch (com.google.gson.JsonIOException e) {
      // Conversion failures surface as IOException, so callers handle a single exception type.
      throw new IOException(e);
    }
    // Without this flush the writer's buffered characters would never reach the stream, since the
    // writer is never closed.
    writer.flush();
  }

  /**
   * Input that yields null, such as an empty stream, ends in EOFException rather than a null
   * return.
   */
  @NonNull
  public <T> T read(@NonNull Class<T> itemClass, @NonNull InputStream inputStream)
      throws IOException {
    // The reader is not closed, so the input stream stays open for the caller.
    Reader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
    T result;
    try {
      // Malformed JSON comes from Gson as a JsonParseException subtype and is rethrown as
      // IOException with the cause kept.
      result = gson.fromJson(reader, itemClass);
    } catch (com.google.gson.JsonParseException e) {
      throw new IOException(e);
    }

    if (result == null) {
      throw new EOFException();
    }
    return result;
  }
}
