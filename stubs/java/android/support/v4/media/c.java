// Stands in for an R8 outline helper (no real counterpart): concatenates two strings into a builder.
package android.support.v4.media;

public final class c {

    public static StringBuilder b(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
