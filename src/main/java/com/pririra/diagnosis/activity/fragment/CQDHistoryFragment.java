/*
 * Shows a screen that queries a server for the records of one phone number over a short time range
 * and lists them in a table. The phone number and a one-hour range ending at the next full hour
 * are set when the instance is built. Two picker dialogs change either end, and when the range
 * falls outside 1 to 3 whole hours the other end is moved. The query button sets the status to
 * QUERYING, which disables the button and shows a progress dialog; the API then calls
 * onFinishRequestHistories, which returns to IDLE and either rebuilds the table or shows an alert.
 * The refresh methods take the current view and do nothing when it is null, so they can run after
 * the view is gone.
 */
package com.pririra.diagnosis.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.dialog.CQDAlertDialog;
import com.pririra.diagnosis.activity.dialog.CQDDateTimePickerDialog;
import com.pririra.diagnosis.activity.dialog.CQDHistoryDialog;
import com.pririra.diagnosis.activity.dialog.CQDProgressDialog;
import com.pririra.diagnosis.api.CQDHistoriesAPI;
import com.pririra.diagnosis.api.model.CQDHistoriesModel;
import com.pririra.diagnosis.api.model.CQDHistoryModel;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CQDHistoryFragment extends Fragment implements CQDHistoriesAPI.CQDHistoriesAPIListener, CQDDateTimePickerDialog.CQDDateTimePickerDialogListener, CQDAlertDialog.CQDAlertDialogListener {

    private static final String TAG = "CQD HistoryFragment";

    /**
     * Drives the query button and progress dialog: IDLE enables the button and removes the dialog,
     * QUERYING disables the button and shows the dialog.
     */
    private enum CQDQueryStatus {
        IDLE,
        QUERYING
    }

    /**
     * Fragment tags given to the two picker dialogs; the select callback compares the dialog's tag
     * against these to decide which end of the range to overwrite.
     */
    private static final String DIALOG_TAG_START_DATETIME = "START_DATETIME";
    private static final String DIALOG_TAG_END_DATETIME = "END_DATETIME";

    /**
     * Upper bound, in whole hours, of the query range; also the distance the other end is moved to
     * when a picked value breaks the range, forward for a new start and backward (negated) for a
     * new end.
     */
    private static final long HOUR_INTERVAL_MAX = 3;

    /**
     * Set to QUERYING only in getHistories and back to IDLE only in onFinishRequestHistories; it
     * is not saved to the bundle, so a new instance starts IDLE.
     */
    private CQDQueryStatus status = CQDQueryStatus.IDLE;
    /**
     * Root of the inflated layout, null before onCreateView and after onDestroyView; every refresh
     * method receives this and skips UI work when it is null.
     */
    private View fragmentView;
    /**
     * Last response whose result was "Y"; both the table rows and showHistoryDialog index into its
     * list, so they stay in step only because the table is rebuilt each time this is replaced.
     */
    private CQDHistoriesModel historiesModel = null;

    private EditText phoneNumberEditText = null;
    private TextView startDateTextView = null;
    private TextView startTimeTextView = null;
    private TextView endDateTextView = null;
    private TextView endTimeTextView = null;
    /**
     * Seeded from CQDCommon.mdn in the constructor and overwritten from the edit text on each
     * query, so a rebuilt view shows the last number queried.
     */
    private String phoneNumber = null;
    /**
     * The range is held as four strings, dates as yyyy-MM-dd and times as HH:mm:ss; joining a date
     * and a time with a space gives the yyyy-MM-dd HH:mm:ss form that every parse here and the API
     * request use.
     */
    private String startDateString = null;
    private String startTimeString = null;
    private String endDateString = null;
    private String endTimeString = null;

    /**
     * At most one progress dialog is held; refreshProgressDialog only creates one when this is
     * null and clears it on dismissal.
     */
    private CQDProgressDialog progressDialog = null;

    /**
     * Once true, onFinishRequestHistories ignores every response for this instance.
     */
    private boolean backPressed = false;

    /**
     * Runs before any lifecycle callback, so the number and default range exist before
     * onCreateView copies them into the views.
     */
    public CQDHistoryFragment() {
        CQDLog.i(TAG, "CQDHistoryFragment");
        phoneNumber = CQDCommon.mdn;
        setDateTimeToRecent();
    }

    /**
     * Builds the fragment through the no-argument constructor, so each new instance gets the
     * stored number and a range based on the current time.
     */
    public static CQDHistoryFragment newInstance(int index) {
        CQDLog.i(TAG, "newInstance");

        CQDHistoryFragment fragment = new CQDHistoryFragment();
        return fragment;
    }

    /**
     * The lifecycle overrides here and below, apart from onCreateView and onDestroyView, only log
     * (including any bundle) and call super; none of the fragment's fields are written to or read
     * from the bundle.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        CQDLog.i(TAG, "onInflate (context)");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        CQDLog.i(TAG, "onInflate (activity)");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        CQDLog.i(TAG, "onAttach (context)");

        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        CQDLog.i(TAG, "onAttach (activity)");

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreateView");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        // Inflated with attachToRoot false because the framework attaches the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_history, container, false);

        TextView titleTextView = (TextView) fragmentView.findViewById(R.id.textview_common_titlebar_title);
        titleTextView.setText(getResources().getString(R.string.history_title));

        Button leftButton = (Button) fragmentView.findViewById(R.id.button_common_titlebar_left);
        // The shared title bar's side buttons are hidden but keep their space, since INVISIBLE
        // still takes part in layout.
        leftButton.setVisibility(View.INVISIBLE);

        Button rightButton = (Button) fragmentView.findViewById(R.id.button_common_titlebar_right);
        rightButton.setVisibility(View.INVISIBLE);

        phoneNumberEditText = (EditText) fragmentView.findViewById(R.id.edittext_history_phone_number);
        phoneNumberEditText.setText(phoneNumber);
        // Users below the privilege level see the stored number but cannot edit it, so their
        // queries always use it.
        phoneNumberEditText.setEnabled(CQDCommon.userLevel >= CQDCommon.USERLEVEL_PRIVILEGE);
        phoneNumberEditText.setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    CQDLog.d(TAG, "onEditorAction");

                    // Matches either a hardware or IME Enter key event, or the IME Done action;
                    // event is null for plain IME actions, hence the null check.
                    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                        CQDLog.d(TAG, "done button clicked");
                        CQDUtils.hideKeyboard(getContext(), v);
                        v.clearFocus();
                    }
                    // Returning false leaves the action unconsumed, so the system's default
                    // handling for the action still runs after the keyboard is hidden.
                    return false;
                }
            }
        );

        phoneNumberEditText.setOnFocusChangeListener(
            new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    CQDLog.d(TAG, "edittext focus changed");

                    // Hides the keyboard whenever the field loses focus, including the clearFocus
                    // call made by the editor action above.
                    if (hasFocus == false) {
                        CQDUtils.hideKeyboard(getContext(), v);
                    }
                }
            }
        );

        Button startDateTimeButton = (Button) fragmentView.findViewById(R.id.button_history_start_time);
        startDateTimeButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CQDLog.d(TAG, "start date time button clicked");

                    showDateTimePickerForStartDateTime();
                }
            }
        );

        Button endDateTimeButton = (Button) fragmentView.findViewById(R.id.button_history_end_time);
        endDateTimeButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CQDLog.d(TAG, "end date time button clicked");

                    showDateTimePickerForEndDateTime();
                }
            }
        );

        Button queryButton = (Button) fragmentView.findViewById(R.id.button_history_query);
        queryButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CQDLog.d(TAG, "query button clicked");

                    getHistories();
                }
            }
        );

        // The table, labels, button and dialog are all drawn from fields rather than from saved
        // view state, so a rebuilt view shows the last results and, while a query is running, the
        // disabled button and progress dialog again.
        refreshHistoryTable(fragmentView);
        refreshDateTimeTextView(fragmentView);
        refreshQueryButton(fragmentView);
        refreshProgressDialog(fragmentView);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onActivityCreated");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        CQDLog.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        CQDLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        CQDLog.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        CQDLog.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        CQDLog.i(TAG, "onDestroyView");
        super.onDestroyView();

        // These references are dropped together with the view, and the progress dialog goes with
        // it: a rebuilt view shows it again while QUERYING. From then on the refresh methods get a
        // null view and skip all UI work. The state may already be saved here, and when the
        // activity itself goes, the dialog goes with it.
        if (progressDialog != null && !getFragmentManager().isDestroyed()) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = null;

        fragmentView = null;
    }

    @Override
    public void onDestroy() {
        CQDLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        CQDLog.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        CQDLog.i(TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CQDLog.i(TAG, "onSaveInstanceState");

        if (outState != null) {
            CQDLog.d(TAG, "outState = " + outState.toString());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onViewStateRestored");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Only sets the flag; status stays QUERYING and no request is cancelled, and the flag takes
     * effect when a response arrives.
     */
    public void onBackPressed() {
        CQDLog.i(TAG, "onBackPressed");

        backPressed = true;
    }

    /**
     * Starts a query without checking the range; the range rules are applied only when a picker
     * value is chosen.
     */
    private void getHistories() {
        CQDLog.i(TAG, "getHistories");

        // UI is switched to QUERYING before the request is sent, so the disabled button blocks a
        // second query until onFinishRequestHistories sets IDLE again.
        status = CQDQueryStatus.QUERYING;
        refreshQueryButton(fragmentView);
        refreshProgressDialog(fragmentView);

        // The edit text must exist here; this method is reached only from the query button, which
        // lives in the same view.
        phoneNumber = phoneNumberEditText.getText().toString();
        String mdn = phoneNumber;
        // Rebuilds the yyyy-MM-dd HH:mm:ss form from the stored strings, e.g. start 13:00:00 and
        // end 14:00:00 on the same day.
        String starttime = startDateString + " " + startTimeString;
        String endtime = endDateString + " " + endTimeString;

        CQDHistoriesAPI api = new CQDHistoriesAPI();
        api.setListener(this);
        api.request(mdn, starttime, endtime);
    }

    /**
     * Clears the old body rows, then adds one row per history in list order, or leaves only the
     * first row when there is no model or no list.
     */
    private void refreshHistoryTable(View view) {
        CQDLog.i(TAG, "refreshHistoryTable");

        if (view != null) {
            TableLayout tableLayout = (TableLayout) view.findViewById(R.id.tablelayout_history);
            // remove every row except the first one
            while (true) {
                // The count is read again on each pass because removeViewAt shrinks it; removing
                // from the end avoids shifting the remaining children.
                int tableLayoutChildCount = tableLayout.getChildCount();
                if (tableLayoutChildCount <= 1) {
                    break;
                }
                tableLayout.removeViewAt(tableLayoutChildCount - 1);
            }

            if (historiesModel == null || historiesModel.getHistories() == null) {
                CQDLog.d(TAG, "historiesModel is null or historiesModel.getHistories() is null");
                return;
            }
            ArrayList<CQDHistoryModel> historyModelArray = historiesModel.getHistories();

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int historyCount = historyModelArray.size();
            for(int i = 0; i < historyCount; i++) {
                CQDHistoryModel history = historyModelArray.get(i);

                // A null or any value other than "Y" counts as a failure, so such rows get the
                // failure colour and failure result text.
                boolean noproblem = (
                    history.getFinalResult() != null &&
                    history.getFinalResult().equals("Y") == true
                );
                int textColor = noproblem == true ? R.color.tablerow_history_body_text : R.color.tablerow_history_body_text_failure;

                // Inflated against the table for its layout params but not attached; addView at
                // the end of the loop attaches it.
                TableRow tableRow = (TableRow) layoutInflater.inflate(R.layout.tablerow_history_body, tableLayout, false);

                // The tag is the list index, which the click listener passes to showHistoryDialog
                // to look up the same record.
                tableRow.setTag(i);
                // Alternates backgrounds by index: rows 0, 2, 4 use body_2 and rows 1, 3, 5 use
                // body_1.
                tableRow.setBackgroundResource(i % 2 == 0 ? R.color.tablerow_history_body_2 : R.color.tablerow_history_body_1);
                tableRow.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CQDLog.d(TAG, "table row clicked tag " + v.getTag());
                            showHistoryDialog((Integer) v.getTag());
                        }
                    }
                );

                TextView textViewNumber = (TextView) tableRow.findViewById(R.id.textview_history_body_number);
                // The visible number is one-based, so the row tagged 0 shows 1.
                textViewNumber.setText(String.valueOf(i + 1));
                textViewNumber.setTextColor(getResources().getColor(textColor));

                TextView textViewPushTime = (TextView) tableRow.findViewById(R.id.textview_history_body_push);
                // A null or empty push time shows a placeholder string instead of a blank cell;
                // the sequence cell below does the same.
                textViewPushTime.setText(
                    (history.getPushTime() != null && history.getPushTime().length() > 0) ?
                    history.getPushTime() : getResources().getString(R.string.history_body_push_nothing)
                );
                textViewPushTime.setTextColor(getResources().getColor(textColor));

                TextView textViewSequenceTime = (TextView) tableRow.findViewById(R.id.textview_history_body_sequence);
                textViewSequenceTime.setText(
                    (history.getASTime() != null && history.getASTime().length() > 0) ?
                    history.getASTime() : getResources().getString(R.string.history_body_sequence_nothing)
                );
                textViewSequenceTime.setTextColor(getResources().getColor(textColor));

                TextView textViewResult = (TextView) tableRow.findViewById(R.id.textview_history_body_result);
                textViewResult.setText(noproblem == true ? R.string.history_body_result_success : R.string.history_body_result_failure);
                textViewResult.setTextColor(getResources().getColor(textColor));

                tableLayout.addView(tableRow);
            }
        } else {
            CQDLog.d(TAG, "fragment view is null");
        }
    }

    /**
     * Fetches the four labels again each time, since the view may be newly inflated, and keeps
     * them in fields.
     */
    private void refreshDateTimeTextView(View view) {
        CQDLog.i(TAG, "refreshDateTimeTextView");

        if (view != null) {
            startDateTextView = (TextView) view.findViewById(R.id.textview_history_start_date);
            startDateTextView.setText(startDateString);

            startTimeTextView = (TextView) view.findViewById(R.id.textview_history_start_time);
            startTimeTextView.setText(startTimeString);

            endDateTextView = (TextView) view.findViewById(R.id.textview_history_end_date);
            endDateTextView.setText(endDateString);

            endTimeTextView = (TextView) view.findViewById(R.id.textview_history_end_time);
            endTimeTextView.setText(endTimeString);
        }
    }

    private void refreshQueryButton(View view) {
        CQDLog.i(TAG, "refreshQueryButton");

        if (view != null) {
            Button queryButton = (Button) view.findViewById(R.id.button_history_query);

            if (status == CQDQueryStatus.IDLE) {
                queryButton.setText(getResources().getString(R.string.history_button_query));
                queryButton.setEnabled(true);
            } else if (status == CQDQueryStatus.QUERYING) {
                queryButton.setText(getResources().getString(R.string.history_button_working));
                queryButton.setEnabled(false);
            }
        }
    }

    /**
     * Dismisses and forgets the dialog on IDLE, or creates one on QUERYING when none is held, so
     * repeated calls while QUERYING never stack dialogs.
     */
    private void refreshProgressDialog(View view) {
        CQDLog.i(TAG, "refreshProgressDialog");

        if (view != null) {
            if (status == CQDQueryStatus.IDLE) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else if (status == CQDQueryStatus.QUERYING) {
                if (progressDialog == null) {
                    progressDialog = CQDProgressDialog.showProgressDialog(this, null, null);
                }
            }
        }
    }

    /**
     * Returns without a dialog when there is no model or list; an index is otherwise taken from a
     * row tag, which was built from this same list.
     */
    private void showHistoryDialog(int index) {
        CQDLog.i(TAG, "showHistoryDialog");

        if (historiesModel == null || historiesModel.getHistories() == null) {
            return;
        }
        ArrayList<CQDHistoryModel> historyModelArray = historiesModel.getHistories();
        CQDHistoryModel history = historyModelArray.get(index);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CQDHistoryDialog dialog = CQDHistoryDialog.newInstance(index, history);
        dialog.show(fragmentManager, null);
    }

    /**
     * Returns true only when both ends parse and the end lies at least one and fewer than four
     * hours after the start, because toHours truncates: 2h59m gives 2 and passes, 3h59m gives 3
     * and passes, 59m gives 0 and fails, and an end before the start gives a negative count and
     * fails. A parse failure on either end also returns false.
     */
    private boolean checkTimeInterval() {
        CQDLog.i(TAG, "checkTimeInterval");

        Date startDate = null;
        try {
            String startDateTimeString = startDateString + " " + startTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            startDate = simpleDateFormat.parse(startDateTimeString);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }

        Date endDate = null;
        try {
            String endDateTimeString = endDateString + " " + endTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            endDate = simpleDateFormat.parse(endDateTimeString);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }

        boolean result = false;
        if (startDate != null && endDate != null) {
            result = true;
            long diff = endDate.getTime() - startDate.getTime();
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            CQDLog.d(TAG, "diff hours = " + hours);

            if (hours <= 0 || HOUR_INTERVAL_MAX < hours) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Rounds the current time up to the next full hour for the end and puts the start one hour
     * earlier. At 14:20:05 the end is 15:00:00 and the start 14:00:00; at exactly 14:00:00 nothing
     * is rounded, so the end is 14:00:00 and the start 13:00:00.
     */
    private void setDateTimeToRecent() {
        CQDLog.i(TAG, "setDateTimeToRecent");

        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // Milliseconds are not cleared, but the formats below drop them, so they do not reach the
        // stored strings.
        if (minutes != 0 || seconds != 0) {
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Adding through the calendar carries across days, so at 23:30:00 the end becomes
            // 00:00:00 of the next date while the start stays on the earlier date.
            calendar.add(Calendar.HOUR, 1);
            endDate = calendar.getTime();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.HOUR, -1);
        Date startDate = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        startDateString = dateFormat.format(startDate);
        endDateString = dateFormat.format(endDate);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        startTimeString = timeFormat.format(startDate);
        endTimeString = timeFormat.format(endDate);

        CQDLog.d(TAG, "start datetime = " + startDateString + " " + startTimeString);
        CQDLog.d(TAG, "  end datetime = " + endDateString + " " + endTimeString);
    }

    /**
     * Moves the end to start plus deltaHour, formatting date and time separately so a day change
     * is carried; if the start does not parse, the end is left as it was.
     */
    private void setEndDateByStartDate(int deltaHour) {
        CQDLog.i(TAG, "setEndDateByStartDate");

        Date startDate = null;
        try {
            String startDateTimeString = startDateString + " " + startTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            startDate = simpleDateFormat.parse(startDateTimeString);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }

        if (startDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.HOUR, deltaHour);
            Date endDate = calendar.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            endDateString = dateFormat.format(endDate);

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            endTimeString = timeFormat.format(endDate);
        }
    }

    /**
     * Mirror of setEndDateByStartDate: the start becomes end plus deltaHour, which is negative
     * here, e.g. an end of 02:00:00 with -3 gives a start of 23:00:00 on the previous date.
     */
    private void setStartDateByEndDate(int deltaHour) {
        CQDLog.i(TAG, "setStartDateByEndDate");

        Date endDate = null;
        try {
            String endDateTimeString = endDateString + " " + endTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            endDate = simpleDateFormat.parse(endDateTimeString);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }

        if (endDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.add(Calendar.HOUR, deltaHour);
            Date startDate = calendar.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            startDateString = dateFormat.format(startDate);

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            startTimeString = timeFormat.format(startDate);
        }
    }

    /**
     * Seeds the picker with the current start; if the stored strings do not parse, no dialog is
     * shown.
     */
    private void showDateTimePickerForStartDateTime() {
        CQDLog.i(TAG, "showDateTimePickerForStartDateTime");

        try {
            String startDateTimeString = startDateString + " " + startTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date startDate = simpleDateFormat.parse(startDateTimeString);

            // Uses the activity's fragment manager, so the fragment must be attached when a button
            // is clicked.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            CQDDateTimePickerDialog dialog = CQDDateTimePickerDialog.newInstance(
                startDate, getResources().getString(R.string.history_dialog_title_start_datetime)
            );
            dialog.setDateTimePickerDialogListener(this);
            // A dialog that the system recreates finds its listener again through this.
            dialog.setTargetFragment(this, 0);
            dialog.show(fragmentManager, DIALOG_TAG_START_DATETIME);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }
    }

    /**
     * Same as the start picker but seeded with the end and tagged so the callback updates the end.
     */
    private void showDateTimePickerForEndDateTime() {
        CQDLog.i(TAG, "showDateTimePickerForEndDateTime");

        try {
            String endDateTimeString = endDateString + " " + endTimeString;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date endDate = simpleDateFormat.parse(endDateTimeString);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            CQDDateTimePickerDialog dialog = CQDDateTimePickerDialog.newInstance(
                endDate, getResources().getString(R.string.history_dialog_title_end_datetime)
            );
            dialog.setDateTimePickerDialogListener(this);
            dialog.setTargetFragment(this, 0);
            dialog.show(fragmentManager, DIALOG_TAG_END_DATETIME);
        } catch (ParseException e) {
            CQDLog.printStackTrace(e);
        }
    }

    /**
     * Runs when the histories API finishes, with success false or a null response handled as a
     * network failure and a result other than "Y" shown as the server's message when it has one.
     */
    @Override
    public void onFinishRequestHistories(boolean success, int statusCode, CQDHistoriesModel response) {
        CQDLog.i(TAG, "onFinishRequestHistories");
        CQDLog.d(TAG, "success = " + success);
        CQDLog.d(TAG, "statusCode = " + statusCode);
        CQDLog.d(TAG, "response = " + (response != null ? response.toString() : "null"));

        // Once back has been pressed, or the activity is gone (a recreation), every later response
        // is dropped before status or views are touched. backPressed is never cleared in this
        // class, so the flag lasts for the whole instance.
        if (backPressed == true || getActivity() == null) {
            return;
        }

        // Status returns to IDLE before the outcome is examined, so the button is enabled again
        // for every outcome, including failures.
        status = CQDQueryStatus.IDLE;
        refreshQueryButton(fragmentView);
        refreshProgressDialog(fragmentView);

        if (success == true) {
            if (response != null) {
                String result = response.getResult();
                if (result != null && result.equals("Y") == true) {
                    // Only a "Y" result replaces the stored model; on every failure path the
                    // previous model and table stay as they were.
                    historiesModel = response;
                    refreshHistoryTable(fragmentView);

                    ArrayList<CQDHistoryModel> historyModelArray = response.getHistories();
                    // An empty or null list still replaces the model and clears the table rows,
                    // and then an alert reports that nothing was found.
                    if (historyModelArray == null || historyModelArray.size() <= 0) {
                        CQDAlertDialog.showAlertDialog(
                            this, R.string.common_alert_title, R.string.history_dialog_body_no_history, null
                        );
                    }
                } else {
                    String resultMessage = response.getResultMessage();
                    if (resultMessage != null && resultMessage.length() > 0) {
                        CQDAlertDialog.showAlertDialog(
                            this, R.string.common_alert_title, resultMessage, null
                        );
                    } else {
                        CQDAlertDialog.showAlertDialog(
                            this, R.string.common_alert_title, R.string.common_failure_network, null
                        );
                    }
                }
            } else {
                CQDAlertDialog.showAlertDialog(
                    this, R.string.common_alert_title, R.string.common_failure_network, null
                );
            }
        } else {
            CQDAlertDialog.showAlertDialog(
                this, R.string.common_alert_title, R.string.common_failure_network, null
            );
        }
    }

    /**
     * Stores the picked value into the end named by the dialog's tag and then keeps the range
     * within the rules. For a start of 10:00:00 and end of 11:00:00, picking a start of 12:00:00
     * gives -1 hour, which fails, so the end becomes 15:00:00.
     */
    @Override
    public void onDateTimePickerDialogSelectButtonClick(DialogFragment dialog, String dateString, String timeString) {
        CQDLog.i(TAG, "onDateTimePickerDialogSelectButtonClick");
        CQDLog.d(TAG, "dateString = " + dateString);
        CQDLog.d(TAG, "timeString = " + timeString);

        // A dialog without a tag changes nothing but is still dismissed below.
        if (dialog.getTag() != null) {
            if (dialog.getTag().equals(DIALOG_TAG_START_DATETIME) == true) {
                startDateString = dateString;
                startTimeString = timeString;

                if (checkTimeInterval() == false) {
                    setEndDateByStartDate((int)HOUR_INTERVAL_MAX);
                }
            } else if (dialog.getTag().equals(DIALOG_TAG_END_DATETIME) == true) {
                endDateString = dateString;
                endTimeString = timeString;

                if (checkTimeInterval() == false) {
                    // Moving the start back from the new end gives exactly three hours, which
                    // checkTimeInterval would accept.
                    setStartDateByEndDate((int)-HOUR_INTERVAL_MAX);
                }
            }

            // Only the labels are refreshed; any table already shown keeps the rows of the
            // previous query.
            refreshDateTimeTextView(fragmentView);
        }

        dialog.dismiss();
    }

    @Override
    public void onDateTimePickerDialogCancelButtonClick(DialogFragment dialog) {
        CQDLog.i(TAG, "onDateTimePickerDialogCancelButtonClick");

        dialog.dismiss();
    }

    /**
     * Does nothing; closing an alert leaves the status, model and range as they are.
     */
    @Override
    public void onAlertDialogOKButtonClick(DialogFragment dialog) {
        CQDLog.i(TAG, "onAlertDialogOKButtonClick");
    }

}
