/*
 * Binds each ContentsModel in the given list to one inflated list_item row, setting the row's text
 * to the model's title.
 */
package com.belritro.scienceexperiments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritro.scienceexperiments.R;
import com.belritro.scienceexperiments.models.ContentsModel;

import java.util.ArrayList;

/**
 * One row per experiment, showing its title.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	private final ArrayList<ContentsModel> items;

	public RecyclerAdapter(Context context, ArrayList<ContentsModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// ViewHolder is abstract, hence the empty anonymous subclass; passing false leaves
		// attaching the row to the RecyclerView.
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)) {
		};
	}

	/**
	 * Assumes the root view of list_item is a TextView; the cast in the body fails otherwise.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(items.get(position).getTitle());
	}

	@Override
	public int getItemCount() {
		// Reads the caller's list each time, so the count follows that list's current size.
		return items.size();
	}
}
