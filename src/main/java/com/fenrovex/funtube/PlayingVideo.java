package com.fenrovex.funtube;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Plays the video whose id is the extra "vid" on the YouTube embed page, with its title and
 * description below. count is the number of plays, which Main2Activity reads for the rating
 * dialog; the button adds the video to the favs table.
 */
public class PlayingVideo extends AppCompatActivity {

    public static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_video);
        count++;

        final Bundle data = getIntent().getExtras();
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + data.getString("vid"));
        ((TextView) findViewById(R.id.video_title)).setText(data.getString("title"));
        ((TextView) findViewById(R.id.video_description)).setText(data.getString("description"));

        Button btn_fav = findViewById(R.id.add_fav);
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
                db_connect.execSQL("insert into favs values(?,?,?,?)", new Object[]{data.getString("title"), data.getString("vid"), data.getString("date"), data.getString("description")});
                db_connect.close();
                Toast.makeText(PlayingVideo.this, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
