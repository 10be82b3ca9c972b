/*
 * Fills the contents table from the shipped JSON the first time its database file is created. It
 * reads the whole asset and inserts each object through the inherited addContents.
 */
package com.belritro.scienceexperiments.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belritro.scienceexperiments.models.ContentsModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * Holds the experiments still to do. The table is filled from assets/experiments.json when it is
 * first made.
 */
public class DatabaseHandler extends ContentsHandler<ContentsModel> {
	private final Context context;

	public DatabaseHandler(Context context) {
		super(context, "contents", false);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		try {
			// The \A delimiter makes next() return the whole stream as one token.
			JSONArray items = new JSONArray(
					new Scanner(context.getAssets().open("experiments.json"), "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				addContents(db, new ContentsModel(item.getString("nid"), item.getString("title"),
						item.getString("body"), item.getString("field_app_content_image"),
						item.getString("field_app_name"), item.getString("field_app_name_category")));
			}
		} catch (Exception e) {
			// A missing key or an unreadable asset ends creation here. The helper runs onCreate in
			// a transaction, so nothing is committed and creation is tried again on the next open.
			throw new RuntimeException(e);
		}
	}
}
