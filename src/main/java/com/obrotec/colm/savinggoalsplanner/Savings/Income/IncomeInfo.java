/*
 * Detail screen for one income entry, passed in as a parcelled Income under the key incomeObject.
 * onCreate loads a banner ad, shows the title in the action bar and the view, and shows the amount
 * with the stored currency symbol through formatDecimal. Three floating buttons act on that
 * Income: back reopens IncomeActivity, edit passes the same object to EditIncome, and delete asks
 * for confirmation and then removes it through DatabaseHelper. Back also reopens IncomeActivity.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Income;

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

public class IncomeInfo extends AppCompatActivity {

    /**
     * Set once from the intent in onCreate and shared by the edit and delete listeners.
     */
    Income income;
    DatabaseHelper myDB;
    private AdView mAdView;

    TextView incomeTitle;
    TextView incomeAmount;

    FloatingActionButton backBtn;
    FloatingActionButton editBtn;
    FloatingActionButton deleteBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_info);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        myDB = new DatabaseHelper(IncomeInfo.this);

        Intent intent = getIntent();
        // The activity must be started with extras that hold an Income under incomeObject; without
        // extras, getExtras returns null and this line throws.
        income = intent.getExtras().getParcelable("incomeObject");
        getSupportActionBar().setTitle(income.getIncomeTitle());

        incomeTitle = findViewById(R.id.incomeTitleValue);
        incomeAmount = findViewById(R.id.incomeAmountValue);

        incomeTitle.setText(income.getIncomeTitle());

        // Getting the default currency stored in the settings (default is Dollars)
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(IncomeInfo.this);

        String currency = sharedPreferences.getString("pref_currency", null);
        if (currency == null)
        {
            currency = "$";
        }

        // The double is boxed for formatDecimal; for example 1200.0 with a pattern such as
        // #,##0.00 gives 1,200.00, trimmed to 1,200, then $1,200.
        incomeAmount.setText(currency + formatDecimal(income.getIncomeAmount()));


        backBtn = findViewById(R.id.backButton);
        editBtn = findViewById(R.id.editButton);
        deleteBtn = findViewById(R.id.deleteButton);


        // Opens IncomeActivity without finishing, so this screen stays beneath the new list.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IncomeInfo.this, IncomeActivity.class);
                startActivity(intent);
            }
        });

        // Passes the unchanged Income object on, so EditIncome starts from the values shown here.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IncomeInfo.this, EditIncome.class)
                        .putExtra("incomeObject", income);
                startActivity(intent);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // A single listener serves both dialog buttons and tells them apart by the which
                // argument.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked

                                if (myDB.deleteDataIncome(income))
                                {
                                    // On success the list screen is reopened so its onCreate
                                    // reloads without the deleted entry, and this screen finishes.
                                    Intent intent = new Intent(IncomeInfo.this, IncomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                else
                                {
                                    // Uses the tapped button's view, captured as final for the
                                    // inner listener, to anchor the message; the detail screen
                                    // stays open.
                                    Snackbar.make(view, "Error deleting goal", Snackbar.LENGTH_LONG).show();
                                }


                                break;

                            // Nothing to do: the dialog closes itself and the entry is kept.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked

                                break;
                        }
                    }
                };

                // Confirmation is required before deleting; the dialog is built and shown in one
                // chain.
                AlertDialog.Builder builder = new AlertDialog.Builder(IncomeInfo.this);
                builder.setMessage("Are you sure?").setPositiveButton("Yes, Delete", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });
    }

    // This allows the user to remove the decimals if the number ends in '.00' (eg. 348.00 will be changed to 348)
    public static String formatDecimal(Double amount) {
        String formattedAmount = "";
        // The locale's currency pattern, minus the ¤ placeholder, formats the number; for example
        // ¤#,##0.00 becomes #,##0.00, and 75.0 gives 75.00, then 75. If anything throws, an empty
        // string comes back.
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
                // Stripping happens only for a dot followed by two zeros, so a locale whose
                // decimal separator is a comma keeps its decimals; after that test the dot is
                // always present.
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
    public void onBackPressed() {
        // Without super or finish, Back starts IncomeActivity on top and leaves this screen
        // beneath it.
        startActivity(new Intent(this, IncomeActivity.class));
    }
}
