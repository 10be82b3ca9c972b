/*
 * Wraps one SQLite table, kept in a database file named after it, holding the six text columns of
 * an experiment keyed by nid. Writes go through addContents and deleteContents. Every read goes
 * through query, which turns each row into a FavListModel or a ContentsModel depending on the
 * favorite flag and casts it to T.
 */
package com.belritro.scienceexperiments.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belritro.scienceexperiments.models.ContentsModel;
import com.belritro.scienceexperiments.models.FavListModel;

import java.util.ArrayList;

/**
 * One table of experiments in a database file of its own. Rows are read back as FavListModel
 * for the favourite tables and as ContentsModel for the others.
 */
public class ContentsHandler<T extends ContentsModel> extends SQLiteOpenHelper {
	/**
	 * Order matters: query reads the columns back by index, 0 to 5.
	 */
	private static final String[] COLUMNS = { "nid", "title", "body", "field_app_content_image", "field_app_name",
			"field_app_name_category" };
	private final String table;
	private final boolean favorite;

	ContentsHandler(Context context, String table, boolean favorite) {
		// The file name is the table name plus ".db", at schema version 1, so onCreate runs only
		// when that file does not yet exist.
		super(context, table + ".db", null, 1);
		this.table = table;
		this.favorite = favorite;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + table + " (nid TEXT PRIMARY KEY, title TEXT, body TEXT,"
				+ " field_app_content_image TEXT, field_app_name TEXT, field_app_name_category TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContents(ContentsModel model) {
		addContents(getWritableDatabase(), model);
	}

	/**
	 * Takes the database as an argument so DatabaseHandler.onCreate can insert through the one it
	 * is handed, because asking the helper for its database while it is being created throws.
	 */
	void addContents(SQLiteDatabase db, ContentsModel model) {
		ContentValues values = new ContentValues();
		values.put("nid", model.getNid());
		values.put("title", model.getTitle());
		values.put("body", model.getBody());
		values.put("field_app_content_image", model.getField_app_content_image());
		values.put("field_app_name", model.getField_app_name());
		values.put("field_app_name_category", model.getField_app_name_category());
		// replace inserts or overwrites by primary key: adding nid "1" twice leaves one row,
		// holding the second set of values.
		db.replace(table, null, values);
	}

	/** Whether a row with this id is stored. */
	public boolean checkForTables(String id) {
		return !query("nid = ?", id).isEmpty();
	}

	/** The row with this id, or null. */
	public T getContents(int id) {
		ArrayList<T> rows = query("nid = ?", String.valueOf(id));
		return rows.isEmpty() ? null : rows.get(0);
	}

	public ArrayList<T> getAllContents() {
		return query(null);
	}

	public boolean isExist() {
		// True when the table holds any row at all, whatever its id.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) > 0;
	}

	/** Removes the row with this id; the model may be null. */
	public void deleteContents(ContentsModel model, String id) {
		// The model argument is ignored; an id with no row deletes nothing.
		getWritableDatabase().delete(table, "nid = ?", new String[] { id });
	}

	@SuppressWarnings("unchecked")
	private ArrayList<T> query(String selection, String... args) {
		ArrayList<T> rows = new ArrayList<T>();
		Cursor c = getReadableDatabase().query(table, COLUMNS, selection, args, null, null, null);
		while (c.moveToNext()) {
			String nid = c.getString(0), title = c.getString(1), body = c.getString(2), image = c.getString(3),
					name = c.getString(4), category = c.getString(5);
			// The cast to T holds while the flag agrees with T, as in the favourite handlers,
			// which pass true together with FavListModel.
			rows.add((T) (favorite ? new FavListModel(nid, title, body, image, name, category)
					: new ContentsModel(nid, title, body, image, name, category)));
		}
		c.close();
		return rows;
	}
}
