/*
 * Stores the planner's goals, goal transactions, income, expenses, budgets, budget transactions
 * and a PIN value in one SQLite file, using Android's SQLiteOpenHelper. The helper builds all
 * seven tables in onCreate, and onUpgrade and deleteAllData rebuild them empty. Each record type
 * has insert, read, update and delete methods. Writers copy the model object's getters into
 * ContentValues, readers return raw Cursors, and update and delete find a row by the model's ID.
 * Goal and budget transactions are tied to their parent only by a stored GOALID or BUDGETID, which
 * the two filtered queries match on.
 */
package com.obrotec.colm.savinggoalsplanner.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrotec.colm.savinggoalsplanner.Goals.Goal;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.Budget;
import com.obrotec.colm.savinggoalsplanner.Savings.Budgets.BudgetTransaction;
import com.obrotec.colm.savinggoalsplanner.Savings.Expenses.Expense;
import com.obrotec.colm.savinggoalsplanner.Savings.Income.Income;
import com.obrotec.colm.savinggoalsplanner.Transactions.Transaction;

/**
 * Every method gets its connection from getWritableDatabase, which creates or upgrades the file on
 * first use. No method closes it, so the helper keeps the same open connection between calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //need to increment versions when update database
    //goals table columns
    public static final String DATABASE_NAME = "GOALS.db";
    public static final String GOAL_TABLE_NAME = "goals_table";
    /**
     * These names match the goal columns in onCreate. Other tables reuse COL_3, COL_6 and COL_7
     * for their AMOUNT, CATEGORY and CREATEDDATE columns, so renaming one of these changes several
     * tables at once.
     */
    public static final String COL_1 = "ID";//goal ID
    public static final String COL_2 = "NAME";//goal name
    public static final String COL_3 = "AMOUNT";//goal goal amount
    public static final String COL_4 = "SAVED";//amount saved for goal
    public static final String COL_5 = "ACHIEVED";//bool, can be true or false
    public static final String COL_6 = "CATEGORY";//string, what is the category of goal
    public static final String COL_7 = "CREATEDDATE";//goal created date

    //transactions table
    public static final String TRANSACTION_TABLE_NAME = "transactions_table";

    //income table
    public static final String INCOME_TABLE_NAME = "income_table";

    //expenses table
    public static final String EXPENSES_TABLE_NAME = "expenses_table";

    //budgets table
    public static final String BUDGETS_TABLE_NAME = "budgets_table";

    //budget transactions table
    public static final String BUDGET_TRANS_NAME = "budget_transactions_table";

    //pin code table
    public static final String PIN_CODE_TABLE_NAME = "pin_code_table";

    /**
     * Passed to the superclass. When it is higher than the version recorded in the file,
     * SQLiteOpenHelper runs onUpgrade, which here wipes every table.
     */
    static final int DB_VERSION = 1;


    /**
     * Only records the name and version; the file is not opened until the first
     * getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME,null, DB_VERSION);
    }
    /**
     * SQLiteOpenHelper calls this once for a file with no schema yet, and onUpgrade and
     * deleteAllData call it directly. Each table gets an AUTOINCREMENT integer ID, so a deleted
     * row's ID is not handed out again. Amounts, flags and dates are all TEXT, so any SQL
     * comparison on them is textual: for example, "9" sorts after "10".
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("create table " + GOAL_TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, AMOUNT TEXT, SAVED TEXT, ACHIEVED TEXT, CATEGORY TEXT, CREATEDDATE TEXT)");
        // GOALID holds a goals_table ID but has no foreign key, so deleting a goal leaves its
        // transaction rows in place.
        sqLiteDatabase.execSQL("create table " + TRANSACTION_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, GOALID INTEGER, TRANSTYPE TEXT, AMOUNT TEXT, DATE TEXT)");
        sqLiteDatabase.execSQL("create table " + INCOME_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, AMOUNT TEXT, CATEGORY TEXT, CREATEDDATE TEXT, RECURRINGDATE TEXT, ISBLURRED TEXT)");
        sqLiteDatabase.execSQL("create table " + EXPENSES_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, AMOUNT TEXT, CATEGORY TEXT, CREATEDDATE TEXT, RECURRINGDATE TEXT, ISBLURRED TEXT)");
        // AMOUNTLIMIT, AMOUNTSPENT and ISEXCEEDED are separate columns. Nothing in this helper
        // derives ISEXCEEDED from the two amounts; all three are written as the Budget object
        // supplies them.
        sqLiteDatabase.execSQL("create table " + BUDGETS_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, AMOUNTLIMIT TEXT, AMOUNTSPENT TEXT, CATEGORY TEXT, ISEXCEEDED TEXT, CREATEDDATE TEXT)");
        // MONTH and YEAR sit beside DATE as their own text columns, as given by the
        // BudgetTransaction. BUDGETID points at budgets_table IDs in the same loose way GOALID
        // points at goals.
        sqLiteDatabase.execSQL("create table " + BUDGET_TRANS_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, BUDGETID INTEGER, TRANSTYPE TEXT, AMOUNT TEXT, DATE TEXT, MONTH TEXT, YEAR TEXT)");
        // Holds the PIN exactly as the string passed to insertPinCode or updatePinCode; this
        // helper does not transform it.
        sqLiteDatabase.execSQL("create table " + PIN_CODE_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, HASHEDPINCODE TEXT)");
    }

    /**
     * The version arguments are ignored. Any version bump drops all seven tables and recreates
     * them empty, so every stored record is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // IF EXISTS lets the drops run even when a table was never created. Every table must be
        // gone before onCreate runs at the end, because its create statements have no IF NOT
        // EXISTS and would fail on a table that still exists.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + GOAL_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + INCOME_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + EXPENSES_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BUDGETS_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BUDGET_TRANS_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + PIN_CODE_TABLE_NAME);
        onCreate(sqLiteDatabase);
    }



    //=========================insertData=========================
    public boolean insertDataGoals(Goal goal)
    {
        // The goal's own ID is not written, so SQLite assigns the next AUTOINCREMENT value. insert
        // returns that row ID, but this method reduces it to a boolean, so the Goal object does
        // not learn its new ID here; the same holds for every insert below.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,goal.getGoalName());
        contentValues.put(COL_3,goal.getGoalAmount());
        contentValues.put(COL_4,goal.getAmountSaved());
        contentValues.put(COL_5,goal.isGoalAchieved());
        contentValues.put(COL_6,goal.getCategory());
        contentValues.put(COL_7,goal.getCreatedDate());

        long result = db.insert(GOAL_TABLE_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    public boolean insertDataTransaction(Transaction transaction)
    {
        // Goal transaction row: GOALID links it to its goal, TRANSTYPE stores getPlusOrMinus as
        // given, and the amount goes into the shared AMOUNT column through COL_3.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("GOALID",transaction.getGoalID());
        contentValues.put("TRANSTYPE", transaction.getPlusOrMinus());
        contentValues.put(COL_3, transaction.getAmount());
        contentValues.put("DATE", transaction.getDate());

        // SQLiteDatabase.insert catches SQL errors, logs them and returns -1 instead of throwing.
        // Inserts therefore report failure through this check, while the update and delete methods
        // rely on catching exceptions.
        long result = db.insert(TRANSACTION_TABLE_NAME, null, contentValues);
        return result != -1;
    }

    public boolean insertDataIncome(Income income)
    {
        // Income and expense rows have the same shape: title, amount, category, created date,
        // recurring date and blur flag. These two insert methods differ only in getter names and
        // target table.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE",income.getIncomeTitle());
        contentValues.put(COL_3,income.getIncomeAmount());
        contentValues.put(COL_6,income.getIncomeCategory());
        contentValues.put(COL_7,income.getCreatedDate());
        contentValues.put("RECURRINGDATE",income.getRecurringDate());
        contentValues.put("ISBLURRED",income.getIsAmountBlurred());

        long result = db.insert(INCOME_TABLE_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    public boolean insertDataExpense(Expense expense)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE",expense.getExpenseTitle());
        contentValues.put(COL_3,expense.getExpenseAmount());
        contentValues.put(COL_6,expense.getExpenseCategory());
        contentValues.put(COL_7,expense.getCreatedDate());
        contentValues.put("RECURRINGDATE",expense.getRecurringDate());
        contentValues.put("ISBLURRED",expense.getAmountBlurred());

        long result = db.insert(EXPENSES_TABLE_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    public boolean insertDataBudget(Budget budget)
    {
        // Budget row with an ID assigned by SQLite. The limit, spent amount and exceeded flag are
        // stored as they stand on the Budget object.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TITLE",budget.getBudgetTitle());
        contentValues.put("AMOUNTLIMIT",budget.getBudgetAmountLimit());
        contentValues.put("AMOUNTSPENT", budget.getBudgetAmountSpent());
        contentValues.put(COL_6, budget.getBudgetCategory());
        contentValues.put(COL_7, budget.getCreatedDate());
        contentValues.put("ISEXCEEDED", budget.isBudgetExceeded());


        long result = db.insert(BUDGETS_TABLE_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    public boolean insertDataBudgetTransaction(BudgetTransaction budgetTransaction)
    {
        // BUDGETID must equal the ID of a stored budgets row for getAllDataBudgetTransactions to
        // find this transaction later.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("BUDGETID",budgetTransaction.getBudgetID());
        contentValues.put("TRANSTYPE", budgetTransaction.getPlusOrMinus());
        contentValues.put(COL_3, budgetTransaction.getAmount());
        contentValues.put("DATE", budgetTransaction.getDate());
        contentValues.put("MONTH", budgetTransaction.getMonth());
        contentValues.put("YEAR", budgetTransaction.getYear());

        long result = db.insert(BUDGET_TRANS_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    public boolean insertPinCode(String pin)
    {
        // Each call adds another row and does not check for an existing PIN. Calling it twice
        // leaves two rows, which updatePinCode and deletePinCode then change together.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("HASHEDPINCODE",pin);

        long result = db.insert(PIN_CODE_TABLE_NAME,null,contentValues);//returns -1 if insert failed
        return result != -1;
    }

    //=========================getData=========================
    public Cursor getAllDataGoals()
    {
        // Returns a cursor over every goal row, with columns in table order (ID, NAME, AMOUNT,
        // SAVED, ACHIEVED, CATEGORY, CREATEDDATE), positioned before the first row. The caller
        // owns the cursor and closes it. An empty table gives a cursor with count 0, not null.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+GOAL_TABLE_NAME,null);
        return res;
    }

    public Cursor getAllDataTransactions(Goal goal)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keeps only rows whose GOALID equals the goal's ID; SQLite matches column names
        // case-insensitively, so goalID finds GOALID. The ID is bound as an argument rather than
        // concatenated, so a goal with ID 3 returns exactly the rows inserted with getGoalID() 3.
        Cursor res = db.rawQuery("select * from "+TRANSACTION_TABLE_NAME+" where goalID = ?",new String[]{String.valueOf(goal.getGoalID())});
        return res;
    }

    public Cursor getAllDataIncome()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+INCOME_TABLE_NAME,null);
        return res;
    }

    public Cursor getAllDataExpenses()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+EXPENSES_TABLE_NAME,null);
        return res;
    }

    public Cursor getAllDataBudgets()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+BUDGETS_TABLE_NAME,null);
        return res;
    }

    public Cursor getAllDataBudgetTransactions(Budget budget)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same filter for budget transactions on BUDGETID. No ORDER BY is given, so rows come back
        // in whatever order SQLite scans them.
        Cursor res = db.rawQuery("select * from "+BUDGET_TRANS_NAME+" where budgetID = ?",new String[]{String.valueOf(budget.getBudgetID())});
        return res;
    }

    public Cursor getPinCode()
    {
        // Returns every PIN row: usually one, but insertPinCode does not prevent more. The cursor
        // is empty if no PIN has been stored.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+PIN_CODE_TABLE_NAME,null);
        return res;
    }

    //=========================updateData=========================
    public boolean updateDataGoals(Goal goal)
    {
        // Overwrites every goal column except ID in the row whose ID equals getGoalID(). The row
        // count from update is not checked, so true is returned whenever nothing throws, even if
        // no row has that ID.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_2,goal.getGoalName());
            contentValues.put(COL_3,goal.getGoalAmount());
            contentValues.put(COL_4,goal.getAmountSaved());
            contentValues.put(COL_5,goal.isGoalAchieved());
            contentValues.put(COL_6,goal.getCategory());
            contentValues.put(COL_7,goal.getCreatedDate());

            // "id = ?" matches the ID column because SQLite column names are case-insensitive. The
            // same holds for every update and delete below.
            db.update(GOAL_TABLE_NAME,contentValues,"id = ?",new String[] {String.valueOf(goal.getGoalID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }
    }

    public boolean updateDataTransactions(Transaction transaction)
    {
        // Goal transaction update keyed by getTransactionID. GOALID is rewritten too, so a
        // different goal ID on the object moves the row to that goal's list.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("GOALID",transaction.getGoalID());
            contentValues.put("TRANSTYPE", transaction.getPlusOrMinus());
            contentValues.put(COL_3, transaction.getAmount());
            contentValues.put("DATE", transaction.getDate());

            db.update(TRANSACTION_TABLE_NAME,contentValues,"id = ?",new String[] {String.valueOf(transaction.getTransactionID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    public boolean updateDataIncome(Income income)
    {
        // Income update keyed by getIncomeID. All six data columns are replaced, and a getter
        // returning null writes NULL over the stored value.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",income.getIncomeTitle());
            contentValues.put(COL_3,income.getIncomeAmount());
            contentValues.put(COL_6,income.getIncomeCategory());
            contentValues.put(COL_7,income.getCreatedDate());
            contentValues.put("RECURRINGDATE",income.getRecurringDate());
            contentValues.put("ISBLURRED",income.getIsAmountBlurred());

            db.update(INCOME_TABLE_NAME,contentValues,"id = ?",new String[] {String.valueOf(income.getIncomeID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    public boolean updateDataExpenses(Expense expense)
    {
        // Expense update keyed by getExpenseID, writing the same six columns as the income update.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",expense.getExpenseTitle());
            contentValues.put(COL_3,expense.getExpenseAmount());
            contentValues.put(COL_6,expense.getExpenseCategory());
            contentValues.put(COL_7,expense.getCreatedDate());
            contentValues.put("RECURRINGDATE",expense.getRecurringDate());
            contentValues.put("ISBLURRED",expense.getAmountBlurred());

            db.update(EXPENSES_TABLE_NAME,contentValues,"id = ?",new String[] {String.valueOf(expense.getExpenseID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    public boolean updateDataBudgets(Budget budget)
    {
        // Budget update keyed by getBudgetID. AMOUNTSPENT and ISEXCEEDED are written exactly as
        // the Budget holds them.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",budget.getBudgetTitle());
            contentValues.put("AMOUNTLIMIT",budget.getBudgetAmountLimit());
            contentValues.put("AMOUNTSPENT", budget.getBudgetAmountSpent());
            contentValues.put(COL_6, budget.getBudgetCategory());
            contentValues.put(COL_7, budget.getCreatedDate());
            contentValues.put("ISEXCEEDED", budget.isBudgetExceeded());

            db.update(BUDGETS_TABLE_NAME,contentValues,"id = ?",new String[] {String.valueOf(budget.getBudgetID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    public boolean updateDataBudgetTransactions(BudgetTransaction budgetTransaction)
    {
        // Budget transaction update keyed by getBudgetTransactionID. BUDGETID is rewritten as
        // well, so the row can move to another budget.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("BUDGETID",budgetTransaction.getBudgetID());
            contentValues.put("TRANSTYPE", budgetTransaction.getPlusOrMinus());
            contentValues.put(COL_3, budgetTransaction.getAmount());
            contentValues.put("DATE", budgetTransaction.getDate());
            contentValues.put("MONTH", budgetTransaction.getMonth());
            contentValues.put("YEAR", budgetTransaction.getYear());

            db.update(BUDGET_TRANS_NAME,contentValues,"id = ?",new String[] {String.valueOf(budgetTransaction.getBudgetTransactionID())});

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    public boolean updatePinCode(String pin)
    {
        // If the table has no rows, nothing is written but true is still returned. A first PIN
        // therefore has to go in through insertPinCode.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("HASHEDPINCODE", pin);

            //basically there is only one pin, whatever its id, so every stored pin row is updated
            db.update(PIN_CODE_TABLE_NAME, contentValues, null, null);

            return true;
        } catch (Exception e) {//error
            return false;//update failed
        }

    }

    //=========================deleteData=========================
    public boolean deleteDataGoals(Goal goal)
    {
        // Removes only the goal row whose ID matches getGoalID(). Transaction rows carrying that
        // GOALID stay in their table, and true is returned even when no row matched.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_2,goal.getGoalName());
            contentValues.put(COL_3,goal.getGoalAmount());
            contentValues.put(COL_4,goal.getAmountSaved());
            contentValues.put(COL_5,goal.isGoalAchieved());
            contentValues.put(COL_6,goal.getCategory());
            contentValues.put(COL_7,goal.getCreatedDate());

            db.delete(GOAL_TABLE_NAME,"id = ?",new String[] {String.valueOf(goal.getGoalID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }
    }

    public boolean deleteDataTransactions(Transaction transaction)
    {
        // Deletes one goal transaction by its own ID. The parent goal's SAVED value is not changed
        // here.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("GOALID",transaction.getGoalID());
            contentValues.put("TRANSTYPE", transaction.getPlusOrMinus());
            contentValues.put(COL_3, transaction.getAmount());
            contentValues.put("DATE", transaction.getDate());

            db.delete(TRANSACTION_TABLE_NAME,"id = ?",new String[] {String.valueOf(transaction.getTransactionID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    public boolean deleteDataIncome(Income income)
    {
        // Deletes the income row whose ID equals getIncomeID(). It returns true even if no row had
        // that ID.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",income.getIncomeTitle());
            contentValues.put(COL_3,income.getIncomeAmount());
            contentValues.put(COL_6,income.getIncomeCategory());
            contentValues.put(COL_7,income.getCreatedDate());
            contentValues.put("RECURRINGDATE",income.getRecurringDate());
            contentValues.put("ISBLURRED",income.getIsAmountBlurred());

            db.delete(INCOME_TABLE_NAME,"id = ?",new String[] {String.valueOf(income.getIncomeID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    public boolean deleteDataExpense(Expense expense)
    {
        // Deletes the expense row whose ID equals getExpenseID(). It returns true even if no row
        // had that ID.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",expense.getExpenseTitle());
            contentValues.put(COL_3,expense.getExpenseAmount());
            contentValues.put(COL_6,expense.getExpenseCategory());
            contentValues.put(COL_7,expense.getCreatedDate());
            contentValues.put("RECURRINGDATE",expense.getRecurringDate());
            contentValues.put("ISBLURRED",expense.getAmountBlurred());

            db.delete(EXPENSES_TABLE_NAME,"id = ?",new String[] {String.valueOf(expense.getExpenseID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    public boolean deleteDataBudgets(Budget budget)
    {
        // Deletes the budget row by getBudgetID(). Budget transaction rows with that BUDGETID are
        // left in place.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("TITLE",budget.getBudgetTitle());
            contentValues.put("AMOUNTLIMIT",budget.getBudgetAmountLimit());
            contentValues.put("AMOUNTSPENT", budget.getBudgetAmountSpent());
            contentValues.put(COL_6, budget.getBudgetCategory());
            contentValues.put(COL_7, budget.getCreatedDate());
            contentValues.put("ISEXCEEDED", budget.isBudgetExceeded());

            db.delete(BUDGETS_TABLE_NAME,"id = ?",new String[] {String.valueOf(budget.getBudgetID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    public boolean deleteDataBudgetTransactions(BudgetTransaction budgetTransaction)
    {
        // Deletes one budget transaction by getBudgetTransactionID(); the parent budget's
        // AMOUNTSPENT is not changed.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("GOALID",budgetTransaction.getBudgetID());
            contentValues.put("TRANSTYPE", budgetTransaction.getPlusOrMinus());
            contentValues.put(COL_3, budgetTransaction.getAmount());
            contentValues.put("DATE", budgetTransaction.getDate());
            contentValues.put("MONTH", budgetTransaction.getMonth());
            contentValues.put("YEAR", budgetTransaction.getYear());

            db.delete(BUDGET_TRANS_NAME,"id = ?",new String[] {String.valueOf(budgetTransaction.getBudgetTransactionID())});

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    public boolean deletePinCode(String pin)
    {
        // Afterwards getPinCode returns an empty cursor. A new PIN then has to be added with
        // insertPinCode, because updatePinCode would find no rows to change.
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("HASHEDPINCODE", pin);

            //removes every stored pin row
            db.delete(PIN_CODE_TABLE_NAME, null, null);

            return true;
        } catch (Exception e) {//error
            return false;//delete failed
        }

    }

    //delete all data
    public boolean deleteAllData()
    {
        // Unlike the per-row deletes, this drops and recreates all seven tables with the same
        // steps as onUpgrade. The statements run outside a transaction, so if one fails partway,
        // false is returned and tables already dropped stay absent.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + GOAL_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TRANSACTION_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + INCOME_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + EXPENSES_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BUDGETS_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + BUDGET_TRANS_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + PIN_CODE_TABLE_NAME);
            // The tables are recreated because every other method expects them to exist; without
            // this, later inserts would return -1 and queries would throw.
            onCreate(db);
        }catch (Exception e)
        {
            return false;
        }

        return true;
    }


}
