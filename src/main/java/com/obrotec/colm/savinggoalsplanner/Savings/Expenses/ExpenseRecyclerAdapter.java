/*
 * Feeds the expenses into expense_row_item rows, showing each title and the amount as currency
 * preference plus formatDecimal's text. The list is the one passed to the constructor, kept by
 * reference, and getItemCount reads its current size, so whoever changes it must notify the
 * adapter. Each ViewHolder, being an inner class, reaches that list and mContext to open
 * ExpenseInfo for the tapped row.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Expenses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Lists expenses and opens ExpenseInfo on tap. setContext must be called before binding or clicks,
 * because mContext is used for preferences, resources and starting activities.
 */
public class ExpenseRecyclerAdapter extends RecyclerView.Adapter<ExpenseRecyclerAdapter.ViewHolder> {

    /**
     * Kept as passed in; the adapter itself never adds or removes entries.
     */
    ArrayList<Expense> expensesList;
    private Context mContext;
    DatabaseHelper db;

    public ExpenseRecyclerAdapter(ArrayList<Expense> expensesList) {
        this.expensesList = expensesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.expense_row_item, parent, false);

        return new ExpenseRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        holder.expenseTitle.setText(expensesList.get(position).getExpenseTitle());

        // Preferences are read on every bind, so a changed currency shows on rows bound after the
        // change.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String currency = pref.getString("pref_currency", null);
        if (currency == null)
            currency = "$";

        holder.expenseAmount.setText(currency + formatDecimal(expensesList.get(position).getExpenseAmount()));

    }

    /**
     * Same steps as ExpenseInfo.formatDecimal, so the list and the detail screen show the same
     * text: with an en-US locale 12.0 shows as "12" and 12.5 as "12.50". Any exception yields "".
     */
    public static String formatDecimal(Double incomingVal)
    {
        String formattedVal = "";

        try
        {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String pattern = decimalFormat.toPattern();
            pattern = pattern.replace("\u00A4", "").trim();

            formattedVal = new DecimalFormat(pattern).format(incomingVal);

            //Remove .00 if no cents
            if (formattedVal.endsWith(".00")) {
                // Cuts at the last dot of a ".00" ending; in locales with a comma decimal
                // separator that ending never appears.
                int centsIndex = formattedVal.lastIndexOf(".");
                if (centsIndex != -1) {
                    formattedVal = formattedVal.substring(0, centsIndex);
                }
            }
        }
        catch (Exception e){}

        return formattedVal;
    }

    @Override
    public int getItemCount() {
        return expensesList.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context c) {
        this.mContext = c;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView expenseTitle;
        TextView expenseAmount;

        public ViewHolder(View itemView) {

            super(itemView);

            imageView = itemView.findViewById(R.id.category_photo);
            expenseTitle = itemView.findViewById(R.id.expenseTitle);
            expenseAmount = itemView.findViewById(R.id.expenseAmount);

            itemView.setOnClickListener(this);

            // Returning true consumes the long press, so it triggers no further long-press
            // handling, such as a context menu.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }

        private boolean isEmpty(EditText etText) {
            return etText.getText().toString().trim().length() <= 0;
        }

        @Override
        public void onClick(View v) {

            // The position is read at tap time, so it follows rows that moved since binding.
            Expense expense = expensesList.get(getAdapterPosition());

            if (null != expense) {

                // Uses the same "expenseObject" key that ExpenseInfo reads in its onCreate.
                Intent i = new Intent(mContext, ExpenseInfo.class).putExtra("expenseObject", expense);
                mContext.startActivity(i);
            }
        }
    }
}
