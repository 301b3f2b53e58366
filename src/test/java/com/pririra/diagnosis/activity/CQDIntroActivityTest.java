package com.pririra.diagnosis.activity;

import static com.pririra.diagnosis.CQDTestSupport.alertText;
import static com.pririra.diagnosis.CQDTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.CQDiagnosis;
import com.pririra.diagnosis.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CQDIntroActivityTest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();


    @Test
    public void signsInAndOpensMainScreenWithItsTabsAfterTheDelay() {
        assertEquals("01012345678", CQDCommon.mdn);
        assertEquals("L", CQDCommon.mnc);

        CQDIntroActivity intro = Robolectric.buildActivity(CQDIntroActivity.class).setup().get();
        View progressBar = intro.findViewById(R.id.progressbar_intro);
        await(() -> progressBar.getVisibility() == View.INVISIBLE);
        CQDiagnosis diagnosis = (CQDiagnosis) intro.getApplication();
        assertEquals(1, diagnosis.getUserInfoModel().getLevel());
        assertEquals(1, CQDCommon.userLevel);
        assertNull(shadowOf(intro).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(CQDMainActivity.class.getName(), next.getComponent().getClassName());

        CQDMainActivity main = Robolectric.buildActivity(CQDMainActivity.class, next).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        for (String tag : new String[] {"LAUNCHER", "NETWORK", "HISTORY", "INFO"}) {
            assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
        }
        assertEquals("LAUNCHER", tabHost.getCurrentTabTag());
    }

    @Test
    public void unreachableServerShowsTheFailureAndOkClosesTheIntro() {
        server.stop();

        CQDIntroActivity intro = Robolectric.buildActivity(CQDIntroActivity.class).setup().get();
        assertEquals(intro.getString(R.string.common_failure_network), alertText(intro));
        assertTrue(intro.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
