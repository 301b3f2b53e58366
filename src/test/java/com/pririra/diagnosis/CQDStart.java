package com.pririra.diagnosis;

import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;

import com.pririra.diagnosis.activity.CQDMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app in its host, Robolectric, on the test device against the
 * stand-in server, until the main screen shows its tabs, and prints the app's log. The plain test
 * run leaves it out; run it with mvn test -Dtest=CQDStart.
 */
@RunWith(RobolectricTestRunner.class)
public class CQDStart {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();

    @Test
    public void start() {
        // What the app logged while Robolectric created it, then the rest as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;

        CQDMainActivity main = CQDTestSupport.signIn();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        StringBuilder tabs = new StringBuilder();
        for (String tag : new String[] {"LAUNCHER", "NETWORK", "HISTORY", "INFO"}) {
            TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
            tabs.append(' ').append(spec != null ? spec.getTag() : "(missing " + tag + ")");
        }
        System.out.println("CQD Diagnosis is on its main screen, tab " + tabHost.getCurrentTabTag() + " shown; tabs:" + tabs);
    }
}
