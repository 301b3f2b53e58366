/*
 * Explains why a network check failed, choosing one message from the push, sequence and contents
 * times held by a CQDNetworkCheckModel. newInstance stores an index and the model;
 * onSaveInstanceState and onCreate carry both across recreation, and onCreate takes the listener
 * back from the target fragment. onCreateView picks the reason before inflating the layout and
 * shows it under a fixed title. The OK button notifies the listener and then dismisses.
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
import com.pririra.diagnosis.activity.fragment.CQDNetworkFragment.CQDNetworkCheckModel;
import com.pririra.diagnosis.util.CQDLog;

public class CQDNetworkDialog extends DialogFragment
{
    private static final String TAG = "CQD NetworkDialog";

    /**
     * Saved and restored but not read elsewhere in this class; only getIndex returns it.
     */
    private int index = 0;
    private CQDNetworkCheckModel networkCheckModel = null;
    /**
     * Not saved, because onCreateView rebuilds it from the model each time the view is created.
     */
    private String reason = null;

    private CQDNetworkDialogListener networkDialogListener = null;


    public static CQDNetworkDialog newInstance(int index, CQDNetworkCheckModel networkCheckModel)
    {
        CQDLog.i(TAG, "newInstance");

        CQDNetworkDialog dialog = new CQDNetworkDialog();
        dialog.setIndex(index);
        dialog.setNetworkCheckModel(networkCheckModel);

        return (dialog);
    }


    /**
     * A dialog that the system recreates gets back its index and model from the saved state, and
     * its listener from the target fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            this.index = savedInstanceState.getInt("index");
            // CQDNetworkCheckModel is a nested type of the network fragment, and it must be
            // Serializable for this bundle round trip.
            this.networkCheckModel = (CQDNetworkCheckModel)savedInstanceState.getSerializable("networkCheckModel");
            // Only the target fragment is checked; without one, the OK press is only logged.
            this.networkDialogListener = (CQDNetworkDialogListener)getTargetFragment();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        CQDLog.i(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        outState.putInt("index", this.index);
        outState.putSerializable("networkCheckModel", this.networkCheckModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The model must be non-null here, since it is read at once. The checks run in a fixed
        // order and the first match wins: push codes, then sequence codes, then contents. For
        // example, a push time equal to the API failure code gives the push API message even if
        // the sequence time also failed.
        CQDLog.i(TAG, "onCreateView");

        // Negative times are failure codes of the network check
        if (this.networkCheckModel.getPushTime() == CQDNetworkCheckModel.TIME_VALUE_GCM_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_push_gcm);
        }
        else if (this.networkCheckModel.getPushTime() == CQDNetworkCheckModel.TIME_VALUE_API_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_push_api);
        }
        else if (this.networkCheckModel.getPushTime() == CQDNetworkCheckModel.TIME_VALUE_SERVER_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_push_server);
        }
        else if (this.networkCheckModel.getPushTime() == CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_push_network);
        }
        else if (this.networkCheckModel.getSequenceTime() == CQDNetworkCheckModel.TIME_VALUE_API_FAILURE)
        {
            // The sequence time is checked only when the push time holds none of the four failure
            // codes. For sequence, only the API, server and network failures are recognised.
            this.reason = getResources().getString(R.string.network_dialog_body_failure_sequence_api);
        }
        else if (this.networkCheckModel.getSequenceTime() == CQDNetworkCheckModel.TIME_VALUE_SERVER_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_sequence_server);
        }
        else if (this.networkCheckModel.getSequenceTime() == CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE)
        {
            this.reason = getResources().getString(R.string.network_dialog_body_failure_sequence_network);
        }
        else if (this.networkCheckModel.getContentsTime() == CQDNetworkCheckModel.TIME_VALUE_NETWORK_FAILURE)
        {
            // Only the network failure is recognised for the contents time.
            this.reason = getResources().getString(R.string.network_dialog_body_failure_contents_network);
        }
        else
        {
            // Reached when none of the listed codes match. That includes all three times holding
            // ordinary values, or the sequence time holding the GCM code, which the sequence
            // checks do not test.
            this.reason = getResources().getString(R.string.network_dialog_body_failure_unknown);
        }

        // The layout is inflated only after the reason is known, so the text view gets its final
        // string straight away.
        View view = inflater.inflate(R.layout.dialog_network, container);

        getDialog().setTitle(getResources().getString(R.string.network_dialog_title));

        TextView textView = (TextView)view.findViewById(R.id.textview_dialog_network_text);
        textView.setText(this.reason);

        Button okButton = (Button)view.findViewById(R.id.button_dialog_network_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "ok button clicked");

                // A missing listener is tolerated: the press is only logged.
                if (networkDialogListener != null)
                {
                    networkDialogListener.onNetworkDialogOKButtonClick(CQDNetworkDialog.this);
                }
                else
                {
                    CQDLog.d(TAG, "listener is not registered");
                }

                // Unlike the picker and launcher dialogs, this one always dismisses itself after
                // the callback.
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

    public CQDNetworkCheckModel getNetworkCheckModel()
    {
        return (this.networkCheckModel);
    }

    public void setNetworkCheckModel(CQDNetworkCheckModel networkCheckModel)
    {
        this.networkCheckModel = networkCheckModel;
    }


    public CQDNetworkDialogListener getNetworkDialogListener()
    {
        return (this.networkDialogListener);
    }

    public void setNetworkDialogListener(CQDNetworkDialogListener networkDialogListener)
    {
        this.networkDialogListener = networkDialogListener;
    }


    /**
     * The callback gets the dialog itself, so the listener can read the entry's position through
     * getIndex.
     */
    public interface CQDNetworkDialogListener
    {
        public void onNetworkDialogOKButtonClick(DialogFragment dialog);
    }
}
