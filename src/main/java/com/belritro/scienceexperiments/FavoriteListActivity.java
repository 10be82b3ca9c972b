/*
 * Lists the saved favorites in a RecyclerView and opens DetailActivity for a tapped row with TYPE
 * "FavActivity", which hides the detail screen's action menu. Each FavListModel from the favorite
 * store is copied into a ContentsModel for RecyclerAdapter, and a tap's position indexes straight
 * into that list. When the store reports no data, a non-cancelable dialog offers only Ok, which
 * closes the activity.
 */
package com.belritro.scienceexperiments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belritro.scienceexperiments.adapters.RecyclerAdapter;
import com.belritro.scienceexperiments.database.DBFavHandler;
import com.belritro.scienceexperiments.models.ContentsModel;
import com.belritro.scienceexperiments.models.FavListModel;
import com.belritro.scienceexperiments.utils.RecyclerTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends AppCompatActivity {
	private TextView userNameTV, dobTV, genderTV, uidTV, addressTV, soNdoTV;
	private RecyclerView recyclerView;
	private DBFavHandler database;
	/**
	 * dataItems backs the adapter, so a row's position equals its index here.
	 */
	private ArrayList<ContentsModel> dataItems;
	private AlertDialog.Builder alertDialogBuilder;
	private AdView mAdView;
	private AdRequest adBRequest;
	/**
	 * These fields only carry one loop pass's values into the next ContentsModel.
	 */
	private String title, body, appName, appCat, imageUrl, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		database = new DBFavHandler(this);
		dataItems = new ArrayList<ContentsModel>();

		alertDialogBuilder = new AlertDialog.Builder(this);
		// The dialog does not stop onCreate; the banner and an empty list are still set up behind
		// it.
		if (!database.isExist()) {
			alertDialogBuilder.setMessage("There is no favorite list available");
			alertDialogBuilder.setTitle("Sorry...");
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			alertDialogBuilder.create();
			alertDialogBuilder.show();
		}

		mAdView = findViewById(R.id.adView);
		adBRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adBRequest);

		recyclerView = findViewById(R.id.recycleView);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The tapped item's id is sent with "FavActivity", so DetailActivity opens with no way to
		// change the entry.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(FavoriteListActivity.this, DetailActivity.class);
				intent.putExtra("id", dataItems.get(position).getNid());
				intent.putExtra("TYPE", "FavActivity");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in_activity_start, R.anim.push_left_out_activity_start);
			}
		}));

		Log.d("Reading: ", "Reading all contacts..");
		List<FavListModel> userModels = database.getAllContents();

		// Rows keep the order in which getAllContents returns them.
		for (FavListModel userModel : userModels) {
			id = userModel.getNid();
			title = userModel.getTitle();
			body = userModel.getBody();
			imageUrl = userModel.getField_app_content_image();
			appName = userModel.getField_app_name();
			appCat = userModel.getField_app_name_category();
			dataItems.add(new ContentsModel(id, title, body, imageUrl, appName, appCat));
		}
		// The adapter is set once, after the list is filled, so it shows the favorites as they
		// were when the activity was created.
		recyclerView.setAdapter(new RecyclerAdapter(FavoriteListActivity.this, dataItems));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_left_out_activity_finish, R.anim.push_left_in_activity_finish);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up only finishes this activity and returns to whatever started it, unlike
		// DetailActivity, which starts a new MainActivity.
		finish();
		overridePendingTransition(R.anim.push_left_out_activity_finish, R.anim.push_left_in_activity_finish);
		return super.onSupportNavigateUp();
	}
}
