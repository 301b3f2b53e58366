/*
 * Shows a dimmed full-screen progress overlay as a DialogFragment. The showProgressDialog
 * overloads turn a string resource into text if given one, build the fragment through newInstance
 * and show it on the host activity's support FragmentManager under the caller's tag. They return
 * the fragment so the caller can close it later with hide.
 */
package com.pririra.diagnosis.activity.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pririra.diagnosis.R;
import com.pririra.diagnosis.util.CQDLog;

/**
 * custom progress dialog
 * <pre>
 * @see {@link DialogFragment}
 * </pre>
 */
public class CQDProgressDialog extends DialogFragment {

    private static final String TAG = "CQD ProgressDialog";

    /**
     * Looks up the message in the activity's resources and passes it to the String overload, so
     * both overloads follow the same path.
     */
    public static CQDProgressDialog showProgressDialog(FragmentActivity activity, int messageId, String tag) {
        CQDLog.i(TAG, "showProgressDialog");
        String message = activity.getResources().getString(messageId);
        return showProgressDialog(activity, message, tag);
    }

    public static CQDProgressDialog showProgressDialog(FragmentActivity activity, String text, String tag) {
        CQDLog.i(TAG, "showProgressDialog");
        FragmentManager fm = activity.getSupportFragmentManager();
        CQDProgressDialog progressDialog = CQDProgressDialog.newInstance(text);
        progressDialog.show(fm, tag);

        return progressDialog;
    }

    /**
     * The fragment must be attached to an activity, because the String overload takes the
     * FragmentManager from fragment.getActivity().
     */
    public static CQDProgressDialog showProgressDialog(Fragment fragment, int messageId, String tag) {
        CQDLog.i(TAG, "showProgressDialog");
        String message = fragment.getResources().getString(messageId);
        return showProgressDialog(fragment, message, tag);
    }

    public static CQDProgressDialog showProgressDialog(Fragment fragment, String text, String tag) {
        CQDLog.i(TAG, "showProgressDialog");
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        CQDProgressDialog progressDialog = CQDProgressDialog.newInstance(text);
        progressDialog.show(fm, tag);

        return progressDialog;
    }

    /**
     * Stores the text on a fresh instance before it is shown.
     */
    public static CQDProgressDialog newInstance(String text) {
        CQDLog.i(TAG, "newInstance");
        CQDProgressDialog dialog = new CQDProgressDialog();
        dialog.setText(text);
        return dialog;
    }

    /**
     * Calls dismiss rather than hiding the window, so the fragment is removed and a later progress
     * display needs a new instance.
     */
    public void hide() {
        CQDLog.i(TAG, "hide");
        dismiss();
    }

    private String text = null;

    /**
     * A progress dialog that the system recreates has lost the screen that showed it, and nothing
     * would dismiss it, so it goes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreateDialog");
        // A translucent theme with no title bar lets the window cover the whole screen over the
        // current content.
        Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                CQDLog.d(TAG, "back button clicked");
                // Passes Back to the owning activity, so the activity decides what Back does while
                // the overlay is up.
                getOwnerActivity().onBackPressed();
            }
        };
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        Drawable drawable = new ColorDrawable(Color.BLACK);
        // An alpha of 130 out of 255 makes the black backdrop about half opaque, dimming the
        // screen behind it.
        drawable.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
