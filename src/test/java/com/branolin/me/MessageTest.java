/*
 * Checks the message centre, push notifications and the spoken announcement of a money arrival on
 * a 360dp × 640dp xhdpi screen. Each test logs in with StartTest.logIn and then reads the results
 * three ways. row() reads the message list, notifications() reads the shadow NotificationManager,
 * and spoken() reads the ShadowLog entries tagged SpeechSynthesizer. handedOn() on Phone is read
 * for the intents the app passes on.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.module.message.AddQQGroupActivity;
import com.branolin.me.module.message.MessageActivity;
import com.branolin.me.module.message.MessageDetailActivity;
import com.branolin.me.module.message.MessageListActivity;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Messages, group QR and the customer-service call; push messages and the spoken money arrival. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest {

    @Test
    public void theMessageCentreShowsPushAndPlatformMessagesTheGroupCodeAndCallsCustomerService() {
        Phone app = StartTest.logIn("13817100003", "123456").tap("index_rb_user_center").waitIdle().tap("messto").waitIdle();
        assertTrue(app.activity() instanceof MessageActivity);

        app.tap("message_rl_push_message").waitIdle();
        assertTrue(app.activity() instanceof MessageListActivity);
        // The push list shows the arrival message in row 0 and the verification message in row 1.
        assertEquals("微信收款58.00元已到账", row(app, 0));
        assertEquals("您的实名认证已通过审核", row(app, 1));
        app.item("message_ptr", 1).waitIdle();
        assertTrue(app.activity() instanceof MessageDetailActivity);
        assertEquals("认证通过", app.text("message_detail_tv_title"));
        // Two backs leave the detail and the push list, and then the platform list opens.
        app.back().back().tap("message_rl_plaform_message").waitIdle();
        assertEquals("平台工作人员不会向您索要密码和验证码，请勿向任何人透露。", row(app, 0));
        app.item("message_ptr", 1).waitIdle();
        assertTrue(app.describe().contains("即日起微信收款费率由0.60%下调至0.38%"));

        app.back().back().tap("message_rl_qq").waitIdle();
        assertTrue(app.activity() instanceof AddQQGroupActivity);
        app.tap("tv_add_qq_code_save").waitIdle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        app.back().tap("message_rl_push_online_service");
        // The customer-service entry first shows a dialog with the number instead of calling at
        // once.
        assertEquals("400-000-0000", app.text("dialog_content_tv"));
        app.tap("dialog_left_tv");
        // The left button dismisses the dialog without passing any intent on.
        assertTrue(app.handedOn().isEmpty());
        app.tap("message_rl_push_online_service").tap("dialog_right_tv");
        // The right button hands on a CALL intent for the same number, listed as its action and
        // data.
        assertEquals("android.intent.action.CALL tel:400-000-0000", app.handedOn().get(0));
    }

    @Test
    public void aMoneyArrivalIsPushedShownSpokenAndListed() {
        Phone app = StartTest.logIn("13817100001", "123456").waitIdle();
        // Logging this account in is enough for the arrival notification to be posted, with no
        // further taps.
        Notification shown = notifications().get(0);
        assertEquals("收款到账", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("微信收款88.00元已到账", shown.extras.getString(Notification.EXTRA_TEXT));
        // spoken() strips the "speak: " prefix, so the exact sentence is checked.
        assertTrue(spoken().contains("收款到账88.00元"));

        app.tap("index_rb_user_center").waitIdle().tap("messto").waitIdle().tap("message_rl_push_message").waitIdle();
        assertEquals("微信收款88.00元已到账", row(app, 0));
        assertEquals("支付宝收款36.50元已到账", row(app, 1));

        try {
            // Sends the notification's content intent as a tap on it would. CanceledException
            // becomes an AssertionError, so the test fails instead of going on.
            shown.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        app.waitIdle();
        // Opening the notification removes it and shows the index activity.
        assertTrue(notifications().isEmpty());
        assertTrue(app.activity() instanceof IndexActivity);
    }

    @Test
    public void withPushStoppedNothingArrivesAndWithTheVoiceOffAnArrivalIsNotSpoken() {
        Phone app = StartTest.logIn("13817100003", "123456").tap("index_rb_user_center").waitIdle()
                .tap("iv_user_center_setting").waitIdle();
        // A swipe through the middle of the message switch turns pushes off before logging out.
        app.swipe("sb_setting_message_tip", "0.5,0.5").waitIdle();
        app.tap("setting_tv_exit_login").tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof LoginActivity);
        app.type("login_et_phone", "13817100002").type("login_et_password", "123456").tap("login_tv_login").waitIdle();
        // With pushes off, logging in as the next account posts nothing.
        assertTrue(notifications().isEmpty());

        app.tap("index_rb_user_center").waitIdle().tap("iv_user_center_setting").waitIdle();
        // The voice is turned off first and pushes back on, so the arrival that follows is shown
        // but not spoken.
        app.swipe("sb_setting_voice_tip", "0.5,0.5").waitIdle().swipe("sb_setting_message_tip", "0.5,0.5").waitIdle();
        assertEquals("支付宝收款120.00元已到账", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(spoken().isEmpty());
    }

    /** The content of row n of the message list. */
    private static String row(Phone app, int n) {
        RecyclerView list = recycler(app.find("message_ptr"));
        // Measures with unspecified size and lays the list out very tall, so every row in view
        // gets a view holder. findViewHolderForAdapterPosition gives null for a row that has not
        // been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.message_tv_content)).getText().toString();
    }

    private static RecyclerView recycler(View view) {
        // Searches depth first and returns the first RecyclerView found, or null.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView inner = recycler(((ViewGroup) view).getChildAt(i));
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification the shadow manager holds at this point.
        return shadowOf(manager).getAllNotifications();
    }

    private static List<String> spoken() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            // An entry "speak: 收款到账88.00元" becomes "收款到账88.00元". Entries without the prefix are
            // kept unchanged.
            lines.add(item.msg.replaceFirst("^speak: ", ""));
        }
        return lines;
    }
}
