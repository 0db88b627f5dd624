package com.google.android.libraries.places.widget.model;

/**
 * Stand-in for the Google Places SDK's autocomplete display mode, which no registry here serves.
 * The autocomplete stand-in shows the same plain form in both modes.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
