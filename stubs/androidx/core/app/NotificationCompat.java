// Stand-in for androidx.core.app.NotificationCompat (androidx core is not served here): its Builder fills a
// framework android.app.Notification.Builder.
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
            // Uses the framework style, which exists only from API 24, whereas NotificationCompat
            // builds the decorated layout itself on older platforms.
            super(new Notification.DecoratedCustomViewStyle());
        }
    }

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setCustomContentView(RemoteViews contentView) {
            builder.setCustomContentView(contentView);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws NullPointerException here, while NotificationCompat's setStyle
            // accepts null.
            builder.setStyle(style.style);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
