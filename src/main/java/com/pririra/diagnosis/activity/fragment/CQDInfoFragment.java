/*
 * Shows a read-only table of this app's package details, the device's build properties, its
 * telephony state and the stored push token. Constructing the fragment builds a CQDInfoModel,
 * which reads every value once from CQDCommon.applicationContext and CQDCommon.pushToken, so both
 * must be set before any instance is created. onCreateView inflates the layout, sets up the title
 * bar and calls refreshInfoTable. That method asks the model for a localized label and a display
 * string for each row and passes each pair to createTableRowAndAdd, which inflates, stripes and
 * appends the row. The model's formatting helpers turn missing values into a localized "unknown"
 * string, so no row is left blank because of a null.
 */
package com.pririra.diagnosis.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.util.CQDLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment hosting the information table; it keeps one model snapshot for its whole lifetime and
 * rebuilds only the table views when its view is recreated.
 */
public class CQDInfoFragment extends Fragment {

    /**
     * Log tag for the fragment's own log calls; the inner model declares its own TAG, which hides
     * this one inside the model's code.
     */
    private static final String TAG = "CQD InfoFragment";

    /**
     * Root view inflated in onCreateView and set back to null in onDestroyView, so it is non-null
     * only while the fragment has a live view.
     */
    private View fragmentView = null;
    /**
     * Assigned once in the constructor and never replaced, so the table always shows values as
     * they were when this fragment instance was constructed.
     */
    private CQDInfoModel infoModel = null;

    /**
     * Set to true by onBackPressed; nothing in this class clears it again.
     */
    private boolean backPressed = false;

    /**
     * Non-static inner class, so each model instance holds a reference to the fragment that
     * created it. For every displayed item it pairs a public field holding the raw value, a
     * getXxxName method returning the localized label, and a getXxxString method returning the
     * formatted value.
     */
    public class CQDInfoModel {
        /**
         * Hides the outer TAG, so log lines from the model carry their own tag.
         */
        private static final String TAG = "CQD InfoModel";

        /**
         * Package fields keep their defaults of null and 0 if the package lookup in the
         * constructor fails; the formatting helpers then show those defaults as "unknown".
         */
        public String packageName = null;
        public int versionCode = 0;
        public String versionName = null;
        public long firstInstallTime = 0;
        public long lastUpdateTime = 0;

        /**
         * Copies of the platform's static Build constants, taken in the constructor.
         */
        public String board = null;
        public String bootloader = null;
        public String brand = null;
        public String device = null;
        public String display = null;
        public String fingerprint = null;
        public String hardware = null;
        public String host = null;
        public String id = null;
        public String manufacturer = null;
        public String model = null;
        public String product = null;
        public String serial = null;
        public String tags = null;
        public String type = null;
        public String user = null;

        /**
         * Telephony values; phoneType and simState start at the platform's NONE and UNKNOWN
         * constants so they have defined values before the constructor overwrites them.
         */
        public String deviceID = null;
        public String deviceSoftwareVersion = null;
        public String line1Number = null;
        public String networkCountryISO = null;
        public String networkOperator = null;
        public String networkOperatorName = null;
        public int phoneType = TelephonyManager.PHONE_TYPE_NONE;
        public String simCountryISO = null;
        public String simOperator = null;
        public String simOperatorName = null;
        public String simSerialNumber = null;
        public int simState = TelephonyManager.SIM_STATE_UNKNOWN;
        public String subscriberID = null;
        public String voiceMailAlphaTag = null;
        public String voiceMailNumber = null;
        public boolean hasICCCard = false;
        public boolean isNetworkRoaming = false;
        /**
         * Copied from CQDCommon.pushToken at construction; a token that arrives later is not shown
         * until a new fragment, and so a new model, is created.
         */
        public String pushToken = null;

