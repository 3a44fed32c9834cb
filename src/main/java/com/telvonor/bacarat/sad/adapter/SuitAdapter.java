/*
 * Binds each letter of a list to one image cell in the grid. The list is stored by reference, so
 * its owner changes it directly and then calls the notify methods; getItemCount reads the list's
 * current size.
 */
package com.telvonor.bacarat.sad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvonor.bacarat.sad.R;

import java.util.ArrayList;

public class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.SuitViewHolder> {

    private Context mCtx;
    private ArrayList<String> listItem;

    public SuitAdapter(Context mCtx, ArrayList<String> listItem) {
        this.mCtx = mCtx;
        this.listItem = listItem;
    }

    @Override
    public SuitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_suit, parent, false);
        return new SuitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuitViewHolder holder, int position) {

        // Checks use contains in the order p, b, t. A string with none of these letters sets no
        // image, so the cell keeps whatever image its recycled holder last had.
        if (listItem.get(position).contains("p")) {
            holder.suit.setImageResource(R.drawable.p);
        } else if (listItem.get(position).contains("b")) {
            holder.suit.setImageResource(R.drawable.b);
        } else if (listItem.get(position).contains("t")) {
            holder.suit.setImageResource(R.drawable.t);
        }

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    // inner class ViewHolder
    class SuitViewHolder extends RecyclerView.ViewHolder {
        ImageView suit;


        SuitViewHolder(View itemView) {
            super(itemView);

            suit = itemView.findViewById(R.id.item);
        }
    }
}
