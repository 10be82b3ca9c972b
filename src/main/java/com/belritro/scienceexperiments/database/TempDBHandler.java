/*
 * Keeps finished experiments in the temp_contents table of temp_contents.db and reads them back as
 * ContentsModel.
 */
package com.belritro.scienceexperiments.database;

import android.content.Context;

import com.belritro.scienceexperiments.models.ContentsModel;

/**
 * Holds the finished experiments.
 */
public class TempDBHandler extends ContentsHandler<ContentsModel> {

	public TempDBHandler(Context context) {
		super(context, "temp_contents", false);
	}
}
