/*
 * Builds the goals page: each time its view is created, it reads every goal row from the database
 * into Goal objects and lists them in a vertical RecyclerView. When there are no rows it shows an
 * empty-state text and image instead. The floating button opens the add-goal screen. The host
 * context is kept from attach to detach and is used for the database, the adapter and starting
 * activities, so all of these need the fragment to be attached.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Goals.AddGoal;
import com.obrotec.colm.savinggoalsplanner.Goals.Goal;
import com.obrotec.colm.savinggoalsplanner.Goals.GoalsRecyclerAdapter;

import java.util.ArrayList;

public class goals_main_fragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    GoalsRecyclerAdapter goalsRecyclerAdapter;
    FloatingActionButton plusButton;
    DatabaseHelper myDB;
    ArrayList<Goal> goalsList;
    TextView noDataText;
    ImageView noDataImage;

    /**
     * Non-null only between onAttach and onDetach.
     */
    private Context mContext;

    private FloatingActionButton fab;


    /**
     * Returns a fragment with no arguments; the pager adapter constructs the fragment directly
     * instead.
     */
    public static goals_main_fragment newInstance() {
        goals_main_fragment fragment = new goals_main_fragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach(){
        super.onDetach();

        mContext = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.goals_main_fragment_layout, container, false);


        //contains the text to tell the user if they have any goal data
        noDataText = root.findViewById(R.id.noDataText);
        noDataImage = root.findViewById(R.id.noDataImage);

        // A fresh list on each view creation, so returning to the page rebuilds it from the
        // database instead of appending.
        goalsList = new ArrayList<>();


        myDB = new DatabaseHelper(mContext);

        Cursor goalData = myDB.getAllDataGoals();


        // With zero rows the loop is skipped and the adapter gets an empty list, so only the
        // empty-state views show.
        if(goalData.getCount() == 0){

            //if no data available, tell user and show image
            noDataText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);

        } else{

            //if data available for goals, hide message and image
            noDataText.setVisibility(View.INVISIBLE);
            noDataImage.setVisibility(View.INVISIBLE);

            while(goalData.moveToNext()){

                Goal goal = new Goal();
                // Columns are read by position as strings: 0 id, 1 name, 2 target, 3 saved, 4
                // achieved, 5 category, 6 created date. A non-numeric id or amount throws
                // NumberFormatException.
                goal.setGoalID(Integer.parseInt(goalData.getString(0)));
                goal.setGoalName(goalData.getString(1));
                goal.setGoalAmount(Double.parseDouble(goalData.getString(2)));
                goal.setAmountSaved(Double.parseDouble(goalData.getString(3)));
                // Only the exact text "true" marks a goal achieved; any other value, including
                // null, gives false.
                if("true".equals(goalData.getString(4))){
                    goal.setGoalAchieved(true);

                }else{
                    goal.setGoalAchieved(false);
                }
                goal.setCategory(goalData.getString(5));
                goal.setCreatedDate(goalData.getString(6));

                goalsList.add(goal);

            }

        }
        // Closed after reading, whether or not any rows were found.
        goalData.close();


        recyclerView = root.findViewById(R.id.recyclerView);


        goalsRecyclerAdapter = new GoalsRecyclerAdapter(goalsList);
        goalsRecyclerAdapter.setContext(mContext);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(goalsRecyclerAdapter);


        //on click listener for the plus button (go to add goal activity)
        fab = root.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAddGoalActivity();
            }
        });

        return root;
    }

    /**
     * Must be called while attached, since onDetach clears mContext.
     */
    public void goToAddGoalActivity(){
        Intent addGoal = new Intent(mContext, AddGoal.class);
        mContext.startActivity(addGoal);
    }

    @Override
    public void onClick(View v) {

    }
}
