/*
 * Takes an amount typed on a digit keypad and hands it, with the budget and the action, to the
 * host activity, then opens BudgetInfo for that budget. onCreateView builds everything: it
 * restores action and budget after a recreation, reads the currency label from preferences, styles
 * the confirm button for the action and wires each key to amountEditText. The keys only edit the
 * text, and confirm is the one place where the text leaves the sheet, as a raw string passed to
 * BottomSheetListener. onSaveInstanceState writes action and budget under the same keys that
 * onCreateView reads back.
 */
package com.obrotec.colm.savinggoalsplanner.Savings.Budgets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.R;

/**
 * Bottom sheet with an on-screen keypad for entering an amount against a budget. setContext,
 * setAction and setBudget must be called before it is shown: the view setup uses mContext and
 * action, and confirm uses budget. When the system recreates the sheet, the action and budget come
 * back from its saved state and the context is the host's. The host activity must implement
 * BottomSheetListener, or onAttach throws.
 */
public class budget_bottom_sheet extends BottomSheetDialogFragment {

    DatabaseHelper db;
    /**
     * Compared against "deposit" and "withdraw" in onCreateView and passed unchanged to the
     * listener; any other value, or null, keeps the layout's own button text and colors.
     */
    String action;
    Budget budget;
    Context mContext;
    Button btn0;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;
    Button btnDecimal;
    Button btnErase;
    Button confirm;
    EditText amountEditText;
    TextView currencyLabel_bottomSheet;
    /**
     * Set in onAttach from the host context, which runs before the view exists, so it is in place
     * before any click on confirm can reach it.
     */
    private budget_bottom_sheet.BottomSheetListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        // Only taken on a recreation; on a first show the setters supplied these values. The keys
        // must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mContext = getContext();
            action = savedInstanceState.getString("action");
            budget = savedInstanceState.getParcelable("budgetObject");
        }

        // Uses the context passed to setContext, or the host's after a recreation, so it must be
        // set before the view is created.
        db = new DatabaseHelper(mContext);

        amountEditText = v.findViewById(R.id.amountTextView);

        confirm = v.findViewById(R.id.confirmBtn);
        currencyLabel_bottomSheet = v.findViewById(R.id.currencyLabel_bottomSheet);

        // An unset "pref_currency" falls back to "$"; the label is set once per view creation, so
        // a changed preference shows the next time the view is built.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String currency = pref.getString("pref_currency", null);
        if (currency == null)
            currency = "$";

        currencyLabel_bottomSheet.setText(currency);

        // Written as constant.equals(action) so a null action skips both branches instead of
        // throwing.
        if ("deposit".equals(action)) {
            confirm.setText("Add");
        } else if ("withdraw".equals(action)) {
            amountEditText.setTextColor(Color.RED);

            confirm.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.button_red));

            confirm.setText("Spend");
        }

        // Every digit key appends its digit with no length limit and no leading-zero check, so
        // tapping 0, 0, 5 leaves "005" in the field.
        btn0 = v.findViewById(R.id.zero);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "0";
                amountEditText.setText(newText);
            }
        });

        btn1 = v.findViewById(R.id.one);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "1";
                amountEditText.setText(newText);
            }
        });

        btn2 = v.findViewById(R.id.two);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "2";
                amountEditText.setText(newText);
            }
        });


        btn3 = v.findViewById(R.id.three);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "3";
                amountEditText.setText(newText);
            }
        });


        btn4 = v.findViewById(R.id.four);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "4";
                amountEditText.setText(newText);
            }
        });

        btn5 = v.findViewById(R.id.five);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "5";
                amountEditText.setText(newText);
            }
        });


        btn6 = v.findViewById(R.id.six);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "6";
                amountEditText.setText(newText);
            }
        });


        btn7 = v.findViewById(R.id.seven);
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "7";
                amountEditText.setText(newText);
            }
        });


        btn8 = v.findViewById(R.id.eight);
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "8";
                amountEditText.setText(newText);
            }
        });


        btn9 = v.findViewById(R.id.nine);
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText + "9";
                amountEditText.setText(newText);
            }
        });


        btnDecimal = v.findViewById(R.id.decimal);
        btnDecimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText;
                // Only one point is allowed: "12.5" stays "12.5", while an empty field becomes
                // ".".
                if(!currentText.contains("."))
                    newText += ".";
                amountEditText.setText(newText);
            }
        });


        btnErase = v.findViewById(R.id.erase);
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = amountEditText.getText().toString();
                String newText = currentText;
                // Drops the last character unless the field is empty or ends in 'x', so "12.5"
                // becomes "12." and an empty field stays empty.
                if (newText != null && newText.length() > 0 && newText.charAt(newText.length() - 1) != 'x') {
                    newText = newText.substring(0, newText.length() - 1);
                }
                amountEditText.setText(newText);
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountString = amountEditText.getText().toString();
                // An empty field does nothing and keeps the sheet open; any other text, even ".",
                // goes on to the listener as typed.
                if (amountString == null || amountString.isEmpty()) {
                    return;
                } else {
                    mListener.onButtonClicked(budget, amountEditText.getText().toString(), action);
                    // Recomputed after the listener runs, so it reflects whatever spent amount the
                    // listener left on the budget; the test is strict, so spent 120 against a
                    // limit of 100 gives true and 100 against 100 gives false.
                    budget.setBudgetExceeded(budget.getBudgetAmountSpent() > budget.getBudgetAmountLimit());

                    // The budget goes out under the same "budgetObject" key this sheet saves it
                    // with, carrying the flag just set.
                    Intent i = new Intent(mContext, BudgetInfo.class).putExtra("budgetObject", budget);
                    mContext.startActivity(i);
                }
            }
        });

        return v;
    }

    /**
     * Budget must be Parcelable for putParcelable; both values are saved because after the system
     * recreates the sheet onCreateView has no other source for them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("action", action);
        outState.putParcelable("budgetObject", budget);
    }

    public void setAction(String val) {
        this.action = val;
    }

    public void setBudget(Budget b) {
        this.budget = b;
    }

    /**
     * Used for the database, preferences, the button tint and starting BudgetInfo; after a
     * recreation onCreateView replaces it with getContext().
     */
    public void setContext(Context c) {
        this.mContext = c;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast is the only check; a host without the interface fails here, and the new message
        // carries the host's toString so the crash names the activity.
        try {
            mListener = (budget_bottom_sheet.BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    /**
     * onButtonClicked receives the amount as the raw keypad text, such as "005" or "12.", so any
     * parsing and saving happen in the implementing activity.
     */
    public interface BottomSheetListener {
        void onButtonClicked(Budget b, String amount, String action);
    }
}
