// Stands in for Firebase platform-info's LibraryVersion (com.google.firebase.platforminfo), whose
// published class is package-private and so cannot be extended from lib.version: a library name
// and its version, as UserAgentProvider formats them.
package lib.version;

public abstract class AbstractLibraryVersion {

    public abstract String getLibraryName();

    public abstract String getVersion();
}
