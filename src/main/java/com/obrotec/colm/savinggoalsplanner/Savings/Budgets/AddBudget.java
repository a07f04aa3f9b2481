/*
 * Collects a title, a spending limit and a category for a new budget, stores it through
 * DatabaseHelper and returns to the BudgetsActivity list. onCreate sets up the ad banner, up
 * navigation and the category spinner, whose selection listener swaps the preview image.
 * onCreateOptionsMenu adds a "Save" item, and onOptionsItemSelected matches it by its title to
 * call savingBudget. A new budget starts with nothing spent, the exceeded flag cleared and today's
 * date as dd-MMM-yyyy text, the form that BudgetInfo later reads back.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBudget extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DatabaseHelper myDB;
    String[] currency   ={"Euro","US Dollar","GBP","Other"};
    /**
     * The spinner listener's switch relies on this order: position 0 is Entertainment through
     * position 6 Social, and "Other" at position 7 falls to the default cash image. The selected
     * string itself is stored as the category, and BudgetInfo matches these exact spellings to
     * choose its image, so renaming an entry changes both screens.
     */
    String[] categories   ={"Entertainment","Household","Clothing","Eating Out","Transport","Groceries","Social","Other"};
    EditText budgetTitle, budgetAmount;
    Spinner categorySpinner;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_budget);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(this);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Add New Budget");
        }

        ArrayAdapter adapterCurrency = new ArrayAdapter(this,android.R.layout.simple_spinner_item,currency);
        adapterCurrency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        budgetTitle = findViewById(R.id.budgetTitleInput);
        budgetAmount = findViewById(R.id.budgetAmountInput);

        categorySpinner = findViewById(R.id.category_spinner);
        ArrayAdapter adapterCategories = new ArrayAdapter(this,android.R.layout.simple_spinner_item,categories);
        adapterCategories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapterCategories);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The image view is looked up again on every selection instead of being kept in a
                // field.
                ImageView category_image = findViewById(R.id.category_image);

                switch (position) {
                    case 0:
                        category_image.setImageResource(R.drawable.entertainment);
                        break;
                    case 1:
                        category_image.setImageResource(R.drawable.household);
                        break;
                    case 2:
                        category_image.setImageResource(R.drawable.clothing);
                        break;
                    case 3:
                        category_image.setImageResource(R.drawable.eatingout);
                        break;
                    case 4:
                        category_image.setImageResource(R.drawable.transport);
                        break;
                    case 5:
                        category_image.setImageResource(R.drawable.groceries);
                        break;
                    case 6:
                        category_image.setImageResource(R.drawable.social);
                        break;
                    default:
                        category_image.setImageResource(R.drawable.cash_icon);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu){
        // An empty or non-numeric amount makes Double.parseDouble throw: the amount field is
        // marked, the user stays on this screen and nothing is stored. Any other exception while
        // saving is swallowed here.
        try{
            // The Save item is recognised by its title, so this text must stay identical to the
            // title given in onCreateOptionsMenu.
            String selection = menu.getTitle().toString();
            switch (selection) {
                case "Save":
                    savingBudget();
                    break;
            }
        }catch(NumberFormatException e){
            // This catch sees the NumberFormatException thrown by the amount parse in
            // savingBudget. The user stays on this screen and nothing is stored.
            budgetAmount.setError("Enter an amount");
        }catch(Exception e){}

        // This check runs after the try block for every item. Save has the id Menu.FIRST, which is
        // not the home id, so a save that stays on this screen falls through to the superclass
        // call.
        if (menu.getItemId() == android.R.id.home) {
            Intent intent = new Intent(AddBudget.this,BudgetsActivity.class);
            // CLEAR_TOP removes the activities above an existing BudgetsActivity, so the list is
            // brought back instead of another copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Menu.FIRST becomes the item id. SHOW_AS_ACTION_IF_ROOM puts the checkmark icon in the
        // action bar when there is space for it.
        menu.add(Menu.NONE,Menu.FIRST,Menu.NONE,"Save").setIcon(R.drawable.checkmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public void savingBudget()
    {
        Budget budget = new Budget();

        budget.setBudgetTitle(budgetTitle.getText().toString());
        // The amount is parsed before anything is written, so an empty or non-numeric amount
        // throws here and leaves the database untouched.
        double amountLimit = Double.parseDouble(budgetAmount.getText().toString());
        budget.setBudgetAmountLimit(amountLimit);
        budget.setBudgetCategory(categorySpinner.getSelectedItem().toString());
        // A new budget always starts with nothing spent and not exceeded. Only
        // BudgetInfo.onButtonClicked later changes the spent amount.
        budget.setBudgetAmountSpent(0);
        budget.setBudgetExceeded(false);

        Calendar c = Calendar.getInstance();
        String currentDate;
        Date date = c.getTime();
        // The dd-MMM-yyyy layout matters: BudgetInfo shows this text as the date of its "Created"
        // row, and its checkDate slices dates written in this same form.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = df.format(date);
        budget.setCreatedDate(currentDate);

        // The activity navigates away only when the insert reports success. On false it stays open
        // with the entered values still in place.
        if (myDB.insertDataBudget(budget)){
            Intent intent = new Intent(AddBudget.this,BudgetsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

    }
}
