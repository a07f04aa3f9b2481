/*
 * Asks for a four-digit pin and, depending on the action extra, confirms a newly chosen pin,
 * removes the current pin, or erases all stored data. Stored pins are the decimal text of
 * String.hashCode, so 1234 is kept as 1509442, and the stored value is compared against the typed
 * digits hashed the same way. Digit presses feed pinEntry, which fills four dots and calls
 * checkPin on the fourth. checkPin does the database work and opens the next screen, and
 * pinAccepted tells onDestroy whether to restore setting_set_pin. The back button is ignored.
 */
package com.obrotec.colm.savinggoalsplanner.Security.Pin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;
import com.obrotec.colm.savinggoalsplanner.Settings.SettingsActivity;

public class ConfirmPinCodeActivity extends AppCompatActivity {

    DatabaseHelper myDB;
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    TextView confirmLabel;
    ImageView pinOne, pinTwo, pinThree, pinFour;
    int count = 0;
    int incorrectPinCount = 0;
    String pinCode = "";
    String firstPin = "";
    /**
     * The stored pin hash, passed in for disablePinCode and eraseData. It stays empty for
     * confirmCode, and checkPin uses that to tell the modes apart.
     */
    String hashedCode = "";
    String action = "";
    /**
     * Set once checkPin succeeds. onDestroy reads it to decide whether to undo the change to the
     * pin setting.
     */
    boolean pinAccepted = false;
    Vibrator vibe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pin_code);

        // The caller must supply action. Each mode below reads a different companion extra, and
        // any other value leaves both firstPin and hashedCode empty.
        action = getIntent().getStringExtra("action");

        if (action.equals("confirmCode")) {
            firstPin = getIntent().getStringExtra("pinCode");
        } else if (action.equals("disablePinCode")) {
            hashedCode = getIntent().getStringExtra("hashedCode");
            // Marks the pin as set while removal is in progress. A successful removal sets it to
            // false, and onDestroy writes true back if no pin is accepted.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("setting_set_pin", true).commit();
        } else if (action.equals("eraseData")){
            hashedCode = getIntent().getStringExtra("hashedCode");
        }

        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        myDB = new DatabaseHelper(this);

        confirmLabel = findViewById(R.id.confirmLabel);

        pinOne = findViewById(R.id.pinOne);
        pinTwo = findViewById(R.id.pinTwo);
        pinThree = findViewById(R.id.pinThree);
        pinFour = findViewById(R.id.pinFour);

        btn0 = findViewById(R.id.zero);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(0);
            }
        });
        btn1 = findViewById(R.id.one);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(1);
            }
        });
        btn2 = findViewById(R.id.two);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(2);
            }
        });
        btn3 = findViewById(R.id.three);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(3);
            }
        });
        btn4 = findViewById(R.id.four);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(4);
            }
        });
        btn5 = findViewById(R.id.five);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(5);
            }
        });
        btn6 = findViewById(R.id.six);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(6);
            }
        });
        btn7 = findViewById(R.id.seven);
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(7);
            }
        });
        btn8 = findViewById(R.id.eight);
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(8);
            }
        });
        btn9 = findViewById(R.id.nine);
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrateOrSound();
                pinEntry(9);
            }
        });
    }


    public void vibrateOrSound() {

        try {
            vibe.vibrate(10);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {

        try {
            // Only an unfinished entry puts the pin setting back; an accepted pin keeps what checkPin stored.
            if (action.equals("confirmCode") && !pinAccepted) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("setting_set_pin", false).commit();
            } else if (action.equals("disablePinCode") && !pinAccepted) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("setting_set_pin", true).commit();
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Uses the same dot-filling sequence as the choose screen. On the fourth digit, the result of
     * checkPin decides between moving on and clearing the entry.
     */
    public void pinEntry(int number) {
        if (count == 0) {
            pinOne.setImageResource(R.drawable.circle_shape_dark);
            count++;
            pinCode = pinCode + String.valueOf(number);
        } else if (count == 1) {
            pinTwo.setImageResource(R.drawable.circle_shape_dark);
            count++;
            pinCode = pinCode + String.valueOf(number);
        } else if (count == 2) {
            pinThree.setImageResource(R.drawable.circle_shape_dark);
            count++;
            pinCode = pinCode + String.valueOf(number);
        } else if (count == 3) {
            pinFour.setImageResource(R.drawable.circle_shape_dark);
            pinCode = pinCode + String.valueOf(number);
            if (checkPin()) {
                pinAccepted = true;
                // checkPin has already opened the next screen, except when the pin was removed
                if (action.equals("disablePinCode")) {
                    // After the pin is removed, MainActivity opens with the access extra set to
                    // granted.
                    Intent intent = new Intent(this, MainActivity.class).putExtra("access", "granted");
                    startActivity(intent);
                }
            }else {
                reset();
            }

        }
    }

    /**
     * Returns whether the entered pin is accepted, and performs the matching database and
     * navigation work before returning.
     */
    public boolean checkPin() {

        boolean matchFlag;

        // An empty hashedCode means confirmCode mode. The typed pin must equal firstPin either as
        // plain digits or, in the second branch, through its hash text. Example: choosing 1234 and
        // then typing 1234 stores 1509442 and opens MainActivity.
        if (hashedCode.equals("")) {
            if (pinCode.equals(firstPin)) {
                try{
                    // Only the hash is written. A database exception is ignored and the screen
                    // still moves on.
                    String hashedCode = String.valueOf(pinCode.hashCode());
                    myDB.insertPinCode(hashedCode);
                } catch (Exception e){}
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                matchFlag = true;
                pinCode = "";
            } else if (firstPin.equals(String.valueOf(pinCode.hashCode()))) {
                try {
                    String hashedCode = String.valueOf(pinCode.hashCode());
                    myDB.insertPinCode(hashedCode);
                } catch (Exception e) {
                }
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                matchFlag = true;
                pinCode = "";

            } else {
                // The typed digits are cleared at once; reset clears the dots after half a second.
                pinCode = "";
                confirmLabel.setText("Pin does not match");
                confirmLabel.setTextColor(getColor(R.color.button_red));
                matchFlag = false;
                incorrectPinCount++;
            }
        } else if (String.valueOf(pinCode.hashCode()).equals(hashedCode)) {
            // Pin matches the stored hash: erase all data or remove the pin
            try {

                if (action.equals("eraseData")){
                    boolean deleteResult;

                    // The settings flags are cleared and Settings opens only when deleteAllData
                    // returns true. A false result changes neither, yet the entry still counts as
                    // accepted.
                    deleteResult = myDB.deleteAllData();
                    if (deleteResult){
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        prefs.edit().putBoolean("setting_erase_all_data",false).commit();
                        prefs.edit().putBoolean("setting_set_pin", false).commit();
                        prefs.edit().putBoolean("setting_enable_security", false).commit();
                        startActivity(new Intent(this, SettingsActivity.class));
                    }


                } else {
                        // Deletes the row for this hash and clears setting_set_pin.
                        myDB.deletePinCode(hashedCode);
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("setting_set_pin", false).commit();
                    }


                matchFlag = true;
            } catch (Exception e) {
                // Any exception from the database work shows Error and rejects the entry, so
                // pinAccepted stays false.
                pinCode = "";
                confirmLabel.setText("Error");
                confirmLabel.setTextColor(getColor(R.color.button_red));
                matchFlag = false;
            }
        } else {
            // A pin that does not match the stored hash shows the pin_mismatch string resource.
            pinCode = "";
            confirmLabel.setText(R.string.pin_mismatch);
            confirmLabel.setTextColor(getColor(R.color.button_red));
            matchFlag = false;
            incorrectPinCount++;
        }
        return matchFlag;
    }

    /**
     * The half-second delay lets the fourth dot show filled before all four clear and count
     * returns to 0.
     */
    public void reset() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                pinCode = "";
                pinOne.setImageResource(R.drawable.circle_shape);
                pinTwo.setImageResource(R.drawable.circle_shape);
                pinThree.setImageResource(R.drawable.circle_shape);
                pinFour.setImageResource(R.drawable.circle_shape);
                count = 0;

            }
        }, 500);

    }

    @Override
    public void onBackPressed() {
        // Not calling super disables the back button on this screen.
    }

}
