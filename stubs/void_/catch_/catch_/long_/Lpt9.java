// Stand-in for the image loader's request signature (an outside library, not served here): a key string.
package void_.catch_.catch_.long_;

public class Lpt9 {

    private final String key;

    public Lpt9(String key) {
        this.key = key;
    }
}
