// Small working replacement for the RateThisApp library, which no registry serves: a rating
// dialog whose three choices reach the callback. Rate now calls onYesClicked, No thanks
// onNoClicked, and Later, a touch outside or Back onCancelClicked. It works without init.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RateThisApp {

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static class Config {
        String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private static Config config = new Config();
    private static Callback callback;

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /**
     * Rate now only reaches the callback here, while the library's dialog also opens the store
     * page, so the URL that init's Config carries is stored but never read.
     */
    public static void showRateDialog(Context context) {
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback == null)
                    return;
                if (which == DialogInterface.BUTTON_POSITIVE)
                    callback.onYesClicked();
                else if (which == DialogInterface.BUTTON_NEGATIVE)
                    callback.onNoClicked();
                else
                    callback.onCancelClicked();
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", choice)
                .setNegativeButton("No, thanks", choice)
                .setNeutralButton("Later", choice)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null)
                            callback.onCancelClicked();
                    }
                })
                .show();
    }
}
