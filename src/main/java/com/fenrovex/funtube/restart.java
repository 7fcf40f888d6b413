/*
 * A single-screen retry step whose only action relaunches the start-up flow through Splash.
 */
package com.fenrovex.funtube;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shown when the recipes could not be loaded; its button starts Splash again.
 */
public class restart extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart);
        findViewById(R.id.tryagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(restart.this, Splash.class));
                // Finishing removes this screen, so going back from Splash does not return to it.
                finish();
            }
        });
    }
}
