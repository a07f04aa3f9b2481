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
import com.obrotec.colm.savinggoalsplanner.R;
import com.obrotec.colm.savinggoalsplanner.Transactions.Transaction;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Edits the Goal passed in as the "goalObject" extra. Without extras, onCreate fails when it reads
 * the goal.
 */
public class EditGoal extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DatabaseHelper myDB;

    Goal goal;

    // declare variables related to google ad mob
    private AdView mAdView; // Declaring AdViews

    // declaring arrays for spinners
    String[] currency = {"Euro", "US Dollar", "GBP", "Other"};
    String[] categories = {"Car", "House", "Travel", "Holiday", "Technology", "Gifts", "Education", "Other"};

    // declare variables for activity widgets
    EditText editGoalTitle, editGoalAmount;
    Spinner editCategorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_goal);

        // Loading AdMob Ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // initiation database helper
        myDB = new DatabaseHelper(this);

        // retrieve goal object
        Intent currentIntent = getIntent();
        Bundle extras = currentIntent.getExtras();
        // This is an unparceled copy. Changes to it reach storage only through updateDataGoals.
        goal = extras.getParcelable("goalObject");

        // check if the AppCompatActivity actionbar is null
        if (getSupportActionBar() != null) {

            // show the back button in the actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ArrayAdapter<String> adapterCurrency = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, currency);
        adapterCurrency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editGoalTitle = findViewById(R.id.editGoalTitleInput);
        editGoalTitle.setText(goal.getGoalName());
        editGoalAmount = findViewById(R.id.editGoalAmountInput);
        // String.valueOf on a double always shows a decimal, so 500 is shown as "500.0".
        editGoalAmount.setText(String.valueOf(goal.getGoalAmount()));

        editCategorySpinner = findViewById(R.id.edit_category_spinner);

        ArrayAdapter<String> adapterCategories = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        adapterCategories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editCategorySpinner.setAdapter(adapterCategories);

        // indexOf returns -1 when the stored category is not spelled exactly as in this list.
        int spinnerPosition = Arrays.asList(categories).indexOf(goal.getCategory());
        editCategorySpinner.setSelection(spinnerPosition);

        editCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                              ImageView category = findViewById(R.id.edit_category_image);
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
        // As in AddGoal, Save is matched by title. A failed parse inside updateGoal marks the
        // amount field, and the screen stays open.
        try {
            // dererives the menu option as a string
            String userSelection = item.getTitle().toString();

            // switch statement to deal with multiple menu items
            switch (userSelection) {
                // case for save option
                case "Save":
                    updateGoal();
                    break;
            }
        } catch (NumberFormatException e) {
            editGoalAmount.setError("Enter an amount");
        } catch (Exception e) {
        }

        // Up returns to goal_info with the current copy of the goal.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(EditGoal.this, goal_info.class).putExtra("goalObject", goal);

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

    /**
     * Overwrites the amount, name and category in memory before any database write.
     */
    public void updateGoal() {

        // If parsing fails here, nothing is changed or written.
        goal.setGoalAmount(Double.parseDouble(editGoalAmount.getText().toString()));
        goal.setGoalName(editGoalTitle.getText().toString());
        goal.setCategory(editCategorySpinner.getSelectedItem().toString());
        goal.setAmountSaved(goal.getAmountSaved());
        // The goal is achieved when the amount saved meets the new target.
        goal.setGoalAchieved(goal.getAmountSaved() >= goal.getGoalAmount());

        // date goal is updated acquired from device
        Date currentTime = Calendar.getInstance().getTime();
        // dd-Mon-yyyy
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        String transactionDate = format.format(currentTime);

        // create object to carry out action into transaction table.
        final Transaction updateEditGoal = new Transaction();
        updateEditGoal.setGoalID(goal.getGoalID());
        updateEditGoal.setAmount(0.0);
        updateEditGoal.setDate(transactionDate);
        updateEditGoal.setPlusOrMinus("Updated");

        // Both writes run regardless of each other's result. If only one succeeds, it stays stored
        // while the screen stays open.
        final boolean updatedGoal = myDB.updateDataGoals(goal);
        final boolean createTransaction = myDB.insertDataTransaction(updateEditGoal);

        if (updatedGoal && createTransaction) {

            // user is moved back to the goal info screen
            final Intent intent = new Intent(EditGoal.this, goal_info.class).putExtra("goalObject", goal);

            // help prevent looping through activities, preserves memory struture
            // uses activity stack. if activity already on stack, activities above it are cleared
            // instead of launching another instance of the class
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, "Save")
                .setIcon(R.drawable.checkmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
