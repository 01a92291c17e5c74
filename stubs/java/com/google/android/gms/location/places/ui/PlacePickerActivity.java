/*
 * Unlike the Play services picker, which shows a map, onCreate builds four text fields and a
 * button, and pick() returns them. Input that doesn't parse as numbers, or a latitude outside ±90
 * or a longitude outside ±180, shows a toast and keeps the form open. Name and address are
 * returned as typed, even when empty.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Part of the Places picker stand-in (see {@link PlacePicker}): a plain form, built in code, asking
 * for latitude, longitude, name and address. "Pick" returns them as RESULT_OK extras; back cancels.
 * Declared in the app manifest as {@code com.google.android.gms.location.places.ui.PlacePickerActivity}.
 */
public class PlacePickerActivity extends Activity {
    EditText latitude;
    EditText longitude;
    EditText name;
    EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        latitude = field(form, "Latitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        longitude = field(form, "Longitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        name = field(form, "Name", InputType.TYPE_CLASS_TEXT);
        address = field(form, "Address", InputType.TYPE_CLASS_TEXT);
        Button pick = new Button(this);
        pick.setText("Pick");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        form.addView(pick);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setInputType(inputType);
        form.addView(e);
        return e;
    }

    void pick() {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.getText().toString().trim());
            lng = Double.parseDouble(longitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a latitude and a longitude", Toast.LENGTH_SHORT).show();
            return;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            Toast.makeText(this, "Latitude or longitude out of range", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra(PlacePicker.EXTRA_LATITUDE, lat);
        result.putExtra(PlacePicker.EXTRA_LONGITUDE, lng);
        result.putExtra(PlacePicker.EXTRA_NAME, name.getText().toString());
        result.putExtra(PlacePicker.EXTRA_ADDRESS, address.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
