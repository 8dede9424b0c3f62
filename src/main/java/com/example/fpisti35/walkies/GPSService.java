package com.example.fpisti35.walkies;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Gets the device's location from the enabled provider (GPS, else network) and turns it into an
 * address line with the Geocoder. Used by EditWork.getAddress.
 */
public class GPSService implements LocationListener {

    // Minimum time (ms) and distance (m) between location updates
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager mLocationManager;
    private Location mLocation;
    private double mLatitude;
    private double mLongitude;

    // True once a last known location was found by getLocation()
    public boolean isLocationAvailable = false;

    public GPSService(Context context) {
        this.mContext = context;
    }

    /**
     * Asks the enabled provider (GPS first, else network) for updates and takes its last known
     * location. isLocationAvailable stays false when no provider is on or nothing is known yet.
     */
    public void getLocation() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        String provider = null;
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }

        if (provider != null) {
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            mLocation = mLocationManager.getLastKnownLocation(provider);
        }

        if (mLocation != null) {
            mLatitude = mLocation.getLatitude();
            mLongitude = mLocation.getLongitude();
            isLocationAvailable = true;
        }
        Log.d("GPSService", "provider: " + provider + ", location: " + mLocation);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Returns the first address line the Geocoder finds for the location, or null when it finds
     * none or fails.
     */
    public String getLocationAddress() {
        String address = null;
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    // Stops the location updates asked for in getLocation()
    public void closeGPS() {
        mLocationManager.removeUpdates(GPSService.this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
