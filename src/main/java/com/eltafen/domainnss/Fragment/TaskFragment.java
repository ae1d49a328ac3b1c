/*
 * Offers two task cards that each open the task details screen for one task slot. Tapping a card
 * plays the pop animation and starts Task_details_activity with a display label in "tab" and the
 * matching number in "tab_id". Banner ads load into the fragment's containers when the view is
 * created.
 */
package com.eltafen.domainnss.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltafen.domainnss.Activity.Task_details_activity;
import com.eltafen.domainnss.R;
import com.eltafen.domainnss.Util.Ads;
import com.eltafen.domainnss.Util.Utils;

public class TaskFragment extends Fragment implements View.OnClickListener{

    RelativeLayout card_task1,card_task2;
    Context ctx;
    public TaskFragment() {
        // Required empty public constructor
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view=inflater.inflate(R.layout.fragment_task, container, false);
        // Kept so onClick, which runs after the view exists, can build its intents.
        ctx = getActivity();
        card_task2=view.findViewById(R.id.card_task2);
        card_task1=view.findViewById(R.id.card_task1);

        card_task1.setOnClickListener(this);
        card_task2.setOnClickListener(this);
        Ads.adLoad(ctx, view.findViewById(R.id.linear_banner),
                view.findViewById(R.id.llBannerTop),"2");
        return view;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        // The two branches differ only in their extras; taps on any other view do nothing.
        if (id == R.id.card_task1){
            Utils.animationPopUp(view);
            Intent intent = new Intent(ctx, Task_details_activity.class);
            intent.putExtra("tab","Task 1");
            // The id is passed as text ("1" or "2"), so the receiver must read it with
            // getStringExtra.
            intent.putExtra("tab_id","1");
            startActivity(intent);

        }else if (id == R.id.card_task2){
            Utils.animationPopUp(view);
            Intent intent=new Intent(ctx, Task_details_activity.class);
            intent.putExtra("tab","Task 2");
            intent.putExtra("tab_id","2");
            startActivity(intent);
        }

    }
}
