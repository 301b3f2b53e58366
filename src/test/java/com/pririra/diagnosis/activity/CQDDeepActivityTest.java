/*
 * Checks that a VIEW intent with the cqddiagnosis scheme resolves to CQDDeepActivity through the
 * manifest. It then checks that the activity starts on the intro layout, which the test detects
 * through its progress bar.
 */
package com.pririra.diagnosis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.pririra.diagnosis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CQDDeepActivityTest {

    @Test
    public void aViewIntentWithTheAppsSchemeOpensTheDeepActivityOnTheIntroLayout() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cqddiagnosis://check"));
        // Matching the resolved class name tests the intent filter on its own, apart from building
        // the activity.
        assertEquals(CQDDeepActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        CQDDeepActivity deep = Robolectric.buildActivity(CQDDeepActivity.class, link).setup().get();
        assertNotNull(deep.findViewById(R.id.progressbar_intro));
    }
}
