/*
 * Holds one experiment's six text fields, set once in the constructor and read through getters.
 * The field names match the table columns and the JSON keys.
 */
package com.belritro.scienceexperiments.models;

/**
 * One experiment as stored in the contents tables.
 */
public class ContentsModel {
	private String nid, title, body, field_app_content_image, field_app_name, field_app_name_category;

	/**
	 * No value is checked, so null fields pass through to the database and the views as they are.
	 */
	public ContentsModel(String nid, String title, String body, String field_app_content_image,
			String field_app_name, String field_app_name_category) {
		this.nid = nid;
		this.title = title;
		this.body = body;
		this.field_app_content_image = field_app_content_image;
		this.field_app_name = field_app_name;
		this.field_app_name_category = field_app_name_category;
	}

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getField_app_content_image() {
		return field_app_content_image;
	}

	public String getField_app_name() {
		return field_app_name;
	}

	public String getField_app_name_category() {
		return field_app_name_category;
	}
}
