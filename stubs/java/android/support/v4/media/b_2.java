// Stands in for an R8 outline helper (not a support-library class): a StringBuilder holding s.
package android.support.v4.media;

public final class b_2 {
    private b_2() {}

    public static StringBuilder b(String s) {
        return new StringBuilder().append(s);
    }
}
