package lib.image.loader.engine.cache;

public enum CacheStrategy {
    NONE
}
