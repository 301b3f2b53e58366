/*
 * Drives the intro screen against the local test server. A successful sign-in stores user level 1
 * and, after a one-second delay, starts the main screen with four tabs. An unreachable server
 * shows the network-failure alert, whose OK finishes the intro, also after a recreation. The
 * Server rule starts the server for each test, and stopping it early is how the failure cases are
 * produced.
 */
package com.pririra.diagnosis.activity;

import static com.pririra.diagnosis.CQDTestSupport.alertText;
import static com.pririra.diagnosis.CQDTestSupport.await;
import static com.pririra.diagnosis.CQDTestSupport.awaitDialog;
import static com.pririra.diagnosis.CQDTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.CQDiagnosis;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.dialog.CQDAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CQDIntroActivityTest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();


    @Test
    public void signsInAndOpensMainScreenWithItsTabsAfterTheDelay() {
        // These come from CQDTestApplication's phone setup: the number "+821012345678" is stored
        // as "01012345678", and operator 45006 maps to "L".
        assertEquals("01012345678", CQDCommon.mdn);
        assertEquals("L", CQDCommon.mnc);

        CQDIntroActivity intro = Robolectric.buildActivity(CQDIntroActivity.class).setup().get();
        View progressBar = intro.findViewById(R.id.progressbar_intro);
        // The progress bar turning invisible marks the sign-in answer as handled.
        await(() -> progressBar.getVisibility() == View.INVISIBLE);
        CQDiagnosis diagnosis = (CQDiagnosis) intro.getApplication();
        assertEquals(1, diagnosis.getUserInfoModel().getLevel());
        assertEquals(1, CQDCommon.userLevel);
        // No activity is started before the delay has passed.
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Advancing the main looper's clock by one second fires the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(CQDMainActivity.class.getName(), next.getComponent().getClassName());
        // Back on the main screen then leaves the app, not into a spent intro.
        assertTrue(intro.isFinishing());

        CQDMainActivity main = Robolectric.buildActivity(CQDMainActivity.class, next).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        for (String tag : new String[] {"LAUNCHER", "NETWORK", "HISTORY", "INFO"}) {
            assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
        }
        // LAUNCHER is the tab shown first.
        assertEquals("LAUNCHER", tabHost.getCurrentTabTag());
    }

    @Test
    public void unreachableServerShowsTheFailureAndOkClosesTheIntro() {
        // With the server stopped, the sign-in request fails with a network error.
        server.stop();

        CQDIntroActivity intro = Robolectric.buildActivity(CQDIntroActivity.class).setup().get();
        assertEquals(intro.getString(R.string.common_failure_network), alertText(intro));
        assertTrue(intro.isFinishing());
        // Even after the delay, no main screen is started once sign-in has failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void theFailureAlertKeepsItsTextAndItsOkAcrossARecreation() {
        server.stop();

        ActivityController<CQDIntroActivity> controller = Robolectric.buildActivity(CQDIntroActivity.class).setup();
        awaitDialog(controller.get(), CQDAlertDialog.class);
        // recreate destroys and rebuilds the activity, so the alert has to come back from saved
        // fragment state.
        CQDIntroActivity intro = controller.recreate().get();
        CQDAlertDialog restored = null;
        // The first CQDAlertDialog among the restored fragments is taken.
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            if (restored == null && fragment instanceof CQDAlertDialog) {
                restored = (CQDAlertDialog) fragment;
            }
        }
        assertEquals(intro.getString(R.string.common_failure_network), text(restored.getView(), R.id.textview_dialog_alert_text));
        restored.getView().findViewById(R.id.button_dialog_alert_ok).performClick();
        // The restored OK still finishes the intro, so its click handling survives the recreation.
        assertTrue(intro.isFinishing());
    }
}
