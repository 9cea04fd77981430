/*
 * An immutable pair of a library name and a version, both required to be non-null. It counts as
 * equal to any AbstractLibraryVersion with the same name and version, compared through that
 * object's getters, and its hash combines both strings.
 */
package lib.version;

import javax.annotation.Nonnull;

public final class LibraryVersion extends AbstractLibraryVersion {

  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  @Nonnull
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AbstractLibraryVersion) {
      AbstractLibraryVersion that = (AbstractLibraryVersion) o;
      return this.libraryName.equals(that.getLibraryName())
          && this.version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each string hash is mixed in by multiplying by 1000003 and then XOR-ing. The int overflow
    // wraps silently, and the result depends on the order of the two fields.
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }

}
