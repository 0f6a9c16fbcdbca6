/*
 * Tests the customer service tab, the profile tab's menu, and the feedback and recommend-prizes
 * screens. user() finds the profile fragment by type among MainActivity's fragments. chat() reads
 * the state line of the chat fragment held in R.id.bg. assertShares checks that the last start was
 * a chooser wrapping a send intent.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import io.dcloud.H566B75B0.ui.AuthenticationActivity;
import io.dcloud.H566B75B0.ui.FeedbackActivity;
import io.dcloud.H566B75B0.ui.LoginActivity;
import io.dcloud.H566B75B0.ui.MessageActivity;
import io.dcloud.H566B75B0.ui.RecommendPrizesActivity;
import io.dcloud.H566B75B0.ui.RecruitingTalentsActivity;
import io.dcloud.H566B75B0.ui.SettingActivity;
import io.dcloud.H566B75B0.ui.WalletActivity;
import io.dcloud.H566B75B0.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer service, profile, feedback, recommend prizes. */
public class ProfileTest extends AppTest {

    /** A view of the profile tab. */
    public static View user(MainActivity main, int id) {
        // Searches by type rather than by index, so the tab order does not matter; if no profile
        // fragment exists, the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no profile tab");
    }

    /** The session state line of the chat fragment in R.id.bg. */
    static String chat(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.bg);
        assertTrue(f instanceof ServiceMessageFragment);
        // The state text is child 0 of the chat fragment's root view; the test below clicks child
        // 1 to leave.
        return ((TextView) ((ViewGroup) f.getView()).getChildAt(0)).getText().toString();
    }

    static void assertShares(Activity a) {
        // A share is started as a chooser, and the actual send intent is the EXTRA_INTENT inside
        // it.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void customerServiceShowsTheChatAndLeavingEndsIt() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Page 2 is the chat. Moving to page 3 must end the session in that fragment, and coming
        // back must show an active session again.
        pager.setCurrentItem(2);
        idle();
        assertTrue(chat(main).endsWith("会话进行中"));
        // Holds on to the first chat fragment so its state line can still be read after the pager
        // has moved away.
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.bg);
        pager.setCurrentItem(3);
        idle();
        assertTrue(((TextView) ((ViewGroup) first.getView()).getChildAt(0)).getText().toString().endsWith("会话已结束"));
        pager.setCurrentItem(2);
        idle();
        assertTrue(chat(main).endsWith("会话进行中"));
        ((ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.bg).getView()).getChildAt(1).performClick();
        // Clicking child 1 of the chat view ends the session at once, with no pager change.
        assertTrue(chat(main).endsWith("会话已结束"));
    }

    @Test
    public void profileMenuEntriesOpenTheirScreensAndShare() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        TextView label = (TextView) user(main, R.id.tv);
        // The name label is filled from the server, so the test waits for it before clicking the
        // menu.
        waitFor(() -> "张先生".equals(label.getText().toString()));
        // Each pair is a menu view id and the screen it must start.
        Object[][] entries = {{R.id.tv_message, MessageActivity.class}, {R.id.tv_renzheng, AuthenticationActivity.class},
                {R.id.v_zhaomu, RecruitingTalentsActivity.class}, {R.id.feedback, FeedbackActivity.class},
                {R.id.tv_wallet, WalletActivity.class}, {R.id.v_setting, SettingActivity.class},
                {R.id.v_tuijian, RecommendPrizesActivity.class}};
        for (Object[] e : entries) {
            user(main, (Integer) e[0]).performClick();
            assertEquals(((Class<?>) e[1]).getName(), next(main).getComponent().getClassName());
        }
        user(main, R.id.v_share).performClick();
        assertShares(main);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        loginAs(USER);
        FeedbackActivity a = start(FeedbackActivity.class);
        TextView text = a.findViewById(R.id.tv_feedback);
        View submit = a.findViewById(R.id.btn_submit);
        // Text made only of spaces counts as empty: the prompt toast shows at once, so no wait is
        // needed.
        text.setText("  ");
        submit.performClick();
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加夜间验货");
        submit.performClick();
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
        // The store must hold exactly one feedback, with the sent text as its content.
        assertEquals("希望增加夜间验货", server.store().feedbacks.get(0).get("content").getAsString());
        assertEquals(1, server.store().feedbacks.size());
    }

    @Test
    public void recommendPrizesShowsTheCouponOfTheLoginAndShares() {
        // Logs in through the real login screen instead of loginAs, since the test checks the
        // coupon that comes with that login.
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_user)).setText(USER);
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        RecommendPrizesActivity a = start(RecommendPrizesActivity.class);
        assertEquals("YQ100001", ((TextView) a.findViewById(R.id.tv_coupon)).getText().toString());
        a.findViewById(R.id.tv_share).performClick();
        assertShares(a);
    }
}
