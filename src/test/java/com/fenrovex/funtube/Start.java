package com.fenrovex.funtube;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import youtube.PlaylistItemsServer;

/**
 * Starts the app as Android would, from Splash's launcher intent, under Robolectric (which wants a
 * JUnit runner), against the replacement API server of stubs/ on a free local port. It prints the
 * loading texts that Splash shows and the rows of the main list. See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PlaylistItemsServer server = Host.serve(Splash.apis);
        ActivityController<? extends Activity> splash = Host.build(Host.launcher()).create();
        ((TextView) splash.get().findViewById(R.id.textView3)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                System.out.println("Splash: " + s);
            }
        });
        splash.start().resume().visible();
        Activity main = Host.start(Host.next(splash.get()));
        System.out.println(main.getClass().getSimpleName() + ":");
        for (String title : Host.titles(main))
            System.out.println("  " + title);
        server.stop();
    }
}
