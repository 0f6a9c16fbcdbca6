/*
 * Tests the orders tab of MainActivity and its five status pages against the six seeded orders,
 * comparing each list's status column with the matching PAGES string. openOrders moves the main
 * pager to the orders tab and waits for the first all-orders load. The tests then switch pages,
 * click rows or row buttons, and wait for the toast that follows the server's answer. Some tests
 * change or read server.store() directly. The last test hosts each tab fragment alone in a bare
 * FragmentActivity.
 */
package io.dcloud.H566B75B0;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H566B75B0.ui.CabinetDetailsActivity;
import io.dcloud.H566B75B0.ui.OrderDetailsActivity;
import io.dcloud.H566B75B0.ui.fragment.AllFragment;
import io.dcloud.H566B75B0.ui.fragment.CancleFragment;
import io.dcloud.H566B75B0.ui.fragment.CompleteFragment;
import io.dcloud.H566B75B0.ui.fragment.ConfirmFragment;
import io.dcloud.H566B75B0.ui.fragment.OrderFragment;
import io.dcloud.H566B75B0.ui.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Orders, order actions, status tab fragments; the page-to-status filter and the action rules. */
@Config(qualifiers = "h2000dp")
public class OrdersTest extends AppTest {
    // seeded orders listed newest first: 1006 监装 await, 1005 cancel, 1004 complete, 1003 service, 1002 paid, 1001 await
    private static final String[] PAGES = {"待支付 已取消 已完成 服务中 已支付 待支付", "待支付 已支付 待支付", "服务中", "已完成", "已取消"};

