// Stand-in for androidx.core.util.Preconditions (AndroidX is not served by the registries);
// Fresco 2.6.0's ArtDecoder calls checkNotNull at run time.
package androidx.core.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
