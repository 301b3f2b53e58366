package com.pririra.diagnosis.activity.fragment;

import static com.pririra.diagnosis.CQDTestSupport.showTab;
import static com.pririra.diagnosis.CQDTestSupport.signIn;
import static com.pririra.diagnosis.CQDTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TableLayout;

import com.pririra.diagnosis.CQDTestSupport;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.activity.CQDMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CQDInfoFragmentTest {

    @Rule
    public final CQDTestSupport.Server server = new CQDTestSupport.Server();


    @Test
    public void showsPackageBuildAndTelephonyValuesAndUnknownForMissingOnes() {
        CQDMainActivity main = signIn();
        TableLayout table = showTab(main, "INFO", CQDInfoFragment.class).getView().findViewById(R.id.tablelayout_info);

        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            values.put(text(row, R.id.textview_info_body_name), text(row, R.id.textview_info_body_value));
        }
        assertEquals(39, table.getChildCount());
        assertEquals("Package", text(table.getChildAt(0), R.id.textview_info_body_name));
        assertEquals("com.pririra.diagnosis", values.get(main.getString(R.string.info_body_name_package_name)));
        assertEquals("1", values.get(main.getString(R.string.info_body_name_version_code)));
        assertEquals("1.0", values.get(main.getString(R.string.info_body_name_version_name)));
        assertEquals("+821012345678", values.get(main.getString(R.string.info_body_name_line_1_number)));
        assertEquals("45006", values.get(main.getString(R.string.info_body_name_sim_operator)));
        assertEquals(main.getString(R.string.info_body_value_unknown), values.get(main.getString(R.string.info_body_name_device_id)));
    }
}
