/*
 * Shows the fingerprint authentication layout and nothing else; this class holds no state and
 * handles no input of its own.
 */
package com.obrotec.colm.savinggoalsplanner.Security.Fingerprint;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.colm.savinggoalsplanner.R;

public class FingerprintAuth extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_auth);
    }
}
