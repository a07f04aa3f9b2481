/*
 * Shows one savings goal and records deposits and withdrawals against it. onCreate reads the
 * parcelled Goal, prints saved against target with the currency from default preferences, and
 * lists a synthesized "Created" entry plus the goal's stored transactions. Deposit and withdraw
 * open a keypad sheet that calls back onButtonClicked, which changes the saved amount and writes
 * the goal and a new transaction; it touches no views. Edit hands the goal to EditGoal.
 */
package com.obrotec.colm.savinggoalsplanner.Goals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrotec.colm.savinggoalsplanner.BottomSheerDialog;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;
import com.obrotec.colm.savinggoalsplanner.Transactions.Transaction;
import com.obrotec.colm.savinggoalsplanner.Transactions.TransactionsRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Detail screen for the Goal passed in under "goalObject": saved against target, progress and
 * the goal's history, with deposit, withdraw and edit buttons.
 */
public class goal_info extends AppCompatActivity implements BottomSheerDialog.BottomSheetListener {

    DatabaseHelper myDB;
    /**
     * Handed to the keypad sheet and to EditGoal; in onButtonClicked the parameter of the same
     * name shadows it.
     */
    Goal goal;
    TextView goalTitle;
    TextView goalAmount;
    ProgressBar progressBar;
    FloatingActionButton deposit, withdraw, editBtn;
    RecyclerView recyclerView;
    ArrayList<Transaction> transactionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_info);

        myDB = new DatabaseHelper(this);

        // The screen needs a "goalObject" extra: when the intent has no extras, getExtras()
        // returns null and onCreate throws here.
        goal = getIntent().getExtras().getParcelable("goalObject");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(goal.getGoalName());
        }

        goalTitle = findViewById(R.id.goalTitleLabel_info);
        goalAmount = findViewById(R.id.goalAmountLabel_info);
        progressBar = findViewById(R.id.progressBar_info);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String currency = prefs.getString("pref_currency", null);
        // A currency never chosen in settings falls back to the dollar sign.
        if (currency == null) {
            currency = "$";
        }

        goalTitle.setText(goal.getGoalName());
        goalAmount.setText(currency + GoalsRecyclerAdapter.formatDecimal(goal.getAmountSaved()) + " / " + currency + GoalsRecyclerAdapter.formatDecimal(goal.getGoalAmount()));
        // Rounded half up: saved 45 of 200 gives 22.5, shown as 23; above the target the value
        // passes 100 and ProgressBar clamps it to its max.
        progressBar.setProgress((int) Math.round(goal.getAmountSaved() / goal.getGoalAmount() * 100));

        // The goal's creation comes first, then its stored rows; reversed, the newest is on top.
        transactionsList = new ArrayList<>();
        Transaction created = new Transaction();
        created.setGoalID(goal.getGoalID());
        created.setPlusOrMinus("Created");
        created.setDate(goal.getCreatedDate());
        transactionsList.add(created);

        // Columns: 0 id, 1 goal id, 2 type, 3 amount, 4 date.
        Cursor data = myDB.getAllDataTransactions(goal);
        while (data.moveToNext()) {
            Transaction transaction = new Transaction();
            // Every column is read as text and parsed, so a stored value that is not a number
            // throws here.
            transaction.setGoalID(Integer.parseInt(data.getString(1)));
            transaction.setPlusOrMinus(data.getString(2));
            transaction.setAmount(Double.parseDouble(data.getString(3)));
            transaction.setDate(data.getString(4));
            transactionsList.add(transaction);
        }
        data.close();
        // For example [Created, row A, row B] becomes [row B, row A, Created], so the Created
        // entry always sits last.
        Collections.reverse(transactionsList);

        recyclerView = findViewById(R.id.transactions_recycle_view);
        TransactionsRecyclerAdapter adapter = new TransactionsRecyclerAdapter(transactionsList);
        adapter.setContext(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        deposit = findViewById(R.id.depositButton);
        withdraw = findViewById(R.id.withdrawButton);
        editBtn = findViewById(R.id.edit);

        // onButtonClicked compares the action with these exact literals, which also serve as the
        // sheet's fragment tag.
        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet("deposit");
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet("withdraw");
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(goal_info.this, EditGoal.class).putExtra("goalObject", goal);
                startActivity(intent);
            }
        });
    }

    private void showBottomSheet(String action) {
        BottomSheerDialog bottomSheet = new BottomSheerDialog();
        bottomSheet.setAction(action);
        bottomSheet.setGoal(goal);
        bottomSheet.setContext(goal_info.this);
        bottomSheet.show(getSupportFragmentManager(), action);
    }

    /**
     * Adds the keypad's amount to the goal's saved amount or takes it off, and stores the goal
     * and a transaction of that type dated today.
     */
    @Override
    public void onButtonClicked(Goal goal, String amount, String action) {
        // Parsed before anything changes, so a non-numeric amount throws and leaves the goal and
        // the database as they were.
        double value = Double.parseDouble(amount);

        // Saved 40: deposit 15 gives 55, withdraw 15 gives 25, withdraw 50 gives -10. Another
        // action changes nothing here but is still recorded.
        if (action.equals("deposit")) {
            goal.setAmountSaved(goal.getAmountSaved() + value);
        } else if (action.equals("withdraw")) {
            goal.setAmountSaved(goal.getAmountSaved() - value);
        }

        Transaction transaction = new Transaction();
        transaction.setGoalID(goal.getGoalID());
        transaction.setPlusOrMinus(action);
        transaction.setAmount(value);
        // Default-locale dd-MMM-yyyy, the pattern the budget tests also use for today.
        transaction.setDate(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime()));

        // Goal first, then its transaction; both carry the amount changed above.
        myDB.updateDataGoals(goal);
        myDB.insertDataTransaction(transaction);
    }
}
