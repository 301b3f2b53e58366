/*
 * Drives the network tab of the main screen under Robolectric against a local server, and checks
 * the results table, its summary counts and the reason dialog for failed rows. Each test signs in
 * once a push token exists, opens the tab and presses the start/stop button. A run is over when
 * that button can be pressed again or shows the start label again. The table holds one row before
 * the tries, so n tries give n + 1 children. The shared CQDCommon.pushToken is changed in some
 * tests to make tries fail, and one test replaces the rule's server with a scripted one on the
 * same address.
 */
package com.pririra.diagnosis.activity.fragment;

import static com.pririra.diagnosis.CQDTestSupport.await;
import static com.pririra.diagnosis.CQDTestSupport.awaitDialog;
import static com.pririra.diagnosis.CQDTestSupport.showTab;
import static com.pririra.diagnosis.CQDTestSupport.signInToController;
import static com.pririra.diagnosis.CQDTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.CQDMainActivity;
import com.pririra.diagnosis.activity.dialog.CQDNetworkDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CQDNetworkFragmentTest {

    /**
     * The server the app calls during each test; eachFailedStageShowsItsReason stops it and binds
     * its own server to the same address.
     */
    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();
    private ActivityController<CQDMainActivity> controller;
    private CQDMainActivity main;
    private View view;

    @Before
    public void setUp() throws Exception {
        // Waits until the app holds a push token, so the tests that clear or replace the token do
        // so only after this point.
        await(() -> CQDCommon.pushToken != null);
        controller = signInToController();
        main = controller.get();
        view = showTab(main, "NETWORK", CQDNetworkFragment.class).getView();
    }

    private Button startStop() {
        return view.findViewById(R.id.button_network_startstop);
    }

    private TableLayout rows() {
        return view.findViewById(R.id.tablelayout_network_body);
    }

    /**
     * A full run of ten tries ends when the button shows the start label again.
     */
    private void runToTheEnd() {
        String start = main.getString(R.string.network_button_check_start);
        startStop().performClick();
        await(() -> startStop().getText().toString().equals(start));
    }

    /**
     * The first try is row 1. The click opens the reason dialog, and only failed rows have a click
     * listener for it.
     */
    private String reasonOfRow(int row) {
        rows().getChildAt(row).performClick();
        return text(awaitDialog(main, CQDNetworkDialog.class).getView(), R.id.textview_dialog_network_text);
    }

    @Test
    public void startRunsTenTestsToTenSuccessfulRows() {
        runToTheEnd();

        // Ten tries, plus the row above them.
        assertEquals(11, rows().getChildCount());
        for (int row = 1; row <= 10; row++) {
            View tableRow = rows().getChildAt(row);
            assertEquals(String.valueOf(row), text(tableRow, R.id.textview_network_body_try));
            assertEquals(main.getString(R.string.network_body_result_success), text(tableRow, R.id.textview_network_body_result));
            // A successful row has no reason to show, so it takes no click.
            assertFalse(tableRow.hasOnClickListeners());
        }
        assertEquals("10", text(view, R.id.textview_network_body_trynum));
        assertEquals("10", text(view, R.id.textview_network_body_successnum));
        assertEquals("100%", text(view, R.id.textview_network_body_successrate));
    }

    @Test
    public void withoutPushTokenEveryRowFailsAndShowsTheServersRefusal() {
        // With no token, the server refuses the push request, so every try fails at its first
        // stage.
        CQDCommon.pushToken = null;
        runToTheEnd();

        assertEquals(11, rows().getChildCount());
        assertEquals(main.getString(R.string.network_body_result_failure), text(rows().getChildAt(10), R.id.textview_network_body_result));
        assertEquals("0", text(view, R.id.textview_network_body_successnum));
        assertEquals("0%", text(view, R.id.textview_network_body_successrate));
        assertEquals(main.getString(R.string.network_dialog_body_failure_push_server), reasonOfRow(1));
    }

    @Test
    public void aReasonShownWhileTheScreenIsRecreatedStaysShown() {
        CQDCommon.pushToken = null;
        // Pressing again at once asks the run to stop after the running try, so exactly one row is
        // added.
        startStop().performClick();
        startStop().performClick();
        await(() -> startStop().isEnabled());
        String reason = reasonOfRow(1);

        // recreate builds a new activity; the dialog shown before must come back in it with the
        // same text.
        main = controller.recreate().get();
        assertEquals(reason, text(awaitDialog(main, CQDNetworkDialog.class).getView(), R.id.textview_dialog_network_text));
    }

    @Test
    public void leavingTheScreenWhileATestRunsEndsItQuietly() throws Exception {
        // GCM never issued this id, so the server's push message reaches no one.
        CQDCommon.pushToken = "unknown";
        // Errors thrown on any thread with no handler of its own are gathered here instead of
        // ending the run; the previous handler is restored in finally.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            // The screen is recreated while the push is asked for, then left by back while it is awaited.
            startStop().performClick();
            main = controller.recreate().get();
            // The old view belongs to the destroyed activity, so the button is looked up again in
            // the fragment that the new activity restored under the tag NETWORK.
            view = main.getSupportFragmentManager().findFragmentByTag("NETWORK").getView();
            // The second press asks to stop, so the run ends after this one try.
            startStop().performClick();
            // Gives the push request one second to be answered, so that the app is then waiting
            // for a push message that never comes.
            long answered = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > answered);

            main.onBackPressed();
            controller.pause().stop().destroy();
            // Sleeps past the 5 s wait for the push message, so its time-out falls after the
            // activity is destroyed; idling the main looper then runs whatever was posted to it.
            Thread.sleep(5500);
            shadowOf(Looper.getMainLooper()).idle();
            // Any error from the ended try, on any thread, fails the test here.
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void stopEndsTheRunAfterTheRunningTest() {
        startStop().performClick();
        startStop().performClick();
        // Stopping is not immediate: until the running try ends, the button shows the stopping
        // label and can't be pressed.
        assertEquals(main.getString(R.string.network_button_check_stopping), startStop().getText().toString());
        assertFalse(startStop().isEnabled());

        await(() -> startStop().isEnabled());
        // One try, plus the first row.
        assertEquals(2, rows().getChildCount());
        assertEquals("1", text(view, R.id.textview_network_body_trynum));
    }

    @Test
    public void meanTimeAndRateCountEveryTry() {
        // The statistics class is an inner class, so it needs a fragment instance; that fragment
        // is never attached.
        CQDNetworkFragment.CQDNetworkStatisticsModel statistics = new CQDNetworkFragment().new CQDNetworkStatisticsModel();
        statistics.addStatistics(1500, true);
        statistics.addStatistics(2500, true);
        statistics.addStatistics(0, false);

        // The failed try counts with time 0: (1500 + 2500 + 0) / 3 = 1333 ms, cut to a whole
        // number, which shows as 1.33s.
        assertEquals(1333, statistics.getMeanTime());
        assertEquals("1.33s", statistics.getMeanTimeString(main.getResources()));
        // 2 successes in 3 tries give 66, since 66.6 is cut down.
        assertEquals(66, statistics.getSuccessRate());
    }

    /**
     * What the scripted server answers to networkPush.json and networkSequence.json; the test
     * thread sets these before each run and the server's thread reads them.
     */
    private String pushAnswer;
    private String sequenceAnswer;

    /** Each failing stage marks the row with its own reason. */
    @Test
    public void eachFailedStageShowsItsReason() throws Exception {
        // Frees the address, so the scripted server can bind the same host and port that the app
        // calls.
        server.stop();
        URI base = URI.create(System.getProperty("cqd.base.url"));
        HttpServer scripted = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        scripted.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = null;
            if (path.endsWith("networkPush.json")) {
                // The push message goes out as the real server sends it.
                GoogleCloudMessaging.deliver(CQDCommon.pushToken, Collections.singletonMap("sequence", "7"));
                answer = pushAnswer;
            } else if (path.endsWith("networkSequence.json")) {
                answer = sequenceAnswer;
            }
            // Any other path, and any null answer, gets a 404 with no body; a length of -1 tells
            // the JDK server that no body follows.
            byte[] body = answer != null ? answer.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(answer != null ? 200 : 404, answer != null ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        scripted.start();
        try {
            pushAnswer = "{\"result\":\"Y\"}";
            // A result of Y with no sequence is a failure of the push API itself.
            assertEquals(R.string.network_dialog_body_failure_push_api, reasonOfOneTest());

            // A push message with another sequence is no answer: the wait runs out after 5 s.
            pushAnswer = "{\"result\":\"Y\",\"sequence\":\"8\"}";
            assertEquals(R.string.network_dialog_body_failure_push_gcm, reasonOfOneTest());

            pushAnswer = "{\"result\":\"Y\",\"sequence\":\"7\"}";
            // The push is answered and its sequence matches, so a sequence answer of N is the
            // server's refusal.
            sequenceAnswer = "{\"result\":\"N\"}";
            assertEquals(R.string.network_dialog_body_failure_sequence_server, reasonOfOneTest());

            // A result of Y with no url fails at the sequence API.
            sequenceAnswer = "{\"result\":\"Y\"}";
            assertEquals(R.string.network_dialog_body_failure_sequence_api, reasonOfOneTest());

            // The url resolves against the base URL to a path that the handler answers with 404,
            // so the contents download fails.
            sequenceAnswer = "{\"result\":\"Y\",\"url\":\"" + base.resolve("missing") + "\"}";
            assertEquals(R.string.network_dialog_body_failure_contents_network, reasonOfOneTest());
        } finally {
            scripted.stop(0);
        }
    }

    /** Runs one test (start, then stop) and returns the reason its row shows, as a string id. */
    private int reasonOfOneTest() {
        // Start followed at once by stop gives one try. Each start also clears the rows from the
        // previous call, since only two children are expected.
        startStop().performClick();
        startStop().performClick();
        await(() -> startStop().isEnabled());
        assertEquals(2, rows().getChildCount());
        String reason = reasonOfRow(1);
        // Closes the dialog before the next run.
        awaitDialog(main, CQDNetworkDialog.class).getView().findViewById(R.id.button_dialog_network_ok).performClick();
        Resources resources = main.getResources();
        // Turns the shown text back into its string id so that callers can compare ids; text that
        // matches none of the five fails, with the text as the message.
        for (int id : new int[] {R.string.network_dialog_body_failure_push_api, R.string.network_dialog_body_failure_push_gcm, R.string.network_dialog_body_failure_sequence_server,
                R.string.network_dialog_body_failure_sequence_api, R.string.network_dialog_body_failure_contents_network}) {
            if (resources.getString(id).equals(reason)) {
                return id;
            }
        }
        throw new AssertionError(reason);
    }
}
