// Stand-in for androidx.appcompat.app.AlertDialog (appcompat is not served here): a framework Dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
