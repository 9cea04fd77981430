package lib.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactoryInterface;
import components.DependencyResolver;

/**
 * Creates a new LibraryVersion on each create call, reading the version from the Context at that
 * moment.
 */
public final class LibraryVersionFactory implements ComponentFactoryInterface {

  public final String libraryName;
  public final LibraryVersions.VersionExtractor versionExtractor;

  @Override
  public final Object create(ComponentContainer container) {
    String libraryName = this.libraryName;
    // The container must be a DependencyResolver that holds a Context. If the extractor returns
    // null, LibraryVersion throws NullPointerException.
    String version = versionExtractor.extract((Context) ((DependencyResolver) container).get(Context.class));
    return new LibraryVersion(libraryName, version);
  }

  public LibraryVersionFactory(String libraryName, LibraryVersions.VersionExtractor versionExtractor) {
    this.libraryName = libraryName;
    this.versionExtractor = versionExtractor;
  }

}
