/*
 * Form screen that creates one income entry. onCreate loads a banner ad, opens DatabaseHelper and
 * finds the title and amount inputs; the toolbar's Save item calls savingIncome, which builds an
 * Income from the inputs plus fixed starting values and inserts it. After a successful insert, or
 * when the up arrow is pressed, IncomeActivity is reopened and this form finishes; IncomeActivity
 * builds its list in onCreate, which is how the new entry shows up.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Income;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddIncome extends AppCompatActivity {

    DatabaseHelper myDB;
    private AdView mAdView;

    EditText incomeTitle;
    EditText incomeAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(AddIncome.this);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Add New Income");
        }

        incomeTitle = findViewById(R.id.incomeTitleInput);
        incomeAmount = findViewById(R.id.incomeAmountInput);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Saving the new income when the save icon is pressed
        try {
            // Dispatch is by title, so the case must match "Save" in onCreateOptionsMenu. If
            // savingIncome throws, the form stays open, with the amount field marked when it
            // does not parse.
            switch (item.getTitle().toString()) {
                case "Save":
                    savingIncome();
            }
        }
        catch (NumberFormatException e)
        {
            // Reached when the amount text is empty or not a plain number, for example "" or
            // "12,5", both of which parseDouble rejects.
            incomeAmount.setError("Enter an amount");
        }
        catch (Exception e)
        {

        }

        // After Save the item id is 1, not home, so a save ends in the superclass call; finish has
        // already run if the insert succeeded.
        int id = item.getItemId();

        if (id == android.R.id.home) {

            Intent intent = new Intent(this, IncomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(Menu.NONE, 1, Menu.NONE, "Save")
                .setIcon(R.drawable.checkmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    public void savingIncome()
    {

        Income incomeObject = new Income();

        // Initialising default values on creation
        incomeObject.setIncomeTitle(incomeTitle.getText().toString());
        // Only the amount is checked, by parsing; the title is stored as typed, empty text
        // included. Category "Primary", recurring date "25" and an unblurred amount are the fixed
        // starting values.
        incomeObject.setIncomeAmount(Double.parseDouble(incomeAmount.getText().toString()));
        incomeObject.setIncomeCategory("Primary");
        incomeObject.setRecurringDate("25");
        incomeObject.setIsAmountBlurred(false);
        String currentDate = getCurrentDate();      // Getting current date
        incomeObject.setCreatedDate(currentDate);

        // If the insert reports failure nothing happens, and the form stays open with what was
        // typed.
        if (myDB.insertDataIncome(incomeObject))
        {
            Intent intent = new Intent(this, IncomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }

    }

    // Method used to get the current date and return it as a string
    public String getCurrentDate()
    {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();

        // Uses the default locale: two-digit day, short month name and four-digit year joined by
        // hyphens; this text becomes the created date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String strDate = dateFormat.format(date);

        return strDate;
    }
}
