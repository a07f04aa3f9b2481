/*
 * Lets the user change a budget's title, limit and category, starting from the Budget passed under
 * "budgetObject". The fields are pre-filled from that budget, and the category image follows the
 * spinner position. The Save menu item parses the limit, writes the budget to the database and
 * records a zero-amount "Updated" transaction dated today. Only when both writes succeed does it
 * return to BudgetInfo with the changed budget. The up action also returns to BudgetInfo, carrying
 * the in-memory budget. A banner ad loads on create.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class EditBudget extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Budget budget;
    EditText editBudgetTitle, editBudgetAmount;
    String[] currency = {"Euro", "US Dollar", "GBP", "Other"};
    /**
     * The order must match the position switch in the spinner listener, and the names must match
     * BudgetRecyclerAdapter's category switch for icons to agree.
     */
    String[] categories = {"Entertainment", "Household", "Clothing", "Eating Out", "Transport", "Groceries", "Social", "Other"};
    Spinner editCategorySpinner;
    DatabaseHelper myDB;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_budget);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myDB = new DatabaseHelper(this);

        // The activity must be started with a "budgetObject" extra. Without extras, getExtras()
        // returns null and this line throws.
        budget = getIntent().getExtras().getParcelable("budgetObject");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Edit Budget");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, currency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        editBudgetTitle = findViewById(R.id.editBudgetTitleInput);
        editBudgetTitle.setText(budget.getBudgetTitle());

        editBudgetAmount = findViewById(R.id.editBudgetAmountInput);
        // String.valueOf shows a whole limit with one decimal, so 50 appears as "50.0". That text
        // parses back through Double.parseDouble without trouble.
        editBudgetAmount.setText(String.valueOf(budget.getBudgetAmountLimit()));

        editCategorySpinner = findViewById(R.id.edit_category_spinner);

        ArrayAdapter adapterCategories = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categories);
        adapterCategories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        editCategorySpinner.setAdapter(adapterCategories);

        // The spinner starts at the budget's category position, for example Groceries at 5.
        int index = Arrays.asList(categories).indexOf(budget.getBudgetCategory());
        editCategorySpinner.setSelection(index);


        editCategorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int pos, long id) {

                        ImageView imageView = findViewById(R.id.edit_category_image);

                        // Positions 0 to 6 follow the categories array. Position 7 ("Other") falls
                        // to the cash icon.
                        switch(pos){
                            case 0:
                                imageView.setImageResource(R.drawable.entertainment);
                                break;
                            case 1:
                                imageView.setImageResource(R.drawable.household);
                                break;
                            case 2:
                                imageView.setImageResource(R.drawable.clothing);
                                break;
                            case 3:
                                imageView.setImageResource(R.drawable.eatingout);
                                break;
                            case 4:
                                imageView.setImageResource(R.drawable.transport);
                                break;
                            case 5:
                                imageView.setImageResource(R.drawable.groceries);
                                break;
                            case 6:
                                imageView.setImageResource(R.drawable.social);
                                break;
                            default:
                                imageView.setImageResource(R.drawable.cash_icon);
                                break;
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Items are matched by title, so "Save" must match the title added in
            // onCreateOptionsMenu. A parse error in updateBudget marks the amount field and nothing
            // is saved.
            String s = item.getTitle().toString();
            switch (s) {
                case "Save":
                    updateBudget();
                    break;
            }
        } catch (NumberFormatException e) {
            // An empty or non-numeric amount marks the field, and the screen stays open.
            editBudgetAmount.setError("Enter an amount");
        } catch (Exception e) {
        }
        if (item.getItemId() == android.R.id.home)
        {
            // Returns the in-memory budget. After a save that failed, this may hold edits that
            // were not written to the database.
            Intent budgetInfoActivity = new Intent(this, BudgetInfo.class)
                    .putExtra("budgetObject", budget);
            budgetInfoActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(budgetInfoActivity);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The id is 1, but selection is matched on the "Save" title.
        menu.add(Menu.NONE, 1, Menu.NONE, "Save")
                .setIcon(R.drawable.checkmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    /**
     * Function to update budget in the database
     */
    public void updateBudget() {
        /** Setting the values of the budget object*/
        // This throws NumberFormatException on empty or non-numeric input, before anything on the
        // in-memory budget is changed.
        budget.setBudgetAmountLimit(Double.parseDouble(editBudgetAmount.getText().toString()));
        budget.setBudgetTitle(editBudgetTitle.getText().toString());
        budget.setBudgetCategory(editCategorySpinner.getSelectedItem().toString());
        budget.setBudgetAmountSpent(budget.getBudgetAmountSpent());
        // Every edit clears the exceeded flag.
        budget.setBudgetExceeded(false);

        Date currentTime = Calendar.getInstance().getTime();
        String dateFormat = "dd-MMM-yyyy";
        // Uses the dd-MMM-yyyy layout in the default locale, which is the layout
        // BudgetsActivity.checkDate slices.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        String todaysDate = sdf.format(currentTime);

        // The "Updated" entry with amount 0 adds a history row. BudgetsActivity skips it when
        // totalling spending.
        BudgetTransaction budgetTransaction = new BudgetTransaction();
        budgetTransaction.setBudgetID(budget.getBudgetID());
        budgetTransaction.setAmount(0.0);
        budgetTransaction.setDate(todaysDate);
        budgetTransaction.setPlusOrMinus("Updated");

        // Both writes always run. If either one fails, the activity stays open without feedback,
        // and the budget row may already be updated.
        boolean updatedBudget = myDB.updateDataBudgets(budget);
        boolean trans = myDB.insertDataBudgetTransaction(budgetTransaction);

        if (updatedBudget && trans) {
            Intent budgetInfoActivity = new Intent(this, BudgetInfo.class)
                    .putExtra("budgetObject", budget);
            // CLEAR_TOP removes this screen from the stack above an existing BudgetInfo, which
            // then receives the updated budget.
            budgetInfoActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(budgetInfoActivity);
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
