/*
 * Shows the splash layout for about one second, then opens HomeActivity with a slide animation and
 * closes itself, so back does not return here.
 */
package com.info.emicalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

public class Splash extends Activity {
    public String filename = "apgovtservices.json";
    public static String data ="";
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        navigateToNextView();
    }
    /**
     * The wait runs on a new thread, so the main thread stays free while it sleeps. If the sleep
     * is interrupted, the navigation is skipped.
     */
    void navigateToNextView() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Intent intent = new Intent(Splash.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };

        new Thread(runnable).start();
    }
    
}
