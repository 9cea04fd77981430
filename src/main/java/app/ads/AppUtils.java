/*
 * Fetches a JSON array over HTTP with a blocking call: readJsonArray opens a connection, rejects
 * every status but 200, reads the whole body into memory, cuts out the bracketed array and parses
 * it. The connection is disconnected in the finally block whether parsing succeeds or throws.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {

    /**
     * Fetches url with a blocking HTTP GET and parses the JSON array found in the response body.
     * The body may be a page with the array inside it, so the text from the first '[' to the
     * last ']' is parsed. The JVM system property config.url, when set, replaces the address.
     */
    public static JSONArray readJsonArray(String url) throws IOException, JSONException {
        String address = System.getProperty("config.url", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("GET");
        // Both timeouts are in milliseconds, so connecting and each read may block up to 15
        // seconds before a SocketTimeoutException, an IOException, escapes.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // getResponseCode sends the request; only 200 passes, so a 404, for example, throws
            // "HTTP 404 from" followed by the address.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + address);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The bytes are decoded only after the whole body is read, so a multibyte UTF-8
            // character split across two buffer reads stays intact.
            String text = body.toString("UTF-8");
            int start = text.indexOf('[');
            int end = text.lastIndexOf(']');
            // For the text "x]y[" start is 3 and end is 1, so end < start and the method throws
            // instead of calling substring with a reversed range.
            if (start < 0 || end < start) {
                throw new JSONException("No JSON array in the response from " + address);
            }
            return new JSONArray(text.substring(start, end + 1));
        } finally {
            connection.disconnect();
        }
    }
}
