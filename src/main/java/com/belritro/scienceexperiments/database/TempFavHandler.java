/*
 * Keeps favourites of finished experiments in temp_favorites.db and reads them back as
 * FavListModel.
 */
package com.belritro.scienceexperiments.database;

import android.content.Context;

import com.belritro.scienceexperiments.models.FavListModel;

/**
 * Holds the favourites of finished experiments.
 */
public class TempFavHandler extends ContentsHandler<FavListModel> {

	public TempFavHandler(Context context) {
		super(context, "temp_favorites", true);
	}
}
