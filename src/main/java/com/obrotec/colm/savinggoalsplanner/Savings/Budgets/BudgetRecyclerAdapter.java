/*
 * Shows each budget as a list row with its title, spent and limit amounts, a coloured status line,
 * a category icon and a progress percentage. The currency symbol comes from the default shared
 * preferences on every bind. Tapping a row opens BudgetInfo with that row's Budget attached.
 * Binding and clicks both read the context that setContext stores, and BudgetsActivity supplies
 * that context before it attaches the adapter.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BudgetRecyclerAdapter extends RecyclerView.Adapter<BudgetRecyclerAdapter.ViewHolder> {

    DatabaseHelper db;

    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter reads
     * the same list the caller holds.
     */
    ArrayList<Budget> budgetList = new ArrayList<>();
    /**
     * setContext must run before the first bind or click, because both read it.
     */
    private Context mContext;

    public BudgetRecyclerAdapter(ArrayList<Budget> arrayList) {
        this.budgetList = arrayList;
    }

    @Override
    public BudgetRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.budget_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BudgetRecyclerAdapter.ViewHolder holder, final int position) {
        final Double amountSpent = budgetList.get(position).getBudgetAmountSpent();
        final Double amountLimit = budgetList.get(position).getBudgetAmountLimit();
        holder.budgetTitle.setText(budgetList.get(position).getBudgetTitle());

        // The preference is read again on each bind, so a currency change shows on the next bind
        // without rebuilding the adapter.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String currString = prefs.getString("pref_currency", null);

        if(currString == null) {
            currString = "$";
        }

        // For example, spent 12.5 and limit 100 gives "$12.50 /$100" under a pattern like
        // #,##0.00, because formatDecimal drops only a ".00" ending.
        holder.budgetAmount.setText(currString + formatDecimal(amountSpent) + " /" + currString + formatDecimal(amountLimit));

        // Double.equals compares the exact values. For example, spent 50 and limit 50 shows "Limit
        // reached", 60 against 50 shows "Limit exceeded", and 20 against 50 shows "$30 remaining".
        if(amountSpent.equals(amountLimit)){
            holder.budgetRemaining.setText("Limit reached");
            holder.budgetRemaining.setTextColor(ContextCompat.getColor(mContext, R.color.button_grey));
        }else if(amountSpent > amountLimit){
            holder.budgetRemaining.setText("Limit exceeded");
            holder.budgetRemaining.setTextColor(ContextCompat.getColor(mContext, R.color.button_red));
        }else{
            holder.budgetRemaining.setText(currString + formatDecimal(amountLimit-amountSpent) + " remaining");
            holder.budgetRemaining.setTextColor(ContextCompat.getColor(mContext, R.color.button_green));
        }

        // The category must be non-null for the string switch. A category that matches none of
        // these names gets the cash icon.
        switch (budgetList.get(position).getBudgetCategory()){
            case "Entertainment":
                holder.imageView.setImageResource(R.drawable.entertainment);
                break;
            case "Household":
                holder.imageView.setImageResource(R.drawable.household);
                break;
            case "Clothing":
                holder.imageView.setImageResource(R.drawable.clothing);
                break;
            case "Eating Out":
                holder.imageView.setImageResource(R.drawable.eatingout);
                break;
            case "Transport":
                holder.imageView.setImageResource(R.drawable.transport);
                break;
            case "Groceries":
                holder.imageView.setImageResource(R.drawable.groceries);
                break;
            case "Social":
                holder.imageView.setImageResource(R.drawable.social);
                break;
            default:
                holder.imageView.setImageResource(R.drawable.cash_icon);
                break;
        }

        // The percentage is rounded. For example, 30 spent of 40 gives 75. Spending over the limit
        // gives a value above 100.
        int progressPercentage = (int) Math.round((amountSpent/amountLimit) * 100);
        holder.progressBar.setProgress(progressPercentage);
    }

    public static String formatDecimal(Double amount){
        String text = "";

        try{
            // If the locale's currency instance is not a DecimalFormat, the cast throws and the
            // method returns "".
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = decimalFormat.toPattern().replace("\u00A4", "").trim();
            decimalFormat = new DecimalFormat(pattern);
            text = decimalFormat.format(amount);
            // Only a dot separator is checked, so a locale that writes ",00" keeps its cents.
            if(text.endsWith(".00")) {
                int centsIndex = text.lastIndexOf(".");
                if (centsIndex != -1) {
                    text = text.substring(0, centsIndex);
                }
            }
        }catch(Exception e){

        }
        return text;
    }

    @Override
    public int getItemCount() {
        return budgetList.size();
    }

    /**
     * ViewHolder for the budgets RecyclerView
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView budgetTitle;
        TextView budgetAmount;
        ProgressBar progressBar;
        TextView budgetRemaining;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.budget_category_photo);
            budgetTitle = itemView.findViewById(R.id.budgetTitleTextView);
            budgetAmount = itemView.findViewById(R.id.budgetAmountTextView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            budgetRemaining = itemView.findViewById(R.id.remainingTextView);

            // A short tap anywhere on the row goes to onClick below.
            itemView.setOnClickListener(this);

            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        private boolean isEmpty(EditText etText) {
            if (etText.getText().toString().trim().length() > 0) {
                return false;
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            // The onClick implementation of the RecyclerView item
            Budget budgetObject = budgetList.get(getAdapterPosition());
            if(budgetObject != null){
                // BudgetInfo receives the budget under the key "budgetObject". EditBudget reads
                // the same key with getParcelable.
                Intent budgetInfo = new Intent(mContext, BudgetInfo.class)
                        .putExtra("budgetObject", budgetObject);
                // The activity is started from the stored context, which BudgetsActivity sets to
                // itself.
                mContext.startActivity(budgetInfo);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Call this before the adapter is bound. onBindViewHolder passes the context to
     * PreferenceManager and ContextCompat, and onClick uses it to start BudgetInfo.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
