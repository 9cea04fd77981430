// Stands in for Guava's base.Charsets (R8 name); a is US_ASCII.
package f4;

import java.nio.charset.Charset;

public final class c {
    public static final Charset a = com.google.common.base.Charsets.US_ASCII;

    private c() {}
}
