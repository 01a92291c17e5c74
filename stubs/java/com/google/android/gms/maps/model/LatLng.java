package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services Maps' {@code LatLng} (a latitude/longitude pair, in degrees), as the
 * Places picker stand-in returns it.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
