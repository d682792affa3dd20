// Stand-in for the image loader's disk-cache strategy (an outside library, not served here).
package void_.catch_.catch_.instanceof_.native_;

public enum Lpt9 {
    NONE
}
