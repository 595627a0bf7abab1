/*
 * Drives the main list, where rows for the ads in Utils.AdsList come first and category rows
 * follow. Tapping an ad row raises its click count, saves it to the matching Parse object in the
 * background and opens the store page. Tapping a category row reads that category's item elements
 * from MainActivity.doc into Recipes, swaps ListDetailActivity into R.id.main and records the
 * category in ListDetailActivity.Index.
 */
package com.evririo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evririo.dmggfy.R;
import com.evririo.helper.AdsObject;
import com.evririo.helper.Recipes;
import com.evririo.helper.Utils;
import com.evririo.main.ListDetailActivity;
import com.evririo.main.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListItemAdapter extends BaseAdapter {
	private static LayoutInflater inflater = null;
	String[] result;
	Context context;
	int[] imageId;
	String[] details;

	public ListItemAdapter(Activity mainActivity, String[] prgmNameList,
			String[] prmDetail, int[] prgmImages) {
		// prgmNameList holds your array of Strings
		// prgmImages holds your array of images
		result = prgmNameList;
		context = mainActivity;
		imageId = prgmImages;
		details = prmDetail;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class Holder {
		TextView tv;
		TextView detail;
		ImageView img;
	}

	@Override
	public int getCount() {
		// Ad rows come before category rows: 3 ads and 10 categories give 13 rows; with no ad list
		// only the categories count.
		if (Utils.AdsList != null) {
			return result.length + Utils.AdsList.size();
		}

		return result.length;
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
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.item_listview_1, null);

		holder.tv = rowView.findViewById(R.id.title);
		holder.img = rowView.findViewById(R.id.list_image);
		holder.detail = rowView.findViewById(R.id.detail);

		// An empty list here makes every position fall to the category branch when ads never
		// loaded.
		if (Utils.AdsList == null) {
			Utils.AdsList = new ArrayList<AdsObject>();
		}

		if (position < Utils.AdsList.size()) {
			holder.tv.setText(Utils.AdsList.get(position).Title);
			holder.detail.setText(Utils.AdsList.get(position).Detail);

			Picasso.with(context)
					.load(Utils.AdsList.get(position).Icon.getUrl())
					.resize(200, 110).error(R.drawable.ic_launcher).centerCrop()
					.into(holder.img);

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new count is kept in memory and written to the ParseObject at the same
					// position, which relies on both lists sharing one order.
					Utils.AdsList.get(position).Click++;

					Utils.ParseObjectList.get(position).put("Click",
							Utils.AdsList.get(position).Click);

					Utils.ParseObjectList.get(position).saveInBackground();

					Utils.OpenStoreLink(context,
							Utils.AdsList.get(position).Package);
				}
			});
		} else {
			// Shifts past the ad rows: with 3 ads, position 5 gives newPos 2, the third category;
			// newPos also indexes Utils.categories, so both arrays must share one order.
			final int newPos = position - Utils.AdsList.size();

			holder.tv.setText(result[newPos]);
			holder.img.setImageResource(imageId[newPos]);
			holder.detail.setText(details[newPos]);

			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The document must hold an element named after the category;
					// getElementsByTagName below then finds item elements at any depth within it.
					Element CategoryElement = (Element) MainActivity.doc
							.getElementsByTagName(Utils.categories[newPos])
							.item(0);
					NodeList nodeListItem = CategoryElement
							.getElementsByTagName("item");

					ArrayList<Recipes> arrRecipes = new ArrayList<Recipes>();

					for (int i = 0; i < nodeListItem.getLength(); i++) {
						Element nodeItem = (Element) nodeListItem.item(i);

						// An attribute that is absent reads as an empty string.
						Recipes recipes = new Recipes(
								nodeItem.getAttribute("Name"),
								nodeItem.getAttribute("Ingredients"),
								nodeItem.getAttribute("Description"));
						arrRecipes.add(recipes);
					}

					ListDetailActivity newFragment = new ListDetailActivity(
							arrRecipes);

					// The inflater's context must be a FragmentActivity, or this cast fails.
					FragmentTransaction transaction = ((FragmentActivity) inflater
							.getContext()).getSupportFragmentManager()
							.beginTransaction();

					transaction.setCustomAnimations(R.anim.enter, R.anim.exit,
							R.anim.pop_enter, R.anim.pop_exit);

					transaction.replace(R.id.main, newFragment);
					// The back stack entry lets Back return to the category list.
					transaction.addToBackStack(null);

					transaction.commit();

					// commit only schedules the transaction, so Index is set before the new
					// fragment builds rows whose GIF paths read it.
					ListDetailActivity.Index = newPos;
				}
			});
		}

		return rowView;
	}

}
