package com.obrotec.colm.savinggoalsplanner.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;

/**
 * The intro that AppStart shows on the first launch: a welcome and a button to the main screen.
 */
public class IntroSlider extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);

        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroSlider.this, MainActivity.class));
                finish();
            }
        });
    }
}
