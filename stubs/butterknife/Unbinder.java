// Stand-in for ButterKnife's Unbinder (not served here): what bind returns.
package butterknife;

public interface Unbinder {

    default void unbind() {
    }
}
