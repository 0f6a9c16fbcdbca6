/*
 * Drives the login, register and forgot/change-password screens through their views, against the
 * test server whose store records users, tokens and sent codes. The helpers fill text fields,
 * click and run the main looper, then wait for a named toast. Each test checks both the toast and
 * the state left in the server store or the saved preferences. A successful login means the screen
 * finishes and starts MainActivity, isLogin is saved as "1", and the saved token is one the server
 * issued.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.H566B75B0.AppTest;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, register, forgot / change password, and the rules they rest on. */
public class AccountTest extends AppTest {

    /** Fills the views: id, text, id, text ... */
    private static void fill(Activity a, Object... idText) {
        // Arguments come as id/text pairs, so i steps by two; an odd count throws
        // ArrayIndexOutOfBoundsException on idText[i + 1].
        for (int i = 0; i < idText.length; i += 2) {
            ((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void clickFor(Activity a, int id, String toast) {
        // Clearing recorded toasts first keeps waitForToast from matching a toast left by an
        // earlier click.
        ShadowToast.reset();
        click(a, id);
        waitForToast(toast);
    }

    private static String pref(String key) {
        // Reads the app's shared preferences with "" as the default, so a key that was never
        // written comes back as an empty string.
        return (String) SharedPreferencesUtils.getParam(org.robolectric.RuntimeEnvironment.getApplication(), key, "");
    }

    private void assertOpensMain(Activity a) {
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("1", pref("isLogin"));
        // The saved token must be a key in the server's token map, not just any non-empty value.
        assertTrue(server.store().tokens.containsKey(pref("token")));
    }

    private void getCode(Activity a, String phone) {
        fill(a, R.id.et_phone, phone);
        clickFor(a, R.id.get_code, "验证码已发送至" + phone);
        // After a successful send, the code button's own text changes, which is checked on top of
        // the toast.
        assertEquals("获取成功", ((TextView) a.findViewById(R.id.get_code)).getText().toString());
    }

    private static void assertStaysAfterWait(Activity a) {
        // The screen neither finishes nor starts another, and the latest dialog, the request's
        // wait, has been closed.
        assertFalse(a.isFinishing());
        assertNull(next(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginPromptsRefusesAWrongPasswordAndOpensMain() {
        LoginActivity a = start(LoginActivity.class);
        // Validation runs in order: an empty user name is reported before an empty password, and
        // only then does a wrong password reach the server.
        clickFor(a, R.id.btn_login, "请输入用户名");
        fill(a, R.id.et_user, USER);
        clickFor(a, R.id.btn_login, "请输入密码");
        fill(a, R.id.et_pwd, "654321");
        clickFor(a, R.id.btn_login, "手机号或密码错误");
        assertStaysAfterWait(a);
        fill(a, R.id.et_pwd, "123456");
        clickFor(a, R.id.btn_login, "登录成功");
        assertOpensMain(a);
        // After login the password preference is empty, so the password is not kept on the device.
        assertEquals("", pref("pwd"));
    }

    @Test
    public void registerGetsCodesFromTheMainlandAndTheInternationalButton() {
        RegisterActivity a = start(RegisterActivity.class);
        getCode(a, "13700137000");
        // Checking rg4 switches to the international option, under which the 852 number below is
        // accepted.
        a.rg4.setChecked(true);
        getCode(a, "85291234567");
        // Both numbers got a code recorded on the server, one per option.
        assertTrue(server.store().codes.keySet().containsAll(java.util.Arrays.asList("13700137000", "85291234567")));
        fill(a, R.id.et_phone, "12345");
        // Five digits fail the format check, and the button text is reset rather than set to its
        // success text.
        clickFor(a, R.id.get_code, "手机号格式不正确");
        assertEquals("重新获取", a.getCode.getText().toString());
    }

    @Test
    public void aFilledRegisterFormRegistersLogsInAndOpensMain() {
        RegisterActivity a = start(RegisterActivity.class);
        getCode(a, "13700137000");
        // The code is read from what the server recorded for this number, so it is the one the app
        // would have received.
        fill(a, R.id.et_code, server.store().codes.get("13700137000"), R.id.et_pwd, "abc123", R.id.et_enter, "abc123");
        ((RadioGroup) a.findViewById(R.id.rg1)).getChildAt(1).performClick();
        a.checkBox.setChecked(true);
        // The second child of rg1 was chosen, which the server then stores as type 2.
        click(a, R.id.btn_submit);
        assertOpensMain(a);
        assertEquals(2, server.store().userByTel("13700137000").get("type").getAsInt());
        assertEquals("abc123", server.store().userByTel("13700137000").get("pass").getAsString());
        assertEquals("", pref("pwd"));
    }

    @Test
    public void theRegisterFormChecksEachField() {
        RegisterActivity a = start(RegisterActivity.class);
        // Each click fails on the first missing or wrong field, in a fixed order: phone, code,
        // password, repeat, match, account type, terms; the next fill clears only that one.
        clickFor(a, R.id.btn_submit, "请输入手机号");
        fill(a, R.id.et_phone, "13700137000");
        clickFor(a, R.id.btn_submit, "请输入验证码");
        fill(a, R.id.et_code, "1");
        clickFor(a, R.id.btn_submit, "请输入密码");
        fill(a, R.id.et_pwd, "abc123");
        clickFor(a, R.id.btn_submit, "请再输入一次密码");
        fill(a, R.id.et_enter, "abc124");
        clickFor(a, R.id.btn_submit, "请确认两次密码一致");
        fill(a, R.id.et_enter, "abc123");
        clickFor(a, R.id.btn_submit, "请选择个人或公司");
        ((RadioGroup) a.findViewById(R.id.rg1)).getChildAt(0).performClick();
        clickFor(a, R.id.btn_submit, "请选择注册条例阅读");
        // A form that stops at any of these checks creates no user.
        assertNull(server.store().userByTel("13700137000"));
        fill(a, R.id.et_phone, "");
        // With the phone field emptied, the code button refuses before any request, which the
        // empty code map confirms.
        clickFor(a, R.id.get_code, "请输入手机号");
        assertTrue(server.store().codes.isEmpty());
    }

    @Test
    public void theTwoTipsDialogsOpen() {
        RegisterActivity a = start(RegisterActivity.class);
        // Each row holds the button to click, the view its dialog must show and the view it must
        // hide.
        int[][] buttonShownHidden = {{R.id.v_explain, R.id.v1, R.id.v2}, {R.id.v_tips, R.id.v2, R.id.v1}};
        for (int[] b : buttonShownHidden) {
            click(a, b[0]);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(d.findViewById(b[1]).isShown());
            assertFalse(d.findViewById(b[2]).isShown());
            // Dismissing closes this dialog, so the next button's dialog is the one being checked.
            d.dismiss();
        }
    }

    @Test
    public void forgotFromLoginSavesTheNewPasswordAndLoginWorksWithIt() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_forgot);
        // The intent the login screen started is passed on, so the forgot screen gets its extras;
        // the title check below depends on them.
        ForgotActivity a = start(ForgotActivity.class, next(login));
        assertEquals("忘记密码", a.tv.getText().toString());
        getCode(a, USER);
        fill(a, R.id.et_code, server.store().codes.get(USER), R.id.et_pwd, "newpw1", R.id.et_enter, "newpw1");
        clickFor(a, R.id.btn_login, "密码修改成功");
        waitFor(a::isFinishing);
        // The server record now holds the new password, and the login below succeeds with it.
        assertEquals("newpw1", server.store().userByTel(USER).get("pass").getAsString());
        login = start(LoginActivity.class);
        fill(login, R.id.et_user, USER, R.id.et_pwd, "newpw1");
        click(login, R.id.btn_login);
        assertOpensMain(login);
    }

    @Test
    public void changeFromSettingsPromptsAWrongNumberAndMismatchedPasswords() {
        loginAs(USER);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.v_change);
        ForgotActivity a = start(ForgotActivity.class, next(setting));
        assertEquals("修改密码", a.tv.getText().toString());
        // "1380013800" has ten digits, one short of a mainland number, and both the code button
        // and submit refuse it.
        fill(a, R.id.et_phone, "1380013800", R.id.et_code, "1", R.id.et_pwd, "newpw1", R.id.et_enter, "newpw2");
        clickFor(a, R.id.get_code, "请输入正确手机号");
        clickFor(a, R.id.btn_login, "请输入正确手机号");
        fill(a, R.id.et_phone, USER);
        // With a valid number in place, the mismatch between newpw1 and newpw2 is caught next.
        clickFor(a, R.id.btn_login, "请确认两次密码是否一致");
        // No code was ever requested and the password is still 123456, so neither check reached
        // the server.
        assertTrue(server.store().codes.isEmpty());
        assertEquals("123456", server.store().userByTel(USER).get("pass").getAsString());
    }

    /** The secret is made of the last 11 characters of a longer number; a changed rule is refused. */
    @Test
    public void theServerAcceptsTheAppsSmsSecretAndRefusesATamperedOne() {
        RegisterActivity a = start(RegisterActivity.class);
        a.rg4.setChecked(true);
        // A number with the 00 prefix, 13 characters long, still gets a code under the
        // international option.
        getCode(a, "0085291234567");
        // Replacing escort changes the rule the next request is signed with, so the server refuses
        // it.
        a.escort = "escortcatax";
        fill(a, R.id.et_phone, "13700137000");
        clickFor(a, R.id.get_code, "校验失败，请重试");
        assertEquals("重新获取", a.getCode.getText().toString());
        // The refused request leaves no code stored for the number.
        assertFalse(server.store().codes.containsKey("13700137000"));
    }

    /** Type 1 runs the listener (the tests above); type 2 ends the wait and leaves the screen as it is. */
    @Test
    public void aRefusedOrFailedRequestEndsTheWaitAndKeepsTheScreen() {
        RegisterActivity r = start(RegisterActivity.class);
        fill(r, R.id.et_phone, USER, R.id.et_code, "1", R.id.et_pwd, "abc123", R.id.et_enter, "abc123");
        ((RadioGroup) r.findViewById(R.id.rg1)).getChildAt(0).performClick();
        r.checkBox.setChecked(true);
        // USER already exists on the server, so registering it is refused.
        clickFor(r, R.id.btn_submit, "该手机号已注册");
        assertStaysAfterWait(r);
        ForgotActivity f = start(ForgotActivity.class, new Intent().putExtra("tag", "1"));
        fill(f, R.id.et_phone, USER, R.id.et_code, "1", R.id.et_pwd, "abc123", R.id.et_enter, "abc123");
        // Code "1" was never issued, so the server refuses it and the password stays at 123456.
        clickFor(f, R.id.btn_login, "验证码错误");
        assertStaysAfterWait(f);
        assertEquals("123456", server.store().userByTel(USER).get("pass").getAsString());
        // Stopping the server turns the same submit into a failed request, which has its own
        // toast.
        server.stop();
        clickFor(f, R.id.btn_login, "提交失败，请重试");
        assertStaysAfterWait(f);
    }
}
