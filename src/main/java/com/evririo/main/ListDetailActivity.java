package com.evririo.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.evririo.adapter.ListDetailAdapter;
import com.evririo.helper.Recipes;
import com.evririo.helper.Utils;

import java.util.ArrayList;

/**
 * The recipe list of one category, shown in MainActivity in place of the category list. Each
 * opening counts as an event; after Utils.MAX_COUNT_EVENT of them an interstitial is shown.
 */
public class ListDetailActivity extends ListFragment {
	// Category index of the recipes shown, set by ListItemAdapter.
	public static int Index;
	static int CountEvent = 0;

	ArrayList<Recipes> arrRecipes;

	public ListDetailActivity(ArrayList<Recipes> arrRecipes) {
		this.arrRecipes = arrRecipes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (++CountEvent >= Utils.MAX_COUNT_EVENT && !Utils.HideAds) {
			CountEvent = 0;
			((MainActivity) getActivity()).ShowAd(0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ListDetailAdapter(getActivity(), arrRecipes));
	}
}
