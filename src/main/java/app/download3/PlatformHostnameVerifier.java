/*
 * Checks a server's hostname against its TLS session by passing both to the platform default
 * verifier and returning that answer unchanged.
 */
package app.download3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PlatformHostnameVerifier implements HostnameVerifier {
    /**
     * Delegates to the platform default verifier, read once at class load; later changes to the
     * default go unseen.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
