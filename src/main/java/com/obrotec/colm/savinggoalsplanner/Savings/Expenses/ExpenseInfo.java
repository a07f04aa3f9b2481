/*
 * Shows one expense handed in under "expenseObject": its title as screen title and label, and its
 * amount as the currency preference followed by formatDecimal's text. Three floating buttons act
 * on the same loaded object: back opens the expense list, edit opens EditExpense with the expense
 * under the same key, and delete asks for confirmation before removing it through DatabaseHelper.
 * formatDecimal is static and uses no activity state.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ExpenseInfo extends AppCompatActivity {

    DatabaseHelper myDB;

    FloatingActionButton backBtn, editBtn, deleteBtn;

    Expense expense;
    TextView expenseTitle;
    TextView expenseAmount;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_info);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(this);

        // The starting intent must carry extras with an "expenseObject" entry; everything below
        // reads from this object.
        expense = getIntent().getExtras().getParcelable("expenseObject");

        getSupportActionBar().setTitle(expense.getExpenseTitle());

        expenseTitle = findViewById(R.id.expenseTitleValue);
        expenseAmount = findViewById(R.id.expenseAmountValue);
        expenseTitle.setText(expense.getExpenseTitle());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String currency = pref.getString("pref_currency", null);
        // Same fallback as the other screens: "$" when "pref_currency" was never set.
        if (currency == null)
            currency = "$";

        expenseAmount.setText(currency + ExpenseInfo.formatDecimal(expense.getExpenseAmount()));

        backBtn = findViewById(R.id.backButton);
        editBtn = findViewById(R.id.editButton);
        deleteBtn = findViewById(R.id.deleteButton);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the list without finishing, so this screen stays on the back stack under
                // it.
                Intent intent = new Intent(ExpenseInfo.this, ExpensesActivity.class);
                startActivity(intent);
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExpenseInfo.this, EditExpense.class).putExtra("expenseObject", expense);
                startActivity(intent);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both dialog buttons and tells them apart by which; the
                // negative case closes the dialog with no change.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked

                                boolean isDeleted = myDB.deleteDataExpense(expense);

                                // On success the list opens and this screen finishes, since its
                                // expense is gone; on failure the snackbar is anchored to the
                                // delete button, the v of the outer click.
                                if (isDeleted) {
                                    Intent toExpenses = new Intent(ExpenseInfo.this, ExpensesActivity.class);
                                    startActivity(toExpenses);
                                    finish();
                                } else {
                                    Snackbar.make(v, "Error deleting expense", Snackbar.LENGTH_LONG).show();
                                }

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked

                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseInfo.this);
                builder.setMessage("Are you sure?").setPositiveButton("Yes, Delete", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


    }

    /**
     * Uses the default locale's currency pattern with the currency sign placeholder removed, so
     * grouping and decimals follow the locale but no symbol is printed. In an en-US locale the
     * pattern becomes "#,##0.00": 1234.5 gives "1,234.50" and 1200.0 gives "1,200.00". Any
     * exception, including one from a null argument, yields "".
     */
    public static String formatDecimal(Double incomingVal)
    {
        String formattedVal = "";

        try
        {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = decimalFormat.toPattern();
            pattern = pattern.replace("\u00A4", "").trim();

            formattedVal = new DecimalFormat(pattern).format(incomingVal);

            //Remove .00 if no cents
            if (formattedVal.endsWith(".00")) {
                // Cuts at the last dot, so "1,200.00" becomes "1,200"; since the test looks for a
                // dot, a locale that separates decimals with a comma keeps its trailing zeros.
                int centsIndex = formattedVal.lastIndexOf(".");
                if (centsIndex != -1) {
                    formattedVal = formattedVal.substring(0, centsIndex);
                }
            }
        }
        catch (Exception e){}

        return formattedVal;
    }

    /**
     * Opens the list instead of calling super, so back does not finish this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExpensesActivity.class));
    }
}
