/*
 * Shows the details of one history entry as a read-only text dialog with an OK button. newInstance
 * stores a position and a CQDHistoryModel. Both are written to the saved state and read back in
 * onCreate, so a recreated dialog shows the same entry. onCreateView builds a multi-line message
 * from the model's fields, turning the bound type code into readable text, and OK only dismisses.
 * No listener is involved.
 */
package com.pririra.diagnosis.activity.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.api.model.CQDHistoryModel;
import com.pririra.diagnosis.util.CQDLog;

public class CQDHistoryDialog extends DialogFragment
{
    private static final String TAG = "CQD HistoryDialog";

    /**
     * Carried through save and restore but not read by this class's own code; only getIndex
     * exposes it.
     */
    private int index = 0;
    private CQDHistoryModel historyModel = null;


    public static CQDHistoryDialog newInstance(int index, CQDHistoryModel historyModel)
    {
        CQDLog.i(TAG, "newInstance");

        CQDHistoryDialog dialog = new CQDHistoryDialog();
        dialog.setIndex(index);
        dialog.setHistoryModel(historyModel);

        return (dialog);
    }


    /**
     * A dialog that the system recreates gets back its index and model from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            this.index = savedInstanceState.getInt("index");
            // putSerializable accepts only Serializable values, so CQDHistoryModel must be
            // Serializable for this round trip.
            this.historyModel = (CQDHistoryModel)savedInstanceState.getSerializable("historyModel");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        CQDLog.i(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        outState.putInt("index", this.index);
        outState.putSerializable("historyModel", this.historyModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.dialog_history, container);

        // The title is the same fixed resource string for every entry.
        getDialog().setTitle(getResources().getString(R.string.history_dialog_title_detail));

        // Starts empty and gets one "label: value" line per field, each ending in a newline.
        // Without a model it holds only the "nothing" text.
        String message = "";

        if (this.historyModel != null)
        {
            message += getResources().getString(R.string.history_dialog_body_rxmdn) + ": " + this.historyModel.getRXMDN() + "\n";
            message += getResources().getString(R.string.history_dialog_body_menucode) + ": " + this.historyModel.getMenuCode() + "\n";
            // The raw code goes through getBoundTypeString. For a null code that returns null, and
            // string concatenation then prints "null".
            message += getResources().getString(R.string.history_dialog_body_boundtype) + ": " + getBoundTypeString(this.historyModel.getBoundType()) + "\n";
            message += getResources().getString(R.string.history_dialog_body_launcherid) + ": " + this.historyModel.getOALauncherID() + "\n";
            // The other fields are appended as returned, so a null field also shows up as the text
            // "null".
            message += getResources().getString(R.string.history_dialog_body_reason) + ": " + this.historyModel.getFinalReason() + "\n";
        }
        else
        {
            message += getResources().getString(R.string.history_dialog_body_nothing);
        }

        TextView textView = (TextView)view.findViewById(R.id.textview_dialog_history_text);
        textView.setText(message);

        Button okButton = (Button)view.findViewById(R.id.button_dialog_history_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "ok button clicked");

                // OK only closes the dialog; there is no listener to report to.
                dismiss();
            }
        });

        return view;
    }


    public int getIndex()
    {
        return (this.index);
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public CQDHistoryModel getHistoryModel()
    {
        return (this.historyModel);
    }

    public void setHistoryModel(CQDHistoryModel historyModel)
    {
        this.historyModel = historyModel;
    }


    // "I" is inbound, "O" is outbound
    private String getBoundTypeString(String boundType)
    {
        // Stays null when boundType is null. The comparisons are case-sensitive, so "i" or any
        // other value maps to the unknown text.
        String result = null;

        if (boundType != null)
        {
            if (boundType.equals("I"))
            {
                result = getResources().getString(R.string.history_dialog_body_boundtype_inbound);
            }
            else if (boundType.equals("O"))
            {
                result = getResources().getString(R.string.history_dialog_body_boundtype_outbound);
            }
            else
            {
                result = getResources().getString(R.string.history_dialog_body_boundtype_unknown);
            }
        }

        return (result);
    }
}
