/*
 * Checks the launcher in two states. With nobody logged in, it finishes and hands off to the login
 * screen. With a user logged in, it shows a four-page pager whose title bar hides on the last page
 * and returns when the second tab is clicked, and it fills the lists held by HttpInstance from the
 * server. Starting activities, logging in and waiting all come from AppTest.
 */
package io.dcloud.H566B75B0;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.ui.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher. */
public class StartTest extends AppTest {
    @Test
    public void nobodyLoggedInSeesTheLoginScreen() {
        MainActivity main = start(MainActivity.class);
        // A finishing launcher shows that it closed itself after starting the login screen rather
        // than showing its tabs.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserSeesTheTabsAndTheListsFill() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(4, pager.getAdapter().getCount());
        View title = main.findViewById(R.id.v_title);
        // Index 3 is the last of the four pages; idle() lets the page-change handling run before
        // the title is checked.
        pager.setCurrentItem(3);
        idle();
        assertEquals(View.GONE, title.getVisibility());
        ((RadioGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        idle();
        // The tab at child index 1 maps to page index 1, and leaving the last page brings the
        // title back.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, title.getVisibility());
        HttpInstance lists = HttpInstance.getInstance();
        // Polls until all eight lists are non-empty, so the test fails if any request the launcher
        // sends never fills its list.
        waitFor(() -> !lists.getCountry().isEmpty() && !lists.getMember().isEmpty() && !lists.getType().isEmpty()
                && !lists.getData().isEmpty() && !lists.getRequire().isEmpty() && !lists.getP().isEmpty()
                && !lists.getC().isEmpty() && !lists.getA().isEmpty());
    }
}
