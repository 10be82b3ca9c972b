/*
 * Adds nothing to ContentsModel; its type alone marks rows read from the favourite tables, which
 * lets those handlers be typed ContentsHandler<FavListModel>.
 */
package com.belritro.scienceexperiments.models;

/**
 * One experiment as stored in the favourite tables.
 */
public class FavListModel extends ContentsModel {

	public FavListModel(String nid, String title, String body, String field_app_content_image,
			String field_app_name, String field_app_name_category) {
		super(nid, title, body, field_app_content_image, field_app_name, field_app_name_category);
	}
}
