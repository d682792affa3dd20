package void_.byte_.void_.private_.util;

/**
 * Feature switches; the flag is currently off.
 */
public class FeatureFlags {

    public static boolean isFlagEnabled() {
        return false;
    }
}
