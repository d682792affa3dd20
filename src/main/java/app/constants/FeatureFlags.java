package app.constants;

/**
 * Feature switches; the flag is currently off.
 */
public class FeatureFlags {

    public static boolean isFlagEnabled() {
        return false;
    }
}
