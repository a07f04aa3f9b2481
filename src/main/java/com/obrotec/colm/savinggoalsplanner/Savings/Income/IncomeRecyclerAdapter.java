/*
 * Displays a list of Income entries as rows with a title and a currency-prefixed amount, and opens
 * IncomeInfo for the tapped row. The constructor keeps a reference to the caller's list rather
 * than a copy. setContext must be called before rows are bound or tapped, because both the
 * preference lookup and the activity launch use that Context.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Income;

import android.content.Context;
import android.content.Intent;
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

public class IncomeRecyclerAdapter extends RecyclerView.Adapter<IncomeRecyclerAdapter.ViewHolder> {


    ArrayList<Income> incomeList;
    DatabaseHelper db;
    /**
     * Set only through setContext and null until then.
     */
    private Context mContext;


    public IncomeRecyclerAdapter(ArrayList<Income> incomeList) {
        this.incomeList = incomeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_row_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

         // The currency symbol is read from default shared preferences under pref_currency. When
         // none has been chosen it falls back to a dollar sign, so 1500.0 shows as $1,500.
         String currency = PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_currency",null);
        if (currency == null){
            currency = "$";
        }

        viewHolder.incomeTitle.setText(incomeList.get(position).getIncomeTitle());
        viewHolder.incomeAmount.setText(currency + formatDecimal(incomeList.get(position).getIncomeAmount()));


    }

    /**
     * Formats the number with the default locale's currency pattern minus its sign, then drops a
     * trailing .00. Example: the pattern ¤#,##0.00 becomes #,##0.00, so 1500.0 gives 1,500.00 and
     * then 1,500, while 12.5 stays 12.50. Any exception, including a currency format that is not a
     * DecimalFormat, returns the empty starting value.
     */
    public static String formatDecimal(Double amount) {
        String formattedAmount = "";

        try {
            DecimalFormat currencyFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String formatPattern = currencyFormat.toPattern();
            // Strip the currency sign so only the number is formatted
            formatPattern = formatPattern.replace("¤", "");
            formatPattern = formatPattern.trim();
            formattedAmount = new DecimalFormat(formatPattern).format(amount);
            // Only the literal text .00 is removed, so a locale that uses a comma as its decimal
            // separator keeps its cents.
            if (formattedAmount.endsWith(".00")) {
                int centsIndex = formattedAmount.lastIndexOf(".");
                if (centsIndex != -1) {
                    formattedAmount = formattedAmount.substring(0, centsIndex);
                }
            }
        } catch (Exception e) {
        }
        return formattedAmount;
    }


    @Override
    public int getItemCount() {

        return incomeList.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView incomeTitle, incomeAmount;


        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.category_photo);
            incomeTitle = view.findViewById(R.id.incomeTitle);
            incomeAmount = view.findViewById(R.id.incomeAmount);
            view.setOnClickListener(this);
            // Returning true consumes the long press, so it does not also open the income screen.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });
        }

        private boolean isEmpty(EditText editText) {
            return editText.getText().toString().trim().length() <= 0;
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the row's current index in incomeList. The Income is passed
            // whole as the incomeObject extra, which requires it to be Serializable or Parcelable.
            Income incomeToSend = incomeList.get(getAdapterPosition());


            Intent intent;
            if (incomeToSend != null) {
                intent = new Intent(mContext, IncomeInfo.class).putExtra("incomeObject", incomeToSend);
                mContext.startActivity(intent);
            }

        }
    }
}
