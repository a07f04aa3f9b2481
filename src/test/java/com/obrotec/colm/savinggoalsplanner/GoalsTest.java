/*
 * Robolectric tests for the goals part of the app. They seed the database through the two store
 * helpers, start activities, drive them with taps, typing and menu items, and then check both the
 * views and the stored table columns. Tests that store transactions for goal 1 rely on the first
 * stored goal receiving ID 1. Screens are followed by taking the next started activity from the
 * one before it, so a test walks the same chain a user would: list, goal info, keypad sheet or
 * edit screen, and back again.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Goals.AddGoal;
import com.obrotec.colm.savinggoalsplanner.Goals.EditGoal;
import com.obrotec.colm.savinggoalsplanner.Goals.Goal;
import com.obrotec.colm.savinggoalsplanner.Goals.goal_info;
import com.obrotec.colm.savinggoalsplanner.Transactions.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static com.obrotec.colm.savinggoalsplanner.AppRobot.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

    /**
     * Inserts a goal from the given figures, with the remaining constructor arguments fixed; the
     * 01-Dec-2026 date is what the goal info history later shows as the "Goal Created" entry.
     */
    private static void storeGoal(String name, double target, double saved, String category) {
        db().insertDataGoals(new Goal(name, 0, target, saved, category, false, "01-Dec-2026"));
    }

    /**
     * Builds and inserts a transaction row linked to goalID. The type is the stored TRANSTYPE text
     * ("deposit", "withdraw" or "Updated"), which the history list turns into its own labels.
     */
    private static void storeTransaction(int goalID, String type, double amount, String date) {
        Transaction transaction = new Transaction();
        transaction.setGoalID(goalID);
        transaction.setPlusOrMinus(type);
        transaction.setAmount(amount);
        transaction.setDate(date);
        db().insertDataTransaction(transaction);
    }

    /**
     * Returns the goals list rows as currently laid out. Tests fetch rows again after each tap
     * instead of reusing an older row, because a tap may refresh the list.
     */
    private static List<View> goalRows(Activity main) {
        return rows(main, R.id.recyclerView);
    }

    @Test
    public void goalsTabListsStoredGoals() {
        storeGoal("New car", 1000, 250, "Car");
        storeGoal("Laptop", 800, 900, "Technology");

        Activity main = start(MainActivity.class);
        List<View> rows = goalRows(main);

        assertEquals(2, rows.size());
        assertEquals("New car", text(rows.get(0), R.id.goalTitleTextView));
        assertEquals("$250 / $1,000", text(rows.get(0), R.id.amountSavedTextView));
        assertEquals(25, ((ProgressBar) rows.get(0).findViewById(R.id.progress_bar)).getProgress());
        assertEquals(R.drawable.car_icon, drawableId(rows.get(0), R.id.category_photo));
        assertEquals(0, drawableId(rows.get(0), R.id.achieved));
        assertEquals(R.drawable.technology_icon, drawableId(rows.get(1), R.id.category_photo));
        assertEquals(R.drawable.goal_achieved_true, drawableId(rows.get(1), R.id.achieved));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.noDataText).getVisibility());

        // Rebinds the achieved row's holder with position 0, which is the unachieved goal. The
        // achieved image must then be cleared; if binding only ever set it for achieved goals, the
        // recycled icon would stay visible.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(rows.get(1));
        list.getAdapter().onBindViewHolder(recycled, 0);
        assertEquals(0, drawableId(recycled.itemView, R.id.achieved));
    }

    @Test
    public void goalsTabWithoutGoalsShowsNoData() {
        Activity main = start(MainActivity.class);

        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataText).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataImage).getVisibility());
        assertTrue(goalRows(main).isEmpty());
    }

    @Test
    public void addGoalFromTheTabStoresItAndReturnsToTheList() {
        Activity main = start(MainActivity.class);
        tap(main, R.id.fab);
        Activity add = next(main);
        assertTrue(add instanceof AddGoal);

        type(add, R.id.goalTitleInput, "House deposit");
        type(add, R.id.goalAmountInput, "20000");
        ((Spinner) add.findViewById(R.id.category_spinner)).setSelection(1);
        // Spinner selection reaches its listener through a posted callback, so the looper is idled
        // first. Position 1 then shows the home icon and, on save, stores the category "House".
        idle();
        assertEquals(R.drawable.home_icon, drawableId(add, R.id.category_image));
        menu(add, "Save");

        // Columns are read back as text, so the amount 20000 appears as "20000.0".
        assertEquals(Arrays.asList("House deposit"), column(DatabaseHelper.GOAL_TABLE_NAME, "NAME"));
        assertEquals(Arrays.asList("20000.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "AMOUNT"));
        assertEquals(Arrays.asList("House"), column(DatabaseHelper.GOAL_TABLE_NAME, "CATEGORY"));
        // Saving finishes AddGoal and starts the list again, and that list must already contain
        // the new goal.
        assertTrue(add.isFinishing());
        Activity list = next(add);
        assertEquals("House deposit", text(goalRows(list).get(0), R.id.goalTitleTextView));
    }

    @Test
    public void addGoalWithAnEmptyAmountStoresNothing() {
        AddGoal add = start(AddGoal.class);
        type(add, R.id.goalTitleInput, "Holiday");

        menu(add, "Save");

        assertEquals(0, count(DatabaseHelper.GOAL_TABLE_NAME));
        assertFalse(add.isFinishing());
    }

    @Test
    public void rowButtonsAddAndRemoveASaving() {
        storeGoal("Bike", 500, 100, "Other");
        Activity main = start(MainActivity.class);

        View row = goalRows(main).get(0);
        assertEquals(View.GONE, row.findViewById(R.id.addSavingLayout).getVisibility());
        tap(row, R.id.addSaving);
        row = goalRows(main).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.addSavingLayout).getVisibility());
        type(row, R.id.newSavingAmount, "150");
        tap(row, R.id.saveButton);

        assertEquals(Arrays.asList("250.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        // The confirmation message is searched for among all texts in the window, not at a fixed
        // view.
        assertTrue(texts(main.getWindow().getDecorView()).contains("New Savings added!"));
        row = goalRows(main).get(0);
        assertEquals("$250 / $500", text(row, R.id.amountSavedTextView));

        tap(row, R.id.removeSaving);
        row = goalRows(main).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.removeSavingLayout).getVisibility());
        type(row, R.id.removeSavingAmount, "50");
        tap(row, R.id.removeButton);

        assertEquals(Arrays.asList("200.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Removed Savings!"));
    }

    @Test
    public void rowButtonsWithBlankInputDoNothing() {
        storeGoal("Bike", 500, 100, "Other");
        Activity main = start(MainActivity.class);
        View row = goalRows(main).get(0);
        tap(row, R.id.addSaving);
        row = goalRows(main).get(0);
        type(row, R.id.newSavingAmount, "  ");

        tap(row, R.id.saveButton);

        assertEquals(Arrays.asList("100.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        assertEquals(View.VISIBLE, goalRows(main).get(0).findViewById(R.id.addSavingLayout).getVisibility());
    }

    @Test
    public void deleteRemovesTheGoalOnlyAfterConfirming() {
        storeGoal("Bike", 500, 100, "Other");
        Activity main = start(MainActivity.class);

        tap(goalRows(main).get(0), R.id.delete);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count(DatabaseHelper.GOAL_TABLE_NAME));

        tap(goalRows(main).get(0), R.id.delete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(DatabaseHelper.GOAL_TABLE_NAME));
        assertTrue(goalRows(main).isEmpty());
    }

    @Test
    public void goalInfoShowsFiguresAndHistoryFromTheRowAndItsInfoButton() {
        storeGoal("New car", 1000, 250, "Car");
        storeTransaction(1, "deposit", 300, "02-Dec-2026");
        storeTransaction(1, "withdraw", 50, "03-Dec-2026");
        storeTransaction(1, "Updated", 0, "04-Dec-2026");
        storeTransaction(2, "deposit", 999, "04-Dec-2026");
        Activity main = start(MainActivity.class);

        Activity info = openRow(main, R.id.recyclerView, 0);

        assertTrue(info instanceof goal_info);
        assertEquals("New car", text(info, R.id.goalTitleLabel_info));
        assertEquals("$250 / $1,000", text(info, R.id.goalAmountLabel_info));
        assertEquals(25, ((ProgressBar) info.findViewById(R.id.progressBar_info)).getProgress());
        List<View> history = rows(info, R.id.transactions_recycle_view);
        assertEquals(4, history.size());
        assertEquals(Arrays.asList("Goal Edited", "04-Dec-2026"), texts(history.get(0)));
        assertEquals(Arrays.asList("- $50", "03-Dec-2026"), texts(history.get(1)));
        assertEquals(Arrays.asList("+ $300", "02-Dec-2026"), texts(history.get(2)));
        assertEquals(Arrays.asList("Goal Created", "01-Dec-2026"), texts(history.get(3)));

        tap(goalRows(main).get(0), R.id.info);
        Activity fromInfoButton = next(main);
        assertEquals("$250 / $1,000", text(fromInfoButton, R.id.goalAmountLabel_info));
    }

    @Test
    public void depositAndWithdrawThroughTheKeypadUpdateTheGoal() {
        storeGoal("New car", 1000, 250, "Car");
        Activity main = start(MainActivity.class);
        Activity info = openRow(main, R.id.recyclerView, 0);

        tap(info, R.id.depositButton);
        View sheet = keypad(info, "deposit");
        assertEquals("$", text(sheet, R.id.currencyLabel_bottomSheet));
        tap(sheet, R.id.one);
        tap(sheet, R.id.two);
        tap(sheet, R.id.five);
        tap(sheet, R.id.erase);
        tap(sheet, R.id.decimal);
        tap(sheet, R.id.five);
        tap(sheet, R.id.confirmBtn);

        assertEquals(Arrays.asList("262.5"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        assertEquals(Arrays.asList("deposit"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "TRANSTYPE"));
        assertEquals(Arrays.asList("12.5"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "AMOUNT"));
        Activity after = next(info);
        assertEquals("$262.50 / $1,000", text(after, R.id.goalAmountLabel_info));
        // The refreshed goal info carries the updated goal in its "goalObject" extra, and 262.5 of
        // 1000 is not achieved.
        assertFalse(((Goal) after.getIntent().getParcelableExtra("goalObject")).isGoalAchieved());

        tap(after, R.id.withdrawButton);
        sheet = keypad(after, "withdraw");
        assertEquals("Withdraw", text(sheet, R.id.confirmBtn));
        tap(sheet, R.id.six);
        tap(sheet, R.id.two);
        tap(sheet, R.id.confirmBtn);

        assertEquals(Arrays.asList("200.5"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        assertEquals(Arrays.asList("deposit", "withdraw"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "TRANSTYPE"));
        assertEquals("$200.50 / $1,000", text(next(after), R.id.goalAmountLabel_info));
    }

    @Test
    public void keypadSheetStillWithdrawsAfterTheScreenIsRecreated() {
        storeGoal("New car", 1000, 250, "Car");
        Activity main = start(MainActivity.class);
        goalRows(main).get(0).performClick();
        ActivityController<goal_info> info = launch(goal_info.class, shadowOf(main).getNextStartedActivity());
        tap(info.get(), R.id.withdrawButton);

        info.recreate();
        View sheet = keypad(info.get(), "withdraw");
        assertEquals("Withdraw", text(sheet, R.id.confirmBtn));
        tap(sheet, R.id.five);
        tap(sheet, R.id.confirmBtn);

        assertEquals(Arrays.asList("245.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
    }

    @Test
    public void keypadWithAnEmptyAmountDoesNothing() {
        storeGoal("New car", 1000, 250, "Car");
        Activity main = start(MainActivity.class);
        Activity info = openRow(main, R.id.recyclerView, 0);

        tap(info, R.id.depositButton);
        tap(keypad(info, "deposit"), R.id.confirmBtn);

        assertEquals(Arrays.asList("250.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "SAVED"));
        assertEquals(0, count(DatabaseHelper.TRANSACTION_TABLE_NAME));
        assertNull(nextScreen(info));
    }

    @Test
    public void editGoalStoresTheGoalAndAnUpdatedEntry() {
        storeGoal("New car", 1000, 250, "Car");
        Activity main = start(MainActivity.class);
        Activity info = openRow(main, R.id.recyclerView, 0);
        tap(info, R.id.edit);
        Activity edit = next(info);
        assertTrue(edit instanceof EditGoal);
        assertEquals("New car", text(edit, R.id.editGoalTitleInput));
        assertEquals("1000.0", text(edit, R.id.editGoalAmountInput));

        type(edit, R.id.editGoalTitleInput, "Used car");
        type(edit, R.id.editGoalAmountInput, "200");
        menu(edit, "Save");

        assertEquals(Arrays.asList("Used car"), column(DatabaseHelper.GOAL_TABLE_NAME, "NAME"));
        assertEquals(Arrays.asList("200.0"), column(DatabaseHelper.GOAL_TABLE_NAME, "AMOUNT"));
        assertEquals(Arrays.asList("1"), column(DatabaseHelper.GOAL_TABLE_NAME, "ACHIEVED"));
        assertEquals(Arrays.asList("Updated"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "TRANSTYPE"));
        Activity back = next(edit);
        assertTrue(back instanceof goal_info);
        assertEquals("$250 / $200", text(back, R.id.goalAmountLabel_info));
    }

    @Test
    public void editGoalWithAnEmptyAmountMarksItAndUpKeepsTheGoal() {
        storeGoal("New car", 1000, 250, "Car");
        Activity main = start(MainActivity.class);
        Activity info = openRow(main, R.id.recyclerView, 0);
        tap(info, R.id.edit);
        Activity edit = next(info);
        type(edit, R.id.editGoalTitleInput, "Used car");
        type(edit, R.id.editGoalAmountInput, "");

        menu(edit, "Save");
        assertNotNull(((EditText) edit.findViewById(R.id.editGoalAmountInput)).getError());
        assertEquals(Arrays.asList("New car"), column(DatabaseHelper.GOAL_TABLE_NAME, "NAME"));
        assertFalse(edit.isFinishing());

        up(edit);
        assertEquals("New car", text(next(edit), R.id.goalTitleLabel_info));
    }

    @Test
    public void goalTransactionsAreUpdatedAndDeletedByTheirOwnID() {
        storeTransaction(1, "deposit", 10, "01-Dec-2026");
        storeTransaction(1, "deposit", 20, "02-Dec-2026");
        Transaction second = new Transaction();
        second.setTransactionID(2);
        second.setGoalID(1);
        second.setPlusOrMinus("withdraw");
        second.setAmount(5);
        second.setDate("03-Dec-2026");

        assertTrue(db().updateDataTransactions(second));
        assertEquals(Arrays.asList("deposit", "withdraw"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "TRANSTYPE"));
        db().deleteDataTransactions(second);
        assertEquals(Arrays.asList("10.0"), column(DatabaseHelper.TRANSACTION_TABLE_NAME, "AMOUNT"));
    }
}
