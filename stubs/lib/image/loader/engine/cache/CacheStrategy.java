// Stand-in for an outside image-loading library's disk-cache strategy (not served here).
package lib.image.loader.engine.cache;

public enum CacheStrategy {
    NONE
}
