// Stand-in for JPush's JPushMessageReceiver: turns the stand-in's alias answer into onAliasOperatorResult, and hands a push (EXTRA_ACTION: the JPush action) to handleIntent.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ACTION = "action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction()) && intent.hasExtra(EXTRA_SEQUENCE)) {
            // The error code is always 0 here, so every alias answer reads as success; JPush
            // passes on the server's error code.
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(EXTRA_ALIAS), null, 0,
                    intent.getIntExtra(EXTRA_SEQUENCE, 0)));
        } else if (ACTION.equals(intent.getAction()) && intent.hasExtra(EXTRA_ACTION)) {
            Intent push = new Intent(intent.getStringExtra(EXTRA_ACTION)).putExtras(intent);
            push.removeExtra(EXTRA_ACTION);
            handleIntent(context, push);
        }
    }

    public void handleIntent(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
