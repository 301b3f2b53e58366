/*
 * Shows the launchers registered to a phone number in a table and lets the user open a dialog per
 * row to install the app or reset its ACK count. onCreateView builds the title bar and a phone
 * field (employee level and up only), then either sends a CQDUserLauncherAPI request or redraws
 * from the cached model. Each request sets status to QUERYING or ACK_RESETTING, which disables
 * refresh and shows the progress dialog; the listener callbacks set IDLE again, store the model,
 * rebuild the table and report the outcome in alert dialogs. Row tags number regular launchers
 * first and certified launchers after them, and the row click and dialog callbacks map a tag back
 * the same way.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDiagnosis;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.dialog.CQDAlertDialog;
import com.pririra.diagnosis.activity.dialog.CQDLauncherDialog;
import com.pririra.diagnosis.activity.dialog.CQDProgressDialog;
import com.pririra.diagnosis.api.CQDUserLauncherAPI;
import com.pririra.diagnosis.api.CQDUserLauncherResetAckAPI;
import com.pririra.diagnosis.api.model.CQDCertifiedLauncherModel;
import com.pririra.diagnosis.api.model.CQDLauncherModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherResetAckModel;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDUtils;

import java.util.ArrayList;

/**
 * The fragment is the listener for both API classes and for both dialog types, so every request
 * and dialog below passes `this` and its results come back through the override methods at the end
 * of the class.
 */
public class CQDLauncherFragment extends Fragment implements CQDUserLauncherAPI.CQDUserLauncherAPIListener, CQDUserLauncherResetAckAPI.CQDUserLauncherResetAckAPIListener, CQDLauncherDialog.CQDLauncherDialogListener, CQDAlertDialog.CQDAlertDialogListener {
    /**
     * Log tag for every CQDLog call in this class.
     */
    private final static String TAG = "CQD LauncherFragment";


    // Information
    private static final int APPNAME_LENGTH = 18;
    /**
     * Maximum lengths passed to CQDUtils.shrinkString for the app name column: 18 for regular
     * launcher rows and 20 for certified launcher rows.
     */
    private static final int CERTIFIED_APPNAME_LENGTH = 20;


    // Status
    private CQDQueryStatus status = CQDQueryStatus.IDLE;


    // Fragment View
    private View fragmentView;


    // Data
    private CQDUserLauncherModel userLauncherModel = null;


    // Phone Number
    private EditText phoneNumberEditText = null;
    /**
     * Captured from CQDCommon.mdn once, at construction, and used only as the initial text of the
     * phone field; requests read the field or CQDCommon.mdn directly, never this copy.
     */
    private String phoneNumber = null;


    // Dialog
    private CQDProgressDialog progressDialog = null;


    // Back
    private boolean backPressed = false;



    /**
     * Runs before attachment, so CQDCommon.mdn must already be set when the fragment is created,
     * or the phone field starts with its later value missing.
     */
    public CQDLauncherFragment() {
        CQDLog.i(TAG, "CQDLauncherFragment");

        phoneNumber = CQDCommon.mdn;
    }

    /**
     * The index argument is not used and no arguments bundle is set; the result is the same as
     * calling the constructor.
     */
    public static CQDLauncherFragment newInstance(int index) {
        CQDLog.i(TAG, "newInstance");

        CQDLauncherFragment fragment = new CQDLauncherFragment();
        return fragment;
    }



