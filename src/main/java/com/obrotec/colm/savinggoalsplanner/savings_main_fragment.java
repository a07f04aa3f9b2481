package com.obrotec.colm.savinggoalsplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.Budget;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.BudgetsActivity;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.Expense;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.ExpensesActivity;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.Income;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.IncomeActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/*

 -------  savings_main_fragment  --------
This fragment displays the 'savings_main_fragment_layout', and handles the distribution of all onClickListeners
within the layout.

Several pieces of data are retrieved from the database (income amount, expenses amount, etc.) so that
the totals and the saving potential can be displayed.
 */

public class savings_main_fragment extends Fragment {

    /*
    Declaration of all CardViews (pop-out cards).
    */
    CardView incomeCard;
    CardView expensesCard;
    CardView budgetCard;
    CardView potentialSavingsCard;
    CardView eventsCard;

    /*
    Declaration of all TextViews.
    */
    TextView budgetAmount;
    TextView incomeAmount;
    TextView expenseAmount;
    TextView eventsAmount;
    TextView totalPotential;

    DatabaseHelper myDB; //Database reference.
    Context mContext; //GUI reference.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Load layout for this fragment.
        View view =  inflater.inflate(R.layout.savings_main_fragment_layout, container, false);

        // mContext is set in onAttach, which runs before onCreateView, so it is non-null here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String currency = prefs.getString("pref_currency", null); //Retrieve currency preferences from SharedPreferences.
        // Used when no currency preference has been saved yet.
        if (currency == null) currency = "$"; //Default currency.

        myDB = new DatabaseHelper(mContext); //Database.

        incomeCard = view.findViewById(R.id.incomeCard); //Income CardView.
        incomeAmount = view.findViewById(R.id.incomeAmount);

        expensesCard = view.findViewById(R.id.expensesCard);
        expenseAmount = view.findViewById(R.id.expensesAmount);

        budgetCard = view.findViewById(R.id.budgetsCard);
        budgetAmount = view.findViewById(R.id.budgetAmount);

        //Get budget amount and set the values to TextViews with the correct currency preference selected (e.g '€50').

        String budgetAmountStr = formatValue(getBudgetAmount());
        budgetAmount.setText(currency + budgetAmountStr);

        String incomeAmountStr = formatValue(getIncomeAmount());
        incomeAmount.setText(currency + incomeAmountStr);

        String expenseAmountStr = formatValue(getExpenseAmount());
        expenseAmount.setText(currency + expenseAmountStr);

        budgetCard = view.findViewById(R.id.budgetsCard);
        potentialSavingsCard = view.findViewById(R.id.savingPotentialCard);
        totalPotential = view.findViewById(R.id.totalPotentialLabel);

        // calculateSavingPotential queries all three tables again, on top of the three reads
        // above.
        Double potentialAmount = calculateSavingPotential(); //Get value of 'potential savings'.

        //If value of potential savings is zero, place in text view and set text colour of textview to grey.
        if (potentialAmount == 0) {
            // Zero bypasses formatDecimal, so the text is "0" whatever the locale.
            totalPotential.setText(currency + "0");
            totalPotential.setTextColor(getResources().getColor(R.color.button_grey));
        } else { //If value of potential savings is above zero, place in text view and set text colour to green.
            totalPotential.setText(currency + formatDecimal(potentialAmount));
            totalPotential.setTextColor(getResources().getColor(R.color.button_green));

        }

