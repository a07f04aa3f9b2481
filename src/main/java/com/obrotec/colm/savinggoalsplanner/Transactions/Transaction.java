/*
 * Plain holder for one goal history row; goal_info fills it from stored rows and builds the
 * "Created" entry with it.
 */
package com.obrotec.colm.savinggoalsplanner.Transactions;

/**
 * One row of a goal's history: a deposit, a withdrawal, or a "Created" or "Updated" event.
 */
public class Transaction {

    /**
     * goal_info never sets this, so rows it builds keep 0.
     */
    public int transactionID;
    public int goalID;
    /**
     * The action string as given, such as "deposit", "withdraw" or "Created".
     */
    public String plusOrMinus;
    /**
     * Stays 0.0 on the "Created" entry, which has no amount.
     */
    public double amount;
    public String date;

    public Transaction() {

    }

    public int getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(int transactionID) {
        this.transactionID = transactionID;
    }

    public int getGoalID() {
        return goalID;
    }

    public void setGoalID(int goalID) {
        this.goalID = goalID;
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
}