    /**
     * This and the other lifecycle overrides except onCreateView and onDestroyView only log and
     * delegate to super; they hold no state of their own.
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

    /**
     * Builds a fresh view every time it runs, but keeps the fragment's fields, so a view rebuilt
     * after onDestroyView is filled from userLauncherModel and status instead of losing them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreateView");
        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        // Title
        fragmentView = inflater.inflate(R.layout.fragment_launcher, container, false);
        // Every lookup below assumes fragment_launcher contains the shared title bar ids; a
        // missing id would throw on the first setter.
        TextView titlebarTitle = (TextView)fragmentView.findViewById(R.id.textview_common_titlebar_title);
        titlebarTitle.setText(getResources().getString(R.string.launcher_title));


        // Left Button of Titlebar
        Button titlebarLeft = (Button)fragmentView.findViewById(R.id.button_common_titlebar_left);
        // INVISIBLE rather than GONE keeps the left slot's width, so the title stays where the
        // layout places it.
        titlebarLeft.setVisibility(View.INVISIBLE);


        // Right Button of Titlebar
        Button titlebarRight = (Button)fragmentView.findViewById(R.id.button_common_titlebar_right);
        titlebarRight.setVisibility(View.VISIBLE);
        titlebarRight.setBackgroundResource(R.drawable.icon_refresh);
        // The keyboard is hidden and focus cleared before the query, so getUserLauncher reads the
        // number as typed and the keyboard does not stay over the progress dialog.
        titlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CQDLog.d(TAG, "right button clicked");
                if (phoneNumberEditText != null) {
                    CQDUtils.hideKeyboard(getContext(), phoneNumberEditText);
                    phoneNumberEditText.clearFocus();
                }
                getUserLauncher();
            }
        });


        // Phone Number
        if (CQDCommon.userLevel >= CQDCommon.USERLEVEL_EMPLOYEE) {
            // Only users at USERLEVEL_EMPLOYEE or above get this field, which lets them query
            // another number than their own.
            phoneNumberEditText = (EditText)fragmentView.findViewById(R.id.edittext_launcher_phone_number);
            phoneNumberEditText.setText(phoneNumber);
            // Inside this branch the level check already holds, so the field is always enabled
            // here.
            phoneNumberEditText.setEnabled(CQDCommon.userLevel >= CQDCommon.USERLEVEL_EMPLOYEE);
            phoneNumberEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    CQDLog.d(TAG, "onEditorAction");
                    // && binds tighter than ||, so this accepts either a hardware Enter key event
                    // or the IME Done action; the query is not started here, only the keyboard
                    // closes.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        CQDLog.d(TAG, "done button clicked");
                        CQDUtils.hideKeyboard(getContext(), v);
                        v.clearFocus();
                    }
                    // Returning false leaves the editor's default action handling in place.
                    return false;
                }
            });
            // Closing the keyboard on focus loss covers every path that calls clearFocus,
            // including the refresh button and the Done action.
            phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    CQDLog.d(TAG, "edittext focus changed");
                    if (!hasFocus) {
                        CQDUtils.hideKeyboard(getContext(), v);
                    }
                }
            });
        } else {
            // For lower levels the input row is emptied and phoneNumberEditText stays null, which
            // makes both request methods fall back to CQDCommon.mdn.
            LinearLayout linearLayout = (LinearLayout)fragmentView.findViewById(R.id.linearlayout_launcher_input);
            linearLayout.removeAllViews();
        }


        // User Launcher
        if (userLauncherModel == null) {
            // fragmentView is assigned above, so the QUERYING refresh inside getUserLauncher can
            // already disable the button and show the progress dialog on this new view.
            getUserLauncher();
        } else {
            // A rebuilt view with a cached model is redrawn without a new request; if a reset is
            // still pending, status is not IDLE, so the button stays disabled and the progress
            // dialog is shown again.
            refreshUserLauncherTable(fragmentView);
            refreshQueryButton(fragmentView);
            refreshProgressDialog(fragmentView);
        }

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

        // The progress dialog goes with the view: a rebuilt view shows it again while busy, and a
        // later IDLE refresh is skipped because fragmentView is null. The state may already be
        // saved here, and when the activity itself goes, the dialog goes with it.
        if (progressDialog != null && !getFragmentManager().isDestroyed()) {
            // dismissAllowingStateLoss avoids the exception that plain dismiss can throw once the
            // state is saved.
            progressDialog.dismissAllowingStateLoss();
        }
        // Cleared even when the manager is destroyed and no dismiss ran, so refreshProgressDialog
        // creates a new dialog on the next view.
        progressDialog = null;

        // With the view gone, every refresh method becomes a no-op; a response that arrives now
        // still stores userLauncherModel, and the table is drawn from it in the next onCreateView.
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
     * Not a Fragment lifecycle method, so it only takes effect when the hosting code calls it on
     * back navigation.
     */
    public void onBackPressed() {
        CQDLog.i(TAG, "onBackPressed");

        backPressed = true;
    }



