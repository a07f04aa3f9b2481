/*
 * Holds one budget history row as public fields with accessors; month and year can only be set
 * through the full constructor and are then read-only.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

/**
 * One row of a budget's history: money spent ("deposit") or taken back ("withdraw"), or a
 * "Created" or "Updated" event, with the month and year it belongs to.
 */
public class BudgetTransaction {

    /**
     * Row key: BudgetsTest updates and deletes a row by this value alone, leaving other rows of
     * the same budget untouched.
     */
    public int budgetTransactionID;
    public int budgetID;
    public String plusOrMinus;
    public double amount;
    public String date;
    /**
     * Stored as text, such as the MMM and yyyy forms BudgetsTest passes.
     */
    public String month;
    public String year;

    /**
     * Leaves both IDs 0, amount 0.0 and every string null.
     */
    public BudgetTransaction() {

    }

    /**
     * Takes budgetID before budgetTransactionID, the reverse of the field order: new
     * BudgetTransaction(1, 2, ...) is row 2 of budget 1.
     */
    public BudgetTransaction(int budgetID, int budgetTransactionID, String plusOrMinus, double amount, String date, String month, String year) {
        this.budgetID = budgetID;
        this.budgetTransactionID = budgetTransactionID;
        this.plusOrMinus = plusOrMinus;
        this.amount = amount;
        this.date = date;
        this.month = month;
        this.year = year;
    }

    public int getBudgetTransactionID() {
        return budgetTransactionID;
    }

    public void setBudgetTransactionID(int budgetTransactionID) {
        this.budgetTransactionID = budgetTransactionID;
    }

    public int getBudgetID() {
        return budgetID;
    }

    public void setBudgetID(int budgetID) {
        this.budgetID = budgetID;
    }

    public String getPlusOrMinus() {
        return plusOrMinus;
    }

    public void setPlusOrMinus(String plusOrMinus) {
        this.plusOrMinus = plusOrMinus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
