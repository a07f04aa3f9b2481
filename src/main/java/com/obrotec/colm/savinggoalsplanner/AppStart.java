/*
 * On each process start, opens the app database, then sends a first-time user to the intro slides.
 * It also opens the PIN confirmation screen when PIN locking is on and fingerprint is off. Both
 * checks read the default shared preferences, and the PIN check also reads the stored code from
 * the database opened first.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Intro.IntroSlider;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ConfirmPinCodeActivity;

public class AppStart extends Application {

    DatabaseHelper myDB;

    @Override
    public void onCreate(){
        super.onCreate();

        myDB = new DatabaseHelper(this);

        checkFirstRun();

        checkSecurityEnabled();



    }


    private void checkFirstRun() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so a fresh install counts as a first run.
        Boolean firstrun = prefs.getBoolean("firstrun", true);

        if (firstrun){

            // commit writes the flag synchronously before the intro starts, so later launches skip
            // it.
            prefs.edit().putBoolean("firstrun", false).commit();

            Intent intent = new Intent(getApplicationContext(), IntroSlider.class);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    private void checkSecurityEnabled(){

        boolean securityEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("setting_enable_security", false);


        boolean pinEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("setting_set_pin", false);

        boolean fingerprintEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("setting_enable_fingerprint", false);


        if (securityEnabled && pinEnabled && !fingerprintEnabled){

            Cursor data = myDB.getPinCode();

            String pin = "";

            // If several rows come back, the second column of the last row wins; with no rows pin
            // stays empty and no lock screen opens.
            while(data.moveToNext()){

                pin = data.getString(1);

            }
            data.close();

            if(!pin.equals("")) {

                Intent intent = new Intent(getApplicationContext(), ConfirmPinCodeActivity.class);
                intent.putExtra("action", "confirmCode");
                intent.putExtra("pinCode", pin);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }

    }






}
