package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services Places' {@code PlacePicker} (play-services-places is not served). There
 * is no map: {@link IntentBuilder#build(Activity)} gives an intent for {@link PlacePickerActivity}, a
 * small form where the user types a latitude, a longitude, a name and an address; the result intent
 * carries them as the extras {@link #EXTRA_LATITUDE}, {@link #EXTRA_LONGITUDE}, {@link #EXTRA_NAME}
 * and {@link #EXTRA_ADDRESS}, and {@link #getPlace(Context, Intent)} reads them back. A test can
 * build such a result intent itself with the same extras.
 */
public class PlacePicker {
    public static final String EXTRA_LATITUDE = "com.google.android.gms.location.places.ui.LATITUDE";
    public static final String EXTRA_LONGITUDE = "com.google.android.gms.location.places.ui.LONGITUDE";
    public static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.NAME";
    public static final String EXTRA_ADDRESS = "com.google.android.gms.location.places.ui.ADDRESS";

    private PlacePicker() {
    }

    /** The place carried by a picker result, or null when it carries no latitude and longitude. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0));
        return new Place(latLng, intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS));
    }

    /** Builds the intent that opens the picker. */
    public static class IntentBuilder {
        public IntentBuilder() {
        }

        /** Never throws here: the exceptions are declared because the app catches them. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
