/*
 * Main screen of a recipe-video app. It loads rows from the local SQLite database funtube into
 * four parallel arrays (vid, title, date, description), shows them in a ListView through
 * Main_activity_adapter, and opens PlayingVideo with the clicked row when a network is available.
 * The arrays are filled by menu_db (a random mix from seven category tables), recent_db, sfetch_db
 * (search) or a single-table fetch_* loader picked from the navigation drawer. Each loader
 * replaces the arrays instead of editing them, so every caller then builds a new adapter. Before
 * reading, each loader spins on AlarmReceiver.doingwork and holds the static fethcing flag. Two
 * small tables, rateapp and alarmset, record whether the rating prompt and the notification time
 * picker should still appear.
 */
package com.fenrovex.funtube;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.Arrays;

/**
 * The activity is its own drawer listener, so every drawer item click arrives in
 * onNavigationItemSelected below.
 */
public class Main2Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    EditText inputSearch;
    int poosss;

    /**
     * Parallel arrays behind the list: index n of each array describes the same row. Click
     * handlers read them by adapter position, so all four are replaced together by every loader.
     */
    String[] vid;
    String[] title;
    String[] date;
    String[] description;
    /**
     * Scratch arrays sized to an upper bound, the total row count of the queried cursors, before
     * rows titled null are dropped. Each loader then trims them into the four list arrays with
     * Arrays.copyOfRange.
     */
    String[] tempvid;
    String[] temptitle;
    String[] tempdate;
    String[] tempdescription;
    private AlarmManager manager;
    private PendingIntent pendingIntent;

    /**
     * Static flag raised by each loader while it reads the database and lowered when it returns.
     * Because it is public and static, it is shared by all instances and can be read from other
     * classes.
     */
    public static boolean fethcing=false;
    /**
     * Connectivity helper built with this activity. Each list click handler asks it whether a
     * network is available before starting PlayingVideo; otherwise it shows a toast.
     */
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);
    public ProgressDialog pDialog;
    /**
     * Value that getRate returns in onCreate. Both the RateThisApp setup and the onResume prompt
     * run only while it is 0.
     */
    int rting;
    /**
     * Starts false for each new activity instance and is set true after the first pass through the
     * time-picker block in onCreate.
     */
    private boolean oncedone = false;
    private AdView mAdView;
    private GoogleApiClient client;
    private static final String TAG = "Main2Activity";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The toolbar becomes the support action bar, so the options menu and the drawer toggle
        // both attach to it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reads the stored rating choice. Only while it is 0 (no row in rateapp, or a stored 0) is
        // RateThisApp configured with the store page the rating dialog should open.
        rting = getRate();
        if (rting == 0) {

            RateThisApp.Config config = new RateThisApp.Config();
            config.setUrl("market://details?id=com.example.recipeapp");
            RateThisApp.init(config);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation button to the drawer. syncState then makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        RateItDialogFragment.show(Main2Activity.this);

        // Registering this activity routes drawer item clicks to onNavigationItemSelected.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Logs each extra of the launching intent. Values are read with Bundle.getString, so an
        // extra that is not a String is logged as null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d("Main2Activity", "Key: " + key + " Value: " + value);
            }
        }

        // Builds a default AdRequest and starts loading the banner. The search listeners later
        // hide and show this same view.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A launch carrying the notificait extra shows the recent list; any other launch shows the
        // random home mix. Either call has to run before the adapter is built below, because the
        // adapter receives the array references as they are at construction.
        if (getIntent().hasExtra("notificait"))
            recent_db();
        else
            menu_db();


        ListView listview = findViewById(R.id.listview);
        // The false flag is used for every non-search list; the search listeners pass true.
        Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
        listview.setAdapter(adapter);

        // The handler reads the fields vid, title, description and date at click time. After a
        // loader replaces the arrays and a matching adapter is set, positions therefore still line
        // up with the rows on screen.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (checkingconnection_obj.isNetworkAvailable()) {
                    Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                    n.putExtra("vid", vid[position]);
                    n.putExtra("title", title[position]);
                    n.putExtra("description", description[position]);
                    n.putExtra("date", date[position]);
                    Main2Activity.this.startActivity(n);
                } else
                    Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
            }
        });
        // This block runs on each creation of the activity, since oncedone starts false; the flag
        // only prevents a second pass within the same instance.
        if (!oncedone) {


            // The time picker appears unless alarmset holds 7, the value Insert_alarm stores. With
            // an empty table, getAlarm returns 0 and the picker is shown.
            if (getAlarm() != 7) {
                TimePicker timePicker = new TimePicker();
                timePicker.show(getSupportFragmentManager(), "time_unique_handle_2938");

                Toast.makeText(Main2Activity.this, "Set Time For Notification", Toast.LENGTH_LONG).show();
            }
            oncedone = true;

        }

    }


    @Override
    protected void onResume() {
        // The prompt fires only when PlayingVideo.count is exactly 3 and no rating choice is
        // stored. The count is raised to 4 before the dialog is shown, so a later resume skips it
        // unless the count returns to 3.
        if (PlayingVideo.count == 3 && rting == 0) {
            RateThisApp.setCallback(new RateThisApp.Callback() {
                // Yes raises the count once more, stores the choice so that getRate returns 2 on
                // later launches, and then opens the store page.
                public void onYesClicked() {

                    PlayingVideo.count++;
                    Insert_nothanks();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.recipeapp"));
                    startActivity(intent);
                }

                // No stores the same choice as Yes without opening the store, so the prompt and
                // the RateThisApp setup stop on later launches.
                public void onNoClicked() {

                    Insert_nothanks();
                }

                // Cancel stores nothing, so the prompt stays possible. Setting the count to -10
                // puts it 13 steps below the trigger value 3.
                public void onCancelClicked() {

                    PlayingVideo.count = -10;
                }
            });
            PlayingVideo.count++;
            RateThisApp.showRateDialog(Main2Activity.this);
        }
        super.onResume();
    }


    /**
     * Keeps rateapp at one row: if any rows exist they are deleted, then the single value 2 is
     * inserted. The cursor is only used for its row count. Afterwards getRate returns 2, so
     * onCreate skips the RateThisApp setup and onResume skips the prompt.
     */
    public void Insert_nothanks() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);


        if (db_cursor.getCount() >= 1)
            db_connect.delete("rateapp", null, null);

        db_connect.execSQL("insert into rateapp values" + "('2'); ");
        db_connect.close();
    }

    /**
     * Same single-row replacement as Insert_nothanks, for alarmset with the value 7. Once it is
     * stored, getAlarm returns 7 and onCreate no longer shows the TimePicker.
     */
    public void Insert_alarm() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);


        if (db_cursor.getCount() >= 1)
            db_connect.delete("alarmset", null, null);

        db_connect.execSQL("insert into alarmset values" + "('7'); ");
        db_connect.close();
    }

    /**
     * Returns the nothanks column of the first rateapp row, or 0 when the table is empty. The
     * moveToFirst result is not checked; the read happens only when getCount is positive.
     */
    public int getRate() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        db_cursor.moveToFirst();

        int rate = 0;
        if (db_cursor.getCount() > 0) {
            rate = db_cursor.getInt(db_cursor.getColumnIndex("nothanks"));
        }

        db_connect.close();

        return rate;
    }

    /**
     * Returns the setalarm column of the first alarmset row, or 0 when the table has no rows. Only
     * the comparison with 7 in onCreate uses the value.
     */
    public int getAlarm() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        db_cursor.moveToFirst();

        int alarm = 0;
        if (db_cursor.getCount() > 0) {
            alarm = db_cursor.getInt(db_cursor.getColumnIndex("setalarm"));
        }

        db_connect.close();

        return alarm;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes; only with the drawer closed does back
        // reach the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);

        // Looked up again because the search listeners below toggle this ad view's visibility.
        mAdView = findViewById(R.id.adView);

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        // The search wiring only runs on API level 11 (Honeycomb) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {


            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            if (null != searchItem) {
                // The listeners are attached only when both the menu item and its action view
                // exist.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                if (null != searchView) {
                    // Binds the view to this activity's searchable configuration from the
                    // SearchManager.
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {


                            sfetch_db(query, 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[position]);
                                        n.putExtra("title", title[position]);
                                        n.putExtra("description", description[position]);
                                        n.putExtra("date", date[position]);
                                        Main2Activity.this.startActivity(n);
                                    } else
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {

                            sfetch_db(query, 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[position]);
                                        n.putExtra("title", title[position]);
                                        n.putExtra("description", description[position]);
                                        n.putExtra("date", date[position]);
                                        Main2Activity.this.startActivity(n);
                                    } else
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return false;
                        }
                    });
                    // Attaching the search view empties the list through an empty filter and hides
                    // the ad, so a search starts from a blank list.
                    searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                            sfetch_db("", 2);
                            mAdView.setVisibility(View.INVISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, true, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[position]);
                                        n.putExtra("title", title[position]);
                                        n.putExtra("description", description[position]);
                                        n.putExtra("date", date[position]);
                                        Main2Activity.this.startActivity(n);
                                    } else
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                            menu_db();
                            mAdView.setVisibility(View.VISIBLE);
                            ListView listview = findViewById(R.id.listview);
                            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
                            listview.setAdapter(adapter);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (checkingconnection_obj.isNetworkAvailable()) {
                                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                                        n.putExtra("vid", vid[position]);
                                        n.putExtra("title", title[position]);
                                        n.putExtra("description", description[position]);
                                        n.putExtra("date", date[position]);
                                        Main2Activity.this.startActivity(n);
                                    } else
                                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                                }
                            });

                            Log.d("SearchView", "is detached");
                        }
                    });
                    // Because iconified-by-default is off, the query field stays expanded instead
                    // of collapsing to an icon.
                    searchView.setQueryHint("Search Recipes");
                    searchView.setIconifiedByDefault(false);
                }
            }
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean thisOne = false;

        switch (id) {
            case R.id.inputSearch:
                onSearchRequested();
                thisOne = true;
                break;

        }

        return thisOne;
    }

    /**
     * Opens a web share page for the store listing through whichever app handles ACTION_VIEW for
     * that address.
     */
    public void Share_fb() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=com.example.recipeapp"));
        startActivity(intent);
    }

    /**
     * Opens the store page through a market: URI. The drawer's rate-us item calls this method.
     */
    public void Rate_us() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.recipeapp"));
        startActivity(intent);
    }

    /**
     * Builds the home list from random rows in a fixed table order: up to 12 each from dinner,
     * bfast and appetizers, 8 from tjunior, 9 from r4ways, 4 from hhour and 10 from diserts. ORDER
     * BY RANDOM() gives a different mix on each call.
     */
    public void menu_db() {
         // Spins without sleeping until AlarmReceiver.doingwork is false. It then raises fethcing,
         // which is lowered at the end on both branches.
         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor1 = db_connect.rawQuery("select * from dinner ORDER BY RANDOM() LIMIT 12", null);
        Cursor db_cursor2 = db_connect.rawQuery("select * from bfast ORDER BY RANDOM() LIMIT 12", null);
        Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers ORDER BY RANDOM() LIMIT 12", null);
        Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior  ORDER BY RANDOM() LIMIT 8", null);
        Cursor db_cursor5 = db_connect.rawQuery("select * from r4ways  ORDER BY RANDOM() LIMIT 9", null);
        Cursor db_cursor6 = db_connect.rawQuery("select * from hhour  ORDER BY RANDOM() LIMIT 4", null);
        Cursor db_cursor7 = db_connect.rawQuery("select * from diserts  ORDER BY RANDOM() LIMIT 10", null);
        int i = 0;
        int nullcount = 0;
        // totalc is the most rows that can be kept, so scratch arrays sized from it cannot
        // overflow. With every table at its limit it is 12+12+12+8+9+4+10 = 67.
        int totalc = db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount();

        // If any one of the seven tables returns no rows, the activity hands over to restart and
        // finishes. The arrays keep their previous contents.
        if (db_cursor1.getCount() <= 0 || db_cursor2.getCount() <= 0 || db_cursor3.getCount() <= 0 || db_cursor4.getCount() <= 0 || db_cursor5.getCount() <= 0 || db_cursor6.getCount() <= 0 || db_cursor7.getCount() <= 0) {


            Intent n = new Intent(Main2Activity.this, restart.class);
            Main2Activity.this.startActivity(n);
            finish();
            db_connect.close();
        } else {

            tempvid = new String[totalc];
            temptitle = new String[totalc];
            tempdate = new String[totalc];
            tempdescription = new String[totalc];

            // Each block walks its cursor from the last row back to the first and appends rows at
            // the shared index i, so the next table continues where this one stopped. The date
            // slot is not written.
            if (db_cursor1.moveToLast()) {

                do {
                    // Only a title equal to the exact text null is skipped and counted in
                    // nullcount. A title such as Null, or an empty title, is kept.
                    if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                        temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                        tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor1.moveToPrevious());
            }

            if (db_cursor2.moveToLast()) {

                do {
                    if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                        temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                        tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor2.moveToPrevious());
            }

            if (db_cursor3.moveToLast()) {

                do {
                    if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                        temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                        tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor3.moveToPrevious());
            }

            if (db_cursor4.moveToLast()) {

                do {
                    if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                        temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                        tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor4.moveToPrevious());
            }

            if (db_cursor5.moveToLast()) {

                do {
                    if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                        temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                        tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor5.moveToPrevious());
            }

            if (db_cursor6.moveToLast()) {

                do {
                    if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                        temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                        tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor6.moveToPrevious());
            }

            if (db_cursor7.moveToLast()) {

                do {
                    if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                        temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                        tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor7.moveToPrevious());
            }
            // At this point i equals totalc minus nullcount. The arrays allocated here only supply
            // that length to copyOfRange, which replaces them with trimmed copies. For example, 67
            // rows with one titled null give i = 66 and four arrays of length 66.
            vid = new String[i];
            title = new String[i];
            date = new String[i];
            description = new String[i];

            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);

            // The database is closed only after all seven cursors have been read, because the
            // cursors belong to this connection.
            db_connect.close();
        }
        fethcing=false;
    }

    /**
     * Fills the list with the rows of the updates table, newest first by datetime(date). When
     * updates is empty, it uses a capped sample of the newest rows from the seven category tables
     * instead.
     */
    public void recent_db() {

         // Same wait on AlarmReceiver.doingwork and same fethcing bracket as menu_db.
         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        // Only the seven category cursors decide the restart below and feed totalc. The updates
        // cursor is checked afterwards, so an empty updates table alone never triggers a restart.
        Cursor db_cursor = db_connect.rawQuery("select * from updates order  by datetime(date) ASC", null);
        Cursor db_cursor1 = db_connect.rawQuery("select * from r4ways order  by datetime(date) ASC", null);
        Cursor db_cursor2 = db_connect.rawQuery("select * from bfast order  by datetime(date) ASC", null);
        Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers order  by datetime(date)", null);
        Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior order  by datetime(date) ASC", null);
        Cursor db_cursor5 = db_connect.rawQuery("select * from dinner order  by datetime(date) ASC", null);
        Cursor db_cursor6 = db_connect.rawQuery("select * from hhour order  by datetime(date) ASC", null);
        Cursor db_cursor7 = db_connect.rawQuery("select * from diserts order  by datetime(date) ASC", null);
        int i = 0;
        int nullcount = 0;
        int totalc = db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount();

        // As in menu_db, an empty category table sends the user to restart and finishes this
        // activity before updates is read.
        if (db_cursor1.getCount() <= 0 || db_cursor2.getCount() <= 0 || db_cursor3.getCount() <= 0 || db_cursor4.getCount() <= 0 || db_cursor5.getCount() <= 0 || db_cursor6.getCount() <= 0 || db_cursor7.getCount() <= 0) {


            Intent n = new Intent(Main2Activity.this, restart.class);
            Main2Activity.this.startActivity(n);
            finish();
            db_connect.close();
        } else if (db_cursor.getCount() > 0) {

            // In this branch the list holds exactly the updates rows not titled null, newest
            // first. For example, 10 rows with 2 such titles give arrays of length 8.
            tempvid = new String[db_cursor.getCount()];
            temptitle = new String[db_cursor.getCount()];
            tempdate = new String[db_cursor.getCount()];
            tempdescription = new String[db_cursor.getCount()];

            // The ascending date sort combined with the backward walk puts the latest update
            // first.
            if (db_cursor.moveToLast()) {

                do {
                    if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                        temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                        tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor.moveToPrevious());
            }
            vid = new String[db_cursor.getCount() - nullcount];
            title = new String[db_cursor.getCount() - nullcount];
            date = new String[db_cursor.getCount() - nullcount];
            description = new String[db_cursor.getCount() - nullcount];


            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);

            db_connect.close();
        } else {

            // Scratch arrays are sized to all category rows even though this branch keeps at most
            // 14.
            tempvid = new String[totalc];
            temptitle = new String[totalc];
            tempdate = new String[totalc];
            tempdescription = new String[totalc];

            // no recent updates: take two of the newest entries from each category
            if (db_cursor1.moveToLast()) {

                do {
                    if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                        temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                        tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    // The cursor moves inside the body and the loop condition checks isBeforeFirst
                    // and a running cap on i. The walk therefore stops after the table's first row
                    // or once i reaches 2.
                    db_cursor1.moveToPrevious();
                } while (!db_cursor1.isBeforeFirst() && i < 2);
            }

            // The caps are cumulative totals (2, 4, 6 up to 14), not per-table counts. If r4ways
            // yields only one row, i is 1 and bfast may add three rows before i reaches 4. The do
            // body always runs once, and i is below the next cap on entry, so each table is read
            // at least once.
            if (db_cursor2.moveToLast()) {

                do {
                    if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                        temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                        tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor2.moveToPrevious();
                } while (!db_cursor2.isBeforeFirst() && i < 4);
            }

            if (db_cursor3.moveToLast()) {

                do {
                    // A row titled null does not raise i, so the walk moves on to older rows of
                    // the same table until the cap or the table's first row is reached.
                    if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                        temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                        tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor3.moveToPrevious();
                } while (!db_cursor3.isBeforeFirst() && i < 6);
            }

            if (db_cursor4.moveToLast()) {

                do {
                    if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                        temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                        tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor4.moveToPrevious();
                } while (!db_cursor4.isBeforeFirst() && i < 8);
            }

            if (db_cursor5.moveToLast()) {

                do {
                    if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                        temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                        tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor5.moveToPrevious();
                } while (!db_cursor5.isBeforeFirst() && i < 10);
            }

            if (db_cursor6.moveToLast()) {

                do {
                    if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                        temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                        tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor6.moveToPrevious();
                } while (!db_cursor6.isBeforeFirst() && i < 12);
            }

            if (db_cursor7.moveToLast()) {

                do {
                    if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                        temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                        tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;

                    db_cursor7.moveToPrevious();
                } while (!db_cursor7.isBeforeFirst() && i < 14);
            }
            // No more than 14 rows reach the list here, because the diserts loop stops at i = 14.
            vid = new String[i];
            title = new String[i];
            date = new String[i];
            description = new String[i];

            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);

            db_connect.close();
        }
        // Lowered after all three branches, including the restart branch that finished the
        // activity.
        fethcing=false;

    }


    /**
     * Searches all seven category tables for the filter text in title or description. Each table's
     * results are walked from the last returned row to the first, with tables in the order r4ways,
     * bfast, appetizers, tjunior, dinner, hhour, diserts. An empty filter skips the database and
     * gives four zero-length arrays.
     */
    public void sfetch_db(String filter, int postion) {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        // An empty filter is tested with equals, so a filter of only spaces still runs the queries
        // and matches rows that contain those spaces.
        if (!filter.equals("")) {
            SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
            // The same escaped pattern is bound to both placeholders, one per column. Binding
            // through args keeps the typed text out of the SQL string, and the ESCAPE clause names
            // the backslash that likePattern puts before wildcard characters.
            String pattern = likePattern(filter);
            String[] args = new String[]{pattern, pattern};
            String where = " where description like ? escape '\\' or title like ? escape '\\'";
            Cursor db_cursor1 = db_connect.rawQuery("select * from r4ways" + where, args);
            Cursor db_cursor2 = db_connect.rawQuery("select * from bfast" + where, args);
            Cursor db_cursor3 = db_connect.rawQuery("select * from appetizers" + where, args);
            Cursor db_cursor4 = db_connect.rawQuery("select * from tjunior" + where, args);
            Cursor db_cursor5 = db_connect.rawQuery("select * from dinner" + where, args);
            Cursor db_cursor6 = db_connect.rawQuery("select * from hhour" + where, args);
            Cursor db_cursor7 = db_connect.rawQuery("select * from diserts" + where, args);
            // Sum of the matches in all seven tables, an upper bound on the rows kept; a row is
            // counted once even when both title and description match.
            int totalc = db_cursor1.getCount() + db_cursor2.getCount() + db_cursor3.getCount() + db_cursor4.getCount() + db_cursor5.getCount() + db_cursor6.getCount() + db_cursor7.getCount();
            tempvid = new String[totalc];
            temptitle = new String[totalc];
            tempdate = new String[totalc];
            tempdescription = new String[totalc];

            int i = 0;
            int nullcount = 0;
            // Matches are appended table after table at the shared index i, exactly as in menu_db;
            // unlike menu_db, an empty result in a table is allowed and simply adds nothing.
            if (db_cursor1.moveToLast()) {

                do {
                    if (!db_cursor1.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor1.getString(db_cursor1.getColumnIndex("link"));
                        temptitle[i] = db_cursor1.getString(db_cursor1.getColumnIndex("title"));
                        tempdescription[i] = db_cursor1.getString(db_cursor1.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor1.moveToPrevious());
            }

            if (db_cursor2.moveToLast()) {

                do {
                    if (!db_cursor2.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor2.getString(db_cursor2.getColumnIndex("link"));
                        temptitle[i] = db_cursor2.getString(db_cursor2.getColumnIndex("title"));
                        tempdescription[i] = db_cursor2.getString(db_cursor2.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor2.moveToPrevious());
            }

            if (db_cursor3.moveToLast()) {

                do {
                    if (!db_cursor3.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor3.getString(db_cursor3.getColumnIndex("link"));
                        temptitle[i] = db_cursor3.getString(db_cursor3.getColumnIndex("title"));
                        tempdescription[i] = db_cursor3.getString(db_cursor3.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor3.moveToPrevious());
            }

            if (db_cursor4.moveToLast()) {

                do {
                    if (!db_cursor4.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor4.getString(db_cursor4.getColumnIndex("link"));
                        temptitle[i] = db_cursor4.getString(db_cursor4.getColumnIndex("title"));
                        tempdescription[i] = db_cursor4.getString(db_cursor4.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor4.moveToPrevious());
            }

            if (db_cursor5.moveToLast()) {

                do {
                    if (!db_cursor5.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor5.getString(db_cursor5.getColumnIndex("link"));
                        temptitle[i] = db_cursor5.getString(db_cursor5.getColumnIndex("title"));
                        tempdescription[i] = db_cursor5.getString(db_cursor5.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor5.moveToPrevious());
            }

            if (db_cursor6.moveToLast()) {

                do {
                    if (!db_cursor6.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor6.getString(db_cursor6.getColumnIndex("link"));
                        temptitle[i] = db_cursor6.getString(db_cursor6.getColumnIndex("title"));
                        tempdescription[i] = db_cursor6.getString(db_cursor6.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor6.moveToPrevious());
            }

            if (db_cursor7.moveToLast()) {

                do {
                    if (!db_cursor7.getString(db_cursor1.getColumnIndex("title")).equals("null")) {

                        tempvid[i] = db_cursor7.getString(db_cursor7.getColumnIndex("link"));
                        temptitle[i] = db_cursor7.getString(db_cursor7.getColumnIndex("title"));
                        tempdescription[i] = db_cursor7.getString(db_cursor7.getColumnIndex("description"));
                        i++;

                    } else
                        nullcount++;


                } while (db_cursor7.moveToPrevious());
            }
            // totalc minus nullcount equals the final i, so the trimmed copies hold exactly the
            // matched rows that are not titled null.
            vid = new String[totalc - nullcount];
            title = new String[totalc - nullcount];
            date = new String[totalc - nullcount];
            description = new String[totalc - nullcount];

            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);

            db_connect.close();
        } else {
            Log.d("Filter is ", filter);

            // Zero-length arrays rather than every row, so an adapter built on them shows an empty
            // list while the search field is blank.
            vid = new String[0];
            title = new String[0];
            date = new String[0];
            description = new String[0];
        }
        fethcing=false;
    }


    /**
     * Escapes backslash first, then percent and underscore, so the backslashes added for the
     * wildcards are not doubled. The result is wrapped in percent signs for a contains match. For
     * example, 50%_off becomes %50\%\_off%.
     */
    private static String likePattern(String text) {
        return "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
    }

    /**
     * Loads every hhour row, newest first: the query sorts by datetime(date) ascending and the
     * loop walks back from the last row. Unlike menu_db there is no restart on an empty table; an
     * empty cursor skips the loop and leaves four zero-length arrays. For example, 5 rows with one
     * titled null give i = 4, nullcount = 1 and arrays of length 5 - 1 = 4.
     */
    public void fetch_hhour() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from hhour order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        // moveToLast returns false on an empty cursor, which is how an empty table yields an empty
        // list without entering the do loop.
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        // Length is the row count minus skipped rows, which always equals the final i here.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        // Closing before fethcing is lowered keeps the flag raised for the whole database access.
        db_connect.close();
        fethcing=false;
    }

    /**
     * Same newest-first load as fetch_hhour, over favs. favs is not one of the seven tables that
     * menu_db and recent_db require, so an empty favs table only produces an empty list.
     */
    public void fetch_favs() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from favs order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Same newest-first load over diserts, reached from the drawer's desserts item.
     */
    public void fetch_diserts() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from diserts order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Loads every dinner row newest first. Like the other fetch_* loaders, it replaces the arrays,
     * and onNavigationItemSelected then sets a new adapter in its final else branch.
     */
    public void fetch_dinner() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from dinner order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Loads every tjunior row newest first, with the same title filter and trimming as
     * fetch_hhour.
     */
    public void fetch_tjunior() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from tjunior order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Loads every appetizers row newest first; the drawer id that selects it is nav_apptizers.
     */
    public void fetch_appetizers() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from appetizers order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Loads every bfast row newest first. The whole table is read, unlike the 12-row random sample
     * menu_db takes from it.
     */
    public void fetch_bfast() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from bfast order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    /**
     * Loads every r4ways row newest first. Like each loader here, it waits on
     * AlarmReceiver.doingwork and brackets the read with fethcing.
     */
    public void fetch_r4ways() {

         while(AlarmReceiver.doingwork){}
        fethcing=true;
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from r4ways order  by datetime(date) ASC", null);

        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0;
        int nullcount = 0;
        if (db_cursor.moveToLast()) {

            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {

                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;

                } else
                    nullcount++;


            } while (db_cursor.moveToPrevious());
        }

        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];

        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);

        db_connect.close();
        fethcing=false;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();

        if (id == R.id.nav_apptizers) {
            fetch_appetizers();

        } else if (id == R.id.nav_bfast) {
            fetch_bfast();
        } else if (id == R.id.nav_dinner) {
            // For example, after choosing dinner, fetch_dinner replaces the arrays, the second
            // chain finds no match, and its else branch sets a matching adapter.
            fetch_dinner();

        } else if (id == R.id.nav_favs) {
            fetch_favs();

        } else if (id == R.id.nav_hhour) {
            fetch_hhour();

        } else if (id == R.id.nav_r4way) {
            fetch_r4ways();

        } else if (id == R.id.nav_tjunior) {
            fetch_tjunior();

        } else if (id == R.id.nav_home) {
            // Home runs menu_db, which can finish the activity and start restart when a category
            // table is empty.
            menu_db();

        } else if(id == R.id.nav_desserts){
            fetch_diserts();
        }else if(id == R.id.nav_recent){
            recent_db();
        }
        if (id == R.id.nav_share)

        {

            // Shares a plain-text message containing the store link with any app that accepts
            // ACTION_SEND for text/plain.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this recipe app at: https://play.google.com/store/apps/details?id=com.example.recipeapp");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);


        } else if (id == R.id.nav_rateus)

        {
            Rate_us();
        }
        else if (id == R.id.no_ads) {
            // Opens the store page of a separate paid package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.recipeapppaid"));
            startActivity(intent);
        }

        else if (id == R.id.nav_mapps)

        {
            // Opens a store search for the publisher's other apps.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
            startActivity(intent);
        } else {
            ListView listview = findViewById(R.id.listview);
            Main_activity_adapter adapter = new Main_activity_adapter(Main2Activity.this, vid, title, false, description);
            listview.setAdapter(adapter);

            // Same click handling as in onCreate; it reads the arrays that the loader in the first
            // chain just replaced.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (checkingconnection_obj.isNetworkAvailable()) {
                        Intent n = new Intent(Main2Activity.this, PlayingVideo.class);
                        n.putExtra("vid", vid[position]);
                        n.putExtra("title", title[position]);
                        n.putExtra("description", description[position]);
                        n.putExtra("date", date[position]);
                        Main2Activity.this.startActivity(n);
                    } else
                        Toast.makeText(Main2Activity.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The drawer closes after every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Both lifecycle overrides only call the superclass; the client field is neither connected nor
     * disconnected in them.
     */
    @Override

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
