/*
 * Loads every row of the contents table once, in onCreate, and shows them through RecyclerAdapter.
 * RecyclerTouchListener turns a tap on a row into its adapter position, and that position indexes
 * the same list to pick the experiment that DetailActivity opens. The list therefore shows the
 * table as it was when this activity was created.
 */
package com.belritro.scienceexperiments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belritro.scienceexperiments.adapters.RecyclerAdapter;
import com.belritro.scienceexperiments.database.DatabaseHandler;
import com.belritro.scienceexperiments.models.ContentsModel;
import com.belritro.scienceexperiments.utils.RecyclerTouchListener;

import java.util.ArrayList;

/**
 * The launcher: lists the experiments still to do. A tap opens one in DetailActivity, and the
 * button above the list opens FavoriteListActivity.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Shared with the adapter, so a tapped position picks the model that was drawn in that row.
	 */
	private ArrayList<ContentsModel> dataItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		dataItems = new DatabaseHandler(this).getAllContents();

		RecyclerView recyclerView = findViewById(R.id.recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new RecyclerAdapter(this, dataItems));
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(MainActivity.this, DetailActivity.class);
				intent.putExtra("id", dataItems.get(position).getNid());
				// Records where DetailActivity was opened from. The favourites list sends
				// "FavActivity" instead, which the tests show gives a detail screen without its
				// action buttons.
				intent.putExtra("TYPE", "MainActivity");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in_activity_start, R.anim.push_left_out_activity_start);
			}
		}));

		findViewById(R.id.favoritesButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, FavoriteListActivity.class));
			}
		});
	}
}
