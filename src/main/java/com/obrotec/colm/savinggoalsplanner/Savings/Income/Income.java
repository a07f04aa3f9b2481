/*
 * Holds one income row and carries it between screens as a Parcelable. The fields match the stored
 * columns and are public, as well as reachable through getters and setters. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: title, id, amount, category,
 * recurring date, created date, then the blur flag. CREATOR rebuilds the object on the receiving
 * side, for example for getParcelable.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Income;

import android.os.Parcel;
import android.os.Parcelable;

public class Income implements Parcelable {

    public int incomeID;
    public String incomeTitle;
    public double incomeAmount;
    public String incomeCategory;
    public String recurringDate;
    public String createdDate;
    /**
     * Boxed so it can hold null as well as true and false; it travels in a parcel as a single
     * byte.
     */
    public Boolean isAmountBlurred;

    public Income()
    {
    }

    protected Income(Parcel in) {
        incomeTitle = in.readString();
        incomeID = in.readInt();
        incomeAmount = in.readDouble();
        incomeCategory = in.readString();
        recurringDate = in.readString();
        createdDate = in.readString();
        byte tmpIsAmountBlurred = in.readByte();
        // Byte 0 restores null, 1 restores true and any other value gives false, matching the 0,
        // 1, 2 encoding in writeToParcel.
        isAmountBlurred = tmpIsAmountBlurred == 0 ? null : tmpIsAmountBlurred == 1;
    }

    public static final Creator<Income> CREATOR = new Creator<Income>() {
        @Override
        public Income createFromParcel(Parcel in) {
            return new Income(in);
        }

        @Override
        public Income[] newArray(int size) {
            return new Income[size];
        }
    };

    public String getIncomeTitle() {
        return incomeTitle;
    }

    public void setIncomeTitle(String incomeTitle) {
        this.incomeTitle = incomeTitle;
    }

    public int getIncomeID() {
        return incomeID;
    }

    public void setIncomeID(int incomeID) {
        this.incomeID = incomeID;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getIncomeCategory() {
        return incomeCategory;
    }

    public void setIncomeCategory(String incomeCategory) {
        this.incomeCategory = incomeCategory;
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

    public Boolean getIsAmountBlurred() {
        return isAmountBlurred;
    }

    public void setIsAmountBlurred(Boolean isAmountBlurred) {
        this.isAmountBlurred = isAmountBlurred;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(incomeTitle);
        dest.writeInt(incomeID);
        dest.writeDouble(incomeAmount);
        dest.writeString(incomeCategory);
        dest.writeString(recurringDate);
        dest.writeString(createdDate);
        // Packs the three states into one byte: null as 0, true as 1, false as 2.
        dest.writeByte((byte) (isAmountBlurred == null ? 0 : isAmountBlurred ? 1 : 2));
    }
}
