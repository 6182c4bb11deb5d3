/*
 * Feeds AMapLocation fixes to LocationService and reads back its private client field and the
 * saved location. A fix with error code 0 at 57.64911, 10.40744 is expected to be saved as a
 * 12-character geohash, appended to the helper's meta string, and followed by a null client. Each
 * listed failure, null included, must leave the saved location empty and the client in place. A
 * last test checks Geohash.encode on three fixed points.
 */
package com.selnoto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.selnoto.network.HttpClientHelper;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.Geohash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Builds a "gps" fix, where an error code of 0 is the success case in these tests.
     */
    private static AMapLocation fix(double lat, double lon, int error) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setErrorCode(error);
        return location;
    }

    /**
     * A null in mlocationClient means the service released its client.
     */
    private static Object client(LocationService service) throws Exception {
        Field field = LocationService.class.getDeclaredField("mlocationClient");
        field.setAccessible(true);
        return field.get(service);
    }

    @Test
    public void goodFixIsSavedAsGeohashCarriedInUserAgentAndClientReleased() throws Exception {
        // setupService runs onCreate, so the client must already exist before any fix arrives.
        LocationService service = Robolectric.setupService(LocationService.class);
        assertNotNull(client(service));
        service.onLocationChanged(fix(57.64911, 10.40744, 0));
        assertEquals("u4pruydqqvj8", CatchesPreferences.getMyLocation());
        // The geohash goes after the scale part, right before the closing parenthesis.
        assertTrue(HttpClientHelper.getInstance().getMeta().endsWith("; Scale/2.00;u4pruydqqvj8)"));
        assertNull(client(service));
    }

    @Test
    public void failedFixesKeepTheClientAndSaveNothing() throws Exception {
        LocationService service = Robolectric.setupService(LocationService.class);
        // The failures are an error code of 12, a latitude of 0, a longitude of 1, and a null fix.
        AMapLocation[] failures = {fix(57.6, 10.4, 12), fix(0, 10.4, 0), fix(57.6, 1, 0), null};
        for (AMapLocation failure : failures) {
            service.onLocationChanged(failure);
            assertEquals("", CatchesPreferences.getMyLocation());
            assertNotNull(client(service));
        }
        // With no accepted fix, the meta string ends at the scale part, with no geohash.
        assertTrue(HttpClientHelper.getInstance().getMeta().endsWith("; Scale/2.00)"));
    }

    @Test
    public void geohashOfKnownPoints() {
        assertEquals("6gkzwgjzn820", Geohash.encode(-25.382708, -49.265506));
        assertEquals("wx4g0bm6c408", Geohash.encode(39.9042, 116.4074));
        // The point 0, 0 encodes as "s" followed by eleven zeros.
        assertEquals("s00000000000", Geohash.encode(0, 0));
    }
}
