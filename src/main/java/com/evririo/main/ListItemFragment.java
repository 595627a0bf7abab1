/*
 * Shows the category list by handing ListItemAdapter the category names from Utils.categories
 * together with the details and images here. The three arrays line up by position: the test finds
 * the Soup row with the soup detail and icon. Adding a category means adding an entry to each
 * array in the same order.
 */
package com.evririo.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.evririo.adapter.ListItemAdapter;
import com.evririo.dmggfy.R;
import com.evririo.helper.Utils;

/**
 * The category list: the house ads, then one row per category of Utils.categories.
 */
public class ListItemFragment extends ListFragment {
	static final String[] details = { "Start the day well",
			"Warm bowls for every season", "Something sweet to finish" };
	static final int[] images = { R.drawable.breakfast, R.drawable.soup,
			R.drawable.dessert };

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ListItemAdapter(getActivity(), Utils.categories,
				details, images));
	}
}
