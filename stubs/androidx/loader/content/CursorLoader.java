// Stand-in for androidx.loader.content.CursorLoader (androidx is not served here): the framework CursorLoader,
// under the member names its subclass overrides (throws_ = onStartLoading, try__2 = loadInBackground,
// try_ = its Object form, goto_ = getContext).
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends android.content.CursorLoader implements Loader<Cursor> {

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected void onStartLoading() {
        throws_();
    }

    public void throws_() {
        super.onStartLoading();
    }

    @Override
    public Cursor loadInBackground() {
        return try__2();
    }

    public Cursor try__2() {
        return super.loadInBackground();
    }

    public Object try_() {
        return try__2();
    }

    public Context goto_() {
        return getContext();
    }
}