    /**
     * IDLE is the only state that enables the refresh button and dismisses the progress dialog;
     * the two busy states behave the same in the UI and differ only in which request is pending.
     */
    private enum CQDQueryStatus {
        IDLE,
        QUERYING,
        ACK_RESETTING
    }



    /**
     * Status is set before the UI refresh so the button and dialog already reflect the pending
     * request when the response arrives, even if it arrives quickly.
     */
    private void getUserLauncher() {
        CQDLog.i(TAG, "getUserLauncher");

        status = CQDQueryStatus.QUERYING;
        refreshQueryButton(fragmentView);
        refreshProgressDialog(fragmentView);


        // The field text is sent as typed, so an empty field sends an empty number rather than
        // falling back to CQDCommon.mdn.
        String searchPhoneNumber;
        if (phoneNumberEditText == null) {
            searchPhoneNumber = CQDCommon.mdn;
        } else {
            searchPhoneNumber = phoneNumberEditText.getText().toString();
        }

        // A new API object is made per request; its answer comes back through
        // onFinishRequestUserLauncher.
        CQDUserLauncherAPI api = new CQDUserLauncherAPI();
        api.setListener(this);
        api.request(searchPhoneNumber);
    }

    /**
     * launcherID comes from the row's model, found by tag in onLauncherDialogResetAckButtonClick.
     */
    private void getUserLauncherResetAck(String launcherID) {
        CQDLog.i(TAG, "getUserLauncherResetAck");

        // ACK_RESETTING shows the progress dialog and disables the refresh button, so no query
        // starts while a reset is pending.
        status = CQDQueryStatus.ACK_RESETTING;
        refreshQueryButton(fragmentView);
        refreshProgressDialog(fragmentView);


        // Same number choice as getUserLauncher, so a reset goes to the number whose table is on
        // screen only if the field has not been edited since the last query.
        String searchPhoneNumber;
        if (phoneNumberEditText == null) {
            searchPhoneNumber = CQDCommon.mdn;
        } else {
            searchPhoneNumber = phoneNumberEditText.getText().toString();
        }

        // The answer comes back through onFinishRequestUserLauncherResetAck, which only shows an
        // alert; the table is not reloaded after a reset.
        CQDUserLauncherResetAckAPI api = new CQDUserLauncherResetAckAPI();
        api.setListener(this);
        api.request(searchPhoneNumber, launcherID);
    }



