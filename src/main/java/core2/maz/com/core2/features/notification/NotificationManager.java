package core2.maz.com.core2.features.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import core2.maz.com.core2.R;
import core2.maz.com.core2.ui.activities.SplashActivity;

/**
 * The push notifications: an article's notification offers to save it or to dismiss the notification, actions that
 * {@link ShowPushNotificationService} carries out.
 */
public class NotificationManager {
    private static final String CHANNEL_ID = "push";

    /**
     * Posts the push's notification; a tap opens the app.
     *
     * @param push the push's data: "title", "notification_msg" and, about an article, "articleId"
     */
    public static void showPushNotification(Context context, Intent push) {
        int id = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.getSystemService(android.app.NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.notification_channel), android.app.NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_save)
                .setContentTitle(push.getStringExtra("title"))
                .setContentText(push.getStringExtra("notification_msg"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE));
        if (!TextUtils.isEmpty(push.getStringExtra("articleId")))
            builder.addAction(0, context.getString(R.string.notification_save), action(context, 2 * id, new Intent(push).putExtra("KEY_NOTIFICATION_ID", id)));
        builder.addAction(0, context.getString(R.string.notification_dismiss), action(context, 2 * id + 1,
                new Intent().putExtra("KEY_NOTIFICATION_ID", id).putExtra("KEY_IS_DISMISS_NOTIFICATION", true)));
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    private static PendingIntent action(Context context, int requestCode, Intent extras) {
        Intent intent = new Intent(context, NotificationActionReceiver.class).replaceExtras(extras.getExtras());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void clearNotification(int id, Context context) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    // from Android 12 on, the system closes the drawer itself and no app may ask it to
    public static void closeNotificationDrawer(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