    @Test
    public void eachPageListsTheOrdersOfItsStatusAndNoneShowsNoData() {
        OrderFragment orders = openOrders();
        ViewPager pager = orders.getView().findViewById(R.id.viewPager);
        int[] lists = {R.id.order_recycleview, R.id.confirm_recycleview, R.id.service_recycleview,
                R.id.complete_recycleview, R.id.cancel_recycleview};
        View noData = orders.getView().findViewById(R.id.tv_nodata);
        // The page index also indexes lists and PAGES; e.g. page 2 must show only the single 服务中
        // order. Page 0 is visited last so that every other page is seen after a switch away from
        // the start page.
        for (int page : new int[]{1, 2, 3, 4, 0}) {
            pager.setCurrentItem(page);
            RecyclerView list = orders.getView().findViewById(lists[page]);
            waitFor(() -> PAGES[page].equals(column(list, R.id.tv_status)));
            // While a page has rows, the orders fragment's shared tv_nodata view must stay hidden.
            assertEquals(View.GONE, noData.getVisibility());
        }
        // Removing the only service order from the store and reopening page 2 covers the empty
        // case: zero rows, with tv_nodata shown.
        server.store().orders.removeIf(o -> o.get("order_status").getAsString().equals("service"));
        pager.setCurrentItem(2);
        RecyclerView service = orders.getView().findViewById(R.id.service_recycleview);
        waitFor(() -> service.getAdapter().getItemCount() == 0 && noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRowOpensItsDetailsAndCancelReloadsTheTabWithTheNewState() {
        OrderFragment orders = openOrders();
        ViewPager pager = orders.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        RecyclerView list = orders.getView().findViewById(R.id.confirm_recycleview);
        // Newest first, page 1 holds 1006, 1002 and 1001. Row 2 is therefore order 1001, and row 0
        // is the supervision order 1006, which opens CabinetDetailsActivity instead of
        // OrderDetailsActivity.
        waitFor(() -> PAGES[1].equals(column(list, R.id.tv_status)));
        list.getChildAt(2).performClick();
        Intent details = next(orders.getActivity());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("orderId"));
        assertEquals("待支付", details.getStringExtra("orderStatus"));
        list.getChildAt(0).performClick();
        details = next(orders.getActivity());
        assertEquals(CabinetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1006", details.getStringExtra("orderId"));

        // Cancelling 1001 shows a toast and reloads page 1 without it, and the store then holds
        // the status cancel.
        list.getChildAt(2).findViewById(R.id.btn_cancel).performClick();
        waitForToast("订单已取消");
        waitFor(() -> "待支付 已支付".equals(column(list, R.id.tv_status)));
        assertEquals("cancel", server.store().order(1001).get("order_status").getAsString());
    }

    @Test
    public void aRowOffersTheActionsItsStatusAllowsAndTheServerRefusesTheRest() {
        RecyclerView list = openOrders().getView().findViewById(R.id.order_recycleview);
        // The buttons each row shows, newest first: await rows offer cancel and pay, the cancelled
        // and completed rows offer delete, the service row offers complete, and the paid row
        // offers cancel.
        String[] allowed = {"cancel pay", "delete", "delete", "complete", "cancel", "cancel pay"};
        for (int i = 0; i < allowed.length; i++) {
            assertEquals(allowed[i], actions(list.getChildAt(i)));
        }
        // refused: complete an await order, delete a service one, cancel a complete one
        act(list, 5, R.id.btn_complete, "只有服务中的订单可以确认完成");
        act(list, 3, R.id.btn_delete, "只有已完成或已取消的订单可以删除");
        act(list, 2, R.id.btn_cancel, "只有待确定的订单可以取消");
        // Refused actions change nothing, so the status column still equals PAGES[0].
        assertEquals(PAGES[0], column(list, R.id.tv_status));
        // Completing row 3 (service order 1003) makes it a second completed row. Deleting row 1
        // (cancelled 1005) then removes it from the list and from the store.
        act(list, 3, R.id.btn_complete, "订单已完成");
        waitFor(() -> "待支付 已取消 已完成 已完成 已支付 待支付".equals(column(list, R.id.tv_status)));
        act(list, 1, R.id.btn_delete, "订单已删除");
        waitFor(() -> "待支付 已完成 已完成 已支付 待支付".equals(column(list, R.id.tv_status)));
        assertNull(server.store().order(1005));

        // After the deletion, row 4 is order 1001. Paying through the dialog fails with the
        // payment-unavailable toast, and after the dialog is closed the store still shows 1001 as
        // await.
        list.getChildAt(4).findViewById(R.id.btn_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("支付未完成：支付服务暂不可用，订单仍未支付");
        pay.findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals("await", server.store().order(1001).get("order_status").getAsString());
    }

    @Test
    public void eachStatusTabListsTheOrdersOfItsStatus() {
        loginAs(USER);
        // The tabs are in PAGES order, so tab i must list PAGES[i]. Each tab gets its own host
        // activity, and every tab's list uses the id all_recycleview.
        Fragment[] tabs = {new AllFragment(), new ConfirmFragment(), new ServiceFragment(), new CompleteFragment(), new CancleFragment()};
        for (int i = 0; i < tabs.length; i++) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            // Here the visibility is set after commitNow, once the view exists; the OrderFragment
            // below covers the opposite order.
            tabs[i].setUserVisibleHint(true);
            RecyclerView list = tabs[i].getView().findViewById(R.id.all_recycleview);
            String expected = PAGES[i];
            waitFor(() -> expected.equals(column(list, R.id.tv_status)));
        }
        // made visible before its view exists, as a pager's setPrimaryItem can: it lists all orders once the view is made
        OrderFragment orders = new OrderFragment();
        orders.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // idle runs the pending main-looper work before the list is read.
        idle();
        RecyclerView all = orders.getView().findViewById(R.id.order_recycleview);
        waitFor(() -> PAGES[0].equals(column(all, R.id.tv_status)));
    }

    // ------------------------------------------------------------ helpers

    private OrderFragment openOrders() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Once the pager change has run, fragment index 1 of the manager is the orders tab.
        idle();
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().getFragments().get(1);
        // the first load (all orders) ends before a page is chosen, so no answer comes late
        RecyclerView all = orders.getView().findViewById(R.id.order_recycleview);
        waitFor(() -> PAGES[0].equals(column(all, R.id.tv_status)));
        return orders;
    }

    /** The given text of every row, space separated. */
    private static String column(RecyclerView list, int id) {
        // Reads the laid-out child views, not the adapter, so only rows on screen count; the
        // class's h2000dp qualifier gives a tall screen for this. An empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static String actions(View row) {
        // Names the visible buttons of a row in the fixed order cancel, pay, complete, delete,
        // separated by spaces; e.g. an await row gives "cancel pay", and a row with none gives "".
        StringBuilder sb = new StringBuilder();
        int[] ids = {R.id.btn_cancel, R.id.btn_pay, R.id.btn_complete, R.id.btn_delete};
        String[] names = {"cancel", "pay", "complete", "delete"};
        for (int i = 0; i < ids.length; i++) {
            if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) sb.append(sb.length() == 0 ? "" : " ").append(names[i]);
        }
        return sb.toString();
    }

    private static void act(RecyclerView list, int row, int button, String answer) {
        // Clicks one button of a row and waits for the given toast; this covers both refused and
        // accepted actions.
        list.getChildAt(row).findViewById(button).performClick();
        waitForToast(answer);
    }
}
