/*
 * Shows a one-button message dialog with a title and text, and reports the OK press to a listener.
 * The showAlertDialog overloads turn resource IDs into strings and then call the two String
 * overloads. Those build the dialog through newInstance, attach the calling activity or fragment
 * as the listener, and show it under the given tag. Title and text live in instance fields that
 * onSaveInstanceState writes and onCreate reads back, so a recreated dialog shows the same
 * content. The dialog cannot be cancelled, so the OK button is the only way out, and it dismisses
 * the dialog after notifying the listener.
 */
package com.pririra.diagnosis.activity.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.util.CQDLog;

public class CQDAlertDialog extends DialogFragment
{
    private static final String TAG = "CQD AlertDialog";

    /**
     * Set by the show helpers before show. The field itself is not written to the bundle, so after
     * recreation onCreate looks the listener up again. When it is null, OK only dismisses.
     */
    private CQDAlertDialogListener alertDialogListener = null;
    
    /**
     * Written by newInstance, restored from the "title" bundle key, and read only when the view is
     * built.
     */
    private String title = null;
    private String text = null;


    /**
     * Only the title is looked up in resources; the ready message string goes straight on to the
     * String overload for activities.
     */
    public static void showAlertDialog(FragmentActivity activity, int titleID, String message, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        String title = activity.getResources().getString(titleID);

        showAlertDialog(activity, title, message, tag);
    }

    public static void showAlertDialog(FragmentActivity activity, int titleID, int messageID, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        // Both IDs are resolved through the activity's resources, so two string IDs become two
        // strings before the String overload runs.
        String title = activity.getResources().getString(titleID);
        String message = activity.getResources().getString(messageID);

        showAlertDialog(activity, title, message, tag);
    }

    // The activity must implement CQDAlertDialogListener
    public static void showAlertDialog(FragmentActivity activity, String title, String message, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        // The dialog is added to the activity's support fragment manager, so the tag passed in is
        // the one it can be found by there.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        CQDAlertDialog alertDialog = CQDAlertDialog.newInstance(title, message);
        // The cast throws ClassCastException at once if the activity does not implement the
        // listener, so nothing is shown in that case.
        alertDialog.setAlertDialogListener((CQDAlertDialogListener)activity);
        alertDialog.show(fragmentManager, tag);
    }


    public static void showAlertDialog(Fragment fragment, int titleID, String message, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        // Same as the activity variant, except the resources come from the fragment.
        String title = fragment.getResources().getString(titleID);

        showAlertDialog(fragment, title, message, tag);
    }

    public static void showAlertDialog(Fragment fragment, int titleID, int messageID, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        String title = fragment.getResources().getString(titleID);
        String message = fragment.getResources().getString(messageID);

        showAlertDialog(fragment, title, message, tag);
    }

    // The fragment must implement CQDAlertDialogListener
    public static void showAlertDialog(Fragment fragment, String title, String message, String tag)
    {
        CQDLog.i(TAG, "showAlertDialog");

        // Uses the hosting activity's fragment manager, so getActivity() must return non-null: the
        // fragment has to be attached when this is called.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();

        CQDAlertDialog alertDialog = CQDAlertDialog.newInstance(title, message);
        alertDialog.setAlertDialogListener((CQDAlertDialogListener)fragment);
        // The target fragment is what lets onCreate find this fragment again as the listener after
        // recreation. Request code 0 is not read by this class.
        alertDialog.setTargetFragment(fragment, 0);
        alertDialog.show(fragmentManager, tag);
    }


    /**
     * Only fields are set and no arguments bundle is used; the values survive recreation through
     * onSaveInstanceState instead.
     */
    public static CQDAlertDialog newInstance(String title, String text)
    {
        CQDLog.i(TAG, "newInstance");

        CQDAlertDialog dialog = new CQDAlertDialog();
        dialog.setTitle(title);
        dialog.setText(text);
        
        return dialog;
    }


    /**
     * A dialog that the system recreates gets back its title and text from the saved state, and
     * its listener from the target fragment, or else from the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // On a first creation the bundle is null, so the fields set by newInstance and the show
        // helpers are kept as they are.
        if (savedInstanceState != null)
        {
            this.title = savedInstanceState.getString("title");
            this.text = savedInstanceState.getString("text");
            // The cast throws ClassCastException if the chosen host does not implement the
            // listener.
            this.alertDialogListener = (CQDAlertDialogListener)(getTargetFragment() != null ? getTargetFragment() : getActivity());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        CQDLog.i(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate.
        outState.putString("title", this.title);
        outState.putString("text", this.text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.dialog_alert, container);

        // With cancelling turned off, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);

        // The title goes on the dialog window rather than into the inflated layout.
        getDialog().setTitle(this.title);

        TextView textView = (TextView)view.findViewById(R.id.textview_dialog_alert_text);
        textView.setText(this.text);

        Button okButton = (Button)view.findViewById(R.id.button_dialog_alert_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "ok button clicked");

                // A missing listener is tolerated: the press is only logged, and the dialog still
                // closes.
                if (alertDialogListener != null)
                {
                    alertDialogListener.onAlertDialogOKButtonClick(CQDAlertDialog.this);
                }
                else
                {
                    CQDLog.d(TAG, "listener is not registered");
                }

                // Dismissal happens here in both branches, so a listener does not need to dismiss
                // the dialog itself.
                dismiss();
            }
        });


        return view;
    }


    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getText()
    {
        return (this.text);
    }

    public void setText(String text)
    {
        this.text = text;
    }


    public CQDAlertDialogListener getAlertDialogListener()
    {
        return (this.alertDialogListener);
    }

    public void setAlertDialogListener(CQDAlertDialogListener alertDialogListener)
    {
        this.alertDialogListener = alertDialogListener;
    }


    /**
     * The dialog passes itself to the callback, so one host can tell several dialogs apart, for
     * example by tag.
     */
    public interface CQDAlertDialogListener
    {
        public void onAlertDialogOKButtonClick(DialogFragment dialog);
    }
}
