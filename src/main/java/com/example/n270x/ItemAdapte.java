/*
 * RecyclerView adapter over a list of DisItem whose rows are inflated from item_item. The holder
 * keeps only the row view.
 */
package com.example.n270x;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemAdapte extends RecyclerView.Adapter<ItemAdapte.ViewHolder> {

    private List<DisItem> mDisItem;

    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View view){
            super(view);
        }
    }

    public ItemAdapte(List<DisItem> disItemList){
        mDisItem = disItemList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        // Passing false for attachToRoot leaves it to the RecyclerView to add the row, and the
        // RecyclerView needs it unattached.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_item,parent,false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position){
        DisItem disItem = mDisItem.get(position);
    }
    public int getItemCount(){
        // The list is held by reference, so its current size is reported.
        return mDisItem.size();
    }
}
