package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Places SDK's autocomplete screen, which no registry here serves: a
 * plain form where the user types the place as "name, latitude, longitude" (or just
 * "latitude, longitude"). The typed place is handed back with RESULT_OK; text without
 * coordinates comes back as {@link #RESULT_ERROR} with a status. Nothing is searched.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private static final Pattern PLACE = Pattern.compile(
            "^\\s*(?:(.*?)\\s*,\\s*)?(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*$");

    private EditText queryEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        queryEditText = new EditText(this);
        queryEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        queryEditText.setHint("name, latitude, longitude");
        Button doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(v -> handBack(queryEditText.getText().toString()));
        layout.addView(queryEditText);
        layout.addView(doneButton);
        setContentView(layout);
    }

    void handBack(String typed) {
        Matcher matcher = PLACE.matcher(typed);
        Intent data = new Intent();
        double latitude = matcher.matches() ? Double.parseDouble(matcher.group(2)) : Double.NaN;
        double longitude = matcher.matches() ? Double.parseDouble(matcher.group(3)) : Double.NaN;
        if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
            String name = matcher.group(1);
            data.putExtra(Autocomplete.EXTRA_NAME, name == null || name.isEmpty() ? typed.trim() : name);
            data.putExtra(Autocomplete.EXTRA_LATITUDE, latitude);
            data.putExtra(Autocomplete.EXTRA_LONGITUDE, longitude);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.DEVELOPER_ERROR,
                    "No coordinates in \"" + typed + "\""));
            setResult(RESULT_ERROR, data);
        }
        finish();
    }
}
