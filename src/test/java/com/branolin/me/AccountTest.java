/*
 * Drives the whole app on Robolectric through the Phone helper against the StubServer that
 * AppTestRunner starts, covering registration, password reset, the fingerprint and gesture checks
 * at launch, log-out and account cancellation, feedback, avatar upload, and the pay-password and
 * phone-change screens of the security centre. Verification codes are never read from the screen:
 * logged drains the server log and records each code it sees in CODES by phone number, and code
 * returns the latest one. Most tests log in with their own phone number, because server state is
 * shared by every test in the JVM. Tests that set the stub.fingerprint system property clear it in
 * a finally block so it cannot reach later tests.
 */
package com.branolin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.branolin.AppTestRunner;
import com.branolin.anew.activity.DistroyAccount;
import com.branolin.anew.activity.IndexActivity;
import com.branolin.me.config.AppConfig;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.security.ChangePhoneActivity;
import com.branolin.me.module.security.FindPayPassActivity;
import com.branolin.me.module.security.FingerPrintManageActivity;
import com.branolin.me.module.security.FingerPrintValidateActivity;
import com.branolin.me.module.security.GesturePassActivity;
import com.branolin.me.module.security.ModifyLoginPassActivity;
import com.branolin.me.module.security.ModifyPayPassActivity;
import com.branolin.me.module.security.SecurityCenterActivity;
import com.branolin.me.module.security.SetPayPassActivity;
import com.branolin.me.module.user.FeedBackActivity;
import com.branolin.me.module.user.LoginActivity;
import com.branolin.me.module.user.RegistActivity;
import com.branolin.me.module.user.SettingActivity;
import com.branolin.me.module.user.SettingHeadActivity;
import com.branolin.me.util.SPUtil;
import com.branolin.me.widget.MySwitchButton;
import com.branolin.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Register, reset the login password, fingerprint, log out and cancel, feedback and help, avatar, security settings. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Group 1 captures the phone digits and group 2 the code digits. For example, a log line
     * "verification code for 13817000101 (register): 123456" yields the phone "13817000101" and
     * the code "123456". find rather than matches lets the pattern sit anywhere in the line.
     */
    private static final Pattern CODE = Pattern.compile("verification code for (\\d+) .*: (\\d+)");
    /**
     * Maps a phone to its latest code, because a later log line for the same phone overwrites the
     * earlier entry. The map is static, so codes harvested while one test searches for other text
     * are still there when code asks for them.
     */
    private static final Map<String, String> CODES = new HashMap<>();
    /**
     * Points in "x,y" form passed to Phone.swipe. The values .17, .5 and .83 lie near the centres
     * of the thirds of a unit range. This gesture runs along the top row and then drops to the
     * centre, while OTHER_GESTURE runs down the left column and then to the bottom middle. Both
     * have four points and share only their first point.
     */
    private static final String[] GESTURE = {".17,.17", ".5,.17", ".83,.17", ".5,.5"};
    private static final String[] OTHER_GESTURE = {".17,.17", ".17,.5", ".17,.83", ".5,.83"};

    /** Whether the server logged a line containing that text since the last look (verification codes are kept). */
    private static boolean logged(String text) {
        // The flag is ORed over every line instead of returning at the first match. Every drained
        // line must still be scanned for codes, because lines not read here are gone after
        // takeLog.
        boolean found = false;
        for (String line : StubServer.takeLog()) {
            Matcher m = CODE.matcher(line);
            if (m.find()) {
                CODES.put(m.group(1), m.group(2));
            }
            // When text is "", contains is true for any line, so the result then only says whether
            // anything was logged at all.
            found |= line.contains(text);
        }
        return found;
    }

    /** The last verification code the server logged for that phone. */
    private static String code(String phone) {
        // Called for its side effect alone: it drains the log into CODES and its boolean is
        // ignored. The lookup yields null if no code was ever logged for that phone. Callers call
        // waitReply before this so that the server has logged the code.
        logged("");
        return CODES.get(phone);
    }

    /**
     * Logs in, opens the Me tab, the settings gear and the security centre. It calls waitIdle
     * after each tap so the next screen's views exist before they are looked up by name.
     */
    private static Phone securityCentre(String phone, String password) {
        Phone app = StartTest.logIn(phone, password).tap("index_rb_user_center").waitIdle();
        return app.tap("iv_user_center_setting").waitIdle().tap("tv_setting_security_center").waitIdle();
    }

    /**
     * Starts the app again with the saved log-in. The launcher opens the main screen from a pool thread while it asks
     * for the user info; a phone's thread wins that race long before the server answers, so let it win here too.
     */
    private static Phone relaunch() throws InterruptedException {
        Phone app = new Phone().launch();
        // Advancing the paused main looper runs the delayed work that launch posted. The real
        // sleep that follows gives the pool thread wall-clock time, which the looper clock does
        // not give it, so the main screen is started before waitIdle drains the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(300);
        return app.waitIdle();
    }

    /**
     * Maps each character to its key view by digit - '0'. For example, '7' (code 55) minus '0'
     * (code 48) gives index 7, which is "tv_seven". A non-digit character falls outside the array
     * and throws. No wait is made between taps, so callers wait after the last key.
     */
    private static Phone keys(Phone app, String digits) {
        String[] names = {"tv_zero", "tv_one", "tv_two", "tv_three", "tv_four", "tv_five", "tv_six", "tv_seven", "tv_eight", "tv_nine"};
        for (char digit : digits.toCharArray()) {
            app.tap(names[digit - '0']);
        }
        return app;
    }

    @Test
    public void registerWithACodeAndAnInvitationThenLogIn() {
        // The guide screen is skipped before the login screen's register link can be tapped.
        Phone app = new Phone().launch().waitIdle().tap("tv_guide_skip").waitIdle().tap("login_tv_register").waitIdle();
        assertTrue(app.activity() instanceof RegistActivity);
        app.tap("register_tv_agreement").waitIdle();
        assertTrue(app.activity() instanceof WebActivity);
        assertEquals("用户注册协议", app.text("tv_title"));
        // back returns from the agreement page. waitReply after the code button makes sure the
        // server has answered, and so logged the code, before code reads it.
        app.back().type("register_et_phone", "13817000101").tap("register_cdtb").waitReply();
        // The invitation code is the phone number of an existing account; the next test shows that
        // an unknown number is refused.
        app.type("register_et_password", "abc123").type("register_et_validate_code", code("13817000101"))
                .type("register_et_invitation_code", "13817000001").tap("register_cb_accept").tap("register_tv_register").waitReply();
        assertTrue(app.activity() instanceof LoginActivity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        app.type("login_et_phone", "13817000101").type("login_et_password", "abc123").tap("login_tv_login").waitIdle();
        assertTrue(app.activity() instanceof IndexActivity);
    }

    @Test
    public void registerRefusesABadPhoneAShortPasswordAWrongInvitationAndAWrongOrExpiredCode() {
        Phone app = new Phone().launch().waitIdle().tap("tv_guide_skip").waitIdle().tap("login_tv_register").waitIdle();
        // A ten-digit number is refused by a toast before any request is sent, so no waitReply is
        // needed.
        app.type("register_et_phone", "1381700010").tap("register_cdtb");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // This refusal comes from the server, so the message is searched in the view tree rather
        // than taken from the toast.
        app.type("register_et_phone", "13817000001").tap("register_cdtb").waitReply();
        assertTrue(app.describe().contains("该手机号已注册"));
        app.type("register_et_phone", "13817000102").tap("register_cdtb").waitReply();
        // The first code is kept so that it can be tried again after a second code is issued.
        String first = code("13817000102");
        // A five-character password is caught locally; only the toast is checked and no reply is
        // awaited.
        app.type("register_et_password", "12345").type("register_et_validate_code", first)
                .type("register_et_invitation_code", "13817000001").tap("register_cb_accept").tap("register_tv_register");
        assertEquals("密码至少包含6个字符", ShadowToast.getTextOfLatestToast());
        app.type("register_et_password", "123456").type("register_et_invitation_code", "13899999999").tap("register_tv_register").waitReply();
        assertTrue(app.describe().contains("邀请码不存在"));
        app.type("register_et_invitation_code", "13817000001").type("register_et_validate_code", "000000").tap("register_tv_register").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        // a minute on, a second code: the first one has expired
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.tap("register_cdtb").waitReply();
        // The saved first code is now refused as expired.
        app.type("register_et_validate_code", first).tap("register_tv_register").waitReply();
        assertTrue(app.describe().contains("验证码已过期，请重新获取"));
        // code now returns the second code, because it overwrote the first in CODES.
        app.type("register_et_validate_code", code("13817000102")).tap("register_tv_register").waitReply();
        assertTrue(app.activity() instanceof LoginActivity);
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        Phone app = new Phone().launch().waitIdle().tap("tv_guide_skip").waitIdle().tap("login_tv_forget_pass").waitIdle();
        app.type("forget_password_et_phone", "13817000002").tap("forget_password_cdtb").waitReply();
        // A wrong code is tried first so that the failure path is covered before the real code is
        // used.
        app.type("forget_password_et_validate_code", "000000").tap("forget_password_tv_next").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        app.type("forget_password_et_validate_code", code("13817000002")).tap("forget_password_tv_next").waitReply();
        assertTrue(app.activity() instanceof ModifyLoginPassActivity);
        // The reset reuses the change-password screen with the old-password field hidden, because
        // the code stands in place of the old password.
        assertFalse(app.shows("modify_login_pass_et_old_pass"));
        // The two fields differ by one digit; this mismatch is caught locally with a toast.
        app.type("modify_login_pass_et_new_pass", "654321").type("modify_login_pass_et_confrim_pass", "654322").tap("modify_login_pass_tv_confirm");
        assertEquals("新密码和确认密码不匹配", ShadowToast.getTextOfLatestToast());
        app.type("modify_login_pass_et_confrim_pass", "654321").tap("modify_login_pass_tv_confirm").waitReply();
        assertTrue(app.activity() instanceof LoginActivity);
        // After the reset, the old password must fail before the new one is tried.
        app.type("login_et_phone", "13817000002").type("login_et_password", "123456").tap("login_tv_login").waitReply();
        assertTrue(app.describe().contains("手机号或密码错误"));
        app.type("login_et_password", "654321").tap("login_tv_login").waitIdle();
        assertTrue(app.activity() instanceof IndexActivity);
    }

    @Test
    public void fingerprintLogInIsTurnedOnWithTheFingerAndTheAppAsksForItAtStart() throws InterruptedException {
        Phone app = securityCentre("13817000003", "123456").tap("security_center_tv_finger_print_pass").waitIdle();
        assertTrue(app.activity() instanceof FingerPrintManageActivity);
        // Tapping the switch turns fingerprint log-in on; isChecked confirms the change held.
        app.tap("finger_print_manage_sb_login").waitIdle();
        assertTrue(((MySwitchButton) app.find("finger_print_manage_sb_login")).isChecked());
        try {
            // With "other", the launch check fails and shows a toast. The property is switched to
            // "match" before the retry tap so the second attempt succeeds.
            System.setProperty("stub.fingerprint", "other");
            Phone again = relaunch();
            assertTrue(again.activity() instanceof FingerPrintValidateActivity);
            assertEquals("指纹识别失败", ShadowToast.getTextOfLatestToast());
            System.setProperty("stub.fingerprint", "match");
            again.tap("finger_print_validate_ll_loging").waitIdle();
            assertTrue(again.activity() instanceof IndexActivity);
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the property set for
            // later tests.
            System.clearProperty("stub.fingerprint");
        }
    }

    @Test
    public void withoutAFingerprintReaderTheSettingIsHiddenAndTheGateSendsToLogIn() throws InterruptedException {
        // Set before logging in so that the security centre is built without a reader and hides
        // the fingerprint row.
        System.setProperty("stub.fingerprint", "none");
        try {
            Phone app = securityCentre("13817000003", "123456");
            assertTrue(app.activity() instanceof SecurityCenterActivity);
            assertTrue(app.shows("security_center_tv_gesture_pass"));
            assertFalse(app.shows("security_center_tv_finger_print_pass"));
            // fingerprint log-in was turned on earlier (on a phone with a reader)
            SPUtil.put(false, AppConfig.spIsOnFingerPrintLoginKey(), true);
            Phone again = relaunch();
            assertTrue(again.describe(), again.activity() instanceof FingerPrintValidateActivity);
            assertEquals("指纹识别失败", ShadowToast.getTextOfLatestToast());
            // The gate masks the middle four digits of the saved phone.
            assertEquals("138****0003", again.text("finger_print_validate_tv_phone"));
            // Closing the gate with no reader leaves the log-in screen as the only way in.
            again.tap("finger_print_validate_iv_close").waitIdle();
            assertTrue(again.activity() instanceof LoginActivity);
        } finally {
            System.clearProperty("stub.fingerprint");
        }
    }

    @Test
    public void logOutThenCancelTheAccountAfterWhichThePhoneRegistersAgain() {
        Phone app = StartTest.logIn("13817000004", "123456").tap("index_rb_user_center").waitIdle();
        // The exit tap opens a confirm dialog, and its right button logs out.
        app.tap("iv_user_center_setting").waitIdle().tap("setting_tv_exit_login").tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof LoginActivity);
        app.type("login_et_phone", "13817000004").type("login_et_password", "123456").tap("login_tv_login").waitIdle();
        // waitReply is used because the cancellation button first asks the server whether
        // cancellation is allowed and then shows the dialog.
        app.tap("index_rb_user_center").waitIdle().tap("iv_user_center_setting").waitIdle().tap("cancellation").waitReply();
        assertTrue(app.text("dialog_content_tv").contains("一个手机号只能注销一次"));
        app.tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof DistroyAccount);
        assertEquals("13817000004", app.text("phone_num"));
        // With the password empty, the confirm tap only toasts, before any dialog appears.
        app.tap("modify_login_pass_tv_confirm");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Each password attempt needs the confirm tap and then the dialog's right button before
        // the request goes out.
        app.type("modify_login_pass_et_new_pass", "111111").tap("modify_login_pass_tv_confirm").tap("dialog_right_tv").waitReply();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        app.type("modify_login_pass_et_new_pass", "123456").tap("modify_login_pass_tv_confirm").tap("dialog_right_tv").waitIdle();
        assertTrue(app.activity() instanceof LoginActivity);
        app.type("login_et_phone", "13817000004").type("login_et_password", "123456").tap("login_tv_login").waitReply();
        // The cancelled account's credentials are refused.
        assertTrue(app.describe().contains("手机号或密码错误"));

        // The same phone can register again once it has been cancelled.
        app.tap("login_tv_register").waitIdle().type("register_et_phone", "13817000004").tap("register_cdtb").waitReply();
        app.type("register_et_password", "123456").type("register_et_validate_code", code("13817000004"))
                .type("register_et_invitation_code", "13817000001").tap("register_cb_accept").tap("register_tv_register").waitReply();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        app.type("login_et_phone", "13817000004").type("login_et_password", "123456").tap("login_tv_login").waitIdle();
        app.tap("index_rb_user_center").waitIdle().tap("iv_user_center_setting").waitIdle().tap("cancellation").waitReply();
        // A second cancellation of the same phone is refused with a fixed message.
        assertEquals("该手机号已注销过一次，不能再次注销", app.text("dialog_content_tv"));
    }

    @Test
    public void feedbackIsSentAndHelpAndTheServicePhoneOpen() {
        Phone app = StartTest.logIn("13817000005", "123456").tap("index_rb_user_center").waitIdle();
        app.tap("tv_user_center_help").waitIdle();
        assertEquals("帮助中心", app.text("tv_title"));
        app.back().tap("iv_user_center_setting").waitIdle().tap("tv_setting_feed_back").waitIdle();
        assertTrue(app.activity() instanceof FeedBackActivity);
        // An empty submit is refused locally.
        app.tap("feed_back_tv_submit");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The navigation bar's right icon opens a call dialog. handedOn lists the intents handed
        // to other apps, and the first one must dial.
        app.tap("navigation_bar_iv_right").tap("dialog_right_tv");
        assertTrue(app.handedOn().get(0), app.handedOn().get(0).startsWith("android.intent.action.CALL tel:"));
        app.type("feed_back_ceet", "提现到账太慢了").tap("feed_back_tv_submit").waitReply();
        assertTrue(app.activity() instanceof SettingActivity);
        assertEquals("谢谢你的反馈", ShadowToast.getTextOfLatestToast());
        // The server logs the sender phone with the text, which proves the feedback reached it.
        assertTrue(logged(" from 13817000005: 提现到账太慢了"));
    }

    @Test
    public void anAvatarFromThePhotoStandInIsUploadedAndShownAfterARestart() {
        Phone app = StartTest.logIn("13817000006", "123456").tap("index_rb_user_center").waitIdle();
        app.tap("civ_user_center_head").waitIdle();
        assertTrue(app.activity() instanceof SettingHeadActivity);
        // The take-photo option uploads at once; the server log shows the modifyHead request
        // carrying the uploaded image path.
        app.tap("setting_head_take_photo_upload").waitIdle();
        assertTrue(logged("/modifyHead/ {imgUrl=upload/name="));
        app.back().waitIdle();
        // A plain launch is used because no launch check is set for this phone. The avatar is then
        // fetched from the server, as the GET /upload/ log line shows.
        Phone again = new Phone().launch().waitIdle().tap("index_rb_user_center").waitIdle();
        assertNotNull(((ImageView) again.find("civ_user_center_head")).getDrawable());
        assertTrue(logged("GET /upload/"));
    }

    @Test
    public void securityCentreChangesTheLoginPasswordAndThePhone() {
        Phone app = securityCentre("13817000008", "123456").tap("security_center_tv_login_pass").waitIdle();
        // A wrong old password is refused by the server first.
        app.type("modify_login_pass_et_old_pass", "111111").type("modify_login_pass_et_new_pass", "654321")
                .type("modify_login_pass_et_confrim_pass", "654321").tap("modify_login_pass_tv_confirm").waitReply();
        assertTrue(app.describe().contains("原密码错误"));
        app.type("modify_login_pass_et_old_pass", "123456").tap("modify_login_pass_tv_confirm").waitReply();
        assertTrue(app.activity() instanceof SecurityCenterActivity);
        app.tap("security_center_tv_change_phone").waitIdle();
        assertTrue(app.activity() instanceof ChangePhoneActivity);
        // The code is requested for the new phone, so code is looked up under the new number.
        app.type("change_phone_et_phone", "13817000108").tap("change_phone_cdtb").waitReply();
        app.type("change_phone_et_login_pass", "654321").type("change_phone_et_validate_code", "000000").tap("change_phone_tv_confirm").waitReply();
        assertTrue(app.describe().contains("验证码错误"));
        app.type("change_phone_et_validate_code", code("13817000108")).tap("change_phone_tv_confirm").waitReply();
        assertTrue(app.activity() instanceof SecurityCenterActivity);
        // The app's in-memory login info must already carry the new phone.
        assertEquals("13817000108", com.branolin.me.application.App.getInstance().getLoginInfo().getPhone());
        // The saved login is removed so the next launch opens the log-in screen, where the new
        // phone and new password must both work.
        SPUtil.remove(false, AppConfig.spUserLoginInfoKey());
        Phone again = new Phone().launch().waitIdle();
        again.type("login_et_phone", "13817000108").type("login_et_password", "654321").tap("login_tv_login").waitIdle();
        assertTrue(again.activity() instanceof IndexActivity);
    }

    @Test
    public void thePayPasswordIsSetChangedAndFound() {
        Phone app = securityCentre("13817000007", "123456").tap("security_center_tv_pay_pass").waitIdle();
        assertTrue(app.activity() instanceof SetPayPassActivity);
        // Each field is tapped first so that the keypad types into it.
        keys(app.tap("set_pay_pass_et_newPass"), "135790");
        keys(app.tap("set_pay_pass_et_confrim_pass"), "135791");
        // The confirm mismatch is only reported after the code step, so a code is requested and
        // entered first.
        app.tap("set_pay_pass_cdtb").waitReply();
        app.type("set_pay_pass_et_validate_code", code("13817000007")).tap("find_pay_pass_tv_next").waitReply();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        keys(app.tap("set_pay_pass_et_confrim_pass"), "135790");
        app.tap("find_pay_pass_tv_next").waitReply();
        assertEquals("设置提现密码成功", ShadowToast.getTextOfLatestToast());

        // Item 1 of the option list opens the modify flow, and item 0 opens the find flow below.
        app.tap("security_center_tv_pay_pass").item("listview", 1).waitIdle();
        assertTrue(app.activity() instanceof ModifyPayPassActivity);
        // Six digits trigger the check without a submit tap, hence waitReply right after the keys.
        keys(app, "111111").waitReply();
        assertTrue(app.describe().contains("支付密码错误"));
        // Six deletes clear the six wrong digits before the right ones are keyed.
        app.tap("iv_del").tap("iv_del").tap("iv_del").tap("iv_del").tap("iv_del").tap("iv_del");
        keys(app, "135790").waitReply();
        // Once the old pay password is correct, the set screen takes the new one, again confirmed
        // with a code.
        assertTrue(app.activity() instanceof SetPayPassActivity);
        keys(app.tap("set_pay_pass_et_newPass"), "246800");
        app.tap("set_pay_pass_cdtb").waitReply();
        app.type("set_pay_pass_et_validate_code", code("13817000007")).tap("find_pay_pass_tv_next").waitReply();
        assertTrue(app.activity() instanceof SecurityCenterActivity);

        app.tap("security_center_tv_pay_pass").item("listview", 0).waitIdle();
        assertTrue(app.activity() instanceof FindPayPassActivity);
        assertEquals("林晓雨", app.text("find_pay_pass_tv_name"));
        // The server checks the ID number, refusing the first and accepting the second before the
        // set screen opens.
        app.type("find_pay_pass_et_cerId", "110101199003070011").tap("find_pay_pass_tv_next").waitReply();
        assertTrue(app.describe().contains("身份信息不匹配"));
        app.type("find_pay_pass_et_cerId", "11010119900307002x").tap("find_pay_pass_tv_next").waitReply();
        assertTrue(app.activity() instanceof SetPayPassActivity);
        keys(app.tap("set_pay_pass_et_newPass"), "112233");
        app.tap("set_pay_pass_cdtb").waitReply();
        app.type("set_pay_pass_et_validate_code", code("13817000007")).tap("find_pay_pass_tv_next").waitReply();
        assertTrue(app.activity() instanceof SecurityCenterActivity);
        app.tap("security_center_tv_pay_pass").item("listview", 1).waitIdle();
        // The password set through the find flow is accepted by the modify flow.
        keys(app, "112233").waitReply();
        assertTrue(app.activity() instanceof SetPayPassActivity);
    }

    @Test
    public void aGesturePasswordIsSetThenAskedForAtStart() throws InterruptedException {
        Phone app = securityCentre("13817000009", "123456").tap("security_center_tv_gesture_pass").waitIdle();
        assertTrue(app.activity() instanceof GesturePassActivity);
        // Two points are below the four-point minimum, so a toast appears at once.
        app.swipe("gesture_pass_pgv", ".17,.17", ".5,.17");
        assertEquals("密码不得少于四位", ShadowToast.getTextOfLatestToast());
        // Two different gestures in a row are reported as a mismatch.
        app.swipe("gesture_pass_pgv", GESTURE).swipe("gesture_pass_pgv", OTHER_GESTURE);
        assertEquals("两次输入手势密码不匹配,请重新输入", ShadowToast.getTextOfLatestToast());
        // The same gesture twice sets the password, after which the screen returns to the security
        // centre.
        app.swipe("gesture_pass_pgv", GESTURE).swipe("gesture_pass_pgv", GESTURE).waitReply();
        assertEquals("设置手势密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.activity() instanceof SecurityCenterActivity);

        // relaunch lets the launch race settle so that the gesture gate, not the main screen, is
        // shown.
        Phone again = relaunch();
        assertTrue(again.describe(), again.activity() instanceof GesturePassActivity);
        assertEquals("请输入手势密码", again.text("gesture_pass_tv_tip"));
        again.swipe("gesture_pass_pgv", OTHER_GESTURE).waitReply();
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
        again.swipe("gesture_pass_pgv", GESTURE).waitIdle();
        assertTrue(again.activity() instanceof IndexActivity);
    }
}
