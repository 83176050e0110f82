/*
 * Keeps the list of items a RecyclerView shows. add appends an item and reports its insertion,
 * getItemCount and getItem read the same list, and onBindViewHolder hands each position's item to
 * its holder's bind. Subclasses supply onCreateViewHolder and override bind to fill their views.
 */
package com.solnevia.xuesiyun.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; each holder binds its item by position.
 */
public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerListAdapter<T>.ViewHolder> {
    public Context context;
    /**
     * Public, so callers can edit it directly, but edits made that way send no change
     * notification.
     */
    public List<T> items = new ArrayList<>();

    public RecyclerListAdapter(Context context) {
        this.context = context;
    }

    public void add(T item) {
        items.add(item);
        // The new item sits at the last index, so size minus one is its position; with one item
        // that is position 0.
        notifyItemInserted(items.size() - 1);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public T item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(T item, int position) {
            this.item = item;
        }
    }
}
