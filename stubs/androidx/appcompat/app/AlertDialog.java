// Stand-in for androidx.appcompat.app.AlertDialog (appcompat is not served here): its Builder, under the member
// names the callers use, fills a framework android.app.AlertDialog.Builder; the dialog it makes shows the framework
// AlertDialog built from it.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends Dialog {

    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        super(dialog.getContext());
        this.dialog = dialog;
    }

    @Override
    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder byte__3(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder byte__6(CharSequence title) {
            return setTitle(title);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder catch__10(CharSequence message) {
            return setMessage(message);
        }

        public Builder catch__2(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder byte__4(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder catch__3(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(textId, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public Builder byte__5(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder catch__11(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }

        public AlertDialog catch__13() {
            return create();
        }
    }
}