    /**
     * Rebuilds the table in two passes: one row per regular launcher from userLauncherModel, then
     * one row per certified launcher that is not installed. Does nothing without a view, and
     * leaves the table empty below its first child when there is no model.
     */
    private void refreshUserLauncherTable(View view) {
        CQDLog.i(TAG, "refreshUserLauncherTable");

        if (view != null) {
            TableLayout tablelayout = (TableLayout)view.findViewById(R.id.tablelayout_launcher);


            // 기존 런처 테이블 삭제
            while (tablelayout.getChildCount() > 1) {
                // Removes from the end so indexes stay valid; the first child of the layout is
                // kept, everything added by earlier calls is dropped.
                tablelayout.removeViewAt(tablelayout.getChildCount() - 1);
            }


            if (userLauncherModel != null) {
                LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                // 일반 런처
                ArrayList<CQDLauncherModel> launchers = userLauncherModel.getLaunchers();
                if (launchers != null) {


                    // 인증 런처
                    CQDUtils.clearCertifiedLauncher((CQDiagnosis)getContext().getApplicationContext());


                    // 런처
                    int num = launchers.size();
                    for (int i = 0; i < num; i++) {
                        CQDLauncherModel launcher = launchers.get(i);

                        // Both lookups use the application context cast to CQDiagnosis, so the
                        // fragment must be attached when the table is drawn.
                        boolean isCertifiedLauncher = CQDUtils.checkCertifiedLauncher((CQDiagnosis)getContext().getApplicationContext(), launcher.getLauncherID());
                        boolean installed = CQDUtils.isPackageInstalled(launcher.getPackageName());
                        boolean ackCountOK = CQDUtils.isAckCountValid(launcher.getAckCount());
                        // A row is fine only when the app is installed and its ACK count passes
                        // CQDUtils.isAckCountValid.
                        boolean ok = installed && ackCountOK;
                        int colorID;
                        if (isCertifiedLauncher) {
                            colorID = R.color.tablerow_launcher_body_text_certified;
                        } else {
                            colorID = R.color.tablerow_launcher_body_text;
                        }
                        // The problem colour overrides the certified colour: a certified launcher
                        // that is not installed is drawn in the problem colour.
                        if (!ok) {
                            colorID = R.color.tablerow_launcher_body_text_problem;
                        }


                        TableRow tablerow = (TableRow)layoutInflater.inflate(R.layout.tablerow_launcher_body, tablelayout, false);
                        // The tag is the launcher's index in launchers, which showLauncherDialog
                        // uses to find the model again.
                        tablerow.setTag(i);
                        // Alternating row colours: index 0, 2, 4 get body_2 and 1, 3, 5 get
                        // body_1.
                        tablerow.setBackgroundResource(i % 2 == 0 ? R.color.tablerow_launcher_body_2 : R.color.tablerow_launcher_body_1); // 색
                        tablerow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CQDLog.d(TAG, "table row clicked" + " tag " + v.getTag());
                                // The tag is read at click time, so the index refers to whatever
                                // userLauncherModel holds when the user taps.
                                showLauncherDialog((Integer)v.getTag());
                            }
                        });
                        TextView textviewAppName = (TextView)tablerow.findViewById(R.id.textview_row_appname); // 앱 이름
                        textviewAppName.setText(CQDUtils.shrinkString(launcher.getAppName(), APPNAME_LENGTH));
                        textviewAppName.setTextColor(getResources().getColor(colorID));
                        ImageView imageviewInstall = (ImageView)tablerow.findViewById(R.id.imageview_row_install); // 설치 여부
                        imageviewInstall.setImageResource(CQDUtils.getImageResourceIDForLauncherInstall(installed));
                        ImageView imageviewAckCount = (ImageView)tablerow.findViewById(R.id.imageview_row_ackcount); // 응답 횟수
                        imageviewAckCount.setImageResource(CQDUtils.getImageResourceIDForLauncherAckCount(launcher.getAckCount()));
                        TextView textviewAckTime = (TextView)tablerow.findViewById(R.id.textview_row_acktime); // 응답 시각
                        textviewAckTime.setText(launcher.getAckTime());
                        textviewAckTime.setTextColor(getResources().getColor(colorID));
                        tablelayout.addView(tablerow);
                    }
                } else {
                    CQDLog.d(TAG, "launchers is null");
                }


