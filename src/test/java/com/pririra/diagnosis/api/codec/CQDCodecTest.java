/*
 * Checks the request codec and the JSON parsers against fixed inputs. A signed request string must
 * keep its field order and end in &c= followed by a CRC-32 of everything before it, which the
 * crc32 helper recomputes on its own. The parsers must turn null input into null, and missing or
 * null keys into 0, empty strings or empty lists. Any list element that is not an object must make
 * the whole answer null.
 */
package com.pririra.diagnosis.api.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pririra.diagnosis.api.model.CQDHistoriesModel;
import com.pririra.diagnosis.api.model.CQDUserInfoModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class CQDCodecTest {

    /**
     * The CRC-32 of the text's UTF-8 bytes, as eight lowercase hex digits with leading zeros.
     */
    private static String crc32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.US, "%08x", crc.getValue());
    }

    /** The text before "&c=" and the c after it. */
    private static void assertEndsInItsC(String fields) {
        // Takes the last &c=. A string without it gives -1 here, so substring throws and the test
        // errors out instead of failing an assertion.
        int c = fields.lastIndexOf("&c=");
        assertEquals(crc32(fields.substring(0, c)), fields.substring(c + 3));
    }

    @Test
    public void requestsKeepTheDocumentedFieldOrderAndEndInTheirC() {
        CQDCodecRequest codec = new CQDCodecRequest();

        String query = codec.getUserInfoQueryString("01099990000");
        // The c covers the fields in the order they come, so the regex pins that order. mmdn is
        // expected to be 01012345678 whatever mdn is passed, and the timestamp is expected to be
        // 14 digits.
        assertTrue(query, query.matches("mmdn=01012345678&mdn=01099990000&timestamp=\\d{14}&c=[0-9a-f]{8}"));
        assertEndsInItsC(query);
        assertEndsInItsC(codec.getHistoriesQueryString("01099990000", "2026-01-05 09:00:00", "2026-01-05 12:00:00"));
        // The toString of the request-params object must give the same signed query form.
        assertEndsInItsC(codec.getHistoriesRequestParams("01099990000", "2026-01-05 09:00:00", "2026-01-05 12:00:00").toString());
        // Non-ASCII text is hashed as UTF-8 bytes, the same way as the helper does it.
        assertEquals(crc32("번호=한글"), CQDCodec.getCString("번호=한글"));

        // These builders only join their fields in a fixed order and add no c.
        assertEquals("mmdn=A&mdn=B&timestamp=T", codec.getUserLauncherParameter("A", "B", "T"));
        assertEquals("mmdn=A&mdn=B&launcherid=L&timestamp=T", codec.getUserLauncherResetAckParameter("A", "B", "L", "T"));
        assertEquals("mmdn=A&mdn=B&pushtoken=P&timestamp=T", codec.getNetworkPushParameter("A", "B", "P", "T"));
        assertEquals("mmdn=A&mdn=B&sequence=S&timestamp=T", codec.getNetworkSequenceParameter("A", "B", "S", "T"));
        assertEquals("mmdn=A&mdn=B&starttime=S&endtime=E&timestamp=T", codec.getHistoriesParameter("A", "B", "S", "E", "T"));
    }

    @Test
    public void menuCodeComesOnlyFromAnEightDigitRxmdnWithATwoDigitExchange() {
        CQDCodec codec = new CQDCodec();
        // The input 01234567 gives 3F4567. Each input below gives null: null, seven characters,
        // letters in place of digits, and 00354567, which has eight digits yet is still refused.
        assertEquals("3F4567", codec.convertRXMDN2MenuCode("01234567"));
        assertNull(codec.convertRXMDN2MenuCode(null));
        assertNull(codec.convertRXMDN2MenuCode("0123456"));
        assertNull(codec.convertRXMDN2MenuCode("00354567"));
        assertNull(codec.convertRXMDN2MenuCode("0ABC4567"));
    }

    @Test
    public void parsersGiveNullForNullInputAndDefaultsForMissingKeys() throws Exception {
        CQDCodecJSON codec = new CQDCodecJSON();
        assertNull(codec.parseUserInfo(null));
        assertNull(codec.parseUserLauncher(null));
        assertNull(codec.parseNetworkSequence(null));
        assertNull(codec.parseHistories(null));

        // Keys given as JSON null count as missing. level becomes 0, mdn and the absent result
        // become empty strings, and the absent launcher list comes back empty, not null.
        CQDUserInfoModel userInfo = codec.parseUserInfo(new JSONObject("{\"level\":null,\"mdn\":null}"));
        assertEquals(0, userInfo.getLevel());
        assertEquals("", userInfo.getMDN());
        assertEquals("", userInfo.getResult());
        assertEquals(0, userInfo.getCertifiedLaunchers().size());
        CQDUserLauncherModel userLauncher = codec.parseUserLauncher(new JSONObject("{\"launchers\":[{}]}"));
        assertEquals(0, userLauncher.getLaunchers().get(0).getAckCount());
        assertEquals("", userLauncher.getLaunchers().get(0).getPackageName());
        assertEquals("", codec.parseNetworkSequence(new JSONObject()).getURL());
        assertEquals("", codec.parseNetworkPush(new JSONObject()).getSequence());
        CQDHistoriesModel histories = codec.parseHistories(new JSONObject("{\"result\":\"Y\"}"));
        assertEquals(0, histories.getHistories().size());
    }

    @Test
    public void aListElementThatIsNotAnObjectDropsTheWholeAnswer() throws Exception {
        CQDCodecJSON codec = new CQDCodecJSON();
        // A string, a number or a null element in a list makes the whole parse return null; the
        // element is not just skipped.
        assertNull(codec.parseUserInfo(new JSONObject("{\"result\":\"Y\",\"certifiedlaunchers\":[\"L100\"]}")));
        assertNull(codec.parseUserLauncher(new JSONObject("{\"result\":\"Y\",\"launchers\":[{},7]}")));
        assertNull(codec.parseHistories(new JSONObject("{\"result\":\"Y\",\"histories\":[null]}")));
    }
}