        /**
         * Gathers every value in one pass: package info first, then Build constants, then
         * telephony state. Nothing here re-reads them later, so the model is a point-in-time
         * snapshot.
         */
        public CQDInfoModel() {
            CQDLog.i(TAG, "CQDInfoModel");

            // Uses the shared application context rather than the fragment's own, because the
            // fragment is not yet attached when its constructor builds this model.
            PackageManager packageManager = CQDCommon.applicationContext.getPackageManager();
            String packageName = CQDCommon.applicationContext.getPackageName();
            PackageInfo packageInfo = null;
            try {
                // Flags 0 asks only for the basic PackageInfo fields; the fields read below are
                // all part of that basic set.
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                this.versionCode = packageInfo.versionCode;
                this.versionName = packageInfo.versionName;
                this.firstInstallTime = packageInfo.firstInstallTime;
                this.lastUpdateTime = packageInfo.lastUpdateTime;
                this.packageName = packageInfo.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                CQDLog.printStackTrace(e);
            }

            // Build fields are static platform constants; copying them keeps every value the table
            // shows in one place.
            this.board = Build.BOARD;
            this.bootloader = Build.BOOTLOADER;
            this.brand = Build.BRAND;
            this.device = Build.DEVICE;
            this.display = Build.DISPLAY;
            this.fingerprint = Build.FINGERPRINT;
            this.hardware = Build.HARDWARE;
            this.host = Build.HOST;
            this.id = Build.ID;
            this.manufacturer = Build.MANUFACTURER;
            this.model = Build.MODEL;
            this.product = Build.PRODUCT;
            this.serial = Build.SERIAL;
            this.tags = Build.TAGS;
            this.type = Build.TYPE;
            this.user = Build.USER;

            // Each telephony getter below may return null, for example when no SIM is present;
            // such nulls are turned into "unknown" later by getStringForString, not here.
            TelephonyManager telephonyManager = (TelephonyManager)CQDCommon.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            this.deviceID = telephonyManager.getDeviceId();
            this.deviceSoftwareVersion = telephonyManager.getDeviceSoftwareVersion();
            this.line1Number = telephonyManager.getLine1Number();
            this.networkCountryISO = telephonyManager.getNetworkCountryIso();
            this.networkOperator = telephonyManager.getNetworkOperator();
            this.networkOperatorName = telephonyManager.getNetworkOperatorName();
            // Stored as the raw platform int; getPhoneTypeString maps it to a label.
            this.phoneType = telephonyManager.getPhoneType();
            this.simCountryISO = telephonyManager.getSimCountryIso();
            this.simOperator = telephonyManager.getSimOperator();
            this.simOperatorName = telephonyManager.getSimOperatorName();
            this.simSerialNumber = telephonyManager.getSimSerialNumber();
            // Stored as the raw platform int; getSIMStateString maps it to a label.
            this.simState = telephonyManager.getSimState();
            this.subscriberID = telephonyManager.getSubscriberId();
            this.voiceMailAlphaTag = telephonyManager.getVoiceMailAlphaTag();
            this.voiceMailNumber = telephonyManager.getVoiceMailNumber();
            this.hasICCCard = telephonyManager.hasIccCard();
            this.isNetworkRoaming = telephonyManager.isNetworkRoaming();
            this.pushToken = CQDCommon.pushToken;
        }

        /**
         * Returns the decimal text only when value is strictly greater than unknownMinValue. For
         * example, with unknownMinValue 0, a value of 12 gives "12", while 0 or any negative value
         * gives the localized "unknown" string.
         */
        public String getStringForInt(Resources resource, int value, int unknownMinValue) {
            // The "unknown" string is fetched on every call, even when it is not used.
            String unknown = resource.getString(R.string.info_body_value_unknown);
            if (value > unknownMinValue) {
                return String.valueOf(value);
            } else {
                return unknown;
            }
        }

        /**
         * Treats value as milliseconds since the epoch and formats it only when it is strictly
         * above unknownMinValue; with a threshold of 0, the default 0 left by a failed package
         * lookup shows as "unknown".
         */
        public String getStringForLongDate(Resources resource, long value, long unknownMinValue) {
            String unknown = resource.getString(R.string.info_body_value_unknown);
            String dateStr = null;

            if (value > unknownMinValue) {
                Date date = new Date(value);
                // A new formatter is built on every call. Locale.US fixes the digits and
                // separators of this pattern regardless of the device language, while the time
                // zone is the device default, so the same timestamp can print differently on
                // devices in different zones.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                dateStr = dateFormat.format(date);
            } else {
                dateStr = unknown;
            }

            return dateStr;
        }

