package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Edits the expense passed in under "expenseObject" on AddExpense's form and Save item. Save
 * stores the new title and amount and returns to ExpenseInfo.
 */
public class EditExpense extends AddExpense {

    Expense expense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        expense = getIntent().getExtras().getParcelable("expenseObject");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("Edit Expense");
        }

        expenseTitle.setText(expense.getExpenseTitle());
        expenseAmount.setText(String.valueOf(expense.getExpenseAmount()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            startExpenseInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * AddExpense's Save item calls this. An empty or non-numeric amount throws before anything is
     * changed.
     */
    @Override
    public void savingExpense()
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
