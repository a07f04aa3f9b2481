/*
 * Lists the saved monthly income entries and shows their sum above the list. onCreate reads every
 * income row from DatabaseHelper into incomeList, sums it with calculateTotalIncomeAmount, joins
 * the stored currency symbol to formatDecimal's text, and gives the same list to
 * IncomeRecyclerAdapter. Nothing reloads the list after onCreate, so AddIncome and IncomeInfo
 * reopen this screen to show changes. The floating button opens AddIncome; the toolbar offers an
 * info dialog and an up arrow, which, like Back, go to MainActivity.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Income;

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

public class IncomeActivity extends AppCompatActivity {

    private Context mContext;
    private FloatingActionButton addIncomeFab;

    RecyclerView recyclerView;
    IncomeRecyclerAdapter incomeRecyclerAdapter;
    /**
     * Built once in onCreate; the header total and the adapter's rows both come from it.
     */
    ArrayList<Income> incomeList;
    DatabaseHelper myDB;

    TextView totalIncomeAmount;
    FloatingActionButton addButton;

    ImageView noDataImage;
    TextView noDataText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        // Guarded because the action bar can be absent; without one, the up arrow and title are
        // skipped.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Monthly Income");
        }


        totalIncomeAmount = findViewById(R.id.totalNumberLabel);

        mContext = this;
        incomeList = new ArrayList<>();
        myDB = new DatabaseHelper(mContext);

        // Positions used below: 0 id, 1 title, 2 amount, 3 category, 4 created date, 5 recurring
        // date, 6 blurred flag; the cursor's column order has to match.
        Cursor data = myDB.getAllDataIncome();     // Returns the SQL data in the form of a cursor

        // On an empty table the loop is skipped; the list stays empty and the header shows a zero
        // total.
        if(data.getCount() != 0)      // If the database contains some data
        {

            while(data.moveToNext())    // While there is still another row
            {
                Income incomeObject = new Income();
                // Id and amount are stored as text here and parsed, so a non-numeric value throws
                // and stops onCreate.
                incomeObject.setIncomeID(Integer.parseInt(data.getString(0)));
                incomeObject.setIncomeTitle(data.getString(1));
                incomeObject.setIncomeAmount(Double.parseDouble(data.getString(2)));
                incomeObject.setIncomeCategory(data.getString(3));
                incomeObject.setCreatedDate(data.getString(4));
                incomeObject.setRecurringDate(data.getString(5));
                // The blurred flag is true only for the exact text "true"; null or any other text
                // gives false.
                if ("true".equals(data.getString(6)))
                {
                    incomeObject.setIsAmountBlurred(true);
                }
                else
                {
                    incomeObject.setIsAmountBlurred(false);
                }

                incomeList.add(incomeObject);

            }
        }
        // All rows are copied into Income objects first, so closing the cursor here loses nothing.
        data.close();

        // Getting the currency stored in the settings (default is Dollars)
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // A missing pref_currency returns the null default, which falls back to the dollar sign.
        String currency = sharedPreferences.getString("pref_currency", null);
        if (currency == null)
        {
            currency = "$";
        }

        // An empty list and a list summing to 0 show the same text; with a pattern such as
        // #,##0.00 that is 0.00, trimmed to 0, giving $0.
        if (incomeList.size() == 0)
        {
            totalIncomeAmount.setText(currency + formatDecimal(0.00));
        }
        else
        {
            totalIncomeAmount.setText(currency + formatDecimal(calculateTotalIncomeAmount()));
        }

        recyclerView = findViewById(R.id.incomeRecyclerView);

        // The adapter receives the list and this activity as context; rows are stacked vertically
        // with a divider line between them.
        incomeRecyclerAdapter = new IncomeRecyclerAdapter(incomeList);
        incomeRecyclerAdapter.setContext(mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(incomeRecyclerAdapter);


        // Initialise floating button
        addIncomeFab = findViewById(R.id.addIncomeFab);
        // AddIncome opens on top of this screen, which is not finished.
        addIncomeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddIncomeActivity();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The title "Info" is what onOptionsItemSelected switches on, so both strings must match;
        // the id given is 1.
        menu.add(Menu.NONE, 1, Menu.NONE, "Info").setIcon(R.drawable.question_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }


    /**
     * Adds each entry's amount in list order; an empty list gives 0, and 2500.0 plus 300.5 gives
     * 2800.5, shown as 2,800.50 with a grouping pattern.
     */
    public double calculateTotalIncomeAmount()
    {
        double total = 0;

        for (int i = 0; i < incomeList.size(); i++)
        {
            total += incomeList.get(i).getIncomeAmount();
        }

        return total;
    }


    public void goToAddIncomeActivity()
    {
        Intent intent = new Intent(mContext, AddIncome.class);
        mContext.startActivity(intent);
    }


    // This allows the user to remove the decimals if the number ends in '.00' (eg. 348.00 will be changed to 348)
    public static String formatDecimal(Double amount) {
        String formattedAmount = "";
        // The currency pattern of the default locale is reused without ¤, the currency sign
        // placeholder, so the number keeps the locale's grouping and decimals; for example
        // ¤#,##0.00 becomes #,##0.00 and 1500.0 formats as 1,500.00, then 1,500. Any exception
        // leaves the empty string as the result.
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
                // The suffix test looks for a dot, so a comma decimal separator keeps its two
                // digits; after that test passes, the dot is always present, so lastIndexOf never
                // returns -1 here.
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
            // After the dialog, control falls through to the id check; id 1 is not home, so the
            // superclass result is returned. A null title is caught and ignored.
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

        // Home returns to MainActivity with Page set to 1, clearing screens above an existing
        // MainActivity, and finishes this one.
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

        // With cancelling turned off, only the Got it button closes the dialog, by the dialog's
        // own dismissal; its listener has no work to do.
        builder.setCancelable(false);
        builder.setTitle("Fixed Monthly Income");
        builder.setMessage("Use this section to keep track of your fixed monthly income such as your salary (after tax) " +
                "and any surplus income you may receive from side jobs or other revenue streams.");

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
