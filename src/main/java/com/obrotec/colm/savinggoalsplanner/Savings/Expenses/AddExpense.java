/*
 * Screen for entering a new expense's title and amount, with a banner ad loaded on start. The
 * "Save" menu item built in onCreateOptionsMenu leads to savingExpense, which fills an Expense,
 * inserts it through DatabaseHelper and, only when the insert succeeds, returns to
 * ExpensesActivity and closes this screen. The Up button returns there too.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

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

public class AddExpense extends AppCompatActivity {

    DatabaseHelper myDB;
    EditText expenseTitle;
    EditText expenseAmount;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Add New Expense");
        }

        expenseTitle = findViewById(R.id.expenseTitleInput);

        expenseAmount = findViewById(R.id.expenseAmountInput);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            // Matched by title, so this must stay the same as the text added in
            // onCreateOptionsMenu. A non-numeric or empty amount marks the amount field, any
            // other exception while saving is swallowed, and the screen stays open.
            String val = item.getTitle().toString();

            switch (val)
            {
                case "Save":
                    savingExpense();
                    break;
            }
        }
        catch (NumberFormatException e) {
            expenseAmount.setError("Enter an amount");
        }
        catch (Exception e) {}

        // Runs after the title check for every item; "Save" has id 1, not home, so it falls
        // through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:

                Intent intent = new Intent(this, ExpensesActivity.class);
                // CLEAR_TOP reuses an ExpensesActivity already on the stack and removes the
                // screens above it, so Up does not stack a second list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item id 1 and title "Save"; the title is what onOptionsItemSelected matches on.
        menu.add(Menu.NONE, 1, Menu.NONE, "Save").setIcon(R.drawable.checkmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    /**
     * Category, recurring day and blurred flag are fixed values here ("Primary", "25", false), and
     * the title is saved as typed, empty included. A failed insert does nothing visible and leaves
     * the inputs in place.
     */
    public void savingExpense()
    {
        Expense expense = new Expense();
        expense.setExpenseTitle(expenseTitle.getText().toString());
        // parseDouble throws on empty or non-numeric text. The catch in onOptionsItemSelected
        // marks the amount field.
        expense.setExpenseAmount(Double.parseDouble(expenseAmount.getText().toString()));
        expense.setExpenseCategory("Primary");
        expense.setRecurringDate("25");
        expense.setAmountBlurred(false);
        expense.setCreatedDate(getCurrentDate());

        boolean isInserted = myDB.insertDataExpense(expense);

        if (isInserted == true) {
            Intent intent = new Intent(this, ExpensesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Formats the current time in the default locale as two-digit day, abbreviated month name and
     * four-digit year joined by hyphens; this string is stored as the expense's created date.
     */
    public String getCurrentDate()
    {
        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        String dateToStr = formatter.format(today);

        return dateToStr;
    }


}