        /**
         * Maps the boolean to the localized true or false string; unlike the other helpers it has
         * no "unknown" outcome.
         */
        public String getStringForBoolean(Resources resource, boolean value) {
            String booleanStr = null;

            String booleanTrue = resource.getString(R.string.info_body_value_true);
            String booleanFalse = resource.getString(R.string.info_body_value_false);

            if (value) {
                booleanStr = booleanTrue;
            } else {
                booleanStr = booleanFalse;
            }

            return booleanStr;
        }

        /**
         * Replaces only null with "unknown"; an empty string is returned unchanged and so shows as
         * an empty cell.
         */
        public String getStringForString(Resources resource, String value) {
            String unknown = resource.getString(R.string.info_body_value_unknown);
            if (value == null) {
                value = unknown;
            }
            return value;
        }

        /**
         * The getXxxName methods return only the localized row label from string resources; the
         * table pairs each one with the matching getXxxString method.
         */
        public String getVersionCodeName(Resources resource) {
            return resource.getString(R.string.info_body_name_version_code);
        }

        public String getVersionNameName(Resources resource) {
            return resource.getString(R.string.info_body_name_version_name);
        }

        public String getFirstInstallTimeName(Resources resource) {
            return resource.getString(R.string.info_body_name_first_install_time);
        }

        public String getLastUpdateTimeName(Resources resource) {
            return resource.getString(R.string.info_body_name_last_update_time);
        }

        public String getPackageNameName(Resources resource) {
            return resource.getString(R.string.info_body_name_package_name);
        }

        public String getBoardName(Resources resource) {
            return resource.getString(R.string.info_body_name_board);
        }

        public String getBootloaderName(Resources resource) {
            return resource.getString(R.string.info_body_name_bootloader);
        }

        public String getBrandName(Resources resource) {
            return resource.getString(R.string.info_body_name_brand);
        }

        public String getDeviceName(Resources resource) {
            return resource.getString(R.string.info_body_name_device);
        }

        public String getDisplayName(Resources resource) {
            return resource.getString(R.string.info_body_name_display);
        }

        public String getFingerprintName(Resources resource) {
            return resource.getString(R.string.info_body_name_fingerprint);
        }

        public String getHardwareName(Resources resource) {
            return resource.getString(R.string.info_body_name_hardware);
        }

        public String getHostName(Resources resource) {
            return resource.getString(R.string.info_body_name_host);
        }

        public String getIDName(Resources resource) {
            return resource.getString(R.string.info_body_name_id);
        }

        public String getManufacturerName(Resources resource) {
            return resource.getString(R.string.info_body_name_manufacturer);
        }

        public String getModelName(Resources resource) {
            return resource.getString(R.string.info_body_name_model);
        }

        public String getProductName(Resources resource) {
            return resource.getString(R.string.info_body_name_product);
        }

        public String getSerialName(Resources resource) {
            return resource.getString(R.string.info_body_name_serial);
        }

        public String getTagsName(Resources resource) {
            return resource.getString(R.string.info_body_name_tags);
        }

        public String getTypeName(Resources resource) {
            return resource.getString(R.string.info_body_name_type);
        }

        public String getUserName(Resources resource) {
            return resource.getString(R.string.info_body_name_user);
        }

        public String getDeviceIDName(Resources resource) {
            return resource.getString(R.string.info_body_name_device_id);
        }

        public String getDeviceSoftwareVersionName(Resources resource) {
            return resource.getString(R.string.info_body_name_device_software_version);
        }

        public String getLine1NumberName(Resources resource) {
            return resource.getString(R.string.info_body_name_line_1_number);
        }

        public String getNetworkCountryISOName(Resources resource) {
            return resource.getString(R.string.info_body_name_network_country_iso);
        }

        public String getNetworkOperatorName(Resources resource) {
            return resource.getString(R.string.info_body_name_network_operator);
        }

        public String getNetworkOperatorNameName(Resources resource) {
            return resource.getString(R.string.info_body_name_network_operator_name);
        }

        public String getPhoneTypeName(Resources resource) {
            return resource.getString(R.string.info_body_name_phone_type);
        }

