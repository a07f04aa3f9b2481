/*
 * Binds a list of Transaction objects to RecyclerView rows that show a date and an amount whose
 * text and colour depend on the transaction's plusOrMinus value. onBindViewHolder reads the
 * currency symbol from the default shared preferences, so setContext must be called before rows
 * are bound. formatDecimal formats the amount with the locale's currency pattern minus its
 * currency sign and drops a trailing ".00".
 */
package com.obrotec.colm.savinggoalsplanner.Transactions;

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

public class TransactionsRecyclerAdapter extends RecyclerView.Adapter<TransactionsRecyclerAdapter.ViewHolder> {
    /**
     * The list is held by reference, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    ArrayList<Transaction> transactionsList; //the arraylist containing the transactions

    private Context mContext; //the context
    DatabaseHelper db; //the database

    public TransactionsRecyclerAdapter(ArrayList<Transaction> transactionsList) {
        this.transactionsList = transactionsList;//intialise the arraylist containing the transactions
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //set the layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //get the currency
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If the preference has not been set, getString returns null and the symbol falls back to
        // "$".
        String currencySymbol = sharedPrefs.getString("pref_currency", null); //get the currency symbol

        if(currencySymbol == null){
            currencySymbol = "$";
        }

        // With an amount of 25.0 and a "$" symbol in a locale whose currency pattern is
        // "¤#,##0.00", this gives "+ $25", and the line below gives "- $25".
        String depositString = "+ " + currencySymbol + formatDecimal(transactionsList.get(position).getAmount());  //positive amount text

        String withdrawString = "- " + currencySymbol + formatDecimal(transactionsList.get(position).getAmount());

        String plusOrMinus = transactionsList.get(position).getPlusOrMinus();
        holder.transDate.setText(transactionsList.get(position).getDate());

       // The "Created" and "Updated" rows show fixed labels instead of the amount.
       if(plusOrMinus.equals("deposit")){ //if the transaction was a deposit
            holder.transAmount.setText(depositString); //set the amount
            holder.transAmount.setTextColor(Color.parseColor("#1bcf69")); //set the text colour
        }
        else if(plusOrMinus.equals("withdraw")){
            holder.transAmount.setText(withdrawString);
            holder.transAmount.setTextColor(Color.RED);
        }
        else if(plusOrMinus.equals("Created")){
            holder.transAmount.setTextColor(Color.BLACK);
            holder.transAmount.setText("Goal Created");
            holder.transDate.setText(transactionsList.get(position).getDate());
        }
        else if(plusOrMinus.equals("Updated")){
            holder.transAmount.setTextColor(Color.BLACK);
            holder.transAmount.setText("Goal Edited");
            holder.transDate.setText(transactionsList.get(position).getDate());
        }
    }

    //remove the 2 decimals if they are 00
    public static String formatDecimal(Double amount){
        String formattedAmount = "";
        try{
            // Any exception from this cast or from formatting is caught below and leaves the
            // result as the empty string.
            DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = df.toPattern().replace("\u00A4", "").trim();

            DecimalFormat formatter = new DecimalFormat(pattern);

            formattedAmount = formatter.format(amount);

            // Only an exact ".00" ending is stripped, so 12.5 stays "12.50"; a locale whose
            // decimal separator is a comma never matches.
            if (formattedAmount.endsWith(".00")) {
                int centsIndex = formattedAmount.lastIndexOf(".");
                if (centsIndex != -1) {
                    formattedAmount = formattedAmount.substring(0, centsIndex);
                }
            }

        }catch (Exception e){

        }
        return formattedAmount;
    }

    @Override
    public int getItemCount() {
        return transactionsList.size();
    }

    /**
     * Returns null until setContext has been called.
     */
    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Holds the amount and date TextViews of one row so that binding does not have to look them up
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView transAmount, transDate;

        public ViewHolder(View view) {
            super(view);
            transAmount = view.findViewById(R.id.transAmount);
            transDate = view.findViewById(R.id.transDate);

        }

        @Override
        public void onClick(View view) {
        }
    }

}
