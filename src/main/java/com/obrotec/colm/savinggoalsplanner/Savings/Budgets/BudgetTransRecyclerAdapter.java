/*
 * Shows a budget's transaction history, one row per entry, with its date and a line describing it.
 * Deposits show as "+" amounts in green and withdrawals as "-" amounts in red, each with the
 * currency symbol from the default shared preferences. "Created" and "Updated" entries show a
 * black label instead of an amount.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BudgetTransRecyclerAdapter extends RecyclerView.Adapter<BudgetTransRecyclerAdapter.ViewHolder> {

    DatabaseHelper db;

    /**
     * The constructor swaps this for the caller's own list object, so both read the same list.
     */
    ArrayList<BudgetTransaction> transactionsList = new ArrayList<>();
    /**
     * setContext must run before binding.
     */
    private Context mContext;

    public BudgetTransRecyclerAdapter(ArrayList<BudgetTransaction> arrayList) {
        this.transactionsList = arrayList;
    }

    @Override
    public BudgetTransRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BudgetTransRecyclerAdapter.ViewHolder holder, final int position) {
        // If the "pref_currency" preference has never been set, the symbol falls back to "$".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String currString = prefs.getString("pref_currency", null);

        if(currString == null) {
            currString = "$";
        }

        // Both strings are built from the same amount. For example, 20.0 gives "+ $20" and "-
        // $20", and the type check below picks one.
        String depositString = "+ " + currString + formatDecimal(transactionsList.get(position).getAmount());
        String withdrawString = "- " + currString + formatDecimal(transactionsList.get(position).getAmount());


        // This must be non-null because equals is called on it. EditBudget writes "Updated" with
        // amount 0, which is shown as "Budget Edited".
        String plusOrMinus = transactionsList.get(position).getPlusOrMinus();

        holder.transDate.setText(transactionsList.get(position).getDate());

        if(plusOrMinus.equals("deposit")){
            holder.transAmount.setText(depositString);
            // A fixed hex green for deposits, in contrast to the red used for withdrawals.
            holder.transAmount.setTextColor(Color.parseColor("#1bcf69"));
        }else if(plusOrMinus.equals("withdraw")){
            holder.transAmount.setText(withdrawString);
            holder.transAmount.setTextColor(Color.RED);
        }else if (plusOrMinus.equals("Created")){
            holder.transAmount.setTextColor(Color.BLACK);
            holder.transAmount.setText("Budget Created");
            holder.transDate.setText(transactionsList.get(position).getDate());
        }else if (plusOrMinus.equals("Updated")){
            holder.transAmount.setTextColor(Color.BLACK);
            holder.transAmount.setText("Budget Edited");
            holder.transDate.setText(transactionsList.get(position).getDate());
        }
    }

    /**
     * Follows the same steps as BudgetRecyclerAdapter.formatDecimal: it removes the currency sign
     * from the locale pattern, cuts a ".00" ending and returns "" on any exception.
     */
    public static String formatDecimal(Double amount){
        String text = "";

        try{
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = decimalFormat.toPattern().replace("\u00A4", "").trim();
            decimalFormat = new DecimalFormat(pattern);
            text = decimalFormat.format(amount);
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
        return transactionsList.size();
    }

    /**
     * ViewHolder for the transactions RecyclerView
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView transAmount;
        TextView transDate;

        public ViewHolder(View itemView) {
            super(itemView);
            transAmount = itemView.findViewById(R.id.transAmount);
            transDate = itemView.findViewById(R.id.transDate);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Set this before binding, because onBindViewHolder reads the preferences through this
     * context.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
