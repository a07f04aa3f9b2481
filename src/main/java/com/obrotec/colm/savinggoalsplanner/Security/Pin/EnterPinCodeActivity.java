/*
 * Shows a four-digit PIN keypad and unlocks the app when the code entered matches the stored one.
 * Each digit press goes through pinEntry, which fills the next of four circle indicators and
 * appends the digit to pinCode. On the fourth digit, checkPin compares a hash of the entered code
 * with the value read from DatabaseHelper.getPinCode. A match starts MainActivity; a mismatch
 * calls reset, which clears the circles after one second. The fields count and pinCode are the
 * state shared by pinEntry, checkPin and reset.
 */
package com.obrotec.colm.savinggoalsplanner.Security.Pin;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;

public class EnterPinCodeActivity extends AppCompatActivity {
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    ImageView pinOne, pinTwo, pinThree, pinFour;
    /**
     * Number of digits entered so far, from 0 to 3, which picks the circle to fill next; only
     * reset's delayed task sets it back to 0.
     */
    int count = 0;
    /**
     * Digits in the order they were pressed, so pressing 1, 2, 3, 4 builds "1234".
     */
    String pinCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code);

        //get reference to pin image views
        pinOne = findViewById(R.id.pinOne);
        pinTwo = findViewById(R.id.pinTwo);
        pinThree = findViewById(R.id.pinThree);
        pinFour = findViewById(R.id.pinFour);

        //get reference to number buttons and add onClickListener
        btn0 = findViewById(R.id.zero);
        // Every button's listener passes its own digit to pinEntry, so the ten listeners differ
        // only in that number.
        btn0.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(0);
            }
        });
        btn1 = findViewById(R.id.one);
        btn1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(1);
            }
        });
        btn2 = findViewById(R.id.two);
        btn2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(2);
            }
        });
        btn3 = findViewById(R.id.three);
        btn3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(3);
            }
        });
        btn4 = findViewById(R.id.four);
        btn4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(4);
            }
        });
        btn5 = findViewById(R.id.five);
        btn5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(5);
            }
        });
        btn6 = findViewById(R.id.six);
        btn6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(6);
            }
        });
        btn7 = findViewById(R.id.seven);
        btn7.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(7);
            }
        });
        btn8 = findViewById(R.id.eight);
        btn8.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(8);
            }
        });
        btn9 = findViewById(R.id.nine);
        btn9.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pinEntry(9);
            }
        });

    }

    //whenever a number is pressed in the keypad
    public void pinEntry(int num){
        //fill in the first circle
        if(count == 0){
            pinOne.setImageResource(R.drawable.circle_shape_dark);
            count = count + 1; //next time fill in circle two
            pinCode = pinCode + String.valueOf(num);

        }
        else if(count == 1){
            pinTwo.setImageResource(R.drawable.circle_shape_dark);
            count = count + 1; //next time fill in circle three
            pinCode = pinCode + String.valueOf(num);
        }
        else if(count == 2){
            pinThree.setImageResource(R.drawable.circle_shape_dark);
            count = count + 1; //next time fill in circle four
            pinCode = pinCode + String.valueOf(num);
        }
        else if(count == 3){
            pinFour.setImageResource(R.drawable.circle_shape_dark);
            // The fourth digit completes pinCode before checking it, and count is not increased in
            // this branch.
            pinCode = pinCode + String.valueOf(num);
            // checkPin also clears pinCode, so the next attempt starts from an empty string.
            Boolean success = checkPin();
            if(success) //if pin is correct
            {
                //open main activity
                startActivity(new Intent(EnterPinCodeActivity.this, MainActivity.class));
            }
            else
            {
                //reset
                reset();
            }
        }
    }

    //compare the entered pin's hash with the stored one (the last row wins), then clear the entered pin
    public boolean checkPin(){
        boolean success = false;
        // Column 1 of the cursor holds the stored value that the entered code is compared with; if
        // the cursor has no rows, success stays false.
        Cursor data = new DatabaseHelper(this).getPinCode();
        while(data.moveToNext()){
            // The stored value is compared as the decimal text of String.hashCode, so the entry
            // "1234" is compared as "1509442".
            success = String.valueOf(pinCode.hashCode()).equals(data.getString(1));
        }
        data.close();
        pinCode = "";
        return success;
    }

    //delay 1 second and reset pin to beginning
    public void reset(){
        // Circles and count are restored one second later on this thread's looper, so the filled
        // fourth circle stays visible briefly before it clears.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                pinCode = "";
                pinOne.setImageResource(R.drawable.circle_shape);
                pinTwo.setImageResource(R.drawable.circle_shape);
                pinThree.setImageResource(R.drawable.circle_shape);
                pinFour.setImageResource(R.drawable.circle_shape);
                count = 0; //next time fill in circle one
            }
        }, 1000);   //1 sec delay
    }
}
