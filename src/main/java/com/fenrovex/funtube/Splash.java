/*
 * Shows a splash screen while it downloads seven video playlists from the YouTube Data API into a
 * local SQLite database, then opens Main2Activity. onCreate creates the tables, reads a stored
 * marker from the currentDate table and checks connectivity. Without a connection, a dialog
 * repeats the check; with one, a Videos_api task starts. The task fetches the playlists in a fixed
 * order, following page tokens through getotherPage, and collects each playlist into shared
 * parallel arrays before replacing that playlist's table. onPostExecute then opens the main screen
 * and stores marker 2, retries with the next API key, or opens restart once no keys are left.
 */
package com.fenrovex.funtube;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity{

                 public ProgressDialog pDialog;
                 /**
                  * Shared handle. Every database method opens the funtube database into it and
                  * closes it before returning, so no method should expect it to be open on entry.
                  */
                 SQLiteDatabase db_connect;
                 Cursor db_cursor;
                 /**
                  * Marker read by getDate: 2 once a full download has succeeded, 0 when the table
                  * is empty. doInBackground and onPostExecute both branch on it.
                  */
                 int currentDate;
                 /**
                  * nextPageToken carries the token for the next page of the playlist being read,
                  * between doInBackground and getotherPage.
                  */
                 String now,db_version,version,nextPageToken;
                 TextView loadingtext;
                 Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);
                 /**
                  * Parallel arrays: the same index in all four describes one video. They are
                  * reallocated for each playlist to totalCount slots and filled at index j by
                  * doInBackground and getotherPage.
                  */
                 String[] title,description,date,link;
                 /**
                  * totalResults of the current playlist. It sizes the arrays and drives the page
                  * test pages*50 < totalCount.
                  */
                 int totalCount;
                 /**
                  * count is the running number of items received and is only logged. pages is the
                  * number of pages read for the current playlist.
                  */
                 int count = 0,pages =0;
                 /**
                  * Keys are tried in array order. currentTry picks the one placed into every
                  * request URL.
                  */
                 static String[] apis = {"YOUR_API_KEY_1","YOUR_API_KEY_2","YOUR_API_KEY_3"};
                 /**
                  * Last parsed page and its items array. doInBackground and getotherPage both
                  * overwrite them.
                  */
                 JSONObject jp_obj;
                 JSONArray jar_array;
                     /**
                      * Set to true by any caught exception during a run. onPostExecute reads it to
                      * choose success or retry, and resets it before a retry.
                      */
                     boolean failed = false;
                     /**
                      * Index into apis, from 0 up to apis.length - 1. Only onPostExecute raises
                      * it.
                      */
                     int currentTry = 0;
                     /**
                      * Playlist IDs. Each one is tied to its table and its loading message through
                      * the playlist index in doInBackground.
                      */
                     static String rway = "PL8zglt-LDl-jpoXiUqVBsKz0xNBi55JyJ";
                     static String bbfast = "PL8zglt-LDl-i0xOKNOyfp3MHejOv1Kyov";
                     static String junior = "PL8zglt-LDl-jvLv4h0ZCo6yO6lMf6tNnH";
                     static String din = "PL8zglt-LDl-iwBHEl3Pw1IhWGp9cfgMrc";
                     static String hhur = "PL8zglt-LDl-jhHJfmb3V6NX504lVmZ2RC";
                     static String apptzer = "PL8zglt-LDl-jp8PpdleYo6o2-ogLAxjzD";
                     static String disserts = "PL8zglt-LDl-gZa9icq9eqs_vtRew5gy2-";


     /**
      * Bar position written by the animation thread started for each playlist. Each such thread
      * resets it to 0 before animating.
      */
     int progress = 0;
    /**
     * Next free slot in the arrays. It is reset to 0 per playlist and advanced only for kept
     * videos, so it ends as the count of stored videos, which can be below totalCount.
     */
    int j =0;

    /**
     * The API's base address. The system property funtube.api points it elsewhere, such as at the
     * local replacement in stubs/.
     */
    static String api_base() {
        return System.getProperty("funtube.api", "https://www.googleapis.com/youtube/v3/");
    }

    /**
     * Label texts, one per playlist. The animation thread picks one by playlist index.
     */
    CharSequence loadbf = "Categorizing BreakFast Recipes";

    CharSequence loaddinner = "Categorizing Dinner Recipes";

     CharSequence loadrway = "Categorizing 4 Way Recipes";
    CharSequence loadtjonir = "Categorizing Tasty Junior Recipes";
     CharSequence loadapptzers = "Categorizing Appetizer Recipes";
     CharSequence loaddests = "Categorizing Dessert Recipes";
     CharSequence loadhhour = "Categorizing Happy Hour Recipes";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.activity_splash);
            // make_db must run before getDate, because getDate queries the currentDate table that
            // make_db creates on a first launch.
            make_db();
            // Read once here. Videos_api relies on this field rather than querying again.
            currentDate= getDate();
            loadingtext = findViewById(R.id.textView3);

    // Starts either the download or the no-connection dialog.
    internet_dialog();

	   }


    /**
     * Starts the download when a network is available. Otherwise it shows a dialog whose try-again
     * button dismisses it and calls this method again, so the check repeats until a connection
     * exists or the user exits.
     */
    public void internet_dialog(){
        if (checkingconnection_obj.isNetworkAvailable()){

            Thread th1 = new Thread() {
                @Override
                public void run() {
                    try {
                        // Cleared before a fresh task so a value left from an earlier run cannot
                        // decide onPostExecute.
                        failed = false;
                        Videos_api vid_obj = new Videos_api();
                      vid_obj.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            th1.start();
        }
        else
        {
                 final Dialog dialog = new Dialog(Splash.this);
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 dialog.setContentView(R.layout.internet_dialog);
                 // Non-cancelable, so the back key cannot dismiss it; the user must press one of
                 // the two buttons.
                 dialog.setCancelable(false);
                 Button btn_tryagain = dialog.findViewById(R.id.tryagain);
                 Button btn_exit = dialog.findViewById(R.id.exit);
                 btn_tryagain.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         // Re-runs the network check. A new dialog appears if the network is still
                         // unavailable.
                         internet_dialog();
                     }
                 });

                 btn_exit.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Closes the splash without downloading.
                         finish();
                     }
                 });

                 dialog.show();
        }// end of else

        }

        /**
         * Creates every table the app uses. "if not exists" keeps existing rows, so this is safe
         * to call on each launch. The seven playlist tables share the column order title, link,
         * date, description, which rowArgs follows.
         */
        public void make_db() {
                 db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
                 db_connect.execSQL("create table if not exists notification(sno varchar)");
                 db_connect.execSQL("create table if not exists r4ways(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists bfast(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists appetizers(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists tjunior(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists dinner(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists hhour(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists diserts(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists favs(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists updates(title varchar,link varchar,date varchar,description varchar)");
                 db_connect.execSQL("create table if not exists currentDate(date varint)");
                 db_connect.execSQL("create table if not exists rateapp(nothanks varint)");
                 db_connect.execSQL("create table if not exists alarmset(setalarm varint)");

                 // Closed here because each later method opens its own connection.
                 db_connect.close();


        }
    //check if already updated
        public int getDate() {
            db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
            db_cursor = db_connect.rawQuery("select * from currentDate", null);
            // On an empty cursor moveToFirst returns false, which is why getInt is guarded by the
            // count check.
            db_cursor.moveToFirst();
            if (db_cursor.getCount() >0)
            {
                    currentDate = db_cursor.getInt(db_cursor.getColumnIndex("date"));
            }
            else
            {
                currentDate =0;
            }
            db_connect.close();
            return currentDate;
        }

    /**
     * Empties currentDate and writes a single row. Whatever value is passed, the stored value is
     * 2, so getDate returns 2 on the next launch and the download is skipped.
     */
    public void  Insert_date(int datte){
        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from currentDate", null);
        // The row count only avoids a delete on an empty table; delete with a null where clause
        // removes every row.
        if(db_cursor.getCount() >=1 )
                   {
                       db_connect.delete("currentDate",null,null);
                    }
        db_connect.execSQL("insert into currentDate values('2'); ");
        db_connect.close();

    }
    /**
     * Replaces all rows of r4ways with the current arrays, which hold playlist index 0. It runs
     * after every page of that playlist has been read, so the table gets the whole playlist.
     */
    public void Insert_r4ways()
       {

            db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
            db_cursor = db_connect.rawQuery("select * from r4ways", null);
            if(db_cursor.getCount() >= 1 )
                   {
                             db_connect.delete("r4ways",null,null);
                    }


             // Loops over title.length, which equals totalCount, not j. Slots past j are written
             // too (see rowArgs).
             for(int i=0;i<title.length;i++)
             {
                    // Bound ? arguments in table column order. Values go in as given, without SQL
                    // quoting.
                    db_connect.execSQL("insert into r4ways values(?,?,?,?); ", rowArgs(i));
               }

             db_connect.close();
       }

    /**
     * Same replace-all steps as Insert_r4ways, for bfast, filled from playlist index 1.
     */
    public void Insert_bfast()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from bfast", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("bfast",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into bfast values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Same replace-all steps as Insert_r4ways, for tjunior, filled from playlist index 5.
     */
    public void Insert_tjunior()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from tjunior", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("tjunior",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into tjunior values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Same replace-all steps as Insert_r4ways, for dinner, filled from playlist index 2.
     */
    public void Insert_dinner()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from dinner", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("dinner",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into dinner values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Same replace-all steps as Insert_r4ways, for hhour, filled from playlist index 4.
     */
    public void Insert_hhour()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from hhour", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("hhour",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into hhour values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Same replace-all steps as Insert_r4ways, for appetizers, filled from playlist index 6.
     */
    public void Insert_appetizers()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from appetizers", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("appetizers",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into appetizers values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Same replace-all steps as Insert_r4ways, for diserts, filled from playlist index 3.
     */
    public void Insert_diserts()
    {

        db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from diserts", null);
        if(db_cursor.getCount() >= 1 )
        {
            db_connect.delete("diserts",null,null);
        }


        for(int i=0;i<title.length;i++)
        {
            db_connect.execSQL("insert into diserts values(?,?,?,?); ", rowArgs(i));
        }

        db_connect.close();
    }

    /**
     * Builds one row in column order title, link, date, description. String.valueOf turns an
     * unfilled slot into the text "null". For example, with totalCount 52 and two private videos
     * skipped, j ends at 50, so rows 50 and 51 hold "null" in every column.
     */
    private Object[] rowArgs(int i)
    {
        return new Object[]{String.valueOf(title[i]), String.valueOf(link[i]), String.valueOf(date[i]), String.valueOf(description[i])};
    }




    /**
     * The whole fetch runs at most once per attempt. onPostExecute starts a fresh instance with
     * the next key when a failed request marked the run as failed.
     */
    class Videos_api extends AsyncTask < String, String, String > {

            /**
             * Runs on the task's background thread. It fetches and stores all seven playlists in
             * order and records any failure in failed. The return value is always null;
             * onPostExecute reads only the fields.
             */
            @Override
            protected String doInBackground(String ...params) {
            try {
                // With marker 2 the whole fetch is skipped, and onPostExecute goes straight to the
                // main screen.
                if(currentDate!=2) {
                    final ProgressBar pb = findViewById(R.id.progressBar);
                    OkHttpClient client = new OkHttpClient();
                    // URL index fixes which table a playlist lands in: 0 r4ways, 1 bfast, 2
                    // dinner, 3 diserts, 4 hhour, 5 tjunior, 6 appetizers. The fields parameter
                    // limits each response to title, description, videoId, publishedAt,
                    // nextPageToken and totalResults.
                    URL urls[] = new URL[7];
                    urls[0] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+rway+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[1] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+bbfast+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[2] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+din+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[3] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+disserts+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[4] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+hhur+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[5] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+junior+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);
                    urls[6] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&playlistId="+apptzer+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo%2FtotalResults&key="+apis[currentTry]);

                    try {

                        // Playlists are read one after another. A JSONException ends the loop at
                        // once, leaving tables of earlier playlists replaced and later ones
                        // unchanged.
                        for(int playlist=0;playlist<urls.length;playlist++) {

                             JSONObject c; //array items.obj 0 index
                             JSONObject d; //snippet obj
                             String  checkvid;
                             // Per-playlist reset, so a new playlist's videos start at slot 0.
                             j = 0;count = 0;
                            Request request = new Request.Builder().url(urls[playlist]).build();
                            Response responses = null;
                            Log.d("Failed is ",failed+"Here while in for loop "+currentTry);
                            // A final copy is needed because the anonymous thread cannot capture
                            // the loop variable, which changes on each pass.
                            final int loadingPlaylist = playlist;
                             try
                            {new Thread() {
                                public void run() {
                                    try {
                                        // Message order matches the URL order above, so the label
                                        // names the playlist being fetched.
                                        if(loadingPlaylist ==0){
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadrway);
                                                }
                                            });}
                                        else
                                        if(loadingPlaylist == 1) {
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loadbf);
                                                }
                                            });
                                        } else
                                        if(loadingPlaylist == 2){
                                            progress = 0;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingtext.setText(loaddinner);
                                                }
                                            });}else
                                            if(loadingPlaylist ==3){
                                                progress = 0;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingtext.setText(loaddests);
                                                    }
                                                });}
                                            else
                                               if(loadingPlaylist ==4) {
                                                    progress = 0;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadingtext.setText(loadhhour);
                                                        }
                                                    });
                                               } else
                                               if(loadingPlaylist ==5){
                                                progress = 0;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingtext.setText(loadtjonir);
                                                    }
                                                });
                                 } else
                                 if(loadingPlaylist ==6){
                                    progress = 0;
                                    runOnUiThread(new Runnable() {
                                                 @Override
                                                public void run() {
                                                  loadingtext.setText(loadapptzers);
                                           }
                                      });
                                                   }

                                        // Advances one step every 300 ms. Past 90 it drops back to
                                        // 46, so the bar keeps cycling between 46 and 90 instead
                                        // of reaching 100, until the screen finishes.
                                        while (progress != 100 && !isFinishing()) {

                                            sleep(300);
                                            pb.setProgress(progress);
                                            progress++;

                                            if (progress > 90){progress=46;}
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }.start();
                            // Blocks this background thread until the first page arrives.
                            responses = client.newCall(request).execute();
                            }catch(IOException e) {
                                e.printStackTrace();
                            }

                            // If execute threw IOException, responses is still null here. The
                            // resulting exception is caught by the outer catch, which sets failed.
                            String jsonData = responses.body().string();
                            // Counts the first page, so the test below checks 50 videos against
                            // totalCount.
                            pages = 1;
                            jp_obj = new JSONObject(jsonData);

                            if (jp_obj != null) {

                                // Read before the arrays are sized, since their length comes from
                                // it.
                                totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                                // This page test ties to maxResults=50: a next page is due while
                                // the pages read so far hold fewer than totalCount videos. For
                                // example, with totalCount 51: 50 < 51 fetches page 2.
                                if((pages*50) < totalCount) {
                                    nextPageToken = jp_obj.getString("nextPageToken");
                                }


                                jar_array = jp_obj.getJSONArray("items");
                                if (jar_array != null) {
                                    // On an empty items array getJSONObject(0) throws
                                    // JSONException, which marks the run as failed.
                                    c  = jar_array.getJSONObject(0);
                                    d = c.getJSONObject("snippet");
                                    d.getString("title");

                                     // Sized for the whole playlist so that getotherPage can keep
                                     // writing into the same arrays.
                                     title = new String[totalCount];
                                     link = new String[totalCount];
                                     description = new String[totalCount];
                                     date = new String[totalCount];
                                    count+=jar_array.length();
                                    for (int i = 0; i < jar_array.length(); i++) {
                                        c = jar_array.getJSONObject(i) ; //array items.obj 0 index
                                        d = c.getJSONObject("snippet"); //snippet obj
                                        checkvid = d.getString("title");
                                        // Items with these titles are skipped without advancing j,
                                        // which leaves unfilled slots at the end.
                                        if(checkvid.equals("Deleted video") || checkvid.equals("Private video")) {
                                            Log.d("Video TYpe", "found");
                                        }
                                        else
                                            {

                                         // Single quotes are removed from title and description.
                                         title[j] = d.getString("title").replaceAll("'","");
                                         link[j] = d.getJSONObject("resourceId").getString("videoId");
                                         description[j] = d.getString("description").replaceAll("'","");
                                         date[j] = d.getString("publishedAt");
                                         j++;
                                        }


                                    }
                                    // Remaining pages are fetched before the insert, so the table
                                    // receives the whole playlist.
                                    if((pages*50) < totalCount) {
                                        if (playlist == 0) {
                                            getotherPage(nextPageToken, rway);
                                        } else if (playlist == 1) {
                                            getotherPage(nextPageToken, bbfast);
                                        } else if (playlist == 2) {
                                            getotherPage(nextPageToken, din);
                                        }else if (playlist == 3) {
                                            getotherPage(nextPageToken, disserts);
                                        }else if (playlist == 4) {
                                            getotherPage(nextPageToken, hhur);
                                        }else if (playlist == 5) {
                                            getotherPage(nextPageToken, junior);
                                        }else if (playlist ==6) {
                                            getotherPage(nextPageToken, apptzer);
                                        }
                                    }




                                    // The table is chosen by the same playlist index used for the
                                    // URL.
                                    if(playlist ==0){Insert_r4ways();}
                                    else
                                    if(playlist ==1){Insert_bfast();}
                                    else
                                    if(playlist ==2){Insert_dinner();}
                                    else
                                    if(playlist ==3){Insert_diserts();}
                                    else
                                    if(playlist ==4){Insert_hhour();}
                                    else
                                    if(playlist ==5){Insert_tjunior();}
                                    else
                                    if(playlist ==6){Insert_appetizers();}
                                                                    }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // Ends the loop over playlists; onPostExecute then retries with the next
                        // key.
                        failed = true;
                        Log.d("Failed is ","became true in main page Here while current try is "+currentTry);
                    }
                }
            }
            catch (Exception e) {
                // Covers other errors during the run, such as a null response or a failure while
                // reading the body.
                failed = true;
                e.printStackTrace();
            }

            return null;
            }


    /**
     * Fetches the page after pagetoken for playlist pid, appends its kept videos at j, and calls
     * itself while more pages remain. With totalCount 120: pages becomes 2 and 100 < 120 recurses,
     * then pages 3 gives 150 < 120, false, so it stops after three pages.
     */
    void getotherPage(String pagetoken,String pid)
    {
        try{
        OkHttpClient client = new OkHttpClient();
        Response responses = null;
        URL urls[] = new URL[1];

            // Same request as the first page plus pageToken. Here the fields keep the whole
            // pageInfo object.
            urls[0] = new URL(api_base()+"playlistItems?part=snippet&maxResults=50&pageToken="+pagetoken+"&playlistId="+pid+"&fields=items(snippet(publishedAt%2Cdescription%2CresourceId%2FvideoId%2Ctitle))%2CnextPageToken%2CpageInfo&key="+apis[currentTry]);
            Request request = new Request.Builder().url(urls[0]).build();
        try {
            responses = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonData = responses.body().string();
        // Counted before the tests below, so they already include this page.
        pages++;
        jp_obj = new JSONObject(jsonData);
        try {
            if (jp_obj != null) {

                // Tested against the totalCount from the previous page, because totalCount is
                // refreshed only on the next line.
                if((pages*50) < totalCount) {
                    nextPageToken = jp_obj.getString("nextPageToken");
                }
                 totalCount = jp_obj.getJSONObject("pageInfo").getInt("totalResults");
                 jar_array = jp_obj.getJSONArray("items");
                if (jar_array != null) {
                    JSONObject main_obj = jar_array.getJSONObject(0);
                    JSONObject d = main_obj.getJSONObject("snippet");
                   // Counts every item received, skipped ones included, for the log below.
                   count+=jar_array.length();
                    Log.d("jar_array ",jar_array.length()+" count "+count);
                    for (int i = 0; i < jar_array.length(); i++) {
                        d = jar_array.getJSONObject(i).getJSONObject("snippet");
                        String checkvid = d.getString("title");
                        Log.d("Check vid is ",checkvid);
                        if(checkvid.equals("Deleted video") || checkvid.equals("Private video")) {
                            Log.d("Video TYpe", "found");
                        }
                        else
                        {

                        // j continues from where the previous page stopped, so pages are stored
                        // back to back.
                        title[j] = d.getString("title").replaceAll("'", "");
                        link[j] = d.getJSONObject("resourceId").getString("videoId");
                        description[j] = d.getString("description").replaceAll("'", "");
                        date[j] = d.getString("publishedAt");
                            Log.d("\n Title2 is ", title[j]);
                        j++;
                        }


                    }

                    if((pages*50) < totalCount) {
                        Log.d("Going to other page of ", nextPageToken);
                        Log.d("Where count is "+count, "and total is "+totalCount);
                        // One nested call per extra page, so the stack grows with playlist length.
                        getotherPage(nextPageToken,pid);
                    }

                }
            }
        }catch (JSONException e)
        {   failed = true;
            Log.d("Failed is ","became true in other page Here while current try is "+currentTry);

        }
        }
        catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }
    }

            protected void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Runs on the UI thread after doInBackground and chooses between three outcomes: main
             * screen, retry, or restart.
             */
            protected void onPostExecute(String s) {
                Log.d("Failed is ",failed+" Here while in post exceute current try is "+currentTry);
                if(currentDate!=2) {

                    // Success: the main screen opens, and marker 2 makes later launches skip the
                    // download.
                    if (!failed) {
                        Log.d("Failed is ","false Here while current try is "+currentTry);
                        Thread th1 = new Thread() {
                            public void run() {
                                try {
                                    Intent n = new Intent(Splash.this, Main2Activity.class);
                                    startActivity(n);
                                    Splash.this.finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        };
                        th1.start();
                        Insert_date(2);
                    } else {
                        // Reset so the next attempt starts with no failure recorded.
                        failed = false;
                        Log.d("Failed is ","True Here while current try is "+currentTry);
                        // retry only while another API key is left
                        if (currentTry<apis.length - 1) {
                            currentTry++;
                            // A new instance is needed because an AsyncTask can run only once. The
                            // new run rebuilds its URLs with the key now selected by currentTry.
                            Videos_api obj = new Videos_api();
                            obj.execute();
                            super.onPostExecute(s);
                        } else {
                              // No keys are left, so the restart screen replaces the splash.
                              Intent n = new Intent(Splash.this, restart.class);
                              startActivity(n);
                              Splash.this.finish();
                                }


                        }
                }
                else
                {
                   // Marker-2 path: the bar is filled and the main screen opens without any
                   // network request.
                   ProgressBar pb = findViewById(R.id.progressBar);
                   pb.setProgress(100);
                   Log.d("Failed is","dont know how it came here");
                   Intent n = new Intent(Splash.this, Main2Activity.class);
                    startActivity(n);
                   Splash.this.finish();
                  }

             super.onPostExecute(s);
              }
    }//end of videos api

	}
