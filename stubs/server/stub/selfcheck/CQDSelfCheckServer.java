/*
 * Stand-in for the self-check server, which can't be had here (see README.md, "Stand-ins").
 *
 * A plain JDK HTTP server that answers the app's API calls from selfcheck-data.json beside it: it
 * checks each request's c (CRC-32 of the other fields as they arrived), keeps the ACK resets and the
 * network-check records it makes, and sends the network check's push message through the GCM
 * stand-in. It runs in the same JVM as the app, started and stopped by the tests and the start.
 */
package stub.selfcheck;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

public class CQDSelfCheckServer {

    private final HttpServer server;
    private final String apiPath;
    private final String contentsUrl;
    private final String contentsPath;
    private final JSONObject data;
    private final Map<String, JSONObject> sequences = new HashMap<>();
    private int nextSequence = 1;

    private CQDSelfCheckServer(URI baseUrl) throws IOException, JSONException {
        apiPath = baseUrl.getPath();
        contentsUrl = baseUrl.resolve("../contents").toString();
        contentsPath = baseUrl.resolve("../contents").getPath();
        try (InputStream in = CQDSelfCheckServer.class.getResourceAsStream("selfcheck-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the host and port of the app's base URL, with fresh data. */
    public static CQDSelfCheckServer start(String baseUrl) throws IOException, JSONException {
        return new CQDSelfCheckServer(URI.create(baseUrl));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            if (path.equals(contentsPath)) {
                body = ("contents " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer(path.substring(apiPath.length()), parseQuery(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
        } catch (JSONException | RuntimeException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String api, Map<String, String> params) throws JSONException {
        String mdn = params.get("mdn");
        JSONObject answer = new JSONObject().put("mmdn", params.get("mmdn")).put("mdn", mdn);
        if (!checkC(params)) {
            return fail(answer, "c does not match the request");
        }
        JSONObject user = findUser(mdn);
        switch (api) {
            case "userInfo.json":
                if (user == null) return fail(answer, "unknown user " + mdn);
                return ok(answer).put("level", user.getInt("level")).put("certifiedlaunchers", data.getJSONArray("certifiedlaunchers"));
            case "userLauncher.json":
                if (user == null) return fail(answer, "unknown user " + mdn);
                return ok(answer).put("launchers", user.getJSONArray("launchers"));
            case "userLauncherDetail.json":
            case "userLauncherValid.json":
            case "userLauncherResetAck.json":
                return answerLauncher(api, answer, user, params.get("launcherid"));
            case "networkPush.json":
                return answerPush(answer, mdn, params.get("pushtoken"));
            case "networkSequence.json":
                return answerSequence(answer, params.get("sequence"));
            case "history.json":
                return answerHistory(answer, mdn, params.get("starttime"), params.get("endtime"));
            default:
                return fail(answer, "unknown API " + api);
        }
    }

    private JSONObject answerLauncher(String api, JSONObject answer, JSONObject user, String launcherID) throws JSONException {
        answer.put("launcherid", launcherID);
        JSONObject launcher = null;
        JSONArray launchers = user != null ? user.getJSONArray("launchers") : new JSONArray();
        for (int i = 0; i < launchers.length(); i++) {
            if (launchers.getJSONObject(i).getString("launcherid").equals(launcherID)) {
                launcher = launchers.getJSONObject(i);
            }
        }
        if (launcher == null) {
            return fail(answer, "launcher " + launcherID + " is not the user's");
        }
        if (api.equals("userLauncherResetAck.json")) {
            launcher.put("ackcount", 0);
        } else if (api.equals("userLauncherDetail.json")) {
            for (String key : new String[] {"appname", "packagename", "ackcount", "acktime"}) {
                answer.put(key, launcher.get(key));
            }
        }
        return ok(answer);
    }

    private JSONObject answerPush(JSONObject answer, String mdn, String pushToken) throws JSONException {
        answer.put("pushtoken", pushToken);
        if (pushToken == null || pushToken.isEmpty()) {
            return fail(answer, "no push token").put("reason", "pushtoken is missing");
        }
        String sequence = String.valueOf(nextSequence++);
        Map<String, String> message = new HashMap<>();
        message.put("sequence", sequence);
        String pushResult = GoogleCloudMessaging.deliver(pushToken, message) ? "success" : "failed";
        Date now = new Date();
        JSONObject record = new JSONObject()
                .put("mdn", mdn).put("rxmdn", mdn).put("menucode", "").put("boundtype", "I")
                .put("oatime", "").put("oaresult", "").put("oalauncherid", "")
                .put("pushtime", format(now, "yyyy-MM-dd HH:mm:ss")).put("pushresult", pushResult)
                .put("astime", "").put("asresult", "")
                .put("finalresult", "N").put("finalreason", pushResult.equals("success") ? "no sequence request" : "push not delivered");
        data.getJSONArray("histories").put(record);
        sequences.put(sequence, record);
        return ok(answer).put("sequence", sequence).put("pushtime", format(now, "yyyyMMddHHmmss")).put("pushresult", pushResult);
    }

    private JSONObject answerSequence(JSONObject answer, String sequence) throws JSONException {
        answer.put("sequence", sequence);
        JSONObject record = sequences.get(sequence);
        if (record == null) {
            return fail(answer, "unknown sequence " + sequence);
        }
        boolean pushed = record.getString("pushresult").equals("success");
        record.put("astime", format(new Date(), "yyyy-MM-dd HH:mm:ss")).put("asresult", "success")
                .put("finalresult", pushed ? "Y" : "N").put("finalreason", pushed ? "" : "push not delivered");
        return ok(answer).put("url", contentsUrl + "?sequence=" + sequence);
    }

    private JSONObject answerHistory(JSONObject answer, String mdn, String startTime, String endTime) throws JSONException {
        answer.put("starttime", startTime).put("endtime", endTime);
        JSONArray histories = new JSONArray();
        JSONArray all = data.getJSONArray("histories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            String pushTime = record.getString("pushtime");
            if (record.getString("mdn").equals(mdn) && pushTime.compareTo(startTime) >= 0 && pushTime.compareTo(endTime) <= 0) {
                histories.put(record);
            }
        }
        return ok(answer).put("histories", histories);
    }

    private JSONObject findUser(String mdn) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("mdn").equals(mdn)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** c must be the CRC-32 (8 lowercase hex digits) of the other fields, joined in the order they came. */
    private static boolean checkC(Map<String, String> params) {
        List<String> fields = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("c")) {
                fields.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        CRC32 crc = new CRC32();
        crc.update(String.join("&", fields).getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.US, "%08x", crc.getValue()).equals(params.get("c"));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return Collections.emptyMap();
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JSONObject ok(JSONObject answer) throws JSONException {
        return answer.put("result", "Y").put("resultMessage", "");
    }

    private static JSONObject fail(JSONObject answer, String message) throws JSONException {
        return answer.put("result", "N").put("resultMessage", message);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
