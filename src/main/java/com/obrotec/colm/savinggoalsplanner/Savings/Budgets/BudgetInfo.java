/*
 * Shows one budget received as a Parcelable under "budgetObject": its category image, spent over
 * limit, a progress bar and this month's transactions, plus a warning popup when the budget is
 * both flagged exceeded and over its limit. onCreate builds the whole screen. The list starts with
 * a synthetic "Created" entry, then adds the stored transactions that checkDate places in the
 * current month and year. Deposit and withdraw open budget_bottom_sheet, and this activity's
 * onButtonClicked, its side of the BottomSheetListener interface, adjusts the spent amount, saves
 * the budget and a transaction, and returns to BudgetsActivity. Edit and delete act on the same
 * budget object.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class BudgetInfo extends AppCompatActivity implements View.OnClickListener, budget_bottom_sheet.BottomSheetListener {

    CollapsingToolbarLayout collapse;
    DatabaseHelper myDB;
    RecyclerView recyclerView;
    NestedScrollView nestedScrollView;
    BudgetTransRecyclerAdapter transactionsRecyclerAdapter;
    ArrayList<BudgetTransaction> transactionsList;

    ImageView category_image;
    TextView budgetTitle;
    TextView budgetAmount;
    TextView monthYear;
    ProgressBar progressBar;
    Budget budget;
    String currentMon, currentYear;

    FloatingActionButton deposit, withdraw;
    FloatingActionButton backBtn;
    FloatingActionButton deleteBtn;
    FloatingActionButton editBtn;
    RelativeLayout backBtnLayout;
    Button backButton;

    LinearLayout bg_popup, popup;
    Button btn_ok, popup_open;
    Animation fromsmall, fromnothing;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView adds any
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_budget_info);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setSupportActionBar(findViewById(R.id.toolbar));

        bg_popup = findViewById(R.id.bg_popup);
        popup = findViewById(R.id.popup);
        btn_ok = findViewById(R.id.btn_ok);

        fromsmall = AnimationUtils.loadAnimation(this,R.anim.fromsmall);
        fromnothing = AnimationUtils.loadAnimation(this,R.anim.fromnothing);
        // The popup is hidden through alpha 0 rather than visibility, so it stays in the layout.
        // Showing and dismissing it only toggle the alpha.
        bg_popup.setAlpha(0);
        popup.setAlpha(0);

        myDB = new DatabaseHelper(this);

        Bundle extras = getIntent().getExtras();

        // This screen must be started with this extra. Without it, extras or budget is null and
        // the calls that follow throw.
        budget = extras.getParcelable("budgetObject");

        getSupportActionBar().setTitle(budget.getBudgetTitle());

        category_image = findViewById(R.id.category_photo_info);
        // The switch matches the category strings that AddBudget stores. Any other text gets the
        // cash icon.
        switch (budget.getBudgetCategory()) {
            case "Entertainment":
                category_image.setImageResource(R.drawable.entertainment);
                break;
            case "Household":
                category_image.setImageResource(R.drawable.household);
                break;
            case "Clothing":
                category_image.setImageResource(R.drawable.clothing);
                break;
            case "Eating Out":
                category_image.setImageResource(R.drawable.eatingout);
                break;
            case "Transport":
                category_image.setImageResource(R.drawable.transport);
                break;
            case "Groceries":
                category_image.setImageResource(R.drawable.groceries);
                break;
            case "Social":
                category_image.setImageResource(R.drawable.social);
                break;
            default:
                category_image.setImageResource(R.drawable.cash_icon);
                break;
        }
        budgetTitle = findViewById(R.id.budgetTitleLabel_info);
        budgetAmount = findViewById(R.id.budgetAmountLabel_info);
        monthYear = findViewById(R.id.monthYear);
        progressBar = findViewById(R.id.progressBar_info);

        collapse = findViewById(R.id.toolbar_layout);
        collapse.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.whiteTextColor));

        budgetTitle.setText(budget.getBudgetTitle());


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If no currency has been chosen in the preferences, "$" is used.
        String currencyPref = prefs.getString("pref_currency", null);
        if (currencyPref == null) {
            currencyPref = "$";
        }

        // For example, spent 50 and limit 200 with "$" give "$50 / $200", because formatDecimal
        // drops a trailing ".00".
        budgetAmount.setText(currencyPref + formatDecimal(budget.getBudgetAmountSpent()) + " / " + currencyPref + formatDecimal(budget.getBudgetAmountLimit()));

        // currentMon and currentYear must be set before the transaction loop, because checkDate
        // compares against them. Both here and in onButtonClicked, the month is the short month
        // name in the default locale, so the strings compare alike.
        currentMon = (String)DateFormat.format("MMM", new Date());
        Calendar currentCal = Calendar.getInstance();
        currentYear = String.valueOf(currentCal.get(Calendar.YEAR));
        monthYear.setText(currentMon + " " + currentYear);

        double budgetSpent = budget.getBudgetAmountSpent();
        double budgetLimit = budget.getBudgetAmountLimit();

        // For example, spent 50 and limit 200 give 0.25, which rounds to 25. Spending above the
        // limit gives more than 100, and ProgressBar clamps that to its maximum.
        double perc = budgetSpent / budgetLimit;
        int progressPercentage = (int) Math.round(100 * perc);

        progressBar.setProgress(progressPercentage);

        // Being over the limit is not enough on its own; the stored exceeded flag must also be set
        // for the popup to show.
        if(budgetSpent > budgetLimit && budget.isBudgetExceeded()) {
            bg_popup.setAlpha(1);
            bg_popup.startAnimation(fromnothing);
            popup.setAlpha(1);
            popup.startAnimation(fromsmall);
        }

        deposit = findViewById(R.id.depositButton);
        withdraw = findViewById(R.id.withdrawButton);
        backBtn = findViewById(R.id.backButton);
        deleteBtn = findViewById(R.id.delete);
        editBtn = findViewById(R.id.edit);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        transactionsList = new ArrayList<>();

        // This synthetic row is not read from the database. It always appears whatever the month,
        // uses id 0 and amount 0, and carries the budget's own creation date.
        BudgetTransaction transaction = new BudgetTransaction();
        transaction.setBudgetTransactionID(0);
        transaction.setBudgetID(budget.getBudgetID());
        transaction.setPlusOrMinus("Created");
        transaction.setAmount(0);
        transaction.setDate(budget.getCreatedDate());
        transactionsList.add(transaction);

        myDB = new DatabaseHelper(this);
        Cursor budgetTransactions = myDB.getAllDataBudgetTransactions(budget);

        if(budgetTransactions.getCount() == 0) {
        }
        else {
            // Columns are read by position: 0 transaction id, 1 budget id, 2 plus-or-minus text, 3
            // amount, 4 date. Each is read as a string and parsed, so a non-numeric id or amount
            // throws.
            while(budgetTransactions.moveToNext()) {
                Boolean currentMonthMatch = checkDate(budgetTransactions.getString(4));
                if(currentMonthMatch) {
                    BudgetTransaction budgetTransaction = new BudgetTransaction();

                    budgetTransaction.setBudgetTransactionID(Integer.parseInt(budgetTransactions.getString(0)));
                    budgetTransaction.setBudgetID(Integer.parseInt(budgetTransactions.getString(1)));
                    budgetTransaction.setPlusOrMinus(budgetTransactions.getString(2));
                    budgetTransaction.setAmount(Double.parseDouble(budgetTransactions.getString(3)));
                    budgetTransaction.setDate(budgetTransactions.getString(4));

                    transactionsList.add(budgetTransaction);
                }
            }
        }
        // The cursor is closed once all rows have been copied into transactionsList.
        budgetTransactions.close();

        recyclerView = findViewById(R.id.transactions_recycle_view);

        // Reversing the list flips the cursor order and moves the synthetic "Created" row from
        // first to last.
        Collections.reverse(transactionsList);

        transactionsRecyclerAdapter = new BudgetTransRecyclerAdapter(transactionsList);
        transactionsRecyclerAdapter.setContext(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(transactionsRecyclerAdapter);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg_popup.setAlpha(0);
                popup.setAlpha(0);
            }
        });

        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh sheet that carries the budget, this activity and the
                // action. The action string is what onButtonClicked later compares against
                // "deposit" or "withdraw".
                budget_bottom_sheet bottomSheet = new budget_bottom_sheet();
                bottomSheet.setBudget(budget);
                bottomSheet.setContext(BudgetInfo.this);
                bottomSheet.setAction("deposit");
                bottomSheet.show(getSupportFragmentManager(),
                    "deposit");
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                budget_bottom_sheet bottomSheet = new budget_bottom_sheet();
                bottomSheet.setBudget(budget);
                bottomSheet.setContext(BudgetInfo.this);
                bottomSheet.setAction("withdraw");
                bottomSheet.show(getSupportFragmentManager(),
                    "withdraw");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BudgetInfo.this,BudgetsActivity.class);
                // This opens BudgetsActivity as a new activity with no flags, and this screen is
                // not finished.
                startActivity(intent);
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The budget is passed on under the same "budgetObject" key that this screen
                // reads.
                Intent intent = new Intent(BudgetInfo.this,EditBudget.class).putExtra("budgetObject",budget);
                startActivity(intent);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // On success the list screen is opened. On failure a Snackbar
                                // anchored to the delete button reports it. "No" only closes the
                                // dialog.
                                if (myDB.deleteDataBudgets(budget)) {
                                    Intent intent = new Intent(BudgetInfo.this,BudgetsActivity.class);
                                    startActivity(intent);
                                } else {
                                    Snackbar.make(view, "Error deleting budget", Snackbar.LENGTH_LONG).show();
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(BudgetInfo.this).setMessage("Are you sure?").setPositiveButton("Yes, Delete", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The number is formatted with the locale's currency pattern minus its currency sign, so
     * grouping and decimal digits follow the locale. For example, 1200.0 can become "1,200.00" and
     * then "1,200", while 12.5 stays "12.50". Only a ".00" ending is cut. Any exception, including
     * the cast to DecimalFormat failing, leaves the result as "".
     */
    public static String formatDecimal(Double number) {
        String formattedNumber = "";
        try {
            DecimalFormat nf = (DecimalFormat)NumberFormat.getCurrencyInstance();
            String pattern = nf.toPattern().replace("\u00A4", "").trim(); // strip the currency symbol from the locale's currency pattern

            final DecimalFormat formatter = new DecimalFormat(pattern);
            formattedNumber = formatter.format(number);

            // format **.00 to **
            if (formattedNumber.endsWith(".00")) {
                int centsIndex = formattedNumber.lastIndexOf(".00");
                if (centsIndex != -1) {
                    formattedNumber = formattedNumber.substring(0, centsIndex);
                }
            }

        } catch(Exception e) {

        }
        return formattedNumber;
    }

    public boolean checkDate(String date){
        // The date must end in "-MMM-yyyy". The last four characters are the year, and the three
        // characters before the final dash are the month. For a string of length 11, the year
        // spans indexes 7 to 10 and the month indexes 3 to 5. Strings shorter than 8 characters
        // throw.
        String year = date.substring(date.length()-4);
        String month = date.substring(date.length()-8,date.length()-5);
        return currentYear.equals(year) && (currentMon.equals(month));
    }

    @Override
    public void onBackPressed() {
        // Back opens the list as a new activity instead of calling super, so this screen is
        // neither popped nor finished here.
        Intent intent = new Intent(BudgetInfo.this,BudgetsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onButtonClicked(Budget budget, String amount, String action) {
        // This local myDB and the budget parameter hide the fields of the same names, so the
        // updates below act on whatever object the bottom sheet passed in.
        DatabaseHelper myDB = new DatabaseHelper(BudgetInfo.this);

        Double budgetSpent = budget.getBudgetAmountSpent();
        Double budgetLimit = budget.getBudgetAmountLimit();

        // A non-numeric amount throws NumberFormatException from here before anything changes.
        Double value = Double.parseDouble(amount);

        // A deposit adds to the spent amount and a withdraw subtracts from it. Any other action
        // leaves the amount unchanged, but a transaction is still built and inserted below.
        if("deposit".equals(action)) {
            budget.setBudgetAmountSpent(budgetSpent + value);
        } else if ("withdraw".equals(action)) {
            budget.setBudgetAmountSpent(budgetSpent - value);
        }

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat fullDate = new SimpleDateFormat("dd-MMM-yyyy");
        // The full date uses the same dd-MMM-yyyy layout that checkDate slices, so the new
        // transaction shows up in this month's list.
        String dateFull = fullDate.format(date);

        SimpleDateFormat monthly = new SimpleDateFormat("MMM");
        String month = monthly.format(date);

        SimpleDateFormat yearly = new SimpleDateFormat("yyyy");
        String year = yearly.format(date);

        BudgetTransaction transaction = new BudgetTransaction(budget.getBudgetID(), 1, action, value, dateFull, month, year);

        // The budget row is rewritten with the new spent amount before the transaction is added.
        // Navigation follows whatever either call returns.
        myDB.updateDataBudgets(budget);
        myDB.insertDataBudgetTransaction(transaction);

        // The list screen is opened afresh, so it reads the updated amounts from the database.
        Intent intent = new Intent(BudgetInfo.this, BudgetsActivity.class);
        startActivity(intent);
    }
}
