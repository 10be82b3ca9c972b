/*
 * Stores favourites in the favorites table of favorites.db and reads them back as FavListModel.
 */
package com.belritro.scienceexperiments.database;

import android.content.Context;

import com.belritro.scienceexperiments.models.FavListModel;

/**
 * Holds the favourite experiments.
 */
public class DBFavHandler extends ContentsHandler<FavListModel> {

	public DBFavHandler(Context context) {
		super(context, "favorites", true);
	}
}
