/*
 * Exercises Main2Activity and its dialogs on a database seeded before each test with three rows
 * per category, an alarmset row and a zeroed play count. The tests cover the mixed home list and
 * row taps, the drawer's category, favourite and recent lists and its store links, search, playing
 * and keeping a video, the rating prompts, the empty-category restart and the first-launch alarm
 * picker. Host supplies launching, waiting and the list reads.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * Same order as AlarmReceiver.tables; the drawer ids in the drawer test line up with it index
     * for index.
     */
    static final String[] TABLES = {"r4ways", "bfast", "dinner", "diserts", "hhour", "tjunior", "appetizers"};
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);

    /** Splash makes the tables, as at every launch (offline it goes no further); then three videos a category. */
    @Before
    public void fill() {
        Host.online(false);
        Robolectric.buildActivity(Splash.class).create();
        // Back online so that row taps pass the connection check; the home test turns it off again
        // to see the refusal toast.
        Host.online(true);
        SQLiteDatabase db = Host.db();
        for (String table : TABLES)
            for (int i : new int[]{1, 2, 3})
                db.execSQL("insert into " + table + " values(?,?,?,?)", new Object[]{table + " recipe " + i, table + i, "2026-0" + (i % 3 + 1) + "-01T10:00:00.000Z", "How to cook " + table + " dish " + i});
        // A stored alarm time keeps the time picker from appearing; the alarm test deletes this
        // row to see it.
        db.execSQL("insert into alarmset values(7)");
        // count is static and survives between tests, and the play and rating tests assert exact
        // values of it.
        PlayingVideo.count = 0;
    }

    static Main2Activity start(Intent intent) throws Exception {
        return (Main2Activity) Host.start(intent);
    }

    @Test
    public void homeListsAMixOfEveryCategoryAndATapPlaysItsRow() throws Exception {
        Main2Activity main = start(intent);
        List<String> titles = Host.titles(main);
        // Seven tables of three rows each give 21.
        assertEquals(21, titles.size());
        for (String table : TABLES)
            assertTrue(titles.containsAll(Arrays.asList(table + " recipe 1", table + " recipe 2", table + " recipe 3")));

        ListView list = main.findViewById(R.id.listview);
        // The started intent must carry row 4's own title, link and description.
        shadowOf(list).performItemClick(4);
        Intent play = shadowOf(main).getNextStartedActivity();
        String title = titles.get(4);
        assertEquals(PlayingVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(title, play.getStringExtra("title"));
        // The vid extra is the row's link: hhour recipe 2 becomes hhour2, as seeded.
        assertEquals(title.replace(" recipe ", ""), play.getStringExtra("vid"));
        assertEquals("How to cook " + title.replace("recipe", "dish"), play.getStringExtra("description"));

        Host.online(false);
        shadowOf(list).performItemClick(4);
        // Offline, a tap starts nothing and shows the toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Check your internet connection & try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerListsEachCategoryNewestFirstAndOpensTheLinks() throws Exception {
        SQLiteDatabase db = Host.db();
        // A favourite row with a null date still lists.
        db.execSQL("insert into favs values('Kept pie', 'pie', null, 'A favourite')");
        db.execSQL("insert into updates values('Fresh tart', 'tart', '2026-12-01T10:00:00.000Z', 'New')");
        Main2Activity main = start(intent);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {R.id.nav_r4way, R.id.nav_bfast, R.id.nav_dinner, R.id.nav_desserts, R.id.nav_hhour, R.id.nav_tjunior, R.id.nav_apptizers};
        for (int i = 0; i < ids.length; i++) {
            menu.performIdentifierAction(ids[i], 0);
            // Newest first by the seeded months: recipe 2 (03), recipe 1 (02), recipe 3 (01).
            assertEquals(Arrays.asList(TABLES[i] + " recipe 2", TABLES[i] + " recipe 1", TABLES[i] + " recipe 3"), Host.titles(main));
        }
        menu.performIdentifierAction(R.id.nav_favs, 0);
        assertEquals(Arrays.asList("Kept pie"), Host.titles(main));
        menu.performIdentifierAction(R.id.nav_recent, 0);
        assertEquals(Arrays.asList("Fresh tart"), Host.titles(main));
        menu.performIdentifierAction(R.id.nav_home, 0);
        assertEquals(21, Host.titles(main).size());
        // no updates: the two newest of each category, and what a short one lacks comes from the next
        db.delete("updates", null, null);
        // Leaves r4ways with a single row, one short of the two each category gives.
        db.delete("r4ways", "title != 'r4ways recipe 3'", null);
        menu.performIdentifierAction(R.id.nav_recent, 0);
        assertEquals(Arrays.asList("r4ways recipe 3", "bfast recipe 2", "bfast recipe 1", "bfast recipe 3"), Host.titles(main).subList(0, 4));
        // Seven categories of two give 14, the same as before r4ways was cut down, because bfast
        // gives three to cover it.
        assertEquals(14, Host.titles(main).size());

        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.recipeapp"));
        int[] links = {R.id.nav_rateus, R.id.no_ads, R.id.nav_mapps};
        String[] uris = {"market://details?id=com.example.recipeapp", "market://details?id=com.example.recipeapppaid", "market://search?q=pub:ExampleStudio"};
        for (int i = 0; i < links.length; i++) {
            menu.performIdentifierAction(links[i], 0);
            assertEquals(uris[i], shadowOf(main).getNextStartedActivity().getDataString());
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the assertion can follow at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open is expected to close the drawer.
        main.onBackPressed();
        for (int i = 0; i < 60; i++) { // frames, as the host draws them: each moves the drawer on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchListsMatchingRowsOfEveryCategory() throws Exception {
        // The two titles differ only where % and _ stand, so the query 50%_ below tells whether
        // those characters match literally or as LIKE wildcards; only the first title is expected.
        Host.db().execSQL("insert into hhour values('Half 50%_off punch', 'p1', '2026-01-01', ''), ('Half 50xyoff punch', 'p2', '2026-01-01', '')");
        Main2Activity main = start(intent);
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        // An open search with no query lists nothing.
        assertEquals(0, Host.titles(main).size());

        SearchView search = (SearchView) item.getActionView();
        search.setQuery("recipe 2", false);
        // recipe 2 matches one title per category, seven in all.
        assertEquals(7, Host.titles(main).size());
        for (String table : TABLES)
            assertTrue(Host.titles(main).contains(table + " recipe 2"));
        search.setQuery("cook dinner", false);
        // cook dinner matches the descriptions, How to cook dinner dish 1 to 3, not the titles.
        assertEquals(Arrays.asList("dinner recipe 3", "dinner recipe 2", "dinner recipe 1"), Host.titles(main));
        search.setQuery("50%_", false);
        assertEquals(Arrays.asList("Half 50%_off punch"), Host.titles(main));
        // Clearing the query empties the list again.
        search.setQuery("", false);
        assertEquals(0, Host.titles(main).size());
    }

    @Test
    public void playingAVideoLoadsItsEmbedPageCountsAndKeepsItAsFavourite() throws Exception {
        Main2Activity main = start(intent);
        shadowOf((ListView) main.findViewById(R.id.listview)).performItemClick(0);
        PlayingVideo play = (PlayingVideo) Host.start(shadowOf(main).getNextStartedActivity());
        String title = Host.titles(main).get(0), vid = title.replace(" recipe ", "");
        assertEquals("https://www.youtube.com/embed/" + vid, shadowOf((WebView) play.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(title, ((TextView) play.findViewById(R.id.video_title)).getText().toString());
        assertEquals("How to cook " + title.replace("recipe", "dish"), ((TextView) play.findViewById(R.id.video_description)).getText().toString());
        // One play after fill reset the counter to 0.
        assertEquals(1, PlayingVideo.count);

        play.findViewById(R.id.add_fav).performClick();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favs, 0);
        // The favs list then holds only the video just kept.
        assertEquals(Arrays.asList(title), Host.titles(main));
    }

    @Test
    public void theThirdPlayAsksForARatingAndEachChoiceDoesItsPart() throws Exception {
        PlayingVideo.count = 3;
        ActivityController<? extends android.app.Activity> controller = Host.build(intent).setup();
        Main2Activity main = (Main2Activity) controller.get();
        // Creating the activity with count 3 leaves it at 4 and shows the rating dialog.
        assertEquals(4, PlayingVideo.count);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling sets count to -10 and leaves getRate at 0.
        assertEquals(-10, PlayingVideo.count);
        assertEquals(0, main.getRate());

        PlayingVideo.count = 3;
        // Pausing and resuming with count back at 3 shows the dialog again.
        controller.pause().resume();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No thanks sets getRate to 2 and opens nothing.
        assertEquals(2, main.getRate());
        assertNull(shadowOf(main).getNextStartedActivity());

        PlayingVideo.count = 3;
        controller.pause().resume();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rate sets count to 5 and opens the store page.
        assertEquals(5, PlayingVideo.count);
        assertEquals("market://details?id=com.example.recipeapp", shadowOf(main).getNextStartedActivity().getDataString());

        PlayingVideo.count = 3;
        start(intent);
        // After Rate, a fresh launch with count 3 leaves it unchanged, unlike the first launch,
        // which raised it to 4.
        assertEquals(3, PlayingVideo.count);
    }

    @Test
    public void theFifthLaunchAsksToRateUntilNoThanks() throws Exception {
        // Launches 1 to 4 show no prompt.
        for (int launch = 1; launch < 5; launch++)
            assertNull(start(intent).getSupportFragmentManager().findFragmentByTag("rate_it"));
        // Launch 5 answers Later, which keeps the asking; launch 6 is asked again and answers No
        // thanks.
        for (int choice : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            DialogFragment rate = (DialogFragment) start(intent).getSupportFragmentManager().findFragmentByTag("rate_it");
            ((android.support.v7.app.AlertDialog) rate.getDialog()).getButton(choice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Launch 7, after No thanks, shows no prompt.
        assertNull(start(intent).getSupportFragmentManager().findFragmentByTag("rate_it"));
    }

    @Test
    public void anEmptyCategoryOpensRestart() throws Exception {
        // Empties one category; the test expects Main2Activity to start restart, finish itself and
        // list nothing.
        Host.db().delete("hhour", null, null);
        Main2Activity main = start(intent);
        assertEquals(restart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(0, Host.titles(main).size());
    }

    @Test
    public void theChosenTimeSetsADailyAlarmAndIsAskedOnce() throws Exception {
        // Without an alarmset row the launch toasts and shows the time picker.
        Host.db().delete("alarmset", null, null);
        Main2Activity main = start(intent);
        assertEquals("Set Time For Notification", ShadowToast.getTextOfLatestToast());
        TimePickerDialog dialog = (TimePickerDialog) ((TimePicker) main.getSupportFragmentManager().findFragmentByTag("time_unique_handle_2938")).getDialog();
        // Choosing 7:30 must give an RTC_WAKEUP daily alarm at 7:30 that lies in the future,
        // whichever side of 7:30 the test runs on.
        dialog.updateTime(7, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(7, main.getAlarm());
        // With the alarm recorded, the next launch shows no picker.
        assertNull(start(intent).getSupportFragmentManager().findFragmentByTag("time_unique_handle_2938"));
    }
}
