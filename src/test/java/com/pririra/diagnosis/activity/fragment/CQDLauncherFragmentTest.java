package com.pririra.diagnosis.activity.fragment;

import static com.pririra.diagnosis.CQDTestSupport.alertText;
import static com.pririra.diagnosis.CQDTestSupport.await;
import static com.pririra.diagnosis.CQDTestSupport.awaitDialog;
import static com.pririra.diagnosis.CQDTestSupport.restartWithLineNumber;
import static com.pririra.diagnosis.CQDTestSupport.signIn;
import static com.pririra.diagnosis.CQDTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.CQDMainActivity;
import com.pririra.diagnosis.activity.dialog.CQDLauncherDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CQDLauncherFragmentTest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();
    private CQDMainActivity main;

    @Before
    public void setUp() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo alpha = new PackageInfo();
        alpha.packageName = "com.example.launcher.alpha";
        shadowOf(packageManager).installPackage(alpha);
        ComponentName betaHome = new ComponentName("com.example.launcher.beta", "com.example.launcher.beta.Home");
        shadowOf(packageManager).addActivityIfNotPresent(betaHome);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(betaHome, launcher);
    }

    private View launcherView() {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("LAUNCHER");
        View view = fragment.getView();
        await(() -> view.findViewById(R.id.button_common_titlebar_right).isEnabled());
        return view;
    }

    private TableLayout table() {
        return launcherView().findViewById(R.id.tablelayout_launcher);
    }

    private void assertRow(int row, String name, int colorID, int installIcon, int ackIcon) {
        View tableRow = table().getChildAt(row);
        TextView appName = tableRow.findViewById(R.id.textview_row_appname);
        assertEquals(name, appName.getText().toString());
        assertEquals(main.getResources().getColor(colorID), appName.getCurrentTextColor());
        if (installIcon != 0) {
            assertEquals(installIcon, shadowOf(((ImageView) tableRow.findViewById(R.id.imageview_row_install)).getDrawable()).getCreatedFromResId());
            assertEquals(ackIcon, shadowOf(((ImageView) tableRow.findViewById(R.id.imageview_row_ackcount)).getDrawable()).getCreatedFromResId());
        }
    }

    private CQDLauncherDialog tapRow(int row) {
        table().getChildAt(row).performClick();
        return awaitDialog(main, CQDLauncherDialog.class);
    }

    private void queryInField(String number) {
        View view = launcherView();
        ((EditText) view.findViewById(R.id.edittext_launcher_phone_number)).setText(number);
        view.findViewById(R.id.button_common_titlebar_right).performClick();
    }

    @Test
    public void listsTheUsersLaunchersThenTheCertifiedOnesItLacks() {
        main = signIn();

        TableLayout table = table();
        assertEquals(0, ((ViewGroup) launcherView().findViewById(R.id.linearlayout_launcher_input)).getChildCount());
        assertEquals(5, table.getChildCount());
        assertRow(1, "Alpha Launcher", R.color.tablerow_launcher_body_text_certified, R.drawable.icon_o, R.drawable.icon_o);
        assertRow(2, "Uncertified Sampl…", R.color.tablerow_launcher_body_text_problem, R.drawable.icon_x, R.drawable.icon_x);
        assertEquals("20261130180000", text(table.getChildAt(2), R.id.textview_row_acktime));
        assertRow(3, "Beta Home", R.color.tablerow_launcher_body_text_certified, 0, 0);
        assertRow(4, "Gamma Certified Hom…", R.color.tablerow_launcher_body_text_certified, 0, 0);
    }

    @Test
    public void installOpensTheStoreForAMissingPackageAndLaunchesAnInstalledCertifiedOne() {
        main = signIn();

        Button install = tapRow(1).getView().findViewById(R.id.button_install);
        assertFalse(install.isEnabled());

        CQDLauncherDialog dialog = tapRow(2);
        dialog.getView().findViewById(R.id.button_install).performClick();
        assertEquals("market://details?id=com.example.launcher.other", shadowOf(main).getNextStartedActivity().getDataString());

        install = tapRow(3).getView().findViewById(R.id.button_install);
        assertEquals(main.getString(R.string.launcher_dialog_button_launch), install.getText().toString());
        install.performClick();
        assertEquals("com.example.launcher.beta", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void resetAckClearsABadCountOnTheServer() {
        main = signIn();

        Button resetAck = tapRow(1).getView().findViewById(R.id.button_resetack);
        assertFalse(resetAck.isEnabled());

        resetAck = tapRow(2).getView().findViewById(R.id.button_resetack);
        assertTrue(resetAck.isEnabled());
        resetAck.performClick();
        assertEquals(main.getString(R.string.launcher_dialog_body_resetack_success), alertText(main));

        launcherView().findViewById(R.id.button_common_titlebar_right).performClick();
        assertRow(2, "Uncertified Sampl…", R.color.tablerow_launcher_body_text_problem, R.drawable.icon_x, R.drawable.icon_o);
    }

    @Test
    public void anEmployeeQueriesOtherNumbersThroughTheField() {
        restartWithLineNumber("+821098765432");
        main = signIn();

        EditText field = launcherView().findViewById(R.id.edittext_launcher_phone_number);
        assertEquals("01098765432", field.getText().toString());
        assertEquals(4, table().getChildCount());
        assertRow(1, "Beta Home", R.color.tablerow_launcher_body_text_certified, R.drawable.icon_o, R.drawable.icon_o);
        assertRow(2, "Alpha Launcher", R.color.tablerow_launcher_body_text_certified, 0, 0);

        queryInField("01055556666");
        assertEquals(main.getString(R.string.launcher_dialog_body_no_launcher), alertText(main));
        queryInField("01000000000");
        assertEquals("unknown user 01000000000", alertText(main));

        queryInField("01012345678");
        assertEquals(5, table().getChildCount());
        // The reset goes out with the number now in the field, whose user lacks that launcher.
        ((EditText) launcherView().findViewById(R.id.edittext_launcher_phone_number)).setText("01098765432");
        tapRow(2).getView().findViewById(R.id.button_resetack).performClick();
        assertEquals("launcher L900 is not the user's", alertText(main));
    }
}
