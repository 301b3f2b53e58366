package com.pririra.diagnosis.activity.fragment;

import static com.pririra.diagnosis.CQDTestSupport.alertText;
import static com.pririra.diagnosis.CQDTestSupport.await;
import static com.pririra.diagnosis.CQDTestSupport.awaitDialog;
import static com.pririra.diagnosis.CQDTestSupport.restartWithLineNumber;
import static com.pririra.diagnosis.CQDTestSupport.showTab;
import static com.pririra.diagnosis.CQDTestSupport.signIn;
import static com.pririra.diagnosis.CQDTestSupport.signInToController;
import static com.pririra.diagnosis.CQDTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.CQDMainActivity;
import com.pririra.diagnosis.activity.dialog.CQDDateTimePickerDialog;
import com.pririra.diagnosis.activity.dialog.CQDHistoryDialog;
import com.pririra.diagnosis.activity.dialog.CQDProgressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CQDHistoryFragmentTest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();
    private CQDMainActivity main;
    private View view;


    private void query() {
        Button query = view.findViewById(R.id.button_history_query);
        query.performClick();
        await(query::isEnabled);
    }

    private TableLayout rows() {
        return view.findViewById(R.id.tablelayout_history);
    }

    private String detailsOfRow(int row) {
        rows().getChildAt(row).performClick();
        return text(awaitDialog(main, CQDHistoryDialog.class).getView(), R.id.textview_dialog_history_text);
    }

    private void pick(int buttonID, int year, int month, int day, int hour) {
        view.findViewById(buttonID).performClick();
        select(year, month, day, hour);
    }

    private void select(int year, int month, int day, int hour) {
        View picker = awaitDialog(main, CQDDateTimePickerDialog.class).getView();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, month, day);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(hour);
        picker.findViewById(R.id.button_datetime_select).performClick();
    }

    @Test
    public void queryListsTheNetworkCheckRunsAndTappingOneShowsItsDetails() {
        await(() -> CQDCommon.pushToken != null);
        main = signIn();
        View network = showTab(main, "NETWORK", CQDNetworkFragment.class).getView();
        Button startStop = network.findViewById(R.id.button_network_startstop);
        startStop.performClick();
        await(() -> ((TableLayout) network.findViewById(R.id.tablelayout_network_body)).getChildCount() == 11 && startStop.isEnabled()
                && startStop.getText().toString().equals(main.getString(R.string.network_button_check_start)));

        view = showTab(main, "HISTORY", CQDHistoryFragment.class).getView();
        TextView number = view.findViewById(R.id.edittext_history_phone_number);
        assertEquals("01012345678", number.getText().toString());
        assertTrue(number.isEnabled());
        // Start an hour earlier, so that runs on both sides of an hour's turn are in the range.
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        pick(R.id.button_history_start_time, hourAgo.get(Calendar.YEAR), hourAgo.get(Calendar.MONTH), hourAgo.get(Calendar.DAY_OF_MONTH), hourAgo.get(Calendar.HOUR_OF_DAY));
        query();

        assertEquals(11, rows().getChildCount());
        View first = rows().getChildAt(1);
        assertEquals("1", text(first, R.id.textview_history_body_number));
        assertTrue(text(first, R.id.textview_history_body_push).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(first, R.id.textview_history_body_sequence).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(main.getString(R.string.history_body_result_success), text(first, R.id.textview_history_body_result));
        assertEquals("RX MDN: 01012345678\nMenu code: \nBound: Inbound\nLauncher ID: \nReason: \n", detailsOfRow(1));
    }

    @Test
    public void pickedBoundsKeepTheRangeWithinThreeHours() {
        main = signIn();
        view = showTab(main, "HISTORY", CQDHistoryFragment.class).getView();

        pick(R.id.button_history_start_time, 2026, 0, 5, 9);
        assertEquals("2026-01-05", text(view, R.id.textview_history_start_date));
        assertEquals("09:00:00", text(view, R.id.textview_history_start_time));
        assertEquals("2026-01-05", text(view, R.id.textview_history_end_date));
        assertEquals("12:00:00", text(view, R.id.textview_history_end_time));

        query();
        assertEquals(3, rows().getChildCount());
        TextView failed = rows().getChildAt(2).findViewById(R.id.textview_history_body_result);
        assertEquals(main.getString(R.string.history_body_result_failure), failed.getText().toString());
        assertEquals(main.getResources().getColor(R.color.tablerow_history_body_text_failure), failed.getCurrentTextColor());
        assertEquals("RX MDN: 01234567\nMenu code: 3F4567\nBound: Outbound\nLauncher ID: L100\nReason: \n", detailsOfRow(1));

        pick(R.id.button_history_end_time, 2026, 0, 5, 8);
        assertEquals("05:00:00", text(view, R.id.textview_history_start_time));
        assertEquals("08:00:00", text(view, R.id.textview_history_end_time));
    }

    @Test
    public void aPickerOpenWhileTheScreenIsRecreatedStillSetsItsBound() {
        ActivityController<CQDMainActivity> controller = signInToController();
        main = controller.get();
        showTab(main, "HISTORY", CQDHistoryFragment.class).getView().findViewById(R.id.button_history_start_time).performClick();
        awaitDialog(main, CQDDateTimePickerDialog.class);

        main = controller.recreate().get();
        view = main.getSupportFragmentManager().findFragmentByTag("HISTORY").getView();
        select(2026, 0, 5, 9);
        assertEquals("2026-01-05", text(view, R.id.textview_history_start_date));
        assertEquals("09:00:00", text(view, R.id.textview_history_start_time));
    }

    @Test
    public void leavingTheTabWhileAQueryRunsLeavesNoProgressDialogBehind() {
        main = signIn();
        view = showTab(main, "HISTORY", CQDHistoryFragment.class).getView();
        view.findViewById(R.id.button_history_query).performClick();
        // The tab's view goes before the answer can come in.
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("INFO");
        main.getSupportFragmentManager().executePendingTransactions();

        view = showTab(main, "HISTORY", CQDHistoryFragment.class).getView();
        await(view.findViewById(R.id.button_history_query)::isEnabled);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof CQDProgressDialog);
        }
    }

    @Test
    public void aQueryRunningWhileTheScreenIsRecreatedEndsQuietly() throws Exception {
        ActivityController<CQDMainActivity> controller = signInToController();
        main = controller.get();
        showTab(main, "HISTORY", CQDHistoryFragment.class).getView().findViewById(R.id.button_history_query).performClick();

        main = controller.recreate().get();
        // The answer, no records in the last hours, comes to the screen that is gone.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof CQDProgressDialog);
        }
    }

    @Test
    public void aRangeWithoutRecordsSaysSo() {
        restartWithLineNumber("+821055556666");
        main = signIn();
        view = showTab(main, "HISTORY", CQDHistoryFragment.class).getView();
        assertFalse(view.findViewById(R.id.edittext_history_phone_number).isEnabled());

        view.findViewById(R.id.button_history_query).performClick();
        assertEquals(main.getString(R.string.history_dialog_body_no_history), alertText(main));
    }
}
