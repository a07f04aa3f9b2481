/*
 * Robolectric tests of the monthly budget screens, driven through AppRobot as a user would: they
 * seed budgets and spending through DatabaseHelper, open screens, tap and type, then check the
 * rendered text, progress, images, which screen was started next, and the stored columns. Each
 * test starts from an empty database, so inserted budgets and transactions get IDs 1, 2, 3 in
 * insert order, and several tests rely on that to address rows by number.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.AddBudget;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.Budget;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.BudgetInfo;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.BudgetTransaction;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.BudgetsActivity;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.EditBudget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.obrotec.colm.savinggoalsplanner.AppRobot.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BudgetsTest {

    /**
     * Read once so TODAY, MONTH and YEAR all come from the same instant.
     */
    private static final Date NOW = new Date();
    private static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(NOW);
    private static final String MONTH = new SimpleDateFormat("MMM").format(NOW);
    private static final String YEAR = new SimpleDateFormat("yyyy").format(NOW);
    /** The same month a year before, and another month of this year. */
    private static final String LAST_YEAR = "15-" + MONTH + "-" + (Integer.parseInt(YEAR) - 1);
    /**
     * Never the current month: when MONTH is Jan it takes Feb instead, so the row is sure to fall
     * outside this month.
     */
    private static final String OTHER_MONTH = "15-" + ("Jan".equals(MONTH) ? "Feb" : "Jan") + "-" + YEAR;

    private static void storeBudget(String title, double limit, String category) {
        db().insertDataBudget(new Budget(0, title, category, limit, 0, false, "01-Dec-2026"));
    }

    /**
     * Stores MONTH and YEAR on every row whatever the date, so only the date string sets the
     * LAST_YEAR and OTHER_MONTH rows apart from this month's; the transaction ID passed is 0.
     */
    private static void spend(int budgetID, String type, double amount, String date) {
        db().insertDataBudgetTransaction(new BudgetTransaction(budgetID, 0, type, amount, date, MONTH, YEAR));
    }

    /** Food spent 30 + 20 - 5 this month, plus rows of other months; Fun at its limit; Clothes over. */
    private static void storeThreeBudgets() {
        // Insert order gives Food ID 1, Fun ID 2 and Clothes ID 3, which the spend calls below
        // use.
        storeBudget("Food", 200, "Groceries");
        storeBudget("Fun", 100, "Entertainment");
        storeBudget("Clothes", 50, "Clothing");
        spend(1, "deposit", 30, "01-" + MONTH + "-" + YEAR);
        spend(1, "deposit", 20, "02-" + MONTH + "-" + YEAR);
        // This month Food nets 30 + 20 - 5 = 45; the 500 and 400 rows below fall outside the month
        // and must not count.
        spend(1, "withdraw", 5, "03-" + MONTH + "-" + YEAR);
        spend(1, "deposit", 500, LAST_YEAR);
        spend(1, "deposit", 400, OTHER_MONTH);
        // Fun spends exactly its 100 limit and Clothes 80 of 50, giving the two limit messages
        // checked later.
        spend(2, "deposit", 100, TODAY);
        spend(3, "deposit", 80, TODAY);
    }

    @Test
    public void budgetsListShowsThisMonthsSpendingAgainstEachLimit() {
        storeThreeBudgets();
        BudgetsActivity list = start(BudgetsActivity.class);

        assertEquals(MONTH + " " + YEAR, text(list, R.id.monthYear));
        List<View> rows = rows(list, R.id.budgetRecyclerView);
        // Exact text: the list row has no space after the slash, unlike BudgetInfo's label; 200 -
        // 45 = 155 remaining.
        assertEquals(Arrays.asList("Food", "$45 /$200", "$155 remaining"), texts(rows.get(0)));
        // 45 / 200 * 100 = 22.5, rounded up to 23.
        assertEquals(23, ((ProgressBar) rows.get(0).findViewById(R.id.progress_bar)).getProgress());
        assertEquals("Limit reached", text(rows.get(1), R.id.remainingTextView));
        assertEquals("Limit exceeded", text(rows.get(2), R.id.remainingTextView));

        menu(list, "Info");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Monthly Budgets"));
        tap(list, R.id.addBudgetFab);
        // nextScreen consumes the started intent, so each check sees only what the last tap
        // started.
        assertEquals(".Savings.Budgets.AddBudget", nextScreen(list));
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addBudgetStoresItAndReturnsToTheList() {
        AddBudget add = start(AddBudget.class);
        type(add, R.id.budgetTitleInput, "Takeaways");
        type(add, R.id.budgetAmountInput, "80");
        ((Spinner) add.findViewById(R.id.category_spinner)).setSelection(3);
        // Lets the spinner's selection callback run before the image is read.
        idle();
        assertEquals(R.drawable.eatingout, drawableId(add, R.id.category_image));

        menu(add, "Save");

        assertEquals(Arrays.asList("Takeaways"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "TITLE"));
        assertEquals(Arrays.asList("Eating Out"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "CATEGORY"));
        // Saving starts the list screen; next opens it from the intent that Save sent.
        Activity back = next(add);
        assertEquals("$80 remaining", text(rows(back, R.id.budgetRecyclerView).get(0), R.id.remainingTextView));
    }

    @Test
    public void budgetInfoShowsFiguresThisMonthsHistoryAndItsButtons() {
        storeThreeBudgets();
        BudgetsActivity list = start(BudgetsActivity.class);
        Activity info = openRow(list, R.id.budgetRecyclerView, 0);

        assertTrue(info instanceof BudgetInfo);
        assertEquals("Food", text(info, R.id.budgetTitleLabel_info));
        assertEquals("$45 / $200", text(info, R.id.budgetAmountLabel_info));
        assertEquals(MONTH + " " + YEAR, text(info, R.id.monthYear));
        assertEquals(23, ((ProgressBar) info.findViewById(R.id.progressBar_info)).getProgress());
        assertEquals(R.drawable.groceries, drawableId(info, R.id.category_photo_info));
        List<View> history = rows(info, R.id.transactions_recycle_view);
        // Three rows of this month plus Created; the last-year and other-month rows are left out.
        assertEquals(4, history.size());
        // Newest first, with the Created entry last.
        assertEquals("- $5", text(history.get(0), R.id.transAmount));
        assertEquals("+ $20", text(history.get(1), R.id.transAmount));
        assertEquals("+ $30", text(history.get(2), R.id.transAmount));
        assertEquals("Budget Created", text(history.get(3), R.id.transAmount));
        // Under its limit the over-limit popup stays hidden.
        assertEquals(0f, info.findViewById(R.id.popup).getAlpha(), 0);

        tap(info, R.id.backButton);
        assertEquals(".Savings.Budgets.BudgetsActivity", nextScreen(info));
        tap(info, R.id.edit);
        assertEquals(".Savings.Budgets.EditBudget", nextScreen(info));
        tap(info, R.id.delete);
        // Confirming the delete removes Food, leaving Fun and Clothes, and goes back to the list.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count(DatabaseHelper.BUDGETS_TABLE_NAME));
        assertEquals(".Savings.Budgets.BudgetsActivity", nextScreen(info));
    }

    @Test
    public void spendingThroughTheKeypadIsStoredOnItsBudgetAndShowsTheOverLimitPopup() {
        storeBudget("Food", 200, "Groceries");
        storeBudget("Fun", 50, "Social");
        BudgetsActivity list = start(BudgetsActivity.class);
        // Row 1 is Fun, the budget with the 50 limit.
        Activity info = openRow(list, R.id.budgetRecyclerView, 1);

        tap(info, R.id.depositButton);
        View sheet = keypad(info, "deposit");
        assertEquals("Add", text(sheet, R.id.confirmBtn));
        // Digits 6 then 0 make 60.
        tap(sheet, R.id.six);
        tap(sheet, R.id.zero);
        tap(sheet, R.id.confirmBtn);

        // The spending lands on Fun, ID 2, not on Food.
        assertEquals(Arrays.asList("2"), column(DatabaseHelper.BUDGET_TRANS_NAME, "BUDGETID"));
        assertEquals(Arrays.asList("deposit"), column(DatabaseHelper.BUDGET_TRANS_NAME, "TRANSTYPE"));
        // Both budgets in row order: Food stays 0.0 and Fun rises to 60.0.
        assertEquals(Arrays.asList("0.0", "60.0"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "AMOUNTSPENT"));
        // Confirming restarts the info screen; after is the new copy showing the stored figures.
        Activity after = next(info);
        assertEquals("$60 / $50", text(after, R.id.budgetAmountLabel_info));
        // 60 is over the limit of 50, so the popup is fully shown; OK hides it and its backdrop.
        assertEquals(1f, after.findViewById(R.id.popup).getAlpha(), 0);
        tap(after, R.id.btn_ok);
        assertEquals(0f, after.findViewById(R.id.popup).getAlpha(), 0);
        assertEquals(0f, after.findViewById(R.id.bg_popup).getAlpha(), 0);

        tap(after, R.id.withdrawButton);
        sheet = keypad(after, "withdraw");
        // The withdraw sheet is labelled Spend yet lowers the amount spent: 60 - 15 = 45.
        assertEquals("Spend", text(sheet, R.id.confirmBtn));
        tap(sheet, R.id.one);
        tap(sheet, R.id.five);
        tap(sheet, R.id.confirmBtn);

        assertEquals(Arrays.asList("deposit", "withdraw"), column(DatabaseHelper.BUDGET_TRANS_NAME, "TRANSTYPE"));
        assertEquals(Arrays.asList("0.0", "45.0"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "AMOUNTSPENT"));
        assertEquals("$45 / $50", text(next(after), R.id.budgetAmountLabel_info));
    }

    @Test
    public void keypadSheetStillAddsAfterTheScreenIsRecreated() {
        storeBudget("Food", 200, "Groceries");
        BudgetsActivity list = start(BudgetsActivity.class);
        rows(list, R.id.budgetRecyclerView).get(0).performClick();
        // launch keeps the controller so the screen can be recreated; openRow would hand back only
        // the activity.
        ActivityController<BudgetInfo> info = launch(BudgetInfo.class, shadowOf(list).getNextStartedActivity());
        tap(info.get(), R.id.depositButton);

        // Recreated while the sheet is open; the sheet is looked up again by its tag on the new
        // activity and must still save.
        info.recreate();
        View sheet = keypad(info.get(), "deposit");
        assertEquals("Add", text(sheet, R.id.confirmBtn));
        tap(sheet, R.id.eight);
        tap(sheet, R.id.confirmBtn);

        assertEquals(Arrays.asList("deposit"), column(DatabaseHelper.BUDGET_TRANS_NAME, "TRANSTYPE"));
        // A single tap of 8 stores 8.0 spent on the one budget.
        assertEquals(Arrays.asList("8.0"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "AMOUNTSPENT"));
    }

    @Test
    public void budgetTransactionsAreUpdatedAndDeletedByTheirOwnID() {
        spend(1, "deposit", 10, TODAY);
        spend(1, "deposit", 20, TODAY);
        // Budget 1, transaction 2: the second row stored above, changed to a withdrawal of 5.
        BudgetTransaction second = new BudgetTransaction(1, 2, "withdraw", 5, TODAY, MONTH, YEAR);

        assertTrue(db().updateDataBudgetTransactions(second));
        assertEquals(Arrays.asList("deposit", "withdraw"), column(DatabaseHelper.BUDGET_TRANS_NAME, "TRANSTYPE"));
        // Removes only row 2, so the first row's 10.0 remains.
        db().deleteDataBudgetTransactions(second);
        assertEquals(Arrays.asList("10.0"), column(DatabaseHelper.BUDGET_TRANS_NAME, "AMOUNT"));
    }

    @Test
    public void editBudgetStoresTheBudgetAndAnUpdatedEntry() {
        storeBudget("Food", 200, "Groceries");
        BudgetsActivity list = start(BudgetsActivity.class);
        Activity info = openRow(list, R.id.budgetRecyclerView, 0);
        tap(info, R.id.edit);
        Activity edit = next(info);
        assertTrue(edit instanceof EditBudget);
        assertEquals("Food", text(edit, R.id.editBudgetTitleInput));
        // The limit is shown in double form, 200.0.
        assertEquals("200.0", text(edit, R.id.editBudgetAmountInput));
        assertEquals(R.drawable.groceries, drawableId(edit, R.id.edit_category_image));

        type(edit, R.id.editBudgetTitleInput, "Food and drink");
        type(edit, R.id.editBudgetAmountInput, "250");
        menu(edit, "Save");

        assertEquals(Arrays.asList("Food and drink"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "TITLE"));
        assertEquals(Arrays.asList("250.0"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "AMOUNTLIMIT"));
        // Only the Updated row is stored, so the Budget Created entry in the history is not a
        // stored transaction.
        assertEquals(Arrays.asList("Updated"), column(DatabaseHelper.BUDGET_TRANS_NAME, "TRANSTYPE"));
        Activity back = next(edit);
        // Nothing spent yet against the new 250 limit; the newest history row is the edit.
        assertEquals("$0 / $250", text(back, R.id.budgetAmountLabel_info));
        assertEquals("Budget Edited", text(rows(back, R.id.transactions_recycle_view).get(0), R.id.transAmount));
    }

    @Test
    public void editBudgetWithAnEmptyAmountMarksItAndUpKeepsTheBudget() {
        storeBudget("Food", 200, "Groceries");
        BudgetsActivity list = start(BudgetsActivity.class);
        Activity info = openRow(list, R.id.budgetRecyclerView, 0);
        tap(info, R.id.edit);
        Activity edit = next(info);
        type(edit, R.id.editBudgetTitleInput, "Drink");
        type(edit, R.id.editBudgetAmountInput, "");

        menu(edit, "Save");
        // An empty amount marks the field with an error, stores nothing, and keeps the edit screen
        // open.
        assertNotNull(((EditText) edit.findViewById(R.id.editBudgetAmountInput)).getError());
        assertEquals(Arrays.asList("Food"), column(DatabaseHelper.BUDGETS_TABLE_NAME, "TITLE"));
        assertFalse(edit.isFinishing());

        up(edit);
        // Up returns to the info screen, still showing the unsaved original title.
        assertEquals("Food", text(next(edit), R.id.budgetTitleLabel_info));
    }
}
