// Stand-in for androidx.loader.content.Loader (androidx is not served here): the type the loader callbacks pass
// around; the loaders themselves are framework loaders (see CursorLoader).
package androidx.loader.content;

public interface Loader<D> {
}
