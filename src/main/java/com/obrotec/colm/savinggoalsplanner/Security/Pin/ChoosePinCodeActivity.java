/*
 * Collects a four-digit pin from a ten-button keypad and hands it to ConfirmPinCodeActivity to be
 * typed again. Each press gives a short vibration, fills the next of four dot images and appends
 * the digit to pinCode, with count tracking how many dots are filled. checkPin accepts every pin,
 * so the fourth digit opens the confirmation screen with action confirmCode and the digits as
 * plain text. Destroying this screen clears setting_set_pin, and the back button is ignored.
 */
package com.obrotec.colm.savinggoalsplanner.Security.Pin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.colm.savinggoalsplanner.R;

public class ChoosePinCodeActivity extends AppCompatActivity {

    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;

    ImageView pinOne, pinTwo, pinThree, pinFour;
    /**
     * Number of filled dots, from 0 to 3. The fourth digit is handled while count is 3 and does
     * not raise it.
     */
    int count = 0;
    /**
     * Digits typed so far, as text. For example, pressing 4, 0, 7, 1 builds 4071.
     */
    String pinCode = "";

    Vibrator vibe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pin_code);

        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        pinOne = findViewById(R.id.pinOne);
        pinTwo = findViewById(R.id.pinTwo);
        pinThree = findViewById(R.id.pinThree);
        pinFour = findViewById(R.id.pinFour);

        btn0 = findViewById(R.id.zero);
        // Each of the ten buttons repeats the same two calls with its own digit.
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


    /**
     * Gives a 10 ms vibration as key feedback. Any exception, such as a missing vibrator service,
     * is ignored so that the digit is still entered.
     */
    public void vibrateOrSound() {

        try {
            vibe.vibrate(10);
        } catch (Exception e) {
        }

    }

    /**
     * Branches on count rather than indexing an array of dots. Counts 0 to 2 darken dots one to
     * three and advance; count 3 darkens the fourth dot and completes the pin.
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

            if (checkPin()){

                // The chosen pin travels in the intent. The confirm screen compares the second
                // entry against it and stores only a hash.
                Intent intent = new Intent(this,ConfirmPinCodeActivity.class);
                intent.putExtra("action","confirmCode");
                intent.putExtra("pinCode",pinCode);
                startActivity(intent);

            } else {
                reset();
            }

        }
    }

    public boolean checkPin(){

        return true;
    }

    /**
     * Waits one second so the user sees the filled dots. It then clears the digits, empties all
     * four dots and sets count back to 0 on the main thread.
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
        }, 1000);

    }

    @Override
    public void onDestroy() {

        try {
            // commit writes synchronously. This runs every time the screen is destroyed, whether
            // or not a pin was confirmed.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("setting_set_pin", false).commit();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Not calling super disables the back button on this screen.
    }
}
