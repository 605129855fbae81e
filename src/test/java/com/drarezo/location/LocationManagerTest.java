/*
 * Runs the location process service inside the test process. setUp creates LocationProcessService
 * through Robolectric, takes the binder from onBind and registers it with the shadow application,
 * so LocationManager.bind receives it as it would across processes. gpsFix grants the location
 * permissions and sets a GPS last-known fix that the provider then reports. The tests check that
 * ServiceLoader finds AMapProcessor, that a single update reaches the listener through the
 * service, that a caller without permission gets error code 12, and that a location survives a
 * round trip through a Parcel.
 */
package com.drarezo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.drarezo.location.impl.AMapLocationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.location.amap.AMapProcessor;

/**
 * The location process service is found by ServiceLoader (AMap) and serves updates to
 * LocationManager over its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    private Application app;
    /**
     * The same binder is registered for bindService and, in the permission test, used directly as
     * the service stub.
     */
    private IBinder binder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate, so the service is set up before onBind hands out its binder.
        LocationProcessService service = Robolectric.buildService(LocationProcessService.class).create().get();
        binder = service.onBind(new Intent(app, LocationProcessService.class));
        // Any bindService call for this component now connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationProcessService.class), binder);
    }

    private void gpsFix(double lat, double lng) {
        // Both permissions are granted first. The fix is set only as the last-known GPS location,
        // with no live updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void providerIsFoundByServiceLoader() {
        LocationProcessor processor = LocationFactory.INSTANCE.findLocationProcessor(app);
        assertTrue(processor instanceof AMapProcessor);
    }

    @Test
    public void singleUpdateReachesListenerThroughTheService() {
        gpsFix(31.23, 121.47);
        List<ILocation<?>> got = new ArrayList<>();
        LocationManager manager = LocationManager.getInstance();
        // Binding completes through the main looper, so it is idled before the request. Without
        // that, the manager would have no service yet.
        manager.bind(app);
        shadowOf(Looper.getMainLooper()).idle();
        manager.requestSingleUpdate(new LocationRequest.Builder().build(), got::add);
        // The update has already arrived when requestSingleUpdate returns, so the list is checked
        // at once, with exactly one entry.
        assertEquals(1, got.size());
        assertEquals(0, got.get(0).getErrorCode());
        // The coordinates must match the fix to within 1e-9 degrees after passing through the
        // service.
        assertEquals(31.23, got.get(0).getLatitude(), 1e-9);
        assertEquals(121.47, got.get(0).getLongitude(), 1e-9);
        // the single-shot listener is dropped after its update, so the client stops
        manager.unbind(app);
    }

    @Test
    public void withoutPermissionTheListenerGetsErrorTwelve() {
        // Both permissions are denied, so the service must answer with an error instead of a fix.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<ILocation<?>> got = new ArrayList<>();
        // Calling the stub directly skips LocationManager and tests the service's own permission
        // check.
        ILocationService service = ILocationService.Stub.asInterface(binder);
        ListenerWrapper wrapper = new ListenerWrapper(got::add);
        try {
            service.requestLocationUpdates(new LocationRequest.Builder().build(), wrapper);
        } catch (Exception e) {
            // Any exception from the binder call, including the checked RemoteException, fails the
            // test.
            throw new AssertionError(e);
        }
        assertEquals(1, got.size());
        // The error is delivered as a single update with code 12, not thrown.
        assertEquals(12, got.get(0).getErrorCode());
        // The wrapper stays valid after the error update.
        assertFalse(wrapper.isInvalid());
    }

    @Test
    public void locationSurvivesTheParcelBetweenProcesses() {
        gpsFix(1.5, 2.5);
        List<ILocation<?>> got = new ArrayList<>();
        LocationManager.getInstance().bind(app);
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Builder().build(), got::add);
        Parcel parcel = Parcel.obtain();
        got.get(0).writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 after writing, so reading starts at the first field.
        parcel.setDataPosition(0);
        // The copy is read back through the CREATOR of AMapLocationImpl, so the location must be
        // of that type.
        ILocation<?> copy = AMapLocationImpl.CREATOR.createFromParcel(parcel);
        assertNotNull(copy.getLocation());
        assertEquals(2.5, copy.getLongitude(), 1e-9);
        // Unbinding releases the service connection that bind opened for this test.
        LocationManager.getInstance().unbind(app);
    }
}
