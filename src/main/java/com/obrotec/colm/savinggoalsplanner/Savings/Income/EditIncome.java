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

/**
 * Edits the income passed in under "incomeObject", on the same form as AddIncome. Save stores
 * the new title and amount and returns to IncomeInfo.
 */
public class EditIncome extends AppCompatActivity {

    DatabaseHelper myDB;
    Income income;
    EditText incomeTitle;
    EditText incomeAmount;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(EditIncome.this);

        income = getIntent().getExtras().getParcelable("incomeObject");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Edit Income");
        }

        incomeTitle = findViewById(R.id.incomeTitleInput);
        incomeTitle.setText(income.getIncomeTitle());
        incomeAmount = findViewById(R.id.incomeAmountInput);
        incomeAmount.setText(String.valueOf(income.getIncomeAmount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // An empty or non-numeric amount makes updateIncome throw before anything is changed.
        try {
            switch (item.getTitle().toString()) {
                case "Save":
                    updateIncome();
            }
        }
        catch (NumberFormatException e)
        {
            incomeAmount.setError("Enter an amount");
        }
        catch (Exception e)
        {
        }

        if (item.getItemId() == android.R.id.home) {
            startIncomeInfo();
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

    public void updateIncome()
    {
        double amount = Double.parseDouble(incomeAmount.getText().toString());
        income.setIncomeTitle(incomeTitle.getText().toString());
        income.setIncomeAmount(amount);

        if (myDB.updateDataIncome(income))
        {
            startIncomeInfo();
        }
    }

    private void startIncomeInfo()
    {
        Intent intent = new Intent(this, IncomeInfo.class).putExtra("incomeObject", income);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
