/*
 * Holds one budget: its id, title, category, spending limit, amount spent, an exceeded flag and
 * its creation date as text. It implements Parcelable so activities can pass it inside an Intent
 * extra, as BudgetInfo does under "budgetObject". The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order and with the same types.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.os.Parcel;
import android.os.Parcelable;

public class Budget implements Parcelable {

    /**
     * The fields are public and also have getters and setters, and both routes change the same
     * state.
     */
    public int budgetID;
    public String budgetTitle;
    public String budgetCategory;
    public double budgetAmountLimit;
    public double budgetAmountSpent;
    public boolean budgetExceeded;
    public String createdDate;

    /**
     * Fields not set here keep Java defaults: 0, false or null. AddBudget fills them in afterwards
     * through the setters.
     */
    public Budget(){

    }

    public Budget(int budgetID, String budgetTitle, String budgetCategory, double budgetAmountLimit, double budgetAmountSpent, boolean budgetExceeded, String createdDate) {
        this.budgetID = budgetID;
        this.budgetTitle = budgetTitle;
        this.budgetCategory = budgetCategory;
        this.budgetAmountLimit = budgetAmountLimit;
        this.budgetAmountSpent = budgetAmountSpent;
        this.budgetExceeded = budgetExceeded;
        this.createdDate = createdDate;
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them: an int, two strings, two
     * doubles, a byte, then a string. Reordering either side shifts every later field.
     */
    protected Budget(Parcel in) {
        budgetID = in.readInt();
        budgetTitle = in.readString();
        budgetCategory = in.readString();
        budgetAmountLimit = in.readDouble();
        budgetAmountSpent = in.readDouble();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        budgetExceeded = in.readByte() != 0;
        createdDate = in.readString();
    }

    /**
     * The Parcelable machinery uses this CREATOR to rebuild a Budget when an extra is read with
     * getParcelable.
     */
    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel in) {
            return new Budget(in);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };

    public int getBudgetID() {
        return budgetID;
    }

    public void setBudgetID(int budgetID) {
        this.budgetID = budgetID;
    }

    public String getBudgetTitle() {
        return budgetTitle;
    }

    public void setBudgetTitle(String budgetTitle) {
        this.budgetTitle = budgetTitle;
    }

    public String getBudgetCategory() {
        return budgetCategory;
    }

    public void setBudgetCategory(String budgetCategory) {
        this.budgetCategory = budgetCategory;
    }

    public double getBudgetAmountLimit() {
        return budgetAmountLimit;
    }

    public void setBudgetAmountLimit(double budgetAmountLimit) {
        this.budgetAmountLimit = budgetAmountLimit;
    }

    public double getBudgetAmountSpent() {
        return budgetAmountSpent;
    }

    public void setBudgetAmountSpent(double budgetAmountSpent) {
        this.budgetAmountSpent = budgetAmountSpent;
    }

    public boolean isBudgetExceeded() {
        return budgetExceeded;
    }

    public void setBudgetExceeded(boolean budgetExceeded) {
        this.budgetExceeded = budgetExceeded;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(budgetID);
        dest.writeString(budgetTitle);
        dest.writeString(budgetCategory);
        dest.writeDouble(budgetAmountLimit);
        dest.writeDouble(budgetAmountSpent);
        dest.writeByte((byte) (budgetExceeded ? 1 : 0));
        dest.writeString(createdDate);
    }
}
