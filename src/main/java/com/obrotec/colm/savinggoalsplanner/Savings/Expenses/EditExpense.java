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

/**
 * Edits the expense passed in under "expenseObject", on the same form as AddExpense. Save stores
 * the new title and amount and returns to ExpenseInfo.
 */
public class EditExpense extends AppCompatActivity {

    DatabaseHelper myDB;
    Expense expense;
    EditText expenseTitle;
    EditText expenseAmount;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(EditExpense.this);

        expense = getIntent().getExtras().getParcelable("expenseObject");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Edit Expense");
        }

        expenseTitle = findViewById(R.id.expenseTitleInput);
        expenseTitle.setText(expense.getExpenseTitle());
        expenseAmount = findViewById(R.id.expenseAmountInput);
        expenseAmount.setText(String.valueOf(expense.getExpenseAmount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // An empty or non-numeric amount makes updateExpense throw before anything is changed.
        try {
            switch (item.getTitle().toString()) {
                case "Save":
                    updateExpense();
            }
        }
        catch (NumberFormatException e)
        {
            expenseAmount.setError("Enter an amount");
        }
        catch (Exception e)
        {
        }

        if (item.getItemId() == android.R.id.home) {
            startExpenseInfo();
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

    public void updateExpense()
    {
        double amount = Double.parseDouble(expenseAmount.getText().toString());
        expense.setExpenseTitle(expenseTitle.getText().toString());
        expense.setExpenseAmount(amount);

        if (myDB.updateDataExpenses(expense))
        {
            startExpenseInfo();
        }
    }

    private void startExpenseInfo()
    {
        Intent intent = new Intent(this, ExpenseInfo.class).putExtra("expenseObject", expense);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
