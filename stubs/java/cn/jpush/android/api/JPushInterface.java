// Stand-in for JPush (cn.jpush.android.api.JPushInterface): alias and stopped state are kept in preferences, getAlias answers through the app's JPushMessageReceiver.
// The push channel: once a second the stand-in takes what waits for its alias from the server stand-in (system property "jpush.channel", see
// stubserver.MessageEndpoints), shows each notification and broadcasts it and each custom message as JPush does.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.function.Function;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String TAG = "JPush";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing here; the JPush call switches the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                receive(app);
                main.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /** Takes what waits for the alias (nothing while push is stopped or no alias is set) and hands it to the app. */
    @SuppressWarnings("unchecked")
    private static void receive(Context context) {
        Object channel = System.getProperties().get("jpush.channel");
        String alias = prefs(context).getString("alias", null);
        if (!(channel instanceof Function) || alias == null || isPushStopped(context)) {
            return;
        }
        for (String push : ((Function<String, List<String>>) channel).apply(alias)) {
            try {
                deliver(context, new JSONObject(push));
            } catch (JSONException e) {
                Log.e(TAG, "bad push " + push, e);
            }
        }
    }

    private static void deliver(Context context, JSONObject push) {
        String id = push.optString("msg_id");
        JSONObject notification = push.optJSONObject("notification");
        if (notification != null) {
            Bundle extras = new Bundle();
            extras.putString(EXTRA_MSG_ID, id);
            extras.putInt(EXTRA_NOTIFICATION_ID, id.hashCode());
            extras.putString(EXTRA_NOTIFICATION_TITLE, notification.optString("title"));
            extras.putString(EXTRA_ALERT, notification.optString("alert"));
            extras.putString(EXTRA_EXTRA, String.valueOf(notification.optJSONObject("extras")));
            show(context, extras);
            broadcast(context, ACTION_NOTIFICATION_RECEIVED, extras);
        }
        JSONObject message = push.optJSONObject("message");
        if (message != null) {
            Bundle extras = new Bundle();
            extras.putString(EXTRA_MSG_ID, id);
            extras.putString(EXTRA_TITLE, message.optString("title"));
            extras.putString(EXTRA_MESSAGE, message.optString("msg_content"));
            extras.putString(EXTRA_EXTRA, String.valueOf(message.optJSONObject("extras")));
            broadcast(context, ACTION_MESSAGE_RECEIVED, extras);
        }
    }

    /** Shows the notification in the status bar; tapping it broadcasts ACTION_NOTIFICATION_OPENED. */
    private static void show(Context context, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        int id = extras.getInt(EXTRA_NOTIFICATION_ID);
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras);
        manager.notify(id, new Notification.Builder(context, TAG)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(extras.getString(EXTRA_NOTIFICATION_TITLE))
                .setContentText(extras.getString(EXTRA_ALERT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    /** To the receivers of the action, and to the JPushMessageReceivers (RECEIVE_MESSAGE, which hand it to handleIntent). */
    private static void broadcast(Context context, String action, Bundle extras) {
        context.sendBroadcast(new Intent(action).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras));
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtras(extras).putExtra(JPushMessageReceiver.EXTRA_ACTION, action));
    }

    /**
     * Only stores the alias and ignores the sequence, sending no onAliasOperatorResult, whereas
     * JPush registers the alias with its server and reports the result with that sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    /**
     * Likewise only removes the stored alias, whereas JPush also reports the deletion through
     * onAliasOperatorResult.
     */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** The answer goes to the receivers registered for JPushMessageReceiver.ACTION. */
    public static void getAlias(Context context, int sequence) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, prefs(context).getString("alias", null));
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        context.sendBroadcast(intent);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /**
     * Only sets the flag that receive checks; JPush stops its push service.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }
}
