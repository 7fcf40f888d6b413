/*
 * Fetches each playlist's items from the API, stores videos the database lacks, and posts a
 * notification about them, all from the daily alarm broadcast. onReceive spins while
 * Main2Activity.fethcing is set, raises doingwork, and moves the work to a new thread, with
 * goAsync keeping the broadcast open until finish. update pages through every playlist, calling
 * get for each page. Only a positive count leads to notify_updates, which runs after doingwork is
 * already cleared.
 */
package com.fenrovex.funtube;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily update check that TimePicker schedules. It stores the videos that the playlists have
 * and the tables lack into their table and into updates, and posts a notification that opens
 * Main2Activity on the Recent list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * True while the update check writes the database. Main2Activity's reads wait on it.
     */
    public static volatile boolean doingwork = false;

    /**
     * Each playlist id lines up with its table, as in Splash.
     */
    String[] playlists = {Splash.rway, Splash.bbfast, Splash.din, Splash.disserts, Splash.hhur, Splash.junior, Splash.apptzer};
    /**
     * Parallel to playlists: playlists[k] feeds tables[k], so both arrays must keep the same
     * length and order.
     */
    String[] tables = {"r4ways", "bfast", "dinner", "diserts", "hhour", "tjunior", "appetizers"};

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Spins on the main thread, where onReceive runs, until Main2Activity.fethcing turns
        // false; only then is doingwork raised.
        while (Main2Activity.fethcing) {}
        doingwork = true;
        // goAsync lets the broadcast outlive onReceive; result.finish() below must run once the
        // thread's work is over.
        final PendingResult result = goAsync();
        new Thread() {
            @Override
            public void run() {
                int stored = 0;
                try {
                    stored = update(context);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a failed update still releases doingwork for anyone
                    // waiting on it.
                    doingwork = false;
                }
                // stored stays 0 when update throws, so a failed or empty run posts nothing.
                if (stored > 0)
                    notify_updates(context, stored);
                result.finish();
            }
        }.start();
    }

    /**
     * Empties updates, then reads every playlist page by page and stores each video whose id its
     * table does not hold yet. Returns the number stored.
     */
    int update(Context context) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        SQLiteDatabase db_connect = context.openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        int stored = 0;
        try {
            // updates is emptied first, so afterwards it holds only this run's finds; a run with
            // nothing new leaves it empty.
            db_connect.delete("updates", null, null);
            for (int k = 0; k < playlists.length; k++) {
                // An empty token means the first page; optString gives an empty string once a
                // response has no nextPageToken, which ends the loop.
                String nextPageToken = "";
                do {
                    JSONObject page = get(client, "playlistItems?part=snippet&maxResults=50&playlistId=" + playlists[k]
                            + (nextPageToken.isEmpty() ? "" : "&pageToken=" + nextPageToken));
                    JSONArray items = page.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject d = items.getJSONObject(i).getJSONObject("snippet");
                        String title = d.getString("title");
                        String link = d.getJSONObject("resourceId").getString("videoId");
                        if (title.equals("Deleted video") || title.equals("Private video"))
                            continue;
                        // A video is known by its link within this table only; one listed in two
                        // playlists is stored in both tables and twice in updates.
                        Cursor db_cursor = db_connect.rawQuery("select * from " + tables[k] + " where link = ?", new String[]{link});
                        boolean known = db_cursor.getCount() > 0;
                        db_cursor.close();
                        if (!known) {
                            // The order title, link, publishedAt, description must match the four
                            // columns of the tables and of updates.
                            Object[] row = {title, link, d.getString("publishedAt"), d.getString("description")};
                            db_connect.execSQL("insert into " + tables[k] + " values(?,?,?,?)", row);
                            db_connect.execSQL("insert into updates values(?,?,?,?)", row);
                            stored++;
                        }
                    }
                    nextPageToken = page.optString("nextPageToken");
                } while (!nextPageToken.isEmpty());
            }
        } finally {
            // Closed even when a page fails; rows inserted before the failure stay, as no
            // transaction wraps them.
            db_connect.close();
        }
        return stored;
    }

    /**
     * Asks the API with each of Splash's keys in turn until one is accepted.
     */
    JSONObject get(OkHttpClient client, String query) throws IOException, JSONException {
        // Keys are tried in Splash.apis order; a non-success response moves on to the next key,
        // while a network IOException ends the search at once.
        for (String key : Splash.apis) {
            Request request = new Request.Builder().url(Splash.api_base() + query + "&key=" + key).build();
            Response response = client.newCall(request).execute();
            String jsonData = response.body().string();
            if (response.isSuccessful())
                return new JSONObject(jsonData);
        }
        throw new IOException("every API key was refused");
    }

    void notify_updates(Context context, int stored) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("updates", "New recipes", NotificationManager.IMPORTANCE_DEFAULT));
        Intent n = new Intent(context, Main2Activity.class);
        n.putExtra("notificait", "updates");
        // NEW_TASK is needed because the receiver's context is not an activity.
        n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fixed id 1: each later notification replaces the earlier one, and FLAG_UPDATE_CURRENT
        // refreshes the extras of the existing PendingIntent.
        manager.notify(1, new NotificationCompat.Builder(context, "updates")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("New recipes")
                .setContentText(stored + " new recipe videos")
                .setContentIntent(PendingIntent.getActivity(context, 0, n, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }
}
