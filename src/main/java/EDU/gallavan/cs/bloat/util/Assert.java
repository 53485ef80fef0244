package EDU.gallavan.cs.bloat.util;

/**
 * Checks of conditions that must hold; a failed check is a bug.
 */
public final class Assert {

    private Assert() {
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Assertion failed");
        }
    }
}
