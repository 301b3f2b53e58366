package com.pririra.diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.pririra.diagnosis.activity.CQDIntroActivity;
import com.pririra.diagnosis.activity.CQDMainActivity;
import com.pririra.diagnosis.activity.dialog.CQDAlertDialog;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.selfcheck.CQDSelfCheckServer;

/** What the tests share: the stand-in server, waiting on the app's threads, signing in, dialogs, tabs. */
public final class CQDTestSupport {

    /** The stand-in server, running for each test on the port of the app's base URL. */
    public static class Server extends ExternalResource {
        private CQDSelfCheckServer server;

        @Override
        protected void before() throws Exception {
            server = CQDSelfCheckServer.start(System.getProperty("cqd.base.url"));
        }

        @Override
        protected void after() {
            server.stop();
        }

        public void stop() {
            server.stop();
        }
    }

    /** Runs the main looper until the app's own threads (loopj, AsyncTask, the server) have answered. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Job 1 as the user sees it: the intro signs in, and after its delay the main screen opens. */
    public static CQDMainActivity signIn() {
        return signInToController().get();
    }

    /** signIn, giving the main screen's controller, which recreates or destroys it as the system does. */
    public static ActivityController<CQDMainActivity> signInToController() {
        CQDIntroActivity intro = Robolectric.buildActivity(CQDIntroActivity.class).setup().get();
        View progressBar = intro.findViewById(R.id.progressbar_intro);
        await(() -> progressBar.getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(intro).getNextStartedActivity();
        return Robolectric.buildActivity(CQDMainActivity.class, main).setup();
    }

    /** The dialog of that type the activity shows, once it shows. */
    public static <T extends Fragment> T awaitDialog(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        await(() -> {
            // The support library's fragment list stays null until the first fragment is added.
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The text of the alert the activity shows; OK closes it. */
    public static String alertText(FragmentActivity activity) {
        View alert = awaitDialog(activity, CQDAlertDialog.class).getView();
        String text = text(alert, R.id.textview_dialog_alert_text);
        alert.findViewById(R.id.button_dialog_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Switches the main screen to a tab and returns its fragment. */
    public static <T extends Fragment> T showTab(CQDMainActivity main, String tag, Class<T> type) {
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Starts the app again on this device with another line number (job 1's start). */
    public static void restartWithLineNumber(String lineNumber) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(lineNumber);
        CQDCommon.initialize(RuntimeEnvironment.getApplication());
    }
}
