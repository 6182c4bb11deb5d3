/*
 * Runs the network helpers and a few related utilities under Robolectric, mostly against a real
 * HTTP server bound to the loopback address on a free port. The first two tests record what each
 * request carried on the server side, such as the method, body size, User-Agent match and
 * device-id header, and compare those records after the client calls return. The progress clients
 * are checked through listeners that copy their last callback values into small arrays. The
 * remaining tests cover the Wi-Fi check, DNS answers taken from the cached preference, error text
 * taken from failed responses, and the loading dialog's layout.
 */
package com.selnoto.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selnoto.camera.view.LoadingDialog;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.ErrorUtil;
import com.selnoto.util.SystemTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {

    /**
     * The byte count serves as the POST body size, the length of every response and the final
     * written and read totals the listeners must report.
     */
    private static final int SIZE = 100_000;

    @Test
    public void uploadAndDownloadReportProgressWithTheCommonHeaders() throws Exception {
        final List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when the URL is built, and a
        // backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler reads the request body to its end so that body.size() is the exact byte
        // count, and it adds one record per request in arrival order. The record is added before
        // sendResponseHeaders, so it already exists when the client's execute returns.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // A record reads, for example, "POST 100000 true robolectric-device". List.contains
            // compares whole values, so "true" means one User-Agent header equals getMeta()
            // exactly.
            received.add(exchange.getRequestMethod() + " " + body.size() + " "
                    + exchange.getRequestHeaders().get("User-Agent").contains(HttpClientHelper.getInstance().getMeta())
                    + " " + exchange.getRequestHeaders().getFirst("SFDeviceId"));
            // The fixed length is sent for the GET as well, so the download has a known body
            // length of SIZE.
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[SIZE]);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // Holds written, length and done as 1 or 0. Each callback overwrites the array, so
            // only the last call is checked.
            final long[] up = new long[3];
            Request upload = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), new byte[SIZE])).build();
            HttpClientHelper.getInstance().getProgressRequestClient(true, (written, length, done) -> {
                up[0] = written;
                up[1] = length;
                up[2] = done ? 1 : 0;
            }).newCall(upload).execute().close();
            // The last upload callback must show all 100000 bytes written out of 100000, with done
            // set.
            assertArrayEquals(new long[]{SIZE, SIZE, 1}, up);

            final long[] down = new long[3];
            try (Response response = HttpClientHelper.getInstance().getProgressResponseClient(true, (read, length, done) -> {
                down[0] = read;
                down[1] = length;
                down[2] = done ? 1 : 0;
            }).newCall(new Request.Builder().url(url).build()).execute()) {
                // The body is read in full inside the try, and the down values are checked only
                // after that and after the response has closed.
                assertEquals(SIZE, response.body().bytes().length);
            }
            assertArrayEquals(new long[]{SIZE, SIZE, 1}, down);

            // Both requests must carry a User-Agent equal to the helper's meta string and the
            // device id "robolectric-device".
            String headers = "true robolectric-device";
            assertEquals("POST " + SIZE + " " + headers, received.get(0));
            // A GET sends no body, so its size is 0.
            assertEquals("GET 0 " + headers, received.get(1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deviceWithoutAReadableIdSendsAnEmptyOne() throws Exception {
        final List<String> ids = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ids.add(exchange.getRequestHeaders().getFirst("SFDeviceId"));
            // A length of -1 sends a 204 with no body, and closing the exchange ends the reply.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build();
        // IMEI is static and is set with a null target, while context is read from the singleton
        // instance.
        Field imei = HttpClientHelper.class.getDeclaredField("IMEI");
        Field context = HttpClientHelper.class.getDeclaredField("context");
        imei.setAccessible(true);
        context.setAccessible(true);
        // The shadow belongs to the telephony service of the helper's own context, so it changes
        // the service the helper holds.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) ((Context) context.get(HttpClientHelper.getInstance()))
                .getSystemService(Context.TELEPHONY_SERVICE));
        try {
            // First case: no device id at all. The static IMEI is cleared before each request so
            // that neither request starts with a stored value.
            phone.setDeviceId(null);
            imei.set(null, null);
            HttpClientHelper.getInstance().getClient(true).newCall(request).execute().close();
            // Second case: an id exists, but the phone-state permission is denied.
            phone.setDeviceId("robolectric-device");
            phone.setReadPhoneStatePermission(false);
            imei.set(null, null);
            HttpClientHelper.getInstance().getClient(true).newCall(request).execute().close();
        } finally {
            // The permission is restored even when a call throws.
            phone.setReadPhoneStatePermission(true);
            server.stop(0);
        }
        // getFirst gives null for a missing header, so two empty strings mean the header was sent
        // both times with an empty value.
        assertEquals(Arrays.asList("", ""), ids);
    }

    @Test
    public void noWifiHardwareIsNoWifi() {
        Context app = RuntimeEnvironment.getApplication();
        // A null network info for TYPE_WIFI stands for a device without Wi-Fi hardware, and isWiFi
        // must answer false for it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(SystemTool.isWiFi(app));
    }

    @Test
    public void cachedHostGetsTheCachedIpOthersTheSystemsAnswer() throws Exception {
        // The IP comes first and the host second. After this call, lookup returns the stored IP
        // for that host.
        CatchesPreferences.setIpHost("127.0.0.2", "cached.service.example");
        assertEquals(InetAddress.getByName("127.0.0.2"), new HttpsDns().lookup("cached.service.example").get(0));
        // This name has no cached entry, and its expected first answer is 127.0.0.1.
        assertEquals(InetAddress.getByName("127.0.0.1"), new HttpsDns().lookup("api1.service.example").get(0));
    }

    @Test
    public void errorCodeFromAFailedResponse() {
        // Each pair holds a 400 body and the expected text. A JSON code gives "401000", an empty
        // body gives "{code:10000000}", and plain text comes back unchanged.
        String[][] cases = {{"{\"code\":401000}", "401000"}, {"", "{code:10000000}"}, {"Bad gateway", "Bad gateway"}};
        for (String[] c : cases) {
            retrofit2.Response<Object> response = retrofit2.Response.error(400,
                    ResponseBody.create(MediaType.parse("application/json"), c[0]));
            assertEquals(c[1], ErrorUtil.getErrorStr(response));
        }
    }

    @Test
    public void loadingDialogShowsItsLayout() {
        // setup() takes the activity through to resumed, so the dialog has a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // android.R.id.content holds the view given to setContentView. Its child 0 is the dialog's
        // root, whose first child must be a ProgressBar.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);
    }
}
