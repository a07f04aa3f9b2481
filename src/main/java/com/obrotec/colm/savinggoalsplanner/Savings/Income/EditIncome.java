package com.obrotec.colm.savinggoalsplanner.Savings.Income;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Edits the income passed in under "incomeObject" on AddIncome's form and Save item. Save stores
 * the new title and amount and returns to IncomeInfo.
 */
public class EditIncome extends AddIncome {

    Income income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        income = getIntent().getExtras().getParcelable("incomeObject");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("Edit Income");
        }

        incomeTitle.setText(income.getIncomeTitle());
        incomeAmount.setText(String.valueOf(income.getIncomeAmount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            startIncomeInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * AddIncome's Save item calls this. An empty or non-numeric amount throws before anything is
     * changed.
     */
    @Override
    public void savingIncome()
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
