/*
 * Shows one launcher app entry with two action buttons, install-or-launch and reset ACK, and
 * reports presses to a listener along with the entry's index. It is built from either a
 * CQDLauncherModel or a CQDCertifiedLauncherModel: each newInstance overload sets one of them,
 * both are saved and restored, and onCreateView checks launcherModel first. The model kind and the
 * package state decide which buttons are enabled and what the install button says. After
 * recreation the listener comes back from the target fragment, and the buttons dismiss only when
 * no listener is set.
 */
package com.pririra.diagnosis.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.api.model.CQDCertifiedLauncherModel;
import com.pririra.diagnosis.api.model.CQDLauncherModel;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDUtils;

public class CQDLauncherDialog extends DialogFragment
{
    private static final String TAG = "CQD LauncherDialog";

    /**
     * Passed back unchanged to the listener, so the host can tell which list entry the press
     * belongs to.
     */
    private int index = 0;
    /**
     * Each factory sets only one of the two models. If both were set, launcherModel would win in
     * onCreateView.
     */
    private CQDLauncherModel launcherModel = null;
    private CQDCertifiedLauncherModel certifiedLauncherModel = null;

    private CQDLauncherDialogListener launcherDialogListener = null;


    public static CQDLauncherDialog newInstance(int index, CQDLauncherModel launcherModel)
    {
        CQDLog.i(TAG, "newInstance");

        CQDLauncherDialog dialog = new CQDLauncherDialog();
        dialog.setIndex(index);
        dialog.setLauncherModel(launcherModel);

        return (dialog);
    }

    /**
     * This variant leaves launcherModel null, so onCreateView takes the certified branch.
     */
    public static CQDLauncherDialog newInstance(int index, CQDCertifiedLauncherModel certifiedLauncherModel)
    {
        CQDLog.i(TAG, "newInstance");

        CQDLauncherDialog dialog = new CQDLauncherDialog();
        dialog.setIndex(index);
        dialog.setCertifiedLauncherModel(certifiedLauncherModel);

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
            this.launcherModel = (CQDLauncherModel)savedInstanceState.getSerializable("launcherModel");
            this.certifiedLauncherModel = (CQDCertifiedLauncherModel)savedInstanceState.getSerializable("certifiedLauncherModel");
            // Only the target fragment is consulted; without one, each button press just dismisses
            // the dialog.
            this.launcherDialogListener = (CQDLauncherDialogListener)getTargetFragment();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        CQDLog.i(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(outState);

        outState.putInt("index", this.index);
        outState.putSerializable("launcherModel", this.launcherModel);
        // A null model is saved as null, and the cast in onCreate keeps it null, so the unused
        // model stays unset after recreation.
        outState.putSerializable("certifiedLauncherModel", this.certifiedLauncherModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CQDLog.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.dialog_launcher, container);

        String appName = null;
        String packageName = null;

        // Both buttons start disabled, so with no model or no package name both are shown
        // disabled.
        boolean installButtonEnable = false;
        boolean resetACKButtonEnable = false;

        int installButtonTextID = R.string.launcher_dialog_button_install;

        if (this.launcherModel != null)
        {
            appName = this.launcherModel.getAppName();

            packageName = this.launcherModel.getPackageName();

            if (packageName != null)
            {
                // For a plain launcher, install is offered only when the package is not on the
                // device.
                if (CQDUtils.isPackageInstalled(packageName) == false)
                {
                    installButtonEnable = true;
                }

                // Reset ACK is enabled when CQDUtils judges the ACK count not valid, and it is
                // checked only when a package name exists.
                if (CQDUtils.isAckCountValid(this.launcherModel.getAckCount()) == false)
                {
                    resetACKButtonEnable = true;
                }
            }
        }
        else if (this.certifiedLauncherModel != null)
        {
            appName = this.certifiedLauncherModel.getAppName();

            packageName = this.certifiedLauncherModel.getPackageName();

            if (packageName != null)
            {
                // For a certified launcher, the button is enabled whenever a package name exists;
                // only its label changes, to launch when the package is installed.
                installButtonEnable = true;

                if (CQDUtils.isPackageInstalled(packageName) == true)
                {
                    installButtonTextID = R.string.launcher_dialog_button_launch;
                }
            }
        }

        Dialog dialog = getDialog();
        // A missing app name becomes an empty title rather than a null one.
        dialog.setTitle((appName != null) ? appName : "");

        Button installButton = (Button)view.findViewById(R.id.button_install);
        installButton.setEnabled(installButtonEnable);
        // The same listener method fires whether the button reads install or launch; the host has
        // to decide which action applies.
        installButton.setText(installButtonTextID);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "install button clicked");

                if (launcherDialogListener != null)
                {
                    // The dialog stays open here; the listener decides when to close it.
                    launcherDialogListener.onLauncherDialogInstallButtonClick(CQDLauncherDialog.this, index);
                }
                else
                {
                    CQDLog.d(TAG, "listener is not registered");

                    dismiss();
                }
            }
        });

        Button resetACKButton = (Button)view.findViewById(R.id.button_resetack);
        resetACKButton.setEnabled(resetACKButtonEnable);
        resetACKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CQDLog.d(TAG, "reset ack button clicked");

                if (launcherDialogListener != null)
                {
                    // As with install, only the index is reported, and dismissal is left to the
                    // listener.
                    launcherDialogListener.onLauncherDialogResetAckButtonClick(CQDLauncherDialog.this, index);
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


    public int getIndex()
    {
        return (this.index);
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public CQDLauncherModel getLauncherModel()
    {
        return (this.launcherModel);
    }

    public void setLauncherModel(CQDLauncherModel launcherModel)
    {
        this.launcherModel = launcherModel;
    }

    public CQDCertifiedLauncherModel getCertifiedLauncherModel()
    {
        return (this.certifiedLauncherModel);
    }

    public void setCertifiedLauncherModel(CQDCertifiedLauncherModel certifiedLauncherModel)
    {
        this.certifiedLauncherModel = certifiedLauncherModel;
    }

    public CQDLauncherDialogListener getLauncherDialogListener()
    {
        return (this.launcherDialogListener);
    }

    public void setLauncherDialogListener(CQDLauncherDialogListener launcherDialogListener)
    {
        this.launcherDialogListener = launcherDialogListener;
    }


    /**
     * Both callbacks carry the index given to newInstance and the dialog itself, so the listener
     * can dismiss it.
     */
    public interface CQDLauncherDialogListener
    {
        public void onLauncherDialogInstallButtonClick(DialogFragment dialog, int index);
        public void onLauncherDialogResetAckButtonClick(DialogFragment dialog, int index);
    }
}
