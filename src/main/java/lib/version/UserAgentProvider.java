/*
 * Builds a user-agent string of "name/version" tokens separated by spaces. The libraries given at
 * construction are formatted once. getUserAgent appends whatever items the connection store holds
 * at the time of each call.
 */
package lib.version;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements com.google.firebase.platforminfo.UserAgentPublisher {
    public final String userAgent;
    public final ConnectionStore store;

    public UserAgentProvider(Set<AbstractLibraryVersion> libraries, ConnectionStore store) {
        this.userAgent = formatLibraries(libraries);
        this.store = store;
    }

    /**
     * For example, entries ("a","1") and ("b","2") give "a/1 b/2", in the set's iteration order.
     * An empty set gives an empty string.
     */
    public static String formatLibraries(Set<AbstractLibraryVersion> libraries) {
        StringBuilder ua = new StringBuilder();
        Iterator<AbstractLibraryVersion> iter = libraries.iterator();
        while (iter.hasNext()) {
            AbstractLibraryVersion v = iter.next();
            ua.append(v.getLibraryName());
            ua.append('/');
            ua.append(v.getVersion());
            if (iter.hasNext()) {
                ua.append(' ');
            }
        }
        return ua.toString();
    }

    @Override
    public String getUserAgent() {
        // Calls getItems, so the store must be backed by a Set of AbstractLibraryVersion.
        if (store.getItems().isEmpty()) {
            return userAgent;
        }
        return userAgent + ' ' + formatLibraries(store.getItems());
    }
}
