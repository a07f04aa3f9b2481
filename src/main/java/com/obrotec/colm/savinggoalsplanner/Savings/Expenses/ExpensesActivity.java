/*
 * Shows the saved monthly expenses as a list, with their sum in the header. onCreate copies every
 * expense row from DatabaseHelper into expenseList, totals it with calculateTotalExpenseAmount,
 * puts the currency symbol from the default shared preferences in front of formatDecimal's text,
 * and hands the list to ExpenseRecyclerAdapter. The list is built only in onCreate, so new rows
 * appear only when this screen is created again. The floating button opens AddExpense; the toolbar
 * has an info item and an up arrow, which returns to MainActivity the same way Back does.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ExpensesActivity extends AppCompatActivity {

    private Context mContext;
    private FloatingActionButton addExpenseFab;

    RecyclerView recyclerView;
    ExpenseRecyclerAdapter expenseRecyclerAdapter;
    /**
     * Filled once in onCreate; both the header total and the adapter's rows come from this list.
     */
    ArrayList<Expense> expenseList;
    DatabaseHelper myDB;

    TextView totalExpenseAmount;
    FloatingActionButton addButton;

    ImageView noDataImage;
    TextView noDataText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);

        // The action bar can be absent, so it is checked before the up arrow and title are set.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Monthly Expenses");
        }


        totalExpenseAmount = findViewById(R.id.totalNumberLabel);

        mContext = this;
        expenseList = new ArrayList<>();
        myDB = new DatabaseHelper(mContext);

        // Columns are read by position below: 0 id, 1 title, 2 amount, 3 category, 4 created date,
        // 5 recurring date, 6 blurred flag; the query behind this cursor has to return them in
        // that order.
        Cursor data = myDB.getAllDataExpenses();     // Returns the SQL data in the form of a cursor

        // The count check only skips the loop on an empty table; moveToNext would return false at
        // once anyway and leave the list empty.
        if(data.getCount() != 0)      // If the database contains some data
        {

            while(data.moveToNext())    // While there is still another row
            {
                Expense incomingExpense = new Expense();
                // Id and amount come back as text and are parsed, so a non-numeric value in either
                // column throws here and stops onCreate.
                incomingExpense.setExpenseID(Integer.parseInt(data.getString(0)));
                incomingExpense.setExpenseTitle(data.getString(1));
                incomingExpense.setExpenseAmount(Double.parseDouble(data.getString(2)));
                incomingExpense.setExpenseCategory(data.getString(3));
                incomingExpense.setCreatedDate(data.getString(4));
                incomingExpense.setRecurringDate(data.getString(5));
                // Only the exact text "true" marks the amount as blurred; any other value, null
                // included, gives false.
                if ("true".equals(data.getString(6)))
                {
                    incomingExpense.setAmountBlurred(true);
                }
                else
                {
                    incomingExpense.setAmountBlurred(false);
                }

                expenseList.add(incomingExpense);

            }
        }
        // Every row has been copied into Expense objects by now, so the cursor is no longer
        // needed.
        data.close();

        // Getting the currency stored in the settings (default is Dollars)
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ExpensesActivity.this);

        // getString returns the null default when pref_currency has never been stored, and the
        // dollar sign is used in that case.
        String currency = sharedPreferences.getString("pref_currency", null);
        if (currency == null)
        {
            currency = "$";
        }

        // Both branches end in the same text for an empty list, because the sum of no amounts is
        // 0; with a pattern such as #,##0.00, formatDecimal turns 0 into 0.00 and then 0, so the
        // header reads $0.
        if (expenseList.size() == 0)
        {
            totalExpenseAmount.setText(currency + formatDecimal(0.00));
        }
        else
        {
            totalExpenseAmount.setText(currency + formatDecimal(calculateTotalExpenseAmount()));
        }

        recyclerView = findViewById(R.id.expensesRecyclerView);

        // The adapter gets the list and this activity as its context; the layout manager stacks
        // rows vertically and the decoration draws a line between them.
        expenseRecyclerAdapter = new ExpenseRecyclerAdapter(expenseList);
        expenseRecyclerAdapter.setContext(mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(expenseRecyclerAdapter);


        // Initialise floating button
        addExpenseFab = findViewById(R.id.addExpenseFab);
        // AddExpense opens on top without finishing this screen, so it stays beneath.
        addExpenseFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddExpenseActivity();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item gets id 1 and the title "Info"; onOptionsItemSelected dispatches on the title,
        // so the two strings must match.
        menu.add(Menu.NONE, 1, Menu.NONE, "Info").setIcon(R.drawable.question_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }


    /**
     * Adds the amounts in list order as doubles and returns 0 for an empty list; for example 500.0
     * and 49.99 sum to about 549.99, which formatDecimal shows as 549.99.
     */
    public double calculateTotalExpenseAmount()
    {
        double total = 0;

        for (int i = 0; i < expenseList.size(); i++)
        {
            total += expenseList.get(i).getExpenseAmount();
        }

        return total;
    }


    public void goToAddExpenseActivity()
    {
        Intent intent = new Intent(mContext, AddExpense.class);
        mContext.startActivity(intent);
    }


    // This allows the user to remove the decimals if the number ends in '.00' (eg. 348.00 will be changed to 348)
    public static String formatDecimal(Double amount) {
        String formattedAmount = "";
        // Starts from the default locale's currency pattern and removes ¤, the currency sign
        // placeholder, so only the grouping and decimal layout remain; for example ¤#,##0.00
        // becomes #,##0.00, so 1234.5 formats as 1,234.50 and 348.0 as 348.00, then 348. If any
        // step throws, such as the cast when the currency format is not a DecimalFormat, the empty
        // string is returned.
        try {
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            DecimalFormat df = (DecimalFormat) nf;
            String pattern = df.toPattern().replace("¤", "").trim();
            DecimalFormat newDf = new DecimalFormat(pattern);

            //Reassign number, ignoring currency symbol
            formattedAmount = newDf.format(amount);

            // Checking if the number ends in '.00' (For example 348.00)
            if (formattedAmount.endsWith(".00"))
            {
                // The check looks for a dot and two zeros, so a locale whose decimal separator is
                // a comma keeps its decimals; once that check passes, the text always contains a
                // dot, so lastIndexOf finds it.
                int centsIndex = formattedAmount.lastIndexOf(".");
                if (centsIndex != -1) {

                    // Formatted amount without the '.00' at the end (eg. 348)
                    formattedAmount = formattedAmount.substring(0, centsIndex);

                }
            }
        } catch (Exception e) {
        }
        return formattedAmount;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try {
            // The one case has no break, but nothing follows it, so control reaches the id check;
            // the Info item has id 1, so it ends in the superclass call. A null title throws
            // inside the try and is ignored.
            switch (item.getTitle().toString()) {
                case "Info":
                    showInfoDialog();
            }
        }
        catch (Exception e)
        {

        }

        // ID of the respective icon on the toolbar
        int id = item.getItemId();

        // The up arrow reopens MainActivity with Page set to 1; CLEAR_TOP removes the screens
        // above an existing MainActivity, and this one is finished.
        if (id == android.R.id.home) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Page", 1);
            startActivity(intent);
            finish();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    // Method used to create an info dialog for the user
    public void showInfoDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Not cancelable, so tapping outside or pressing Back leaves it open; only the Got it
        // button closes it, through the dialog's own dismissal, since its listener does nothing.
        builder.setCancelable(false);
        builder.setTitle("Fixed Monthly Expenses");
        builder.setMessage("Use this section for your monthly fixed expenses. " +
                "Rent, mortgage payments, bills, standing orders, direct debits, subscriptions etc.");

        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    @Override
    public void onBackPressed() {
        // super is not called: the existing MainActivity is brought back and this screen closes.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


}
