package com.obrotec.colm.savinggoalsplanner.Goals;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for creating a goal. The category spinner uses its own anonymous listener, so the empty
 * interface methods at the bottom are not attached to it.
 */
public class AddGoal extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DatabaseHelper myDB;

    // declare variables related to google ad mob
    private AdView mAdView; // Declaring AdViews

    // declaring arrays for spinners
    String[] currency = {"Euro", "US Dollar", "GBP", "Other"};
    /**
     * The order must match the positions in the icon switch below. Index 7 ("Other") falls to the
     * default cash icon. The chosen text is stored as the category, and EditGoal looks it up in an
     * identical list.
     */
    String[] categories = {"Car", "House", "Travel", "Holiday", "Technology", "Gifts", "Education", "Other"};

    // declare variables for activity widgets
    EditText goalTitle, goalAmount;
    Spinner categorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_goal);

        // Loading AdMob Ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // initiation database helper
        myDB = new DatabaseHelper(this);

        // check if the AppCompatActivity actionbar is null
        if (getSupportActionBar() != null) {

            // show the back button in the actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ArrayAdapter<String> adapterCurrency = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, currency);
        adapterCurrency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        goalTitle = findViewById(R.id.goalTitleInput);
        goalAmount = findViewById(R.id.goalAmountInput);

        categorySpinner = findViewById(R.id.category_spinner);

        ArrayAdapter<String> adapterCategories = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        adapterCategories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setAdapter(adapterCategories);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                          ImageView category = findViewById(R.id.category_image);
                                                          // Positions follow the categories array order, not
                                                          // the labels.
                                                          switch (position) {
                                                              case 0:
                                                                  category.setImageResource(R.drawable.car_icon);
                                                                  break;
                                                              case 1:
                                                                  category.setImageResource(R.drawable.home_icon);
                                                                  break;
                                                              case 2:
                                                                  category.setImageResource(R.drawable.travel_icon);
                                                                  break;
                                                              case 3:
                                                                  category.setImageResource(R.drawable.holiday_icon);
                                                                  break;
                                                              case 4:
                                                                  category.setImageResource(R.drawable.technology_icon);
                                                                  break;
                                                              case 5:
                                                                  category.setImageResource(R.drawable.gift_icon);
                                                                  break;
                                                              case 6:
                                                                  category.setImageResource(R.drawable.education_icon);
                                                                  break;
                                                              default:
                                                                  category.setImageResource(R.drawable.cash_icon);
                                                                  break;
                                                          }
                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> parent) {

                                                      }
                                                  }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save is matched by its menu title, not its id, so renaming the title in
        // onCreateOptionsMenu stops saving. An amount that does not parse marks the amount field;
        // other exceptions thrown by savingGoal are swallowed. Either way the user stays on this
        // screen.
        try {
            // dererives the menu option as a string
            String userSelection = item.getTitle().toString();

            // switch statement to deal with multiple menu items
            switch (userSelection) {
                // case for save option
                case "Save":
                    savingGoal();

                    break;
            }
        } catch (NumberFormatException e) {
            goalAmount.setError("Enter an amount");
        } catch (Exception e) {
        }


        // Up returns to MainActivity. CLEAR_TOP reuses an existing instance instead of stacking a
        // new one.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(AddGoal.this, MainActivity.class);

            // help prevent looping through activities, preserves memory struture
            // uses activity stack. if activity already on stack, activities above it are cleared
            // instead of launching another instance of the class
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is not used for dispatch; onOptionsItemSelected goes by the "Save" title.
        menu.add(Menu.NONE, 1, Menu.NONE, "Save")
                .setIcon(R.drawable.checkmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * Builds a new goal with nothing saved yet and not achieved. goalID is not set here.
     */
    public void savingGoal() {

        final Goal goals = new Goal();
        goals.setGoalName(goalTitle.getText().toString());
        // An empty or non-numeric amount throws NumberFormatException before the insert, so no
        // goal is stored.
        goals.setGoalAmount(Double.parseDouble(goalAmount.getText().toString()));
        goals.setCategory(categorySpinner.getSelectedItem().toString());
        goals.setAmountSaved(0.0);
        goals.setGoalAchieved(false);
        // date goal is created acquired from device
        Date currentTime = Calendar.getInstance().getTime();
        // dd-Mon-yyyy
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        String transactionDate = format.format(currentTime);
        goals.setCreatedDate(transactionDate);

        final boolean insertGoal = myDB.insertDataGoals(goals);

        // If the insert fails, no message is shown and the form stays open.
        if (insertGoal == true) {

            // user is moved back to main activity -- whether they save or click back
            final Intent intent = new Intent(AddGoal.this, MainActivity.class);

            // help prevent looping through activities, preserves memory struture
            // uses activity stack. if activity already on stack, activities above it are cleared
            // instead of launching another instance of the class
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
