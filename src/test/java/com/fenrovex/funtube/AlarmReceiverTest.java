/*
 * Drives the daily update end to end against a local playlist server: it launches the app,
 * confirms the time picker to schedule the alarm, adds a video, fires the alarm, and checks the
 * tables, the notification and the list it opens, then runs a second check that finds nothing.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import youtube.PlaylistItemsServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theDailyAlarmStoresNewVideosAndItsNotificationOpensTheRecentList() throws Exception {
        PlaylistItemsServer server = Host.serve(Splash.apis);
        // The launcher starts Splash, which asks for the next activity; that intent is started as
        // Main2Activity.
        Main2Activity main = (Main2Activity) Host.start(Host.next(Host.start(Host.launcher())));
        TimePicker picker = (TimePicker) main.getSupportFragmentManager().findFragmentByTag("time_unique_handle_2938");
        ((TimePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        server.add(Splash.hhur, "new01", "Frozen Peach Bellini", "A new happy hour recipe", "2026-12-01T12:00:00.000Z");
        // Sends the alarm's PendingIntent directly instead of waiting for its time.
        shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs the main queue until the background thread has posted.
        Host.await(() -> shadowOf(notifications).size() > 0);
        assertFalse(AlarmReceiver.doingwork);
        assertEquals(1, Host.count("select count(*) from hhour where link = 'new01'"));
        assertEquals(1, Host.count("select count(*) from updates where link = 'new01'"));
        // updates holds exactly the one new row, since it is emptied at the start of each run.
        assertEquals(1, Host.count("select count(*) from updates"));

        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Arrays.asList("Frozen Peach Bellini"), Host.titles(Host.start(open)));

        // the next day, nothing new: updates is emptied and nothing more is posted
        main.sendBroadcast(new Intent(main, AlarmReceiver.class));
        Host.await(() -> Host.count("select count(*) from updates") == 0 && !AlarmReceiver.doingwork);
        assertEquals(0, Host.count("select count(*) from updates"));
        // Still one notification: a run that stores nothing posts none.
        assertEquals(1, shadowOf(notifications).size());
        server.stop();
    }
}
