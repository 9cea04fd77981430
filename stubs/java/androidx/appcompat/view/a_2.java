// Stands in for an R8 outline helper (not an androidx class): joins two strings.
package androidx.appcompat.view;

public final class a_2 {
    private a_2() {}

    public static String a(String first, String second) {
        return first + second;
    }
}