        /*
        When 'incomeCard' is pressed, navigate to the IncomeActivity activity.
         */
        incomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent incomeIntent = new Intent(getContext(), IncomeActivity.class);
                getContext().startActivity(incomeIntent);

            }
        });

        /*
        When 'expensesCard' is pressed, navigate to the ExpensesActivity activity.
         */
        expensesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent expenseIntent = new Intent(getContext(), ExpensesActivity.class);
                getContext().startActivity(expenseIntent);

            }
        });

        /*
        When 'budgetCard' is pressed, navigate to the BudgetsActivity activity.
         */
        budgetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent budgetIntent = new Intent(getContext(), BudgetsActivity.class);
                getContext().startActivity(budgetIntent);

            }
        });

        /*
        Pressing 'potentialSavingsCard' does nothing.
         */
        potentialSavingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /*
        Return the view with GUI components initialized.
        */
        return view;
    }

    /**
     * @param value: A double containing a numerical value that will be formatted to a 'string' so that it is readable.
     * @return String ext: Numerical value in a string format, formatted as follows (e.g. 150,000 as 150k). Returns "0" on error.
     */

    public static String formatValue(double value) {

        try {
            /*
            Formatting number with one of the following suffixes: 'k', 'm', 'b' or 't', depending on the initial length: 'k' = 000+, 'm' = 000,000+, etc.
             */
            NumberFormat numberFormatter = new DecimalFormat("#,###.#");
            // The int cast floors the exponent for values of 1 and up, e.g. 150000 gives log10 of
            // about 5.18 and so 5. Zero gives negative infinity, which casts to Integer.MIN_VALUE
            // and makes charAt below throw, so zero comes back as "0" from the catch.
            int tLevel = (int) StrictMath.log10(value);
            // Integer division rounds the exponent down to a multiple of three, so 5 becomes 3 and
            // 150000 is divided by 1000 to give "150k".
            int lvl = tLevel/3 * 3;
            // Below 1000 the exponent is 0 and the suffix is the space at index 0 of " kmbt", e.g.
            // 500 gives "500 ". Negative values also land here, since log10 gives NaN and the cast
            // makes it 0. From 10^15 up the index passes 't' and charAt throws, returning "0".
            String ext = numberFormatter.format(value / Math.pow(10,lvl))+" kmbt".charAt(lvl/3);

            // The length includes the suffix, so "1.5k" (4 characters) keeps its decimal while
            // "12.3k" (5 characters) becomes "12k".
            if (ext.length() >4){ //If length is greater than 4: no decimal places are shown. e.g. "123.4k" is now just "123k"
                ext = ext.replaceAll("\\.[0-9]+","");
            }

            return ext;
        } catch (Exception e) { //Error: return "0".
            return "0";
        }

    }

    /**
     * @param potentialAmount: A Double containing a numerical value that will be formatted to a 'string' so that it is readable.
     * @return String s: The value formatted with the locale's currency pattern (without symbol), dropping a ".00" ending. Empty on error.
     */

    public static String formatDecimal(Double potentialAmount) {

        String s = "";

        /*
        Formatting number to add ',' within a float, long or double e.g. 100000 is now 100,000.
         */
        try {
            // getCurrencyInstance uses the default locale, so grouping and decimal marks follow
            // the device settings.
            final DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = df.toPattern();
            // Removing the currency placeholder leaves only the number pattern, because the caller
            // prepends the symbol chosen in preferences.
            pattern = pattern.replace("\u00A4", "").trim();

            final DecimalFormat format = new DecimalFormat(pattern);

            s = format.format(potentialAmount);

            // Only a '.' decimal separator matches, so in locales that write cents after a comma,
            // e.g. "1.500,00", the cents remain. With a '.' separator, 1500.0 formats as
            // "1,500.00" and becomes "1,500".
            if (s.endsWith(".00")) {
                int centsIndex = s.lastIndexOf(".");
                if (centsIndex != -1) {
                    s = s.substring(0, centsIndex);
                }
            }

        } catch (Exception e) {

        }

        // Stays empty if formatting threw.
        return s;

    }

    /*
    Called when fragment is attached to Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context; //Set GUI context.
    }

    /*
    Called when fragment is detached from Activity.
     */

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the Context reference once detached. onCreateView relies on it, so it must not run
        // after this point.
        mContext = null; //Set GUI context to null.
    }

    /**
     * Returns double 'totalIncome': Retrieved from database. Calculated from adding all income amounts.
     */

    public double getIncomeAmount () {

        double totalIncome = 0; //Default value.
        int incomeID = 0; //Default value.
        String incomeTitle = ""; //Default value.
        double incomeAmount = 0; //Default value.
        String incomeCategory = ""; //Default value.
        String incomeCreatedDate = ""; //Default value.
        String incomeRecurringDate = ""; //Default value.
        ArrayList<Income> listItems = new ArrayList<>(); //New list.

        // Columns are read by position: 0 ID, 1 title, 2 amount, 3 category, 4 created date, 5
        // recurring date, 6 blur flag.
        Cursor data = myDB.getAllDataIncome(); //Get all income data from database.

        /*
        Only read rows if there is data within the database.
         */
        if(data.getCount() != 0) {

            while(data.moveToNext()) { //Move positions within list.

                Income incomeData = new Income(); //New object of data class.

                // parseInt and parseDouble throw on a null or non-numeric cell, and nothing here
                // catches it, so one bad row makes the exception propagate out of onCreateView.
                incomeID = Integer.parseInt(data.getString(0));
                incomeData.setIncomeID(incomeID);

                incomeTitle = data.getString(1);
                incomeData.setIncomeTitle(incomeTitle);

                incomeAmount = Double.parseDouble(data.getString(2));
                incomeData.setIncomeAmount(incomeAmount);

                incomeCategory = data.getString(3);
                incomeData.setIncomeCategory(incomeCategory);

                incomeCreatedDate = data.getString(4);
                incomeData.setCreatedDate(incomeCreatedDate);

                incomeRecurringDate = data.getString(5);
                incomeData.setRecurringDate(incomeRecurringDate);

                // Only the exact text "true" sets the flag. Null or any other value leaves it
                // false.
                if ("true".equals(data.getString(6))) {
                    incomeData.setIsAmountBlurred(true);
                } else {
                    incomeData.setIsAmountBlurred(false);
                }

                listItems.add(incomeData); //Add all data to new list.

            }

        }
        data.close();

        // Only the amount is summed. The other fields read above do not affect the total.
        for(int i = 0; i < listItems.size(); i++) { //Calculate income amounts

            totalIncome += listItems.get(i).getIncomeAmount();

        }

        return totalIncome; //Return total income.
    }

    /**
     * Returns double 'totalExpenses': Retrieved from database. Calculated from adding all expense amounts.
     */

    public double getExpenseAmount () {

        double totalExpenses = 0; //Default value.
        int expenseID = 0; //Default value.
        String expenseTitle = ""; //Default value.
        double expenseAmount = 0; //Default value.
        String expenseCategory = ""; //Default value.
        String expenseCreatedDate = ""; //Default value.
        String expenseRecurringDate = ""; //Default value.
        ArrayList<Expense> listItems = new ArrayList<>(); //New list.

        Cursor data = myDB.getAllDataExpenses(); //Get all expenses data from database.

        /*
        Only read rows if there is data within the database.
         */
        if(data.getCount() != 0) {

            while(data.moveToNext()) {

                Expense expenseData = new Expense(); //New object for each time data is retrieved.

                // Same column order and parse rules as getIncomeAmount.
                expenseID = Integer.parseInt(data.getString(0));
                expenseData.setExpenseID(expenseID);

                expenseTitle = data.getString(1);
                expenseData.setExpenseTitle(expenseTitle);

                expenseAmount = Double.parseDouble(data.getString(2));
                expenseData.setExpenseAmount(expenseAmount);

                expenseCategory = data.getString(3);
                expenseData.setExpenseCategory(expenseCategory);

                expenseCreatedDate = data.getString(4);
                expenseData.setCreatedDate(expenseCreatedDate);

                expenseRecurringDate = data.getString(5);
                expenseData.setRecurringDate(expenseRecurringDate);

                if ("true".equals(data.getString(6))) {
                    expenseData.setAmountBlurred(true);
                } else {
                    expenseData.setAmountBlurred(false);
                }

                listItems.add(expenseData);

            }

        }
        data.close();

        for(int i = 0; i < listItems.size(); i++) {

            totalExpenses += listItems.get(i).getExpenseAmount();

        }

        return totalExpenses;

    }

    /**
     * Returns Double 'totalLimits': Retrieved from database. Calculated from adding all budget amount limits.
     */

    public Double getBudgetAmount () {

        ArrayList<Budget> listItems = new ArrayList<>();

        // Only column 0 (ID) and column 2 (limit) are parsed. The sum of limits is what
        // calculateSavingPotential subtracts as planned spending.
        Cursor data = myDB.getAllDataBudgets();

        Double totalLimits = 0.0;

        /*
        Return zero if there are no budgets.
         */
        if(data.getCount() == 0) {
            // With no budgets this returns 0.0 without reading any rows.
            data.close();
            return totalLimits;
        } else {

            while(data.moveToNext()) {

                Budget budget = new Budget();

                budget.setBudgetID(Integer.parseInt(data.getString(0)));

                budget.setBudgetTitle(data.getString(0));

                budget.setBudgetAmountLimit(Double.parseDouble(data.getString(2)));

                totalLimits += budget.getBudgetAmountLimit();
            }
            data.close();

            return totalLimits;

        }

    }

    /**
     * @return Double 'result': Calculated using the following formula: 'savingPotential = incomeAmount() - (expensesAmount() + budgetAmount())'
     * Returns '0' if the result of this formula is less than zero.
     */

    public Double calculateSavingPotential (){

        Double result = 0.0;

        Double income = getIncomeAmount();

        // Budget limits count as spending alongside expenses. Example: income 2000, expenses 1200
        // and budgets 500 give 300. Income 1000 against 1500 of expenses gives a negative result
        // that is clamped to zero below.
        Double expense = getExpenseAmount() + getBudgetAmount();

        result = income - expense;

        if (result < 0) {

            result = 0.0;

        }

        return result;
    }

}
