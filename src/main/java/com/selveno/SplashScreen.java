/*
 * Shows the splash layout for three seconds, then starts MainActivity and finishes itself. A
 * CountDownTimer started in onCreate drives the handoff, and onDestroy cancels it so a splash
 * closed early never launches the main screen afterwards.
 */
package com.selveno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class SplashScreen extends Activity {

    private static final int DURATION_SPLASH = 3 * 1000;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          // The androidx splash API is installed before super.onCreate, as that library requires.
          androidx.core.splashscreen.SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
          setContentView(R.layout.page_splash);
        countDownTimer = new CountDownTimer(DURATION_SPLASH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
