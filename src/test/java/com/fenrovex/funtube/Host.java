package com.fenrovex.funtube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import youtube.PlaylistItemsServer;

/**
 * The host's part, as Android plays it: finds the launcher activity, starts activities from their
 * intents, and runs the main thread's queue while the app works in the background.
 */
class Host {

    static {
        // the app leaves cursors open: no stack trace for each
        dalvik.system.CloseGuard.setEnabled(false);
    }

    static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The replacement API server, with the playlists of stubs/, accepting the given keys; the app is pointed at it. */
    static PlaylistItemsServer serve(String... keys) throws Exception {
        return serve(new PlaylistItemsServer(keys));
    }

    static PlaylistItemsServer serve(PlaylistItemsServer server) throws Exception {
        server.load("stubs/youtube/playlists.json");
        System.setProperty("funtube.api", server.base());
        return server;
    }

    static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        return build(intent).setup().get();
    }

    /** Runs the main thread's queue until the activity has asked for another one, or 20 s pass. */
    static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main thread's queue until the condition holds, or 20 s pass. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
    }

    static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
    }

    static long count(String sql) {
        return DatabaseUtils.longForQuery(db(), sql, null);
    }

    /** The titles that the activity's list shows, top to bottom. */
    static List<String> titles(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            titles.add((String) list.getAdapter().getItem(i));
        return titles;
    }
}
