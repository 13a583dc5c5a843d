// Stand-in for the PugNotification library, which no registry serves: a fluent builder that
// posts a simple notification through NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class PugNotification {

    private static final int NOTIFICATION_ID = 1001;

    private final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(context);
    }

    public static class Load {
        private final Context context;
        private String title;
        private int messageResId;
        private int smallIcon;
        private Bitmap largeIcon;
        private PendingIntent clickIntent;
        private int flags;
        private Uri sound;
        private boolean autoCancel;
        private long when = System.currentTimeMillis();

        Load(Context context) {
            this.context = context;
        }

        public Load title(String title) {
            this.title = title;
            return this;
        }

        public Load message(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Load smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Load largeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Load click(PendingIntent clickIntent) {
            this.clickIntent = clickIntent;
            return this;
        }

        public Load flags(int flags) {
            this.flags |= flags;
            return this;
        }

        public Load sound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Load autoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Load when(long when) {
            this.when = when;
            return this;
        }

        public Simple simple() {
            return new Simple(this);
        }
    }

    public static class Simple {
        private final Load load;

        Simple(Load load) {
            this.load = load;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Context context = load.context;
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(load.title)
                    .setSmallIcon(load.smallIcon)
                    .setAutoCancel(load.autoCancel)
                    .setWhen(load.when)
                    .setShowWhen(true);
            if (load.messageResId != 0) {
                builder.setContentText(context.getString(load.messageResId));
            }
            if (load.largeIcon != null) {
                builder.setLargeIcon(load.largeIcon);
            }
            if (load.clickIntent != null) {
                builder.setContentIntent(load.clickIntent);
            }
            if (load.sound != null) {
                builder.setSound(load.sound);
            }
            Notification notification = builder.build();
            notification.flags |= load.flags;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, notification);
            }
            return notification;
        }
    }
}
