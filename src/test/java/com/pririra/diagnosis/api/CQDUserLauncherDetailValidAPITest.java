/*
 * Drives the user launcher detail and validity APIs and checks what reaches their listeners. Each
 * helper sends one request for the number 01012345678. Its listener appends the success flag and
 * the parsed model, as a pair, to the shared answers list. lastAnswer then blocks until that list
 * grows and returns the newest pair.
 */
package com.pririra.diagnosis.api;

import static com.pririra.diagnosis.CQDTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.api.model.CQDUserLauncherDetailModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherValidModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CQDUserLauncherDetailValidAPITest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();
    /**
     * Each entry is {result, model} from one listener call, in the order the calls came. The
     * status code is dropped.
     */
    private final List<Object[]> answers = new ArrayList<>();


    private Object[] detail(String launcherID) {
        CQDUserLauncherDetailAPI api = new CQDUserLauncherDetailAPI();
        api.setListener((result, statusCode, model) -> answers.add(new Object[] {result, model}));
        api.request("01012345678", launcherID);
        return lastAnswer();
    }

    private CQDUserLauncherValidModel valid(String launcherID) {
        CQDUserLauncherValidAPI api = new CQDUserLauncherValidAPI();
        api.setListener((result, statusCode, model) -> answers.add(new Object[] {result, model}));
        api.request("01012345678", launcherID);
        return (CQDUserLauncherValidModel) lastAnswer()[1];
    }

    /**
     * Waits until the list holds more entries than it did at this call, then returns the last one.
     * Callers rely on each request giving exactly one listener call.
     */
    private Object[] lastAnswer() {
        int before = answers.size();
        await(() -> answers.size() > before);
        return answers.get(answers.size() - 1);
    }

    @Test
    public void detailAndValidityReachTheirListenersAsParsedModels() {
        CQDUserLauncherDetailModel detail = (CQDUserLauncherDetailModel) detail("L900")[1];
        assertEquals("Y", detail.getResult());
        assertEquals("L900", detail.getLauncherID());
        assertEquals("Uncertified Sample Launcher", detail.getAppName());
        assertEquals("com.example.launcher.other", detail.getPackageName());
        assertEquals(7, detail.getAckCount());
        assertEquals("20261130180000", detail.getAckTime());
        assertEquals("01012345678", detail.getMDN());

        assertEquals("Y", valid("L100").getResult());
    }

    @Test
    public void aLauncherThatIsNotTheUsersGivesResultN() {
        CQDUserLauncherValidModel valid = valid("L200");
        assertEquals("N", valid.getResult());
        assertEquals("launcher L200 is not the user's", valid.getResultMessage());
        // The detail API is also expected to answer N, here for L300, not only the validity API.
        assertEquals("N", ((CQDUserLauncherDetailModel) detail("L300")[1]).getResult());
    }

    @Test
    public void aFailedRequestGivesNoModel() {
        // With the server stopped, the request can't succeed. lastAnswer waits for a listener
        // call, so this test also checks that the listener still runs, with false and no model.
        server.stop();
        Object[] answer = detail("L900");
        assertFalse((Boolean) answer[0]);
        assertNull(answer[1]);
    }
}
