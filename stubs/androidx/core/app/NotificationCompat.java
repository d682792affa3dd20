// Stand-in for androidx.core.app.NotificationCompat (androidx core is not served here): its Builder, under the
// member names the callers use, fills a framework android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {

    public abstract static class Style {

        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class DecoratedCustomViewStyle extends Style {

        public DecoratedCustomViewStyle() {
            super(new Notification.DecoratedCustomViewStyle());
        }
    }

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder catch__8(RemoteViews contentView) {
            builder.setCustomContentView(contentView);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        public Builder byte__3(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder void__3(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        public Builder package__3(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder catch__7(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder void__4(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder catch__12(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification catch__3() {
            return builder.build();
        }
    }
}
