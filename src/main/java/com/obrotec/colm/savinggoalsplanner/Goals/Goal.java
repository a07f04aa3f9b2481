/*
 * Holds one saving goal: its stored values (name, id, target amount, amount saved, category,
 * creation date, achieved flag) and three display flags. It implements Parcelable so a goal can
 * travel in an intent extra, as EditGoal does when it reads "goalObject". The parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.obrotec.colm.savinggoalsplanner.Goals;

import android.os.Parcel;
import android.os.Parcelable;

public class Goal implements Parcelable {

    public String goalName;
    public int goalID;
    public double goalAmount;
    public double amountSaved;
    public String category;
    public String createdDate;
    public boolean goalAchieved;
    /**
     * expanded, showAddSaving and showRemoveSaving hold display state only, yet they are still
     * written to and read from the parcel.
     */
    public boolean expanded;
    public boolean showAddSaving;
    public boolean showRemoveSaving;

    /**
     * Leaves strings null, numbers at zero and booleans false; AddGoal fills a goal this way
     * through the setters.
     */
    public Goal() {

    }

    /**
     * Values are stored as given with no checks; goalAchieved is taken from the caller, not worked
     * out from the two amounts.
     */
    public Goal(String goalName, int goalID, double goalAmount, double amountSaved, String category, boolean goalAchieved, String createdDate) {

        setGoalName(goalName);
        setGoalID(goalID);
        setGoalAmount(goalAmount);
        setAmountSaved(amountSaved);
        setCategory(category);
        setGoalAchieved(goalAchieved);
        setCreatedDate(createdDate);

        // display state flags start off
        expanded = false;
        showAddSaving = false;
        showRemoveSaving = false;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isShowAddSaving() {
        return showAddSaving;
    }

    public void setShowAddSaving(boolean showAddSaving) {
        this.showAddSaving = showAddSaving;
    }

    public boolean isShowRemoveSaving() {
        return showRemoveSaving;
    }

    public void setShowRemoveSaving(boolean showRemoveSaving) {
        this.showRemoveSaving = showRemoveSaving;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public int getGoalID() {
        return goalID;
    }

    public void setGoalID(int goalID) {
        this.goalID = goalID;
    }

    public double getGoalAmount() {
        return goalAmount;
    }

    public void setGoalAmount(double goalAmount) {
        this.goalAmount = goalAmount;
    }

    public double getAmountSaved() {
        return amountSaved;
    }

    public void setAmountSaved(double amountSaved) {
        this.amountSaved = amountSaved;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isGoalAchieved() {
        return goalAchieved;
    }

    public void setGoalAchieved(boolean goalAchieved) {
        this.goalAchieved = goalAchieved;
    }

    /**
     * Field order must match writeToParcel one for one. goalAmount and amountSaved are both
     * doubles, so swapping their reads would throw no error but quietly exchange a target of 500.0
     * with a saving of 120.0.
     */
    protected Goal(Parcel in) {
        goalName = in.readString();
        goalID = in.readInt();
        goalAmount = in.readDouble();
        amountSaved = in.readDouble();
        category = in.readString();
        createdDate = in.readString();
        // Each boolean comes back from one byte, where any nonzero value means true.
        goalAchieved = in.readByte() != 0;
        expanded = in.readByte() != 0;
        showAddSaving = in.readByte() != 0;
        showRemoveSaving = in.readByte() != 0;
    }

    /**
     * Android uses this factory to rebuild a Goal from a parcel, for example when an activity
     * reads it back out of its intent extras.
     */
    public static final Creator<Goal> CREATOR = new Creator<Goal>() {
        @Override
        public Goal createFromParcel(Parcel in) {
            return new Goal(in);
        }

        @Override
        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goalName);
        dest.writeInt(goalID);
        dest.writeDouble(goalAmount);
        dest.writeDouble(amountSaved);
        dest.writeString(category);
        dest.writeString(createdDate);
        // Parcel has no boolean write here, so each flag is stored as a byte: 1 for true, 0 for
        // false.
        dest.writeByte((byte) (goalAchieved ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (showAddSaving ? 1 : 0));
        dest.writeByte((byte) (showRemoveSaving ? 1 : 0));
    }
}