        public String getSIMCountryISOName(Resources resource) {
            return resource.getString(R.string.info_body_name_sim_country_iso);
        }

        public String getSIMOperatorName(Resources resource) {
            return resource.getString(R.string.info_body_name_sim_operator);
        }

        public String getSIMOperatorNameName(Resources resource) {
            return resource.getString(R.string.info_body_name_sim_operator_name);
        }

        public String getSIMSerialNumberName(Resources resource) {
            return resource.getString(R.string.info_body_name_sim_serial_number);
        }

        public String getSIMStateName(Resources resource) {
            return resource.getString(R.string.info_body_name_sim_state);
        }

        public String getSubscriberIDName(Resources resource) {
            return resource.getString(R.string.info_body_name_subscriber_id);
        }

        public String getVoiceMailAlphaTagName(Resources resource) {
            return resource.getString(R.string.info_body_name_voice_mail_alpha_tag);
        }

        public String getVoiceMailNumberName(Resources resource) {
            return resource.getString(R.string.info_body_name_voice_mail_number);
        }

        public String getHasICCCardName(Resources resource) {
            return resource.getString(R.string.info_body_name_has_icc_card);
        }

        public String getIsNetworkRoamingName(Resources resource) {
            return resource.getString(R.string.info_body_name_is_network_roaming);
        }

        public String getPushTokenName(Resources resource) {
            return resource.getString(R.string.info_body_name_push_token);
        }

        /**
         * Threshold 0 means a version code of 0, the default left by a failed lookup, shows as
         * "unknown".
         */
        public String getVersionCodeString(Resources resource) {
            return getStringForInt(resource, this.versionCode, 0);
        }

        public String getVersionNameString(Resources resource) {
            return getStringForString(resource, this.versionName);
        }

        /**
         * Install and update times both use threshold 0, so they show "unknown" when the package
         * lookup failed and left them at 0.
         */
        public String getFirstInstallTimeString(Resources resource) {
            return getStringForLongDate(resource, this.firstInstallTime, 0);
        }

        public String getLastUpdateTimeString(Resources resource) {
            return getStringForLongDate(resource, this.lastUpdateTime, 0);
        }

        public String getPackageNameString(Resources resource) {
            return getStringForString(resource, this.packageName);
        }

        public String getBoardString(Resources resource) {
            return getStringForString(resource, this.board);
        }

        public String getBootloaderString(Resources resource) {
            return getStringForString(resource, this.bootloader);
        }

        public String getBrandString(Resources resource) {
            return getStringForString(resource, this.brand);
        }

        public String getDeviceString(Resources resource) {
            return getStringForString(resource, this.device);
        }

        public String getDisplayString(Resources resource) {
            return getStringForString(resource, this.display);
        }

        public String getFingerprintString(Resources resource) {
            return getStringForString(resource, this.fingerprint);
        }

        public String getHardwareString(Resources resource) {
            return getStringForString(resource, this.hardware);
        }

        public String getHostString(Resources resource) {
            return getStringForString(resource, this.host);
        }

        public String getIDString(Resources resource) {
            return getStringForString(resource, this.id);
        }

        public String getManufacturerString(Resources resource) {
            return getStringForString(resource, this.manufacturer);
        }

        public String getModelString(Resources resource) {
            return getStringForString(resource, this.model);
        }

        public String getProductString(Resources resource) {
            return getStringForString(resource, this.product);
        }

        public String getSerialString(Resources resource) {
            return getStringForString(resource, this.serial);
        }

        public String getTagsString(Resources resource) {
            return getStringForString(resource, this.tags);
        }

        public String getTypeString(Resources resource) {
            return getStringForString(resource, this.type);
        }

        public String getUserString(Resources resource) {
            return getStringForString(resource, this.user);
        }

        public String getDeviceIDString(Resources resource) {
            return getStringForString(resource, this.deviceID);
        }

        public String getDeviceSoftwareVersionString(Resources resource) {
            return getStringForString(resource, this.deviceSoftwareVersion);
        }

        public String getLine1NumberString(Resources resource) {
            return getStringForString(resource, this.line1Number);
        }

