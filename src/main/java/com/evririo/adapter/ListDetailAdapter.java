/*
 * Fills a list with one row per recipe in the given list, each showing the recipe's name,
 * ingredients and description and an animated GIF read from the app's assets. The GIF path is
 * built from the static ListDetailActivity.Index and the row position, so Index must name the
 * category these recipes came from before rows are drawn.
 */
package com.evririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evririo.dmggfy.R;
import com.evririo.helper.GifView;
import com.evririo.helper.Recipes;
import com.evririo.helper.Utils;
import com.evririo.main.ListDetailActivity;

import java.util.ArrayList;

public class ListDetailAdapter extends BaseAdapter {
	Context context;
	int[] imageId;
	/**
	 * Static, so it is shared by all instances and replaced by each new adapter's constructor.
	 */
	private static LayoutInflater inflater = null;

	ArrayList<Recipes> arrRecipes;

	public ListDetailAdapter(Activity mainActivity, ArrayList<Recipes> arrRecipes) {

		context = mainActivity;
		this.arrRecipes = arrRecipes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arrRecipes.size();
	}

	public class HolderDetail {
		TextView name;
		TextView ingredients;
		TextView description;
		GifView img;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderDetail holder = new HolderDetail();
		View rowView;
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// between rows.
		rowView = inflater.inflate(R.layout.item_listview_2, null);

		holder.name = rowView.findViewById(R.id.lbName);
		holder.name.setText(arrRecipes.get(position).name);

		holder.ingredients = rowView.findViewById(R.id.lbIngredients);
		holder.ingredients.setText(arrRecipes.get(position).ingredients);

		holder.description = rowView.findViewById(R.id.lbDes);
		holder.description.setText(arrRecipes.get(position).description);

		// File names are 1-based: with categories[Index] equal to C, position 2 gives C/3.gif.
		String PathFile = Utils.categories[ListDetailActivity.Index] + "/"
				+ (position + 1) + ".gif";

		holder.img = rowView.findViewById(R.id.gif);
		holder.img.setImageName(PathFile);

		return rowView;
	}

}
