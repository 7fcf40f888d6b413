/*
 * Robolectric tests of the Splash screen. Each test runs against a fresh PlaylistItemsServer that
 * accepts only the first of Splash.apis and is stopped after the test. A test launches the app
 * through Host and then checks three things: which activity Splash opens next (through opened),
 * what reached the database (through Host.count), and how many requests the server answered.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import youtube.PlaylistItemsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    PlaylistItemsServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve(Splash.apis[0]);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Gives the class name in the component of the intent that Host.next returns for the activity.
     */
    static String opened(Activity activity) throws InterruptedException {
        return Host.next(activity).getComponent().getClassName();
    }

    /** Adds videos to the playlist, whose first three come from the data file, until it holds the given number. */
    void lengthen(String playlist, int videos) {
        // Starting at 4 makes the total exact: lengthen(rway, 101) adds long4 to long101, which is
        // 98 videos, for 101 in all.
        for (int i = 4; i <= videos; i++)
            server.add(playlist, "long" + i, "Long playlist video " + i, "", "2026-04-01T12:00:00.000Z");
    }

    @Test
    public void firstLaunchStoresEveryPlaylistAndLaterLaunchesAskNothing() throws Exception {
        lengthen(Splash.rway, 101);
        assertEquals(Main2Activity.class.getName(), opened(Host.start(Host.launcher())));
        // Rows whose title is the text null are left out, so 101 distinct links means each video
        // of the lengthened playlist was stored.
        assertEquals(101, Host.count("select count(distinct link) from r4ways where title != 'null'"));
        for (String table : new String[]{"bfast", "dinner", "diserts", "hhour", "tjunior", "appetizers"})
            assertEquals(3, Host.count("select count(*) from " + table + " where title != 'null'"));
        assertEquals(0, Host.count("select count(*) from dinner where title = 'Deleted video'"));
        assertEquals(2, Host.count("select date from currentDate"));
        // the loading bar's threads end with the screen
        BooleanSupplier barsEnded = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("Splash$Videos_api$1.run"));
        Host.await(barsEnded);
        // Checking again after the wait fails the test if await returned while such a thread was
        // still running.
        assertTrue(barsEnded.getAsBoolean());

        int asked = server.requests.get();
        // Nine is three pages for the 101-video playlist, since the server gives at most 50 a page
        // (tokens P50 and P100), plus one page for each of the six three-video playlists.
        assertEquals(9, asked);
        assertEquals(Main2Activity.class.getName(), opened(Host.start(Host.launcher())));
        // The second launch still opens Main2Activity, so stored data is reused rather than
        // fetched again.
        assertEquals(asked, server.requests.get());
    }

    @Test
    public void aRefusedKeyFallsToTheNextAndRestartTriesAgainWhenAllAreRefused() throws Exception {
        // With no accepted key, every request gets HTTP 400, so the launch ends on the restart
        // screen.
        server.keys.clear();
        Activity restart = Host.start(Host.next(Host.start(Host.launcher())));
        assertEquals(restart.class, restart.getClass());
        assertEquals(3, server.requests.get());

        server.keys.add(Splash.apis[1]);
        restart.findViewById(R.id.tryagain).performClick();
        assertTrue(restart.isFinishing());
        assertEquals(Main2Activity.class.getName(), opened(Host.start(Host.next(restart))));
        // Three refused requests come from the first attempt, and one more is refused on Try again
        // before apis[1] is used, then seven are accepted, one per three-video playlist.
        assertEquals(3 + 1 + 7, server.requests.get());
        assertEquals(3, Host.count("select count(*) from bfast"));
    }

    @Test
    public void aFailedRequestFailsTheAttemptAsARefusedKeyDoes() throws Exception {
        // the API unreachable: restart opens, nothing counts as loaded, and Try again loads once it answers
        server.stop();
        Activity restart = Host.start(Host.next(Host.start(Host.launcher())));
        assertEquals(restart.class, restart.getClass());
        assertEquals(0, Host.count("select count(*) from currentDate"));
        server = Host.serve(Splash.apis[0]);
        restart.findViewById(R.id.tryagain).performClick();
        assertEquals(Main2Activity.class.getName(), opened(Host.start(Host.next(restart))));
        assertEquals(3, Host.count("select count(*) from bfast"));

        // the first key's quota runs out at page 2 of the last playlist: the next key loads it whole
        server.stop();
        // This server accepts apis[0] and apis[1] but drops apis[0] when page P50 of apptzer is
        // asked for, before super.handle runs, so that very request is refused. The match only
        // works if pageToken comes directly before playlistId in the query.
        server = Host.serve(new PlaylistItemsServer(Splash.apis[0], Splash.apis[1]) {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getQuery().contains("pageToken=P50&playlistId=" + Splash.apptzer))
                    keys.remove(Splash.apis[0]);
                super.handle(exchange);
            }
        });
        // 120 videos make pages starting at 0, P50 and P100, so the first key runs out after one
        // page.
        lengthen(Splash.apptzer, 120);
        // Emptying currentDate makes the next launch load again.
        Host.db().delete("currentDate", null, null);
        assertEquals(Main2Activity.class.getName(), opened(Host.start(Host.launcher())));
        assertEquals(120, Host.count("select count(distinct link) from appetizers where title != 'null'"));
    }

    @Test
    public void withoutNetworkADialogOffersTryAgainAndExit() throws Exception {
        Host.online(false);
        Activity splash = Host.start(Host.launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Try again while still offline closes the dialog and shows a new one without asking the
        // server.
        dialog.findViewById(R.id.tryagain).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertFalse(dialog.isShowing());
        assertTrue(again.isShowing());
        assertEquals(0, server.requests.get());

        Host.online(true);
        again.findViewById(R.id.tryagain).performClick();
        assertEquals(Main2Activity.class.getName(), opened(splash));

        Host.online(false);
        Activity exited = Host.start(Host.launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(exited.isFinishing());
    }
}
