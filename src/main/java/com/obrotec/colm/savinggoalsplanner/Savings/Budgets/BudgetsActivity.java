/*
 * Lists this month's budgets under a "month year" heading. It loads every budget from the database
 * and then rebuilds each one's spent amount from its transactions dated in the current month.
 * Deposits add to the spent amount and withdrawals subtract from it, and the stored spent value is
 * replaced. The list then goes to BudgetRecyclerAdapter, which gets this activity as its context.
 * Other screens are reached through the add button (AddBudget), the Info menu item (a dialog), and
 * the up and back actions (MainActivity).
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.MainActivity;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BudgetsActivity extends AppCompatActivity {
    private Context mContext;
    ArrayList<Budget> budgetList;
    RecyclerView recyclerView;
    BudgetRecyclerAdapter budgetRecyclerAdapter;
    FloatingActionButton addButton;
    DatabaseHelper myDB;
    private FloatingActionButton addBudgetFab;
    TextView monthYear;
    /**
     * The short month name from the default locale, such as "Mar". checkDate compares transaction
     * dates against it, so this must be set before the transaction loop.
     */
    String currentMon;
    String currentYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budgets);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Monthly Budgets");
        }

        // Both values are taken once in onCreate, so a screen left open across a month change
        // keeps the old month.
        currentMon = (String) DateFormat.format("MMM", new Date());
        currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        monthYear = findViewById(R.id.monthYear);
        monthYear.setText(currentMon + " " + currentYear);

        // The activity itself serves as the context for the database, the adapter and starting
        // activities.
        mContext = BudgetsActivity.this;

        budgetList = new ArrayList<>();

        myDB = new DatabaseHelper(mContext);

        /**
         * Gets information about budgets from the database and adds to the list
         */
        Cursor budgetData = myDB.getAllDataBudgets();
        // When no budgets exist, the list stays empty and the adapter shows no rows.
        if (budgetData.getCount() == 0) {
            //No budgets currently
        } else {
            while (budgetData.moveToNext()) {
                Budget budgetObject = new Budget();
                // Column order is id, title, limit, spent, category, exceeded flag, then created
                // date. Numeric columns are read as text and parsed, so a non-numeric value throws
                // here.
                budgetObject.setBudgetID(Integer.parseInt(budgetData.getString(0)));
                budgetObject.setBudgetTitle(budgetData.getString(1));
                budgetObject.setBudgetAmountLimit(Double.parseDouble(budgetData.getString(2)));
                budgetObject.setBudgetAmountSpent(Double.parseDouble(budgetData.getString(3)));
                budgetObject.setBudgetCategory(budgetData.getString(4));
                String exceededFlag = budgetData.getString(5);
                // Only the exact strings "true" and "false" set the flag. Any other value leaves
                // the Budget's own default.
                if("true".equals(exceededFlag)){
                    budgetObject.setBudgetExceeded(true);
                }else if ("false".equals(exceededFlag)){
                    budgetObject.setBudgetExceeded(false);
                }
                budgetObject.setCreatedDate(budgetData.getString(6));
                budgetList.add(budgetObject);
            }
        }
        budgetData.close();

        // Recalculates each budget's spent amount from this month's transactions
        for(Budget budget : budgetList){
            // The stored spent value is discarded. The total comes only from this month's
            // transactions.
            budget.setBudgetAmountSpent(0.0);
            Cursor budgetTransactions = myDB.getAllDataBudgetTransactions(budget);
            if (budgetTransactions.getCount() == 0) {
                //Nothing
            } else {
                while (budgetTransactions.moveToNext()) {
                    // Column 4 holds the date in dd-MMM-yyyy form, which checkDate slices by
                    // position.
                    String transDate = budgetTransactions.getString(4);

                    if(checkDate(transDate)){
                        BudgetTransaction trans = new BudgetTransaction();
                        trans.setBudgetTransactionID(Integer.parseInt(budgetTransactions.getString(0)));
                        trans.setBudgetID(Integer.parseInt(budgetTransactions.getString(1)));
                        trans.setPlusOrMinus(budgetTransactions.getString(2));
                        trans.setAmount(Double.parseDouble(budgetTransactions.getString(3)));
                        trans.setDate(budgetTransactions.getString(4));

                        // Only deposit and withdraw change the total, so Created and Updated
                        // entries are ignored. For example, deposits of 30 and 20 and a withdrawal
                        // of 10 give a spent amount of 40.
                        if (trans.getPlusOrMinus().equals("deposit")) {
                            double amount = budget.getBudgetAmountSpent();
                            amount += trans.getAmount();
                            budget.setBudgetAmountSpent(amount);
                        }else if (trans.getPlusOrMinus().equals("withdraw")) {
                            double amount = budget.getBudgetAmountSpent();
                            amount -= trans.getAmount();
                            budget.setBudgetAmountSpent(amount);
                        }
                    }
                }
            }
            budgetTransactions.close();
        }

        recyclerView = findViewById(R.id.budgetRecyclerView);
        // The adapter shares budgetList, which is already filled and totalled at this point.
        budgetRecyclerAdapter = new BudgetRecyclerAdapter(budgetList);
        // The context is set before setAdapter because binding reads it.
        budgetRecyclerAdapter.setContext(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(budgetRecyclerAdapter);

        addBudgetFab = findViewById(R.id.addBudgetFab);
        addBudgetFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAddBudgetActivity();
            }
        });
    }

    /**
     * Checks whether a "dd-MMM-yyyy" date falls in the current month and year
     */
    public boolean checkDate(String transDate) {
        // Slices by position from the end, which fits an 11-character dd-MMM-yyyy string. The year
        // is the last four characters (index 7 onward) and the month is indexes 3 to 5. A string
        // shorter than 8 characters throws, and a null string throws too.
        String year = transDate.substring(transDate.length() - 4);
        String mon = transDate.substring(transDate.length() - 8, transDate.length() - 5);

        // Both the year and the month must match to return true. Every other path returns false.
        if (currentYear.equals(year)) {
            if(currentMon.equals(mon)){
                return true;
            }
        }else {
            return false;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected finds this item by its title, so the "Info" text must match the
        // case there.
        menu.add(Menu.NONE, 1, Menu.NONE, "Info")
                .setIcon(R.drawable.question_50)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    /**
     * Calculates the total budget amount for the currently listed budgets.
     *
     * @return double Total budget amount
     */
    public double calculateTotalBudgetAmount() {
        // Sums the spent amounts rebuilt in onCreate, not the limits, so it reflects only the
        // current month.
        double totalAmount = 0;
        for (int i = 0; i < budgetList.size(); i++) {
            totalAmount += budgetList.get(i).getBudgetAmountSpent();
        }
        return totalAmount;
    }

    public void goToAddBudgetActivity() {
        Intent addBudget = new Intent(mContext, AddBudget.class);
        mContext.startActivity(addBudget);
    }

    /**
     * Uses the same formatting steps as the adapters' formatDecimal, with the same "" result on
     * any exception.
     */
    public static String formatDecimal(Double amount){
        String text = "";

        try{
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = decimalFormat.toPattern().replace("\u00A4", "").trim();
            decimalFormat = new DecimalFormat(pattern);
            text = decimalFormat.format(amount);
            if(text.endsWith(".00")) {
                int centsIndex = text.lastIndexOf(".");
                if (centsIndex != -1) {
                    text = text.substring(0, centsIndex);
                }
            }
        }catch(Exception e){

        }

        return text;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Any exception while reading the title is swallowed, so the home check below still
            // runs.
            String s = item.getTitle().toString();
            switch (s) {
                case "Info":
                    showInfoDialog();
                    break;
            }
        } catch (Exception e) {
        }

        if (item.getItemId() == android.R.id.home)
        {
            // Clears activities above MainActivity and passes the "Page" extra with value 1.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Page", 1);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays information to the user about the section
     */
    public void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by tapping outside it, so only the button closes it.
        builder.setCancelable(false);
        builder.setTitle("Monthly Budgets");
        builder.setMessage("Use this section to manage your monthly budgets and keep track of overspending. Example budgets would include groceries, eating-out and shopping.");
        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Unlike the up action, this sends no "Page" extra and no NEW_TASK flag.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
