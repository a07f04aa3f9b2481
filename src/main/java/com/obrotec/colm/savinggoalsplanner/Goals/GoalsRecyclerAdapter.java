package com.obrotec.colm.savinggoalsplanner.Goals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class GoalsRecyclerAdapter extends RecyclerView.Adapter<GoalsRecyclerAdapter.GoalViewHolder> {

    /**
     * setContext must run before rows are bound or clicked, because binding, the click handlers and
     * keyboard hiding all read the context.
     */
    private Context mContext;
    ArrayList<Goal> goalsList;
    DatabaseHelper db;


    class GoalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //declare variables for the onjects in the goal_row layout
        TextView goalTitle;
        ImageView imageView;
        TextView amountSaved;
        ProgressBar progressBar;
        RelativeLayout expandableLayout;
        RelativeLayout addSavingLayout;
        RelativeLayout removeSavingLayout;
        Button removeButton;
        Button addButton;
        EditText addNewSavingAmount;
        EditText removeSavingAmount;
        ImageView goalAchievedImage;
        FloatingActionButton plus;
        FloatingActionButton minus;
        FloatingActionButton info;
        FloatingActionButton delete;


        //This is the constructor for the view holder class
        public GoalViewHolder(View itemView) {
            super(itemView);
            //initialize the views for each row created
            imageView = itemView.findViewById(R.id.category_photo);
            progressBar = itemView.findViewById(R.id.progress_bar);
            goalTitle = itemView.findViewById(R.id.goalTitleTextView);
            amountSaved = itemView.findViewById(R.id.amountSavedTextView);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            addSavingLayout = itemView.findViewById(R.id.addSavingLayout);
            addButton = itemView.findViewById(R.id.saveButton);
            addNewSavingAmount = itemView.findViewById(R.id.newSavingAmount);
            removeSavingLayout = itemView.findViewById(R.id.removeSavingLayout);
            removeButton = itemView.findViewById(R.id.removeButton);
            removeSavingAmount = itemView.findViewById(R.id.removeSavingAmount);
            goalAchievedImage = itemView.findViewById(R.id.achieved);
            itemView.setOnClickListener(this);
            // Returning true marks the long press as consumed, so a long press never also fires
            // the row's onClick.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //consume long clicks without any action
                    return true;
                }
            });
            plus = itemView.findViewById(R.id.addSaving);
            minus = itemView.findViewById(R.id.removeSaving);
            info = itemView.findViewById(R.id.info);
            delete = itemView.findViewById(R.id.delete);



            /*
            * SET THE ADD/REMOVE SAVING BUTTONS ONCLICK LISTENERS
            * */
            //remove saving from the existing total
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if(!isEmpty(removeSavingAmount)) {
                            //init db and get amountSaved and proposedVal
                            db = new DatabaseHelper(mContext);
                            Double amountSaved = goalsList.get(getAdapterPosition()).getAmountSaved();
                            Double proposedVal = Double.parseDouble(removeSavingAmount.getText().toString());

                            //set the amount saved in goal object
                            goalsList.get(getAdapterPosition()).setAmountSaved(amountSaved - proposedVal);

                            //try to update sql data
                            if (db.updateDataGoals(goalsList.get(getAdapterPosition()))) {
                                //reset layout
                                removeSavingAmount.setText("");
                                // After a successful save all three flags are cleared, so the
                                // rebind collapses the row and hides both inputs.
                                goalsList.get(getAdapterPosition()).setShowRemoveSaving(false);
                                goalsList.get(getAdapterPosition()).setShowAddSaving(false);
                                goalsList.get(getAdapterPosition()).setExpanded(false);
                                //display user msg
                                Snackbar.make(itemView, "Removed Savings!", Snackbar.LENGTH_SHORT)
                                        .show();
                                //notify change on adapter
                                notifyItemChanged(getAdapterPosition());

                                //close the keyboard
                                if (view != null) {
                                    // The keyboard is hidden using the window token of the clicked
                                    // button, which sits in the same window as the input field.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }

                            }
                            //sql update failed
                            else {
                                goalsList.get(getAdapterPosition()).setAmountSaved(amountSaved);
                                Snackbar.make(itemView, "Error updating", Snackbar.LENGTH_SHORT)
                                        .show();
                            }
                        }
                }
            });

            //add saving to the total
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //if new amount is not empty
                    if(!isEmpty(addNewSavingAmount)) {
                        //init db and get amountSaved and proposedVal
                        db = new DatabaseHelper(mContext);
                        Double amountSaved = goalsList.get(getAdapterPosition()).getAmountSaved();
                        Double proposedVal = Double.parseDouble(addNewSavingAmount.getText().toString());

                        //set the amount saved in goal object
                        goalsList.get(getAdapterPosition()).setAmountSaved(amountSaved + proposedVal);

                        //try to log the amount in sql data
                        if (db.updateDataGoals(goalsList.get(getAdapterPosition()))) {
                            //set layout options
                            addNewSavingAmount.setText("");
                            goalsList.get(getAdapterPosition()).setShowAddSaving(false);
                            goalsList.get(getAdapterPosition()).setShowRemoveSaving(false);
                            goalsList.get(getAdapterPosition()).setExpanded(false);
                            //display user msg
                            Snackbar.make(itemView, "New Savings added!", Snackbar.LENGTH_SHORT)
                                    .show();
                            //notify the adapter of change to current item
                            notifyItemChanged(getAdapterPosition());

                            //close the keyboard
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                        }
                        //sql update failed
                        else {
                            goalsList.get(getAdapterPosition()).setAmountSaved(amountSaved);
                            Snackbar.make(itemView, "Error updating", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            });

            /*
            * SET THE ICON BUTTON CLICK LISTENERS
            * */
            plus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Goal goalObject = goalsList.get(getAdapterPosition());
                    // This toggles the add input and closes the remove input, so at most one entry
                    // field is shown in a row at a time.
                    goalObject.setShowAddSaving(!goalObject.isShowAddSaving());

                    //if remove input is open, close it
                    if(goalObject.isShowRemoveSaving()){
                        goalObject.setShowRemoveSaving(false);
                    }

                    notifyItemChanged(getAdapterPosition());
                }
            });

            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goal goalObject = goalsList.get(getAdapterPosition());
                    // This mirrors the plus button: it toggles the remove input and closes the add
                    // input.
                    goalObject.setShowRemoveSaving(!goalObject.isShowRemoveSaving());

                    //if add input is open, close it
                    if(goalObject.isShowAddSaving()){
                        goalObject.setShowAddSaving(false);
                    }

                    notifyItemChanged(getAdapterPosition());
                }
            });

            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Opens goal_info with the row's goal, as a plain row click does.
                        GoalViewHolder.this.onClick(view);

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                     DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            //when alert confirmation of deletion is shown has to determine which button the user has clicked - yes or no
                             if(which == DialogInterface.BUTTON_POSITIVE) {
                                //yes clicked - try delete goal from sql table
                                db = new DatabaseHelper(mContext);
                                // The database delete runs first, while the position still points
                                // at this goal. The row then leaves the list whatever success is,
                                // and the snackbar reports the outcome.
                                boolean success = db.deleteDataGoals(goalsList.get(getAdapterPosition()));
                                goalsList.remove(getAdapterPosition());
                                notifyItemRemoved(getAdapterPosition());

                                if(success){
                                    Snackbar.make(itemView, "Deleted successfully", Snackbar.LENGTH_LONG).show();
                                }
                                else {
                                    Snackbar.make(itemView, "Error deleting goal", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    };

                    //display calert to user with the message and dialogInterface to set action for this message defined above
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Are you sure?").setPositiveButton("Yes, Delete", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }


            });
        }

        /**
         * Input that is only whitespace counts as empty, so those clicks do nothing.
         */
        private boolean isEmpty(EditText editText) {
            return editText.getText().toString().trim().length() <= 0;
        }


        @Override
        public void onClick(View view) {
            //send object to goal_info view
            Goal goalObject = goalsList.get(getAdapterPosition());
            // The goal travels under the key "goalObject", so Goal has to be Serializable or
            // Parcelable for this putExtra overload to apply.
            Intent intent = new Intent(mContext, goal_info.class)
                    .putExtra("goalObject", goalObject);
            mContext.startActivity(intent);
        }
    }

    //constructor for the adapter class
    public GoalsRecyclerAdapter(ArrayList<Goal> goalsList) {
        // The caller's list is kept by reference, not copied. Changes made to it outside the
        // adapter need a matching notify call.
        this.goalsList = goalsList;
    }

    @NonNull
    @Override
    //inflate the layout from xml
    public GoalsRecyclerAdapter.GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.goal_row_item, parent, false);


        //return view holder
        return new GoalViewHolder(v);
    }

    @Override
    //bind the relevant views for each row using the goalsList array of objects
    public void onBindViewHolder(@NonNull GoalViewHolder holder, int position) {
        //get sql amounts
        Double savedSoFar = goalsList.get(position).getAmountSaved();
        Double goalMaxAmount = goalsList.get(position).getGoalAmount();
        // This is the share of the goal saved as a percentage, e.g. 150 saved of 200 gives 75.
        // Amounts above the goal give values over 100.
        double usersProgress = savedSoFar / goalMaxAmount * 100;

        //round to the closest int
        int newProgress = (int) Math.round(usersProgress);

        //display to users
        holder.progressBar.setProgress(newProgress);
        holder.goalTitle.setText(goalsList.get(position).getGoalName());

        //dynamically update image based on category
        switch (goalsList.get(position).getCategory()) {
            case "Car":
                holder.imageView.setImageResource(R.drawable.car_icon);
                break;
            case "House":
                holder.imageView.setImageResource(R.drawable.home_icon);
                break;
            case "Technology":
                holder.imageView.setImageResource(R.drawable.technology_icon);
                break;
            case "Gifts":
                holder.imageView.setImageResource(R.drawable.gift_icon);
                break;
            case "Holiday":
                holder.imageView.setImageResource(R.drawable.holiday_icon);
                break;
            case "Travel":
                holder.imageView.setImageResource(R.drawable.travel_icon);
                break;
            case "Education":
                holder.imageView.setImageResource(R.drawable.education_icon);
                break;
            default:
                holder.imageView.setImageResource(R.drawable.cash_icon);
        }

        //setcurrency
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The currency symbol is read from the default shared preferences and falls back to "$"
        // when "pref_currency" was never set.
        String currencyTxt = prefs.getString("pref_currency", null);
        if(currencyTxt == null){
            currencyTxt = "$";
        }
        //format decimals and display info to user
        holder.amountSaved.setText(currencyTxt + GoalsRecyclerAdapter.formatDecimal(savedSoFar) + " / " + currencyTxt + GoalsRecyclerAdapter.formatDecimal(goalMaxAmount));

        //handle display of achieved image upon completing goal
        if (savedSoFar >= goalMaxAmount) {
            holder.goalAchievedImage.setImageResource(R.drawable.goal_achieved_true);
        } else {
            holder.goalAchievedImage.setImageDrawable(null);
        }

        //expand the row if necessary (onClick)
        boolean isExpanded = goalsList.get(position).isExpanded();
        // Visibility is driven only by flags on the Goal, not on the holder. Expanded and input
        // states therefore follow the item when views are recycled, and click handlers change a
        // flag and then call notifyItemChanged to rebind.
        holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        //entry to add saving amount
        boolean addSaving = goalsList.get(position).isShowAddSaving();
        holder.addSavingLayout.setVisibility(addSaving ? View.VISIBLE : View.GONE);
        //entry to remove saving amount
        boolean removeSaving = goalsList.get(position).isShowRemoveSaving();
        holder.removeSavingLayout.setVisibility(removeSaving ? View.VISIBLE : View.GONE);


    }

    //Format the decimal number to display as a currency
    public static String formatDecimal(Double number){

        String displayValue = "";
        try{
            DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = format.toPattern();

            //remove currency symbols
            pattern = pattern.replace("\u00a4","").trim();

            //fix up the pattern & apply
            format = new DecimalFormat(pattern);
            displayValue = format.format(number);

            //if string still end with .00
            if(displayValue.endsWith(".00")){
                int idx = displayValue.lastIndexOf(".");
                if(idx != -1){
                    //truncate decimal portion
                    displayValue = displayValue.substring(0 ,idx);
                }
            }

        }catch(Exception ex){

        }

        // If the cast to DecimalFormat or any formatting step throws, the catch leaves this as an
        // empty string.
        return displayValue;

    }


    @Override
    public  int getItemCount() {
        return goalsList.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


}
