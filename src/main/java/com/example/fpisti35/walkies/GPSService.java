package com.example.fpisti35.walkies;
// TEMPORARY placeholder while the build is set up; replaced before commit.
public class GPSService {
    public boolean isLocationAvailable;
    public GPSService(android.content.Context c) {}
    public void getLocation() {}
    public double getLatitude() { return 0; }
    public double getLongitude() { return 0; }
    public String getLocationAddress() { return null; }
    public void closeGPS() {}
}
