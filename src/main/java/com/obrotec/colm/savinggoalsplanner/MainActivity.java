/*
 * Hosts the two-tab main screen: it sets up the toolbar, starts the mobile ads SDK, and links a
 * pager holding the goals and savings pages to a tab strip with icons. The "Page" extra of the
 * launching intent picks the first page shown, and the options menu adds a settings entry.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Settings.SettingsActivity;

public class MainActivity extends AppCompatActivity {

    String access = "";

    private AppBarConfiguration mAppBarConfiguration;

    DatabaseHelper myDB;

    /**
     * Icons are indexed by tab position, goals first and then savings, matching the pager's page
     * order.
     */
    private int[] tabIcons = {
            R.drawable.icon_goal_50,
            R.drawable.icon_money_box_50
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The completion callback is empty, so nothing here waits for the ads SDK to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Savings Tracker");

        }

        Intent i = getIntent();
        // Defaults to 0, the goals page, when the intent has no "Page" extra; 1 opens savings.
        int page = i.getIntExtra("Page", 0);

        myDB = new DatabaseHelper(this);

        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(MainActivity.this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);

        // Set after the adapter is attached, since the pager needs its pages before it can switch
        // to one.
        viewPager.setCurrentItem(page);


        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which creates the tabs that getTabAt returns.
        setupTabIcons(tabs);
    }

    private void setupTabIcons(TabLayout tabLayout) {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is assigned, but selection is matched on the title text below.
        MenuItem settings = menu.add(Menu.NONE, 1, Menu.NONE, "Settings");
        settings.setIcon(R.drawable.icon_settings_24);
        settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Because the match is on the title, renaming the menu item also means changing this
            // case.
            switch (item.getTitle().toString()) {
                case "Settings":
                    Intent settings = new Intent(this, SettingsActivity.class);
                    startActivity(settings);
                    break;
            }
        } catch (Exception e) {
        }
        // The home button relaunches this activity with CLEAR_TOP, which removes activities above
        // an existing instance, then finishes the current one.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // back navigation is disabled on the main screen
    @Override
    public void onBackPressed() {
    }

}
