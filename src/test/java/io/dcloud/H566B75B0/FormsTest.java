/*
 * Opens five consultation and factory forms as the verified, logged-in user and fills their picker
 * rows, checking that each row then shows the expected text. The lists these screens take from
 * HttpInstance are loaded and awaited first, because the rows read them. Pickers are retried until
 * the row shows the expected first entry, since answers can arrive late. The producer dialog is
 * opened to check that it appears and, on the special problem form, that saving it marks the row
 * filled.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.ui.DomesticFactory;
import io.dcloud.H566B75B0.ui.FactoryCounseling;
import io.dcloud.H566B75B0.ui.ForeignTradeFactory;
import io.dcloud.H566B75B0.ui.SpecialProblem;
import io.dcloud.H566B75B0.ui.TestConsultation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Factory counseling, foreign and domestic trade factory, consultation and special problem. */
public class FormsTest extends AppTest {

    private <T extends Activity> T open(Class<T> type) {
        loginAs(USER);
        // Each form is opened with isAuth set to verified, after the seeded user is logged in.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("isAuth", "verified"));
    }

    /** HttpInstance's lists, as MainActivity loads them. */
    private static void loadLists() {
        HttpInstance lists = HttpInstance.getInstance();
        // load starts the requests, and waitFor runs the looper until all five lists hold entries.
        lists.load();
        waitFor(() -> !lists.getCountry().isEmpty() && !lists.getMember().isEmpty() && !lists.getType().isEmpty()
                && !lists.getData().isEmpty() && !lists.getRequire().isEmpty());
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // The date pickers' first entry is expected to be tomorrow in yyyy-MM-dd form, for example
        // 2 days from now never, only the next calendar day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** Taps the row and confirms the picker's first entry until the row's text shows it. */
    private static void pick(Activity a, int row, int text, String first) {
        TextView tv = a.findViewById(text);
        waitFor(() -> {
            // Each try opens the row, confirms the newest picker's default entry and checks the
            // row. A try made before the list has arrived leaves other text and is repeated.
            a.findViewById(row).performClick();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            return first.equals(tv.getText().toString());
        });
    }

    /** Taps the row and chooses the second category of the type dialog. */
    private static void type(Activity a, int row, int text) {
        a.findViewById(row).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Position 1, with id 1, is the second category, 鞋包.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("鞋包", ((TextView) a.findViewById(text)).getText().toString());
    }

    @Test
    public void factoryCounselingFillsItsRows() {
        // This test does not call loadLists. Its rows are retried until they show their first
        // entries.
        FactoryCounseling a = open(FactoryCounseling.class);
        pick(a, R.id.v_chukoukeren, R.id.tv_chukoukeren, "沃尔玛");
        pick(a, R.id.v_country, R.id.tv_country, "美国");
        pick(a, R.id.v_yaoqiu, R.id.tv_yaoqiu, "BSCI");
        pick(a, R.id.v_report_type, R.id.tv_report_type, "中文报告");
        // The start and end rows are their own text views, and both default to tomorrow.
        pick(a, R.id.tv_start, R.id.tv_start, tomorrow());
        pick(a, R.id.tv_end, R.id.tv_end, tomorrow());
        a.findViewById(R.id.v_producer).performClick();
        Dialog producer = ShadowDialog.getLatestDialog();
        assertTrue(producer.isShowing());
        assertTrue(producer.findViewById(R.id.et_pname) instanceof EditText);
    }

    @Test
    public void tradeFactoriesFillEveryRow() {
        loadLists();
        // Both trade factory screens share row ids and are checked in one loop. Only the foreign
        // one has a country row.
        for (Class<? extends Activity> type : new Class[]{ForeignTradeFactory.class, DomesticFactory.class}) {
            Activity a = open(type);
            pick(a, R.id.v_menbers, R.id.tv_membes, "沃尔玛");
            pick(a, R.id.v_cailiao, R.id.tv_cailiao, "棉");
            pick(a, R.id.v_yaoqiu, R.id.tv_yaoqiu, "BSCI");
            pick(a, R.id.v_date, R.id.tv_date, tomorrow());
            type(a, R.id.v_type, R.id.tv_type);
            if (type == ForeignTradeFactory.class) {
                pick(a, R.id.v_country, R.id.tv_country, "美国");
            }
        }
    }

    @Test
    public void consultationAndSpecialProblemFillTheirRows() {
        loadLists();
        // The consultation's product row takes its category from the same type dialog as the
        // factory forms.
        TestConsultation test = open(TestConsultation.class);
        pick(test, R.id.v_country, R.id.tv_country, "美国");
        pick(test, R.id.v_membes, R.id.tv_membes, "沃尔玛");
        type(test, R.id.v_chanpin, R.id.tv_chanpin);

        SpecialProblem special = open(SpecialProblem.class);
        pick(special, R.id.v_country, R.id.tv_country, "美国");
        pick(special, R.id.v_date, R.id.tv_date, tomorrow());
        special.findViewById(R.id.v_producer).performClick();
        Dialog producer = ShadowDialog.getLatestDialog();
        // Every producer field gets "x1", and after saving the row reads 已填写.
        for (int id : new int[]{R.id.et_pname, R.id.et_paddr, R.id.et_puser, R.id.et_ptel, R.id.et_phone, R.id.et_pmail}) {
            ((EditText) producer.findViewById(id)).setText("x1");
        }
        producer.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("已填写", ((TextView) special.findViewById(R.id.tv_producer)).getText().toString());
    }
}
