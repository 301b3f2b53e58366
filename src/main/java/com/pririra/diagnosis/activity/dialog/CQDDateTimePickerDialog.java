/*
 * Lets the user pick a date and an hour, starting from a given Date, and hands the choice to a
 * listener as two formatted strings. newInstance stores the starting date and the title.
 * onSaveInstanceState and onCreate carry both across recreation, and onCreate takes the listener
 * back from the target fragment. onCreateView fills a date picker and a 24-hour time picker from
 * the date, then wires Select and Cancel buttons that call the listener. The buttons dismiss only
 * when no listener is set, so a listener has to close the dialog itself.
 */
package com.pririra.diagnosis.activity.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.util.CQDLog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CQDDateTimePickerDialog extends DialogFragment
{
    private static final String TAG = "CQD DateTimePickerDialog";

    /**
     * Assigned only by the setter and by onCreate's restore path. To survive recreation, a caller
     * must also set this dialog's target fragment to the listener.
     */
    private CQDDateTimePickerDialogListener dateTimePickerDialogListener = null;
    
    /**
     * Read only to seed the pickers. It must be non-null by the time the view is built, because it
     * goes straight into Calendar.setTime.
     */
    private Date date = null;
    private String title = null;
    
    /**
     * Kept as fields so the Select handler can read the current picker values after the view has
     * been built.
     */
    private DatePicker datePicker = null;
    private TimePicker timePicker = null;


    public static CQDDateTimePickerDialog newInstance(Date date, String title)
    {
        CQDLog.i(TAG, "newInstance");

        CQDDateTimePickerDialog dialog = new CQDDateTimePickerDialog();
        dialog.setDate(date);
        dialog.setTitle(title);

        return (dialog);
    }


    /**
     * A dialog that the system recreates gets back its date and title from the saved state, and
     * its listener from the target fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            this.date = (Date)savedInstanceState.getSerializable("date");
            this.title = savedInstanceState.getString("title");
            // Only the target fragment is considered, not the activity. With no target the
            // listener stays null, and both buttons just dismiss.
            this.dateTimePickerDialogListener = (CQDDateTimePickerDialogListener)getTargetFragment();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        CQDLog.i(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        // Date is Serializable, so it is stored as it is; the keys match the ones read in
        // onCreate.
        outState.putSerializable("date", this.date);
        outState.putString("title", this.title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.dialog_datetime_picker, container);

        getDialog().setTitle(this.title);

        // Calendar.getInstance uses the default time zone, so the pickers show the date's local
        // fields.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.date);

        this.datePicker = (DatePicker)view.findViewById(R.id.datepicker);
        // Calendar.MONTH is zero-based, which is also what updateDate expects, so nothing is added
        // here; the +1 comes only when the string is formatted.
        this.datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        this.timePicker = (TimePicker)view.findViewById(R.id.timepicker);
        // In 24-hour mode the hour read back runs from 0 to 23, with no AM/PM to combine.
        this.timePicker.setIs24HourView(true);
        this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // Lock the last number picker inside the time picker to zero
        if (this.timePicker.getChildCount() == 1)
        {
            LinearLayout inner0 = (LinearLayout)this.timePicker.getChildAt(0);

            if (inner0.getChildCount() == 2)
            {
                LinearLayout inner1 = (LinearLayout)inner0.getChildAt(1);

                if (inner1.getChildCount() == 3)
                {
                    NumberPicker secondPicker = (NumberPicker)inner1.getChildAt(2);
                    secondPicker.setMinValue(0);
                    secondPicker.setMaxValue(0);
                }
            }
        }

        Button selectButton = (Button)view.findViewById(R.id.button_datetime_select);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "select button clicked");

                if (dateTimePickerDialogListener != null)
                {
                    int year = datePicker.getYear();
                    // The picker's months run from 0 to 11, so one is added; for example, picked
                    // month index 2 becomes 3 and is formatted as "03".
                    int month = datePicker.getMonth() +1;
                    int day = datePicker.getDayOfMonth();
                    int hour = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    // The second is fixed at zero, and the minute below is forced to the same
                    // value.
                    int second = 0;

                    // Only whole hours are selectable, so the minute is always reset
                    if (minute != second)
                    {
                        minute = second;
                    }


                    // Locale.US keeps the digits ASCII whatever the device language is, and %04d
                    // pads the year to four digits.
                    String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
                    // Minute and second are both zero here, so the time always ends in ":00:00";
                    // for example, hour 9 gives "09:00:00".
                    String time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);

                    // The dialog stays open after this call; closing it is left to the listener.
                    dateTimePickerDialogListener.onDateTimePickerDialogSelectButtonClick(CQDDateTimePickerDialog.this, date, time);
                }
                else
                {
                    CQDLog.d(TAG, "listener is not registered");

                    // With no listener nothing can be reported, so the dialog simply closes.
                    dismiss();
                }
            }
        });

        Button cancelButton = (Button)view.findViewById(R.id.button_datetime_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "cancel button clicked");

                if (dateTimePickerDialogListener != null)
                {
                    // As with Select, the dialog stays open and the listener decides when to close
                    // it.
                    dateTimePickerDialogListener.onDateTimePickerDialogCancelButtonClick(CQDDateTimePickerDialog.this);
                }
                else
                {
                    CQDLog.d(TAG, "listener is not registered");

                    dismiss();
                }
            }
        });


        return view;
    }


    public Date getDate()
    {
        return (this.date);
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public String getTitle()
    {
        return (this.title);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


    public CQDDateTimePickerDialogListener getDateTimePickerDialogListener()
    {
        return (this.dateTimePickerDialogListener);
    }

    public void setDateTimePickerDialogListener(CQDDateTimePickerDialogListener dateTimePickerDialogListener)
    {
        this.dateTimePickerDialogListener = dateTimePickerDialogListener;
    }


    /**
     * Select passes the date as yyyy-MM-dd and the time as HH:mm:ss; Cancel passes only the
     * dialog.
     */
    public interface CQDDateTimePickerDialogListener
    {
        public void onDateTimePickerDialogSelectButtonClick(DialogFragment dialog, String date, String time);
        public void onDateTimePickerDialogCancelButtonClick(DialogFragment dialog);
    }
}
