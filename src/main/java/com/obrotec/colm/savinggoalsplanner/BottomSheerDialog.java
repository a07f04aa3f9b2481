/*
 * Shows a numeric keypad sheet whose buttons append characters to one amount field. On confirm it
 * passes the goal, the typed text and the action to the host activity, then opens the goal's info
 * screen. onAttach enforces that the host implements BottomSheetListener. The action string picks
 * the styling: "withdraw" turns the amount and the button red, and any other value keeps the
 * default look. The action and goal are also written to the saved state, so a recreated sheet can
 * rebuild its view.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.content.Context;
import android.content.Intent;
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
import com.obrotec.colm.savinggoalsplanner.Goals.Goal;
import com.obrotec.colm.savinggoalsplanner.Goals.goal_info;

/**
 * Bottom sheet keypad for typing a deposit or withdrawal amount. setAction, setGoal and setContext
 * must be called before it is shown, because onCreateView and the confirm button use mContext and
 * goal. When the system recreates the sheet, the action and goal come back from its saved state and
 * the context is the host's.
 */
public class BottomSheerDialog extends BottomSheetDialogFragment {

    /**
     * Set from the host context in onAttach; only the confirm button calls it.
     */
    private BottomSheetListener mListener;

    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDecimal, btnErase, confirm;
    EditText amountEditText;
    TextView currencyLabel_bottomSheet;
    DatabaseHelper db;
    /**
     * Expected to be "deposit" or "withdraw", and passed unchanged to the listener.
     */
    String action;
    Goal goal;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_layout, container,false);

        // A non-null bundle means the sheet was recreated, so the setter values are gone and are
        // read back from the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // After recreation the context comes from the host the fragment is now attached to.
            mContext = getContext();
            action = savedInstanceState.getString("action");
            goal = savedInstanceState.getParcelable("goalObject");
        }

        // Built from the context passed to setContext, or from the host after a recreation.
        db = new DatabaseHelper(mContext);

        amountEditText = view.findViewById(R.id.amountTextView);
        confirm = view.findViewById(R.id.confirmBtn);

        // The deposit branch leaves the layout defaults in place, and a null or unknown action
        // does the same.
        if("deposit".equals(action)){


        } else if("withdraw".equals(action)){

            amountEditText.setTextColor(Color.RED);

            //Change colour of button to red
            confirm.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.button_red));

            //change text to withdraw rather than confirm
            confirm.setText("Withdraw");

        }



        currencyLabel_bottomSheet = view.findViewById(R.id.currencyLabel_bottomSheet);

        String currency = PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_currency", null);

        // With no currency preference saved, the label falls back to a dollar sign.
        if(currency == null){
            currency = "$";
        }
        currencyLabel_bottomSheet.setText(currency);


        //configures the calculator button for number 0
        btn0 = view.findViewById(R.id.zero);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                    // Digits are appended with no length or leading-zero limit, so pressing 0
                    // twice on an empty field gives "00".
                    cachedInput = cachedInput + "0";

                // setText replaces the whole field, so each key press always adds at the end
                // whatever the cursor position.
                amountEditText.setText(cachedInput);



            }
        });

        //configures the calculator button for number 1
        btn1 = view.findViewById(R.id.one);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "1";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 2
        btn2 = view.findViewById(R.id.two);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "2";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 3
        btn3 = view.findViewById(R.id.three);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "3";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 4
        btn4 = view.findViewById(R.id.four);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "4";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 5
        btn5 = view.findViewById(R.id.five);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "5";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 6
        btn6 = view.findViewById(R.id.six);
        btn6.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "6";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 7
        btn7 = view.findViewById(R.id.seven);
        btn7.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "7";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 8
        btn8 = view.findViewById(R.id.eight);
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "8";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for number 9
        btn9 = view.findViewById(R.id.nine);
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                cachedInput = cachedInput + "9";

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for decimal
        btnDecimal = view.findViewById(R.id.decimal);
        btnDecimal.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();

                //limits the user to just 1 decimal point
                if(!cachedInput.contains(".")) {
                    // A second press leaves "12.5" as it is, while "12" becomes "12." and an empty
                    // field becomes ".".
                    cachedInput = cachedInput + ".";
                }

                amountEditText.setText(cachedInput);

            }
        });

        //configures the calculator button for erase
        btnErase = view.findViewById(R.id.erase);
        btnErase.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                String cachedInput = amountEditText.getText().toString();


                // Removes one trailing character, so "12.5" becomes "12."; an empty field, or one
                // ending in 'x', is left as it is.
                if(cachedInput != null && cachedInput.length() > 0 && cachedInput.charAt(cachedInput.length() - 1) != 'x'){

                    cachedInput = cachedInput.substring(0, cachedInput.length() - 1);

                }


                amountEditText.setText(cachedInput);

            }
        });




        confirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){

                String amountString = amountEditText.getText().toString();
                // An empty field does nothing; otherwise the raw text goes to the listener
                // unparsed, even when it is "." or ends in a dot.
                if(amountString != null &&  !amountString.isEmpty()) {
                    mListener.onButtonClicked(goal, amountEditText.getText().toString(), action);

                    // Runs after the listener returns, so the flag compares whatever saved amount
                    // goal holds then with its target; for example, 120 saved against 100 gives
                    // true.
                    goal.setGoalAchieved(goal.getAmountSaved() >= goal.getGoalAmount());
                    // The goal travels as the "goalObject" extra, the same key the saved state
                    // uses.
                    Intent i = new Intent(mContext, goal_info.class).putExtra("goalObject", goal);
                    mContext.startActivity(i);

                }
            }

        });


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("action", action);
        outState.putParcelable("goalObject", goal);
    }

    //sets goal action to deposit or withdraw
    public void setAction(String action){
        this.action = action;
    }

    /**
     * The goal is passed to the listener and then sent to the info screen, so it must be set
     * before confirm is pressed.
     */
    public void setGoal(Goal goal){
        this.goal = goal;
    }

    /**
     * This context backs the database, the preferences, the button colour and the activity started
     * on confirm.
     */
    public void setContext(Context context){
        this.mContext = context;
    }



    /**
     * Implemented by the activity hosting the sheet; amount is the unparsed keypad text, and
     * action is the value from setAction or from saved state.
     */
    public interface BottomSheetListener {
        void onButtonClicked(Goal goal, String amount, String action);
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a message naming the host that lacks the listener.
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
