/*
 * Exposes a string list as an ItemSource by passing count and index lookups straight to the list,
 * and always reports index 0 as the selected entry.
 */
package com.dorrorel.dinner_distribution.adapter;

import android.content.Context;

import com.dorrorel.dinner_distribution.view.ItemSource;

import java.util.List;

public class StringWheelAdapter implements ItemSource {

	private Context context;
	private List<String> items;

	public StringWheelAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		return items.get(index);
	}

	@Override
	public int getSelectedPosition() {
		return 0;
	}
}