        public String getNetworkCountryISOString(Resources resource) {
            return getStringForString(resource, this.networkCountryISO);
        }

        public String getNetworkOperatorString(Resources resource) {
            return getStringForString(resource, this.networkOperator);
        }

        public String getNetworkOperatorNameString(Resources resource) {
            return getStringForString(resource, this.networkOperatorName);
        }

        /**
         * Maps the stored phone type to a localized label; all five strings are loaded up front
         * even though only one is returned.
         */
        public String getPhoneTypeString(Resources resource) {
            String unknown = resource.getString(R.string.info_body_value_unknown);
            String phoneNone = resource.getString(R.string.info_body_value_phone_type_none);
            String phoneCDMA = resource.getString(R.string.info_body_value_phone_type_cdma);
            String phoneGSM = resource.getString(R.string.info_body_value_phone_type_gsm);
            String phoneSIP = resource.getString(R.string.info_body_value_phone_type_sip);

            // Starts at the generic "unknown" string, so any value other than the four checked
            // constants, such as a type added in a later platform release, falls through to it.
            String phoneTypeStr = unknown;
            if (this.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                phoneTypeStr = phoneNone;
            } else if (this.phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                phoneTypeStr = phoneGSM;
            } else if (this.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                phoneTypeStr = phoneCDMA;
            } else if (this.phoneType == TelephonyManager.PHONE_TYPE_SIP) {
                phoneTypeStr = phoneSIP;
            }

            return phoneTypeStr;
        }

        public String getSIMCountryISOString(Resources resource) {
            return getStringForString(resource, this.simCountryISO);
        }

        public String getSIMOperatorString(Resources resource) {
            return getStringForString(resource, this.simOperator);
        }

        public String getSIMOperatorNameString(Resources resource) {
            return getStringForString(resource, this.simOperatorName);
        }

        public String getSIMSerialNumberString(Resources resource) {
            return getStringForString(resource, this.simSerialNumber);
        }

        /**
         * Maps the stored SIM state to a localized label, covering the six platform states checked
         * below.
         */
        public String getSIMStateString(Resources resource) {
            String unknown = resource.getString(R.string.info_body_value_unknown);
            String simStateUnknown = resource.getString(R.string.info_body_value_sim_state_unknown);
            String simStateNoSIM = resource.getString(R.string.info_body_value_sim_state_absent);
            String simStateNetworkLocked = resource.getString(R.string.info_body_value_sim_state_network_locked);
            String simStatePINRequired = resource.getString(R.string.info_body_value_sim_state_pin_required);
            String simStatePUKRequired = resource.getString(R.string.info_body_value_sim_state_puk_required);
            String simStateReady = resource.getString(R.string.info_body_value_sim_state_ready);

            // Any state not matched below keeps this generic "unknown" string.
            String simStateStr = unknown;
            if (this.simState == TelephonyManager.SIM_STATE_ABSENT) {
                simStateStr = simStateNoSIM;
            } else if (this.simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
                simStateStr = simStateNetworkLocked;
            } else if (this.simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
                simStateStr = simStatePINRequired;
            } else if (this.simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
                simStateStr = simStatePUKRequired;
            } else if (this.simState == TelephonyManager.SIM_STATE_READY) {
                simStateStr = simStateReady;
            } else if (this.simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                simStateStr = simStateUnknown;
            }

            return simStateStr;
        }

        public String getSubscriberIDString(Resources resource) {
            return getStringForString(resource, this.subscriberID);
        }

        public String getVoiceMailAlphaTagString(Resources resource) {
            return getStringForString(resource, this.voiceMailAlphaTag);
        }

        public String getVoiceMailNumberString(Resources resource) {
            return getStringForString(resource, this.voiceMailNumber);
        }

        /**
         * Boolean rows always show the true or false string, even when the value is just the
         * field's default of false.
         */
        public String getHasICCCardString(Resources resource) {
            return getStringForBoolean(resource, hasICCCard);
        }

        public String getIsNetworkRoamingString(Resources resource) {
            return getStringForBoolean(resource, isNetworkRoaming);
        }

        public String getPushTokenString(Resources resource) {
            return getStringForString(resource, this.pushToken);
        }
    }

