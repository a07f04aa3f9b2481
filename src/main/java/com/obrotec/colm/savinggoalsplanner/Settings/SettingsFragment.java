package com.obrotec.colm.savinggoalsplanner.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Erase.EraseDataActivity;
import com.obrotec.colm.savinggoalsplanner.R;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ChoosePinCodeActivity;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ConfirmPinCodeActivity;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    DatabaseHelper myDb;

    @Override
    public void onCreate(Bundle savedInstanceState) { //This is where you load preferences from a file.
        super.onCreate(savedInstanceState);
        myDb = new DatabaseHelper(getActivity().getApplicationContext());


        try {
            Cursor resPinCode = myDb.getPinCode();       //get the pin cursor
            while (resPinCode.moveToNext()) {
                String storedhashedPinCode = resPinCode.getString(1);

                //check if the stored pin code is something/anything or nothing/empty
                if(!storedhashedPinCode.isEmpty() && !storedhashedPinCode.equals("")){
                    if(!storedhashedPinCode.equals(" ")) {
                    }
                }
            }
            resPinCode.close();
        }
        catch (Exception e){

        }

        // load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences); //Inflate the preferences from an XML file.

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("setting_set_pin")) {
            try {
                //get stored pin
                Cursor resPinCode = myDb.getPinCode();       //get the pin cursor
                String storedhashedPinCode = "";

                while (resPinCode.moveToNext()) {  //for each database row
                    storedhashedPinCode = resPinCode.getString(1);   //get the pin code
                }
                resPinCode.close();

                Boolean pinIsSet = sharedPreferences.getBoolean(key, false);
                //check if the stored pin code is something/anything or nothing/empty
                if (storedhashedPinCode == null || storedhashedPinCode.isEmpty() || storedhashedPinCode.equals("") || storedhashedPinCode.equals(" ")) {
                    //app goes into set pin mode when the switch is turned on
                    if (pinIsSet) {
                        Intent intent = new Intent(getActivity(), ChoosePinCodeActivity.class);
                        startActivity(intent);
                    }
                } else if (!pinIsSet) {
                    //a stored pin is asked for when the switch is turned off
                    Cursor resHashedPinCode = myDb.getPinCode();       //get the database cursor
                    while (resHashedPinCode.moveToNext()) {

                        String hashedCode = resHashedPinCode.getString(1);          //get the database hashed pinCode string

                        Intent intent = new Intent(getActivity(), ConfirmPinCodeActivity.class);
                        intent.putExtra("hashedCode", hashedCode);         //put the hashed pin into the intent
                        intent.putExtra("action", "disablePinCode");
                        startActivity(intent);
                    }
                    resHashedPinCode.close();
                }
            }
            catch (Exception e){

            }
        }
        else if(key.equals("setting_enable_security")) {
            try {
                Boolean securityEnabled = sharedPreferences.getBoolean(key, false);
                //ask for the pin when security is switched off
                if(!securityEnabled) {
                    Cursor resPinCode = myDb.getPinCode();       //get the pin cursor
                    while (resPinCode.moveToNext()) {

                        String hashedCode = resPinCode.getString(1);          //get the database hashed pinCode string

                        Intent intent = new Intent(getActivity(), ConfirmPinCodeActivity.class);
                        intent.putExtra("hashedCode", hashedCode);         //put the hashed pin into the intent
                        intent.putExtra("action", "disablePinCode");
                        startActivity(intent);
                    }
                    resPinCode.close();
                }
            }
            catch (Exception e){

            }
        }
        else if(key.equals("setting_erase_all_data") && sharedPreferences.getBoolean(key, false)) {
            Intent intent = new Intent(getContext(), EraseDataActivity.class);
            startActivity(intent);
        }
    }
}
