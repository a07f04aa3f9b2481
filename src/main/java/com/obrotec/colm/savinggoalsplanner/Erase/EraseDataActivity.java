package com.obrotec.colm.savinggoalsplanner.Erase;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ConfirmPinCodeActivity;
import com.obrotec.colm.savinggoalsplanner.Settings.SettingsActivity;

/**
 * Shows the erase confirmation dialog as soon as the screen opens. Every path that completes here
 * opens SettingsActivity without finishing this activity.
 */
public class EraseDataActivity extends AppCompatActivity {

    DatabaseHelper myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_erase_data);

        myDB = new DatabaseHelper(this);

        // displays alert dialog when user chooses erase all data option from settings activity
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes button click

                        try{
                            // get shared preferences from default manager to manage settings
                            SharedPreferences eraseBooleanPreference = PreferenceManager.getDefaultSharedPreferences(EraseDataActivity.this);

                            // get if pin is enabled.
                            Boolean isPinEnabled = eraseBooleanPreference.getBoolean("setting_set_pin", false);

                            // With a PIN enabled, nothing is deleted here. The erase is handed to
                            // ConfirmPinCodeActivity with the action "eraseData" and the stored
                            // hash.
                            if(isPinEnabled){

                                // Get user pin from database
                                Cursor getPin = myDB.getPinCode();

                                String hashedPin = "";

                                // Only the last row's second column is kept. An empty cursor
                                // leaves hashedPin as an empty string.
                                while(getPin.moveToNext()) {

                                    hashedPin = getPin.getString(1);
                                }
                                getPin.close();
                                // If no stored PIN is found, nothing is deleted and the user stays
                                // on this screen.
                                if(!hashedPin.equals("")){
                                    Intent getUserPin = new Intent(getApplicationContext(), ConfirmPinCodeActivity.class);

                                    getUserPin.putExtra("action", "eraseData");
                                    getUserPin.putExtra("hashedCode", hashedPin);
                                    startActivity(getUserPin);
                                }
                            }
                            // if pin is not enabled
                            else{
                                // deletes all data from the database
                                if(myDB.deleteAllData()){

                                    // get shared preferences from default manager and edit values
                                    SharedPreferences erasedDataPreference = PreferenceManager.getDefaultSharedPreferences(EraseDataActivity.this);

                                    // Each setting is written synchronously in its own edit. The
                                    // returned results are not read.
                                    erasedDataPreference.edit().putBoolean("setting_erase_all_data", false).commit();

                                    // Erasing also switches off the PIN and security settings.
                                    erasedDataPreference.edit().putBoolean("setting_set_pin", false).commit();
                                    erasedDataPreference.edit().putBoolean("setting_enable_security", false).commit();

                                    // Intent to move user back to settings activity
                                    Intent goToSettings = new Intent(EraseDataActivity.this, SettingsActivity.class);
                                    startActivity(goToSettings);
                                }
                                else {
                                    // error message to inform user if there is an error deleting the data.

                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.content), "Error deleting goal", Snackbar.LENGTH_LONG);

                                    snackbar.show();
                                }
                            }
                        }catch (Exception e){}
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked

                        try{

                            // get shared preferences from default manager and edit values
                            SharedPreferences eraseSettingPreference = PreferenceManager.getDefaultSharedPreferences(EraseDataActivity.this);

                            // Declining turns off only the erase switch; the PIN and security
                            // settings stay as they are, since nothing was erased.
                            eraseSettingPreference.edit().putBoolean("setting_erase_all_data", false).commit();
                            // Intent to move user back to settings activity
                            Intent goToSettings = new Intent(EraseDataActivity.this, SettingsActivity.class);
                            startActivity(goToSettings);
                        }catch (Exception e){}
                        break;
                }
            }
        };
        // alert dialog to ask user if they want to delete all goals and data
        AlertDialog.Builder builder = new AlertDialog.Builder(EraseDataActivity.this);
        // Both buttons share one listener, which tells them apart by the which argument.
        builder.setTitle("Are you sure?").setMessage("This will erase all data and cannot be undone")
                .setPositiveButton("Yes, Delete", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * Back turns off only the erase switch and leaves the PIN settings unchanged.
     */
    @Override
    public void onBackPressed() {

        // will take user back to settings page
        try{
            SharedPreferences eraseBooleanPreference = PreferenceManager.getDefaultSharedPreferences(EraseDataActivity.this);

            eraseBooleanPreference.edit().putBoolean("setting_erase_all_data", false).commit();

            Intent returnToHome = new Intent(EraseDataActivity.this, SettingsActivity.class);

            startActivity(returnToHome);
        }catch (Exception e){}
    }
}