    /**
     * Builds the model eagerly, so the package and telephony queries run on whatever thread
     * constructs the fragment. This includes a system re-creation through this no-argument
     * constructor.
     */
    public CQDInfoFragment() {
        CQDLog.i(TAG, "CQDInfoFragment");

        infoModel = new CQDInfoModel();
    }

    /**
     * Returns a new fragment with no arguments Bundle attached; the returned instance already
     * holds its model.
     */
    public static CQDInfoFragment newInstance(int tabIndex) {
        CQDLog.i(TAG, "newInstance");

        CQDInfoFragment newFragment = new CQDInfoFragment();

        return newFragment;
    }

    /**
     * Both onInflate overloads only log the saved state and delegate to the superclass, so either
     * call path the framework uses is logged.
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

    /**
     * Both onAttach overloads only log and delegate; the superclass call is required by the
     * Fragment lifecycle.
     */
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

    /**
     * Nothing is restored here; the model was already built in the constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, configures the title bar and fills the table. Every call inflates a
     * fresh view, so rows from an earlier view are never added twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CQDLog.i(TAG, "onCreateView");

        if (savedInstanceState != null) {
            CQDLog.d(TAG, "savedInstanceState = " + savedInstanceState.toString());
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container is still passed so the root gets the right layout parameters.
        fragmentView = inflater.inflate(R.layout.fragment_info, container, false);

        /*
         * Titlebar
         */
        TextView textViewTitle = (TextView)fragmentView.findViewById(R.id.textview_common_titlebar_title);
        textViewTitle.setText(getResources().getString(R.string.info_title));

        Button buttonLeft = (Button)fragmentView.findViewById(R.id.button_common_titlebar_left);
        // INVISIBLE rather than GONE, so both title-bar buttons keep their space in the title bar
        // layout.
        buttonLeft.setVisibility(View.INVISIBLE);

        Button buttonRight = (Button)fragmentView.findViewById(R.id.button_common_titlebar_right);
        buttonRight.setVisibility(View.INVISIBLE);

        // Must run after fragmentView is assigned, because refreshInfoTable looks up the table
        // inside the view it is given.
        refreshInfoTable(fragmentView);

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

    /**
     * Calls super first, then drops the reference so no view outlives its own destruction; the
     * model is kept for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        CQDLog.i(TAG, "onDestroyView");

        super.onDestroyView();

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

    /**
     * Only logs; the table is not rebuilt when the fragment is shown again, so values stay those
     * of the construction-time snapshot.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        CQDLog.i(TAG, "onHiddenChanged");

        super.onHiddenChanged(hidden);
    }

    /**
     * Adds nothing to the Bundle; after re-creation the new instance gathers fresh values in its
     * constructor instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        CQDLog.i(TAG, "onSaveInstanceState");

        if(outState != null) {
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
     * Not a Fragment lifecycle method, so it runs only when the hosting code calls it; it only
     * records the event in backPressed.
     */
    public void onBackPressed() {
        CQDLog.i(TAG, "onBackPressed");

        backPressed = true;
    }

