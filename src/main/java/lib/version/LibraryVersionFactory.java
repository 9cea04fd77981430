/*
 * A Firebase component factory that builds a LibraryVersion when the container asks for one. It
 * takes the Context from the container, passes it to the extractor to get the version string, and
 * pairs that string with the fixed library name.
 */
package lib.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory<Object> {

  public final String libraryName;
  public final LibraryVersions.VersionExtractor versionExtractor;

  @Override
  public final Object create(ComponentContainer container) {
    String libraryName = this.libraryName;
    // The container must hold a Context. If the extractor returns null, LibraryVersion throws
    // NullPointerException.
    String version = versionExtractor.extract(container.get(Context.class));
    return new LibraryVersion(libraryName, version);
  }

  /**
   * The extractor is stored as a raw type, but create passes it a Context, so it must accept one.
   */
  public LibraryVersionFactory(String libraryName, LibraryVersions.VersionExtractor versionExtractor) {
    this.libraryName = libraryName;
    this.versionExtractor = versionExtractor;
  }

}
