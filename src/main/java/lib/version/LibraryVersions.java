/*
 * Builds Firebase components registered under AbstractLibraryVersion. fixedComponent wraps a
 * version that is known up front. contextComponent computes the version later from the app's
 * Context through an extractor.
 */
package lib.version;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

public class LibraryVersions {

  public static Component<?> fixedComponent(String libraryName, String version) {
    // The LibraryVersion is built immediately, so a null name or version throws here, while the
    // component is being built.
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    Component.Builder builder = Component.builder(AbstractLibraryVersion.class);
    builder.type = 1;
    builder.factory = new InstanceFactory(libraryVersion);
    return builder.build();
  }

  public static Component<?> contextComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
    Component.Builder builder = Component.builder(AbstractLibraryVersion.class);
    builder.type = 1;
    // Declares the Context dependency so that the container can supply a Context to
    // LibraryVersionFactory.create.
    builder.add(new Dependency(Context.class, 1, 0));
    builder.factory = new LibraryVersionFactory(libraryName, versionExtractor);
    return builder.build();
  }

  public interface VersionExtractor<T> {

    String extract(T context);

  }

}
