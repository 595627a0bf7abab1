/*
 * Loads every row of Utils.CLASS_NAME from Parse on a background thread into fresh Utils.AdsList
 * and Utils.ParseObjectList, then reports through AsyncCallBack on the UI thread. A failed query
 * makes the task return false and call OnError; a row that fails to convert is logged and skipped
 * while the others still load.
 */
package com.evririo.helper;

import android.os.AsyncTask;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadAdsAsync extends AsyncTask<Void, Void, Boolean> {
	AsyncCallBack Callback;

	public LoadAdsAsync(AsyncCallBack OnCallBack) {
		this.Callback = OnCallBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();		
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			
			if(Utils.AdsList!=null){
				// Old lists are emptied before being replaced, so any adapter still holding them
				// sees no rows.
				Utils.AdsList.clear();
			}

			if (Utils.ParseObjectList != null) {
				Utils.ParseObjectList.clear();
			}

			Utils.AdsList = new ArrayList<AdsObject>();
			Utils.ParseObjectList = new ArrayList<ParseObject>();

			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					Utils.CLASS_NAME);

			// find blocks until the server answers, which is why it runs in doInBackground.
			List<ParseObject> TabParseList = query.find();

			Iterator<ParseObject> iter = TabParseList.iterator();
			ParseObject parseObject;
			while (iter.hasNext()) {
				parseObject = iter.next();
				// ListItemAdapter indexes AdsList and ParseObjectList with the same position, so a
				// row is added to both or to neither.
				try {

					AdsObject ads = new AdsObject();
					ads.Title = parseObject.getString("Title");
					ads.Detail = parseObject.getString("Detail");
					ads.Package = parseObject.getString("Package");
					ads.Click = parseObject.getInt("Click");
					ads.Icon = parseObject.getParseFile("Icon");

					Utils.AdsList.add(ads);
					Utils.ParseObjectList.add(parseObject);

					System.out.println("# Title " + ads.Title + " Package "
							+ ads.Package);

				} catch (Exception e) {
					Log.e("#Error TabList", "Exception " + e.getMessage());
				}
			}
		} catch (ParseException e) {
			Log.e("#Error", e.getMessage());
			e.printStackTrace();
			return false;
		}

		// Reaching here returns true even if some rows were skipped.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// With no callback the result is dropped.
		if (this.Callback != null) {
			if (result) {
				this.Callback.OnSuccess();
			} else {
				this.Callback.OnError();
			}
		}
	}

	public interface AsyncCallBack {
		public void OnSuccess();

		public void OnError();
	}

}
