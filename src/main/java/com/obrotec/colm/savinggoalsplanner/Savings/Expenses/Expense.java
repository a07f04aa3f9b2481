/*
 * Holds one expense's values and carries them between screens as a Parcelable, under the
 * "expenseObject" key in the callers shown. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, since a Parcel holds no field names; a field added to one
 * must go into the other at the same position. The nullable Boolean is packed into a byte.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

import android.os.Parcel;
import android.os.Parcelable;

public class Expense implements Parcelable  {

    /**
     * Used together with the setters, as AddExpense does; unset fields stay null, 0 or 0.0.
     */
    public Expense(){};

    protected Expense(Parcel in) {
        expenseTitle = in.readString();
        expenseID = in.readInt();
        expenseAmount = in.readDouble();
        expenseCategory = in.readString();
        recurringDate = in.readString();
        createdDate = in.readString();
        byte tmpIsAmountBlurred = in.readByte();
        // Inverse of writeToParcel: 0 gives null, 1 gives true, any other byte gives false.
        isAmountBlurred = tmpIsAmountBlurred == 0 ? null : tmpIsAmountBlurred == 1;
    }

    /**
     * Parcel looks up this public static field by the name CREATOR to rebuild Expense objects.
     */
    public static final Creator<Expense> CREATOR = new Creator<Expense>() {
        @Override
        public Expense createFromParcel(Parcel in) {
            return new Expense(in);
        }

        @Override
        public Expense[] newArray(int size) {
            return new Expense[size];
        }
    };

    public String getExpenseTitle() {
        return expenseTitle;
    }

    public void setExpenseTitle(String expenseTitle) {
        this.expenseTitle = expenseTitle;
    }

    public int getExpenseID() {
        return expenseID;
    }

    public void setExpenseID(int expenseID) {
        this.expenseID = expenseID;
    }

    public double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public String getExpenseCategory() {
        return expenseCategory;
    }

    public void setExpenseCategory(String expenseCategory) {
        this.expenseCategory = expenseCategory;
    }

    public String getRecurringDate() {
        return recurringDate;
    }

    public void setRecurringDate(String recurringDate) {
        this.recurringDate = recurringDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Boolean getAmountBlurred() {
        return isAmountBlurred;
    }

    public void setAmountBlurred(Boolean amountBlurred) {
        isAmountBlurred = amountBlurred;
    }

    public String expenseTitle;
    /**
     * Read and written by the parcel code, so it survives passing between screens; AddExpense
     * never sets it, leaving 0 until set elsewhere.
     */
    public int expenseID;
    public double expenseAmount;
    public String expenseCategory;
    public String recurringDate;
    public String createdDate;
    public Boolean isAmountBlurred;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expenseTitle);
        dest.writeInt(expenseID);
        dest.writeDouble(expenseAmount);
        dest.writeString(expenseCategory);
        dest.writeString(recurringDate);
        dest.writeString(createdDate);
        // Encodes the three states of the Boolean as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (isAmountBlurred == null ? 0 : isAmountBlurred ? 1 : 2));
    }
}