    /**
     * Appends one row per model item to the table inside parentView, in a fixed order set by the
     * calls below rather than by the order of the model's fields.
     */
    private void refreshInfoTable(View parentView) {
        CQDLog.i(TAG, "refreshInfoTable");

        if (parentView != null) {
            TableLayout tableLayout = (TableLayout) parentView.findViewById(R.id.tablelayout_info);
            // getContext is safe to use here because this runs from onCreateView, while the
            // fragment is attached.
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resources resource = getResources();
            // Post-increment in each call passes the current value, so the first row gets index 0
            // and the last of the 39 rows gets index 38.
            int rowCount = 0;

            // Each call pairs a label getter with the value getter for the same item; keeping the
            // pairs matched is what keeps labels and values aligned in each row.
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getPackageNameName(resource), infoModel.getPackageNameString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getVersionCodeName(resource), infoModel.getVersionCodeString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getVersionNameName(resource), infoModel.getVersionNameString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getFirstInstallTimeName(resource), infoModel.getFirstInstallTimeString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getLastUpdateTimeName(resource), infoModel.getLastUpdateTimeString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getBoardName(resource), infoModel.getBoardString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getBootloaderName(resource), infoModel.getBootloaderString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getBrandName(resource), infoModel.getBrandString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getDeviceName(resource), infoModel.getDeviceString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getDisplayName(resource), infoModel.getDisplayString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getFingerprintName(resource), infoModel.getFingerprintString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getHardwareName(resource), infoModel.getHardwareString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getHostName(resource), infoModel.getHostString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getIDName(resource), infoModel.getIDString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getManufacturerName(resource), infoModel.getManufacturerString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getModelName(resource), infoModel.getModelString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getProductName(resource), infoModel.getProductString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSerialName(resource), infoModel.getSerialString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getTagsName(resource), infoModel.getTagsString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getTypeName(resource), infoModel.getTypeString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getUserName(resource), infoModel.getUserString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getDeviceIDName(resource), infoModel.getDeviceIDString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getDeviceSoftwareVersionName(resource), infoModel.getDeviceSoftwareVersionString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getLine1NumberName(resource), infoModel.getLine1NumberString(resource));
            // Phone type appears right after the line-1 number here, although its field is
            // declared later in the model.
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getPhoneTypeName(resource), infoModel.getPhoneTypeString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getNetworkCountryISOName(resource), infoModel.getNetworkCountryISOString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getNetworkOperatorName(resource), infoModel.getNetworkOperatorString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getNetworkOperatorNameName(resource), infoModel.getNetworkOperatorNameString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSIMCountryISOName(resource), infoModel.getSIMCountryISOString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSIMOperatorName(resource), infoModel.getSIMOperatorString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSIMOperatorNameName(resource), infoModel.getSIMOperatorNameString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSIMSerialNumberName(resource), infoModel.getSIMSerialNumberString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSIMStateName(resource), infoModel.getSIMStateString(resource));
            // Roaming appears before subscriber ID here, while in the model it is declared near
            // the end.
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getIsNetworkRoamingName(resource), infoModel.getIsNetworkRoamingString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getSubscriberIDName(resource), infoModel.getSubscriberIDString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getVoiceMailAlphaTagName(resource), infoModel.getVoiceMailAlphaTagString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getVoiceMailNumberName(resource), infoModel.getVoiceMailNumberString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getHasICCCardName(resource), infoModel.getHasICCCardString(resource));
            createTableRowAndAdd(layoutInflater, tableLayout, rowCount++, infoModel.getPushTokenName(resource), infoModel.getPushTokenString(resource));
        } else {
            // Reached only if a null view is passed; then nothing is added and the call is only
            // logged.
            CQDLog.d(TAG, "fragment view is null");
        }
    }

    /**
     * Inflates one row, tags it with its index, applies an alternating background color, fills the
     * label and value cells and appends it to the table.
     */
    private void createTableRowAndAdd(LayoutInflater layoutInflater, TableLayout tableLayout, int rowIndex, String name, String value) {
        CQDLog.i(TAG, "createTableRowAndAdd");

        // Passing tableLayout with attachToRoot false gives the row TableLayout layout parameters
        // without adding it yet; it is added explicitly at the end.
        TableRow tableRow = (TableRow)layoutInflater.inflate(R.layout.tablerow_info_body, tableLayout, false);
        // The index is stored as a boxed Integer tag, so code holding the row view can recover its
        // position.
        tableRow.setTag(rowIndex);

        int bodyBgRid = R.color.tablerow_info_body_1;
        // Even indexes use body_2 and odd ones body_1; for example, row 0 (package name) gets
        // body_2 and row 1 (version code) gets body_1, which gives the striped look.
        if (rowIndex % 2 == 0) {
            bodyBgRid = R.color.tablerow_info_body_2;
        }
        tableRow.setBackgroundResource(bodyBgRid);

        TextView textViewName = (TextView)tableRow.findViewById(R.id.textview_info_body_name);
        textViewName.setText(name);
        TextView textViewValue = (TextView)tableRow.findViewById(R.id.textview_info_body_value);
        textViewValue.setText(value);

        // addView appends at the end, so rows appear in the order refreshInfoTable calls this
        // method.
        tableLayout.addView(tableRow);
    }
}
