/*
 * Supplies a list widget with one padded UyTextView per string, building a new view on each
 * getView call. setItems replaces the backing list and tells the widget to redraw, so count, item
 * and view lookups all read whichever list was set last.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrorel.view.UyTextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> items;
	private Context context;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids refer to slots, not strings, and shift when
		// setItems swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UyTextView textView = new UyTextView(context);
		textView.setPadding(30, 30, 30, 30);
		textView.setText(items.get(position));
		return textView;
	}

	static class ViewHolder {
		UyTextView textView;
	}
}
