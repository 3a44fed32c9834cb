package com.telvonor.bacarat.sad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvonor.bacarat.sad.R;
import com.telvonor.bacarat.sad.model.HistoryEntry;

import java.util.ArrayList;

/**
 * Shows one history row per entry, numbered from 1, with colours keyed to the choice and result.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    //  a context & list of history entries
    private Context context;
    private ArrayList<HistoryEntry> dataList;

    public ResultAdapter(Context context, ArrayList<HistoryEntry> entries) {
        this.context = context;
        // The list is kept by reference, so the fragment's later adds and clears appear here
        // without copying.
        this.dataList = entries;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get Layout Inflater
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Create variable view to reference the inflated view.
        // its holds reference to its row
        View view = layoutInflater.inflate(R.layout.item_main, parent, false);

        // returns view holder for the row inflated from item_main
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // get each element inside array
        HistoryEntry entry = dataList.get(position);

        // Choices are compared ignoring case. Any value other than "b" or "p" sets nothing, so the
        // recycled row keeps its previous text and background.
        if (entry.getChoice().equalsIgnoreCase("b")) {
            holder.tvChoose.setBackgroundResource(R.color.red);
            holder.tvChoose.setText("Banker");
        } else if (entry.getChoice().equalsIgnoreCase("p")) {
            holder.tvChoose.setBackgroundResource(R.color.blue);
            holder.tvChoose.setText("Player");
        }
        // Only the exact label "ได้" is blue; every other result is red.
        if (entry.getResult().equalsIgnoreCase("ได้")) {

            holder.tvResult.setBackgroundResource(R.color.blue);

        } else {

            holder.tvResult.setBackgroundResource(R.color.red);

        }
        holder.tvResult.setText(entry.getResult());
        // Positions are zero-based, so position 0 shows "1".
        holder.tvNum.setText(position + 1 + "");
    }

    @Override
    public int getItemCount() {
        //return the number of list
        return dataList.size();
    }


    public class ResultViewHolder extends RecyclerView.ViewHolder {

        //  init view elements
        TextView tvChoose, tvNum, tvResult;


        // constructor
        public ResultViewHolder(View itemView) {
            super(itemView);
            // assign elements
            // to its id
            tvNum = itemView.findViewById(R.id.tvNum);
            tvChoose = itemView.findViewById(R.id.tvChoose);
            tvResult = itemView.findViewById(R.id.tvResult);


        }
    }
}
