/*
 * Robolectric tests for the savings tab and the income and expense screens. Records are inserted
 * straight into the database by the store helpers, which vary only the title and amount (or a
 * budget's title and limit). Screens are then started and driven through taps, typing and menu
 * items, and the tests check displayed totals, formatted amounts, dialogs and stored columns. Two
 * tests call savings_main_fragment directly, without an activity, to pin down its saving-potential
 * arithmetic, its cursor handling and its short number format.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.Budget;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.AddExpense;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.EditExpense;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.Expense;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.ExpenseInfo;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.ExpensesActivity;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.AddIncome;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.EditIncome;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.Income;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.IncomeActivity;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.IncomeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obrotec.colm.savinggoalsplanner.AppRobot.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SavingsTest {

    /**
     * Inserts an income with a fixed category, creation date, recurring day "25" and an unblurred
     * amount, so rows differ only in title and amount.
     */
    private static void storeIncome(String title, double amount) {
        Income income = new Income();
        income.setIncomeTitle(title);
        income.setIncomeAmount(amount);
        income.setIncomeCategory("Primary");
        income.setCreatedDate("01-Dec-2026");
        income.setRecurringDate("25");
        income.setIsAmountBlurred(false);
        db().insertDataIncome(income);
    }

    /**
     * Uses the same fixed fields as storeIncome but writes to the expenses table.
     */
    private static void storeExpense(String title, double amount) {
        Expense expense = new Expense();
        expense.setExpenseTitle(title);
        expense.setExpenseAmount(amount);
        expense.setExpenseCategory("Primary");
        expense.setCreatedDate("01-Dec-2026");
        expense.setRecurringDate("25");
        expense.setAmountBlurred(false);
        db().insertDataExpense(expense);
    }

    /**
     * Inserts a budget whose limit is the figure the savings tab adds up; the other constructor
     * arguments stay fixed.
     */
    private static void storeBudget(String title, double limit) {
        db().insertDataBudget(new Budget(0, title, "Groceries", limit, 0, false, "01-Dec-2026"));
    }

    /**
     * Joins every text in the newest dialog's window with "|", so a single contains call can
     * search all of its labels.
     */
    private static String dialogText() {
        return String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void savingsTabShowsTotalsAndPotentialAndOpensTheirScreens() {
        storeIncome("Salary", 1800);
        storeIncome("Side job", 200);
        storeExpense("Rent", 1200);
        storeBudget("Food", 300);
        Activity main = start(MainActivity.class);

        assertEquals("$2k", text(main, R.id.incomeAmount));
        assertEquals("$1.2k", text(main, R.id.expensesAmount));
        assertEquals("$300 ", text(main, R.id.budgetAmount));
        TextView potential = main.findViewById(R.id.totalPotentialLabel);
        assertEquals("$500", potential.getText().toString());
        assertEquals(main.getColor(R.color.button_green), potential.getCurrentTextColor());

        tap(main, R.id.incomeCard);
        assertEquals(".Savings.Income.IncomeActivity", nextScreen(main));
        tap(main, R.id.expensesCard);
        assertEquals(".Savings.Expenses.ExpensesActivity", nextScreen(main));
        tap(main, R.id.budgetsCard);
        assertEquals(".Savings.Budgets.BudgetsActivity", nextScreen(main));
    }

    @Test
    public void savingPotentialNeverGoesBelowZero() {
        storeIncome("Salary", 1000);
        storeExpense("Rent", 900);
        storeBudget("Food", 600);
        Activity main = start(MainActivity.class);

        TextView potential = main.findViewById(R.id.totalPotentialLabel);
        assertEquals("$0", potential.getText().toString());
        assertEquals(main.getColor(R.color.button_grey), potential.getCurrentTextColor());
    }

    @Test
    public void savingsTotalsCloseEveryCursorTheyRead() {
        List<Cursor> read = new ArrayList<>();
        savings_main_fragment savings = new savings_main_fragment();
        savings.myDB = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            private Cursor keep(Cursor cursor) {
                read.add(cursor);
                return cursor;
            }

            @Override
            public Cursor getAllDataIncome() {
                return keep(super.getAllDataIncome());
            }

            @Override
            public Cursor getAllDataExpenses() {
                return keep(super.getAllDataExpenses());
            }

            @Override
            public Cursor getAllDataBudgets() {
                return keep(super.getAllDataBudgets());
            }
        };

        savings.calculateSavingPotential();
        storeIncome("Salary", 1000);
        storeExpense("Rent", 400);
        storeBudget("Food", 100);
        // A delta of 0 is used because the expected potential comes from exact whole-number
        // arithmetic.
        assertEquals(500, savings.calculateSavingPotential(), 0);

        assertEquals(6, read.size());
        for (Cursor cursor : read) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void formatValueShortensLargeAmounts() {
        assertEquals("1.5k", savings_main_fragment.formatValue(1500));
        assertEquals("12k", savings_main_fragment.formatValue(12345));
        assertEquals("150k", savings_main_fragment.formatValue(150000));
        assertEquals("2.5m", savings_main_fragment.formatValue(2500000));
        assertEquals("999 ", savings_main_fragment.formatValue(999));
        assertEquals("0", savings_main_fragment.formatValue(0));
    }

    @Test
    public void incomeListShowsRowsTotalInfoAndAddButton() {
        storeIncome("Salary", 1800);
        storeIncome("Side job", 250.5);
        IncomeActivity list = start(IncomeActivity.class);

        assertEquals("$2,050.50", text(list, R.id.totalNumberLabel));
        assertEquals(Arrays.asList("Salary", "$1,800"), texts(rows(list, R.id.incomeRecyclerView).get(0)));
        assertEquals(Arrays.asList("Side job", "$250.50"), texts(rows(list, R.id.incomeRecyclerView).get(1)));
        menu(list, "Info");
        assertTrue(dialogText().contains("Fixed Monthly Income"));
        tap(list, R.id.addIncomeFab);
        assertEquals(".Savings.Income.AddIncome", nextScreen(list));
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addIncomeStoresItAndReturnsToTheList() {
        AddIncome add = start(AddIncome.class);
        type(add, R.id.incomeTitleInput, "Salary");
        type(add, R.id.incomeAmountInput, "2500");

        menu(add, "Save");

        assertEquals(Arrays.asList("Salary"), column(DatabaseHelper.INCOME_TABLE_NAME, "TITLE"));
        assertEquals(Arrays.asList("2500.0"), column(DatabaseHelper.INCOME_TABLE_NAME, "AMOUNT"));
        assertEquals("$2,500", text(next(add), R.id.totalNumberLabel));
    }

    @Test
    public void incomeInfoGoesBackEditsAndDeletesAfterConfirming() {
        storeIncome("Salary", 1800);
        IncomeActivity list = start(IncomeActivity.class);
        Activity info = openRow(list, R.id.incomeRecyclerView, 0);
        assertTrue(info instanceof IncomeInfo);
        assertEquals("Salary", text(info, R.id.incomeTitleValue));
        assertEquals("$1,800", text(info, R.id.incomeAmountValue));

        tap(info, R.id.backButton);
        assertEquals(".Savings.Income.IncomeActivity", nextScreen(info));
        tap(info, R.id.editButton);
        assertEquals(".Savings.Income.EditIncome", nextScreen(info));

        tap(info, R.id.deleteButton);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count(DatabaseHelper.INCOME_TABLE_NAME));
        tap(info, R.id.deleteButton);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(DatabaseHelper.INCOME_TABLE_NAME));
        assertEquals(".Savings.Income.IncomeActivity", nextScreen(info));
    }

    @Test
    public void editIncomeStoresTheNewTitleAndAmount() {
        storeIncome("Salary", 1800);
        IncomeActivity list = start(IncomeActivity.class);
        Activity info = openRow(list, R.id.incomeRecyclerView, 0);
        tap(info, R.id.editButton);
        Activity edit = next(info);
        assertTrue(edit instanceof EditIncome);
        assertEquals("Salary", text(edit, R.id.incomeTitleInput));
        assertEquals("1800.0", text(edit, R.id.incomeAmountInput));

        type(edit, R.id.incomeTitleInput, "Net salary");
        type(edit, R.id.incomeAmountInput, "1950");
        menu(edit, "Save");

        assertEquals(Arrays.asList("Net salary"), column(DatabaseHelper.INCOME_TABLE_NAME, "TITLE"));
        assertEquals(Arrays.asList("1950.0"), column(DatabaseHelper.INCOME_TABLE_NAME, "AMOUNT"));
        Activity back = next(edit);
        assertTrue(back instanceof IncomeInfo);
        assertEquals("$1,950", text(back, R.id.incomeAmountValue));
    }

    @Test
    public void editIncomeWithAnEmptyAmountStoresNothingAndUpKeepsTheIncome() {
        storeIncome("Salary", 1800);
        IncomeActivity list = start(IncomeActivity.class);
        Activity info = openRow(list, R.id.incomeRecyclerView, 0);
        tap(info, R.id.editButton);
        Activity edit = next(info);
        type(edit, R.id.incomeTitleInput, "Bonus");
        type(edit, R.id.incomeAmountInput, "");

        menu(edit, "Save");
        assertEquals(Arrays.asList("Salary"), column(DatabaseHelper.INCOME_TABLE_NAME, "TITLE"));
        assertFalse(edit.isFinishing());

        up(edit);
        assertEquals("Salary", text(next(edit), R.id.incomeTitleValue));
    }

    @Test
    public void expensesListShowsRowsTotalInfoAndAddButton() {
        storeExpense("Rent", 1200);
        storeExpense("Phone", 30);
        ExpensesActivity list = start(ExpensesActivity.class);

        assertEquals("$1,230", text(list, R.id.totalNumberLabel));
        assertEquals(Arrays.asList("Phone", "$30"), texts(rows(list, R.id.expensesRecyclerView).get(1)));
        menu(list, "Info");
        assertTrue(dialogText().contains("Fixed Monthly Expenses"));
        tap(list, R.id.addExpenseFab);
        assertEquals(".Savings.Expenses.AddExpense", nextScreen(list));
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addExpenseStoresItAndReturnsToTheList() {
        AddExpense add = start(AddExpense.class);
        type(add, R.id.expenseTitleInput, "Rent");
        type(add, R.id.expenseAmountInput, "1200");

        menu(add, "Save");

        assertEquals(Arrays.asList("Rent"), column(DatabaseHelper.EXPENSES_TABLE_NAME, "TITLE"));
        assertEquals("$1,200", text(next(add), R.id.totalNumberLabel));
    }

    @Test
    public void expenseInfoGoesBackEditsAndDeletesAfterConfirming() {
        storeExpense("Rent", 1200);
        ExpensesActivity list = start(ExpensesActivity.class);
        Activity info = openRow(list, R.id.expensesRecyclerView, 0);
        assertTrue(info instanceof ExpenseInfo);
        assertEquals("Rent", text(info, R.id.expenseTitleValue));
        assertEquals("$1,200", text(info, R.id.expenseAmountValue));

        tap(info, R.id.backButton);
        assertEquals(".Savings.Expenses.ExpensesActivity", nextScreen(info));
        tap(info, R.id.editButton);
        assertEquals(".Savings.Expenses.EditExpense", nextScreen(info));

        tap(info, R.id.deleteButton);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(DatabaseHelper.EXPENSES_TABLE_NAME));
        assertEquals(".Savings.Expenses.ExpensesActivity", nextScreen(info));
    }

    @Test
    public void editExpenseStoresTheNewTitleAndAmount() {
        storeExpense("Rent", 1200);
        ExpensesActivity list = start(ExpensesActivity.class);
        Activity info = openRow(list, R.id.expensesRecyclerView, 0);
        tap(info, R.id.editButton);
        Activity edit = next(info);
        assertTrue(edit instanceof EditExpense);
        assertEquals("Rent", text(edit, R.id.expenseTitleInput));

        type(edit, R.id.expenseTitleInput, "Mortgage");
        type(edit, R.id.expenseAmountInput, "1100");
        menu(edit, "Save");

        assertEquals(Arrays.asList("Mortgage"), column(DatabaseHelper.EXPENSES_TABLE_NAME, "TITLE"));
        assertEquals(Arrays.asList("1100.0"), column(DatabaseHelper.EXPENSES_TABLE_NAME, "AMOUNT"));
        assertEquals("$1,100", text(next(edit), R.id.expenseAmountValue));
    }
}
