/*
 * Keeps a launch count in the rate_it preferences and shows a rating dialog once the count reaches
 * five, unless a choice has already ended the asking. show is meant to be called once per launch
 * from Main2Activity; onCreateDialog builds the three-button dialog and writes the done flag.
 */
package com.fenrovex.funtube;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Counts launches and, from the fifth on, asks for a rating until the user has chosen Rate or
 * No thanks.
 */
public class RateItDialogFragment extends DialogFragment {

    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS = "rate_it";
    private static final String LAUNCHES = "launches";
    private static final String DONE = "done";

    public static void show(Main2Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count rises on every call, even after done is set, and apply writes it
        // asynchronously.
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        // Launches 1 to 4 show nothing; the fifth and each later one ask again while done is
        // false, so Later only postpones.
        if (launches >= LAUNCHES_UNTIL_PROMPT && !prefs.getBoolean(DONE, false))
            new RateItDialogFragment().show(activity.getSupportFragmentManager(), "rate_it");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires hosting by Main2Activity, whose Rate_us the positive button calls.
        final Main2Activity activity = (Main2Activity) getActivity();
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Rate and No thanks both end the asking; Rate also opens the store page
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(DONE, true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE)
                    activity.Rate_us();
            }
        };
        return new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy the recipes, please take a moment to rate the app.")
                .setPositiveButton("Rate", choice)
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", choice)
                .create();
    }
}