                // 인증 런처
                int certifiedLauncherTag = 0;
                if (launchers != null) {
                    // Certified tags start right after the regular ones: with 3 regular launchers
                    // and 2 certified ones the certified rows get tags 3 and 4, which
                    // showLauncherDialog maps back with tag - 3.
                    certifiedLauncherTag = launchers.size();
                }
                // Read after the loop above, which clears and checks certified launchers before
                // this list is taken.
                ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = CQDUtils.getCertifiedLaunchers((CQDiagnosis)getContext().getApplicationContext());
                if (certifiedLaunchers != null) {
                    int certifiedLaunchersStartIndex = certifiedLauncherTag;
                    int certifiedLaunchersEndIndex = certifiedLaunchersStartIndex + certifiedLaunchers.size();
                    for (int i = certifiedLaunchersStartIndex; i < certifiedLaunchersEndIndex; i++) {
                        // i minus the start offset is the index into certifiedLaunchers, so i = 4
                        // with a start of 3 reads element 1.
                        CQDCertifiedLauncherModel certifiedLauncher = certifiedLaunchers.get(i - certifiedLaunchersStartIndex);
                        // Skipped rows still use up their tag, so every tag stays equal to
                        // launchers.size() plus the list index and the reverse mapping holds.
                        if (certifiedLauncher.isInstalled()) { // 설치되어 있는 경우 가리킴
                            continue;
                        }


                        int colorID = R.color.tablerow_launcher_body_text_certified;


                        TableRow tablerow = (TableRow)layoutInflater.inflate(R.layout.tablerow_launcher_body_certified, tablelayout, false);
                        tablerow.setTag(i);
                        // i already includes the regular-launcher offset, so the colours carry on
                        // from the regular rows. Skipped installed entries leave gaps in the
                        // alternation.
                        tablerow.setBackgroundResource(i % 2 == 0 ? R.color.tablerow_launcher_body_2 : R.color.tablerow_launcher_body_1); // 색
                        tablerow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CQDLog.d(TAG, "table row clicked" + " tag " + v.getTag());
                                showLauncherDialog((Integer)v.getTag());
                            }
                        });
                        TextView textviewAppName = (TextView)tablerow.findViewById(R.id.textview_row_appname); // 앱 이름
                        // Certified rows show only the app name, with no install or ACK columns.
                        textviewAppName.setText(CQDUtils.shrinkString(certifiedLauncher.getAppName(), CERTIFIED_APPNAME_LENGTH));
                        textviewAppName.setTextColor(getResources().getColor(colorID));
                        tablelayout.addView(tablerow);
                    } // end for
                } else {
                    CQDLog.d(TAG, "certifiedLaunchers is null");
                }
            } else {
                CQDLog.d(TAG, "userLauncherModel is null");
            }
        } else {
            CQDLog.d(TAG, "fragment view is null");
        }
    }



    /**
     * Reads the status field; without a view it does nothing, and the next onCreateView applies
     * the current state instead.
     */
    private void refreshQueryButton(View view) {
        CQDLog.i(TAG, "refreshQueryButton");

        if (view != null) {
            Button titlebarRight = (Button)view.findViewById(R.id.button_common_titlebar_right);


            // The refresh button is disabled while a query or an ACK reset is pending.
            if (status == CQDQueryStatus.IDLE) {
                titlebarRight.setEnabled(true);
            } else if (status == CQDQueryStatus.QUERYING) {
                titlebarRight.setEnabled(false);
            } else if (status == CQDQueryStatus.ACK_RESETTING) {
                titlebarRight.setEnabled(false);
            }
        }
    }



    /**
     * The null checks keep one dialog at most: moving between busy states, or refreshing twice,
     * reuses the dialog already shown.
     */
    private void refreshProgressDialog(View view) {
        CQDLog.i(TAG, "refreshProgressDialog");

        if (view != null) {


            if (status == CQDQueryStatus.IDLE) { // IDLE
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Cleared after dismiss so the next busy state shows a new dialog instead of
                    // reusing a dismissed one.
                    progressDialog = null;
                }
            }
            else if (status == CQDQueryStatus.QUERYING) { // QUERYING
                if (progressDialog == null) {
                    progressDialog = CQDProgressDialog.showProgressDialog(this, null, null);
                }
            }
            else if (status == CQDQueryStatus.ACK_RESETTING) { // ACK_RESETTING
                if (progressDialog == null) {
                    progressDialog = CQDProgressDialog.showProgressDialog(this, null, null);
                }
            }
        }
    }



    /**
     * Maps a row tag back to its model: below launchers.size() it indexes launchers, otherwise it
     * indexes certifiedLaunchers at tag - launchers.size(). With no model loaded nothing happens.
     */
    private void showLauncherDialog(int tag) {
        CQDLog.i(TAG, "showLauncherDialog");


        // 여기서는 테이블 열의 테그를 가지고 판단한다.



        // User Launcher
        if (userLauncherModel != null) {


            // 일반 런처
            ArrayList<CQDLauncherModel> launchers = userLauncherModel.getLaunchers();


            // 인증 런처
            ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = CQDUtils.getCertifiedLaunchers((CQDiagnosis)getContext().getApplicationContext());



            // 일반 런처
            if (launchers != null && tag < launchers.size()) {
                // Shown through the activity's fragment manager; the dialog passes the tag back to
                // the callbacks below.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                CQDLauncherDialog launcherDialog = CQDLauncherDialog.newInstance(tag, launchers.get(tag));
                launcherDialog.setLauncherDialogListener(this);
                // A dialog that the system recreates finds its listener again through this.
                launcherDialog.setTargetFragment(this, 0);
                launcherDialog.show(fm, null);
            }
            // 인증 런처
            else {
                // With launchers null the offset is 0, so tag 0 reads the first certified
                // launcher.
                CQDCertifiedLauncherModel certifiedLauncher = certifiedLaunchers.get(tag - (launchers != null ? launchers.size() : 0));
                FragmentManager fm = getActivity().getSupportFragmentManager();
                CQDLauncherDialog launcherDialog = CQDLauncherDialog.newInstance(tag, certifiedLauncher);
                launcherDialog.setLauncherDialogListener(this);
                launcherDialog.setTargetFragment(this, 0);
                launcherDialog.show(fm, null);
            } // end else
        } // end if
    }



    @Override
    public void onLauncherDialogInstallButtonClick(DialogFragment dialog, int tag) {
        CQDLog.i(TAG, "onLauncherDialogInstallButtonClick");


        // 여기서는 테이블 열의 테그를 가지고 판단한다.


        dialog.dismiss();


        // User Launcher
        if (userLauncherModel != null) {


            // 일반 런처
            ArrayList<CQDLauncherModel> launchers = userLauncherModel.getLaunchers();


            // 인증 런처
            ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = CQDUtils.getCertifiedLaunchers((CQDiagnosis)getContext().getApplicationContext());


            // 일반 런처
            if (launchers != null && tag < launchers.size()) {
                CQDLauncherModel launcher = launchers.get(tag);
                // Passes the package name to CQDUtils.startOrOpenPlayStoreForApp for the row's
                // launcher.
                CQDUtils.startOrOpenPlayStoreForApp(getContext(), launcher.getPackageName());
            }
            // 인증 런처
            else {
                CQDCertifiedLauncherModel certifiedLauncher = certifiedLaunchers.get(tag - (launchers != null ? launchers.size() : 0));
                CQDUtils.startOrOpenPlayStoreForApp(getContext(), certifiedLauncher.getPackageName());
            }
        } // end if
    }



    @Override
    public void onLauncherDialogResetAckButtonClick(DialogFragment dialog, int tag) {
CQDLog.i(TAG, "onLauncherDialogResetAckButtonClick");


    // 여기서는 테이블 열의 테그를 가지고 판단한다.


    dialog.dismiss();


        // User Launcher
        if (userLauncherModel != null) {


            // 일반 런처
            ArrayList<CQDLauncherModel> launchers = userLauncherModel.getLaunchers();


            // 인증 런처
            ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = CQDUtils.getCertifiedLaunchers((CQDiagnosis)getContext().getApplicationContext());


            // 일반 런처
            if (launchers != null && tag < launchers.size()) {
                CQDLauncherModel launcher = launchers.get(tag);
                // Switches status to ACK_RESETTING, which keeps the progress dialog up until the
                // reset callback.
                getUserLauncherResetAck(launcher.getLauncherID());
            }
            // 인증 런처
            else {
                CQDCertifiedLauncherModel certifiedLauncher = certifiedLaunchers.get(tag - (launchers != null ? launchers.size() : 0));
                getUserLauncherResetAck(certifiedLauncher.getLauncherID());
            }
        } // end if
    }



    @Override
    public void onFinishRequestUserLauncher(boolean success, int statusCode, CQDUserLauncherModel launcherModel) {
        CQDLog.i(TAG, "onFinishRequestUserLauncher");


        CQDLog.d(TAG, "success = " + success);
        CQDLog.d(TAG, "statusCode = " + statusCode);
        CQDLog.d(TAG, "response = " + (launcherModel != null ? launcherModel.toString() : "null"));


        // Once back has been pressed, or the activity is gone (a recreation), a late response is
        // dropped entirely. Status is not reset to IDLE and the progress dialog is not dismissed.
        // The flag is never cleared.
        if (!backPressed && getActivity() != null) {
            status = CQDQueryStatus.IDLE;
            refreshQueryButton(fragmentView);
            refreshProgressDialog(fragmentView);


            if (success) {
                if (launcherModel != null) {
                    String result = launcherModel.getResult();
                    // Only a result of "Y" replaces userLauncherModel; on any other answer the
                    // table keeps showing the previous data.
                    if (result != null && result.equals("Y")) {


                        userLauncherModel = launcherModel;
                        // The table is drawn before the empty check, so certified launchers that
                        // are not installed still appear when the regular list is empty.
                        refreshUserLauncherTable(fragmentView);


                        ArrayList<CQDLauncherModel> launchers = launcherModel.getLaunchers();
                        // A null or empty list gets the no-launcher alert on top of the refreshed
                        // table.
                        if (launchers == null || launchers.size() <= 0) { // 런처 없음
                            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.launcher_dialog_body_no_launcher, null);
                        }


                    } else {
                        // A message from the response is shown when present; an absent or empty
                        // one falls back to the generic network failure text.
                        String resultMessage = launcherModel.getResultMessage();
                        if (resultMessage != null && resultMessage.length() > 0) {
                            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, resultMessage, null);
                        } else {
                            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
                        }
                    }
                } else {
                    // A successful call with no model is reported the same way as a network
                    // failure.
                    CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
                }
            } else {
                CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
            }
        } // end if not backPressed
    }



    @Override
    public void onFinishRequestUserLauncherResetAck(boolean success, int statusCode, CQDUserLauncherResetAckModel launcherResetAckModel) {
        CQDLog.i(TAG, "onFinishRequestUserLauncherResetAck");


        CQDLog.d(TAG, "success = " + success);
        CQDLog.d(TAG, "statusCode = " + statusCode);
        CQDLog.d(TAG, "response = " + (launcherResetAckModel != null ? launcherResetAckModel.toString() : "null"));


        if (!backPressed && getActivity() != null) {
            status = CQDQueryStatus.IDLE;
            refreshQueryButton(fragmentView);
            refreshProgressDialog(fragmentView);


            if (success) {
                if (launcherResetAckModel != null) {
                    String result = launcherResetAckModel.getResult();
                    if (result != null && result.equals("Y")) {


                        // Success is only announced; the ACK counts in the table stay as they were
                        // until the next query.
                        CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.launcher_dialog_body_resetack_success, null);


                    } else {
                        String resultMessage = launcherResetAckModel.getResultMessage();
                        if (resultMessage != null && resultMessage.length() > 0) {
                            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, resultMessage, null);
                        } else {
                            CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
                        }
                    }
                } else {
                    CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
                }
            } else {
                CQDAlertDialog.showAlertDialog(this, R.string.common_alert_title, R.string.common_failure_network, null);
            }
        } // end if not backPressed
    }



    @Override
    public void onAlertDialogOKButtonClick(DialogFragment dialog) {
        CQDLog.i(TAG, "onAlertDialogOKButtonClick");
    }
}
