/*
 * Shows one experiment, chosen by the "id" extra, as HTML in a WebView, and lets the user share
 * it, favorite it and mark it finished through a floating action menu. onCreate looks the id up in
 * the favorite stores, which set the favorite state and title, and then in the main and temp
 * content stores, which set the content model and, for a temp hit, the finished state. Marking
 * finished moves the record from the main store into the temp content and temp favorite stores,
 * and unmarking copies it back into the main store. The body is rendered only from the
 * interstitial ad callbacks, once the ad closes or fails to load.
 */
package com.belritro.scienceexperiments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritro.scienceexperiments.database.DBFavHandler;
import com.belritro.scienceexperiments.database.DatabaseHandler;
import com.belritro.scienceexperiments.database.TempDBHandler;
import com.belritro.scienceexperiments.database.TempFavHandler;
import com.belritro.scienceexperiments.models.ContentsModel;
import com.belritro.scienceexperiments.models.FavListModel;
import com.belritro.scienceexperiments.utils.ConnectionDetector;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DetailActivity extends AppCompatActivity {
	/**
	 * isFinished and isFav track the icons of the finished and favorite buttons; each click
	 * handler flips its flag and icon together.
	 */
	private boolean isFinished = false, isFav = false;
	private WebView mWebView;
	private AdView mAdView;
	private AdRequest adBRequest;
	private TempDBHandler tempDatabase;
	private TempFavHandler tempFavDatabase;
	private DatabaseHandler database;
	/**
	 * userModels holds the record read from the main or temp store in onCreate; the share,
	 * favorite and finished handlers and both ad callbacks read it, so they rely on the id being
	 * in one of those stores.
	 */
	private ContentsModel userModels;
	/**
	 * launchType comes from the "TYPE" extra, where "FavActivity" marks a launch from the
	 * favorites list.
	 */
	private String id, launchType;
	private FloatingActionButton fab, fab_share, fab_finished, fab_favorite;
	private boolean isFabOpen = false;
	private LinearLayout shareLayout, favLayout, finishedLayout;
	private TextView favTV, shareTV, finishedTV;
	private DBFavHandler favDatabase;
	/**
	 * favModels is the record from the favorite or temp favorite store; the favorite button passes
	 * it to deleteContents when removing.
	 */
	private FavListModel favModels;

	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mWebView = findViewById(R.id.mWebView);
		// LOAD_CACHE_ELSE_NETWORK serves a cached resource whenever one exists, whatever its age,
		// and uses the network only on a cache miss.
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.setScrollContainer(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		if (ConnectionDetector.checkInternetConnection(this)) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		mAdView = findViewById(R.id.adView);
		// The same AdRequest is reused for the banner and the interstitial below.
		adBRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adBRequest);

		fab = findViewById(R.id.fab);
		fab_favorite = findViewById(R.id.fab_favorite);
		fab_finished = findViewById(R.id.fab_finished);
		fab_share = findViewById(R.id.fab_share);
		shareLayout = findViewById(R.id.shareLayout);
		finishedLayout = findViewById(R.id.finishedLayout);
		favLayout = findViewById(R.id.favLayout);
		finishedTV = findViewById(R.id.finishedTV);
		favTV = findViewById(R.id.favTV);
		shareTV = findViewById(R.id.shareTV);

		database = new DatabaseHandler(this);
		favDatabase = new DBFavHandler(this);
		tempDatabase = new TempDBHandler(this);
		tempFavDatabase = new TempFavHandler(this);

		// Both extras are read without a null check; launchType.equals below needs "TYPE" to be
		// present.
		launchType = getIntent().getStringExtra("TYPE");

		id = getIntent().getStringExtra("id");

		// A launch from the favorites list hides the whole action menu, so that path can't change
		// any stored state.
		if (launchType.equals("FavActivity")) {
			fab.setVisibility(View.GONE);
			fab_favorite.setVisibility(View.GONE);
			fab_finished.setVisibility(View.GONE);
			fab_share.setVisibility(View.GONE);
		}
		// Each getContents call parses the id with Integer.parseInt, so the id must be a decimal
		// integer string or a NumberFormatException is thrown.
		if (favDatabase.checkForTables(id)) {
			favModels = favDatabase.getContents(Integer.parseInt(id));
			getSupportActionBar().setTitle(favModels.getTitle());
			// Only a hit in the permanent favorite store turns the heart green and sets isFav; a
			// hit in the temp favorite store sets the title alone.
			if (favModels.getNid().equals(id)) {
				fab_favorite.setImageResource(R.drawable.green_heart);
				isFav = true;
			}

		} else if (tempFavDatabase.checkForTables(id)) {
			favModels = tempFavDatabase.getContents(Integer.parseInt(id));
			getSupportActionBar().setTitle(favModels.getTitle());
		}

		// The main store is checked before the temp store; a record found only in temp was marked
		// finished, so the finished icon and flag start set. The title set here replaces the one
		// from the favorite lookup.
		if (database.checkForTables(id)) {
			userModels = database.getContents(Integer.parseInt(id));
			getSupportActionBar().setTitle(userModels.getTitle());
		} else if (tempDatabase.checkForTables(id)) {
			userModels = tempDatabase.getContents(Integer.parseInt(id));
			getSupportActionBar().setTitle(userModels.getTitle());
			fab_finished.setImageResource(R.drawable.marked_green);
			isFinished = true;
		}

		fab.setClickable(false);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// isFabOpen decides the direction, and the icon swaps between menu_white when open
				// and menu_black when closed.
				if (!isFabOpen) {
					fab.setImageResource(R.drawable.menu_white);
					isFabOpen = true;
					showFABMenu();
				} else {
					fab.setImageResource(R.drawable.menu_black);
					isFabOpen = false;
					closeFABMenu();
				}
			}

		});
		fab_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The regex strips every tag, e.g. "<p>Mix <b>salt</b></p>" becomes "Mix salt",
				// and the app's store link is appended on a new line.
				String shareUrl = userModels.getBody().replaceAll("\\<[^>]*>", "")
						+ "\nhttps://play.google.com/store/apps/details?id=com.belritro.scienceexperiments";
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, userModels.getTitle());
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
				// createChooser makes the system ask for a target app on every share.
				startActivity(Intent.createChooser(shareIntent, "Share via"));
			}
		});

		fab_favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!isFav) {
					fab_favorite.setImageResource(R.drawable.green_heart);
					Toast.makeText(DetailActivity.this, "Added to favorite list", Toast.LENGTH_LONG).show();
					isFav = true;
					// The favorite copy carries all six fields of userModels under the same id.
					favDatabase.addContents(new FavListModel(id, userModels.getTitle(), userModels.getBody(),
							userModels.getField_app_content_image(), userModels.getField_app_name(),
							userModels.getField_app_name_category()));
				} else {

					fab_favorite.setImageResource(R.drawable.white_heart);
					Toast.makeText(DetailActivity.this, "Removed from favorite list", Toast.LENGTH_LONG).show();
					isFav = false;
					// Removal passes favModels, which onCreate sets only when the id was found in
					// a favorite store.
					favDatabase.deleteContents(favModels, id);
				}
			}
		});

		fab_finished.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!isFinished) {

					// The record is written to both temp stores before it is deleted from the main
					// store, so the data still exists while it is being moved.
					tempDatabase.addContents(new ContentsModel(id, userModels.getTitle(), userModels.getBody(),
							userModels.getField_app_content_image(), userModels.getField_app_name(),
							userModels.getField_app_name_category()));
					tempFavDatabase.addContents(new FavListModel(id, userModels.getTitle(), userModels.getBody(),
							userModels.getField_app_content_image(), userModels.getField_app_name(),
							userModels.getField_app_name_category()));
					database.deleteContents(userModels, id);
					fab_finished.setImageResource(R.drawable.marked_green);
					Toast.makeText(DetailActivity.this, "Marked as Finish", Toast.LENGTH_LONG).show();
					isFinished = true;

				} else {

					fab_finished.setImageResource(R.drawable.marked_white);
					isFinished = false;
					Toast.makeText(DetailActivity.this, "Marked as Not Finished", Toast.LENGTH_LONG).show();
					// The temp copy is preferred and added back to the main store; it is not
					// removed from temp, and onCreate checks the main store first, so the record
					// next opens as not finished.
					if (tempDatabase.checkForTables(id)) {
						userModels = tempDatabase.getContents(Integer.parseInt(id));
						database.addContents(new ContentsModel(id, userModels.getTitle(), userModels.getBody(),
								userModels.getField_app_content_image(), userModels.getField_app_name(),
								userModels.getField_app_name_category()));
					} else if (database.checkForTables(id)) {
						userModels = database.getContents(Integer.parseInt(id));
						database.addContents(new ContentsModel(id, userModels.getTitle(), userModels.getBody(),
								userModels.getField_app_content_image(), userModels.getField_app_name(),
								userModels.getField_app_name_category()));
					}

				}
			}
		});

		// Loading the interstitial starts the display: onAdLoaded shows the ad, and closing it or
		// a load failure puts the body into the WebView.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(adBRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();

				// The body is wrapped in a minimal page whose CSS gives the body a 10px margin and
				// scales images to 60% of the width.
				String mhtml = "<html>" + "<head>" + "<style type='text/css'>"
						+ "body{margin:10px;}  img{margin-left: 75px; margin-right: 70px; width:60%; align=center; } </style></head>" + "<body>"
						+ userModels.getBody() + "<body/>" + "</div><html/>";
				Log.d("Reading: ", "Reading all contacts.." + mhtml);
				if (launchType.equals("FavActivity")) {
					mWebView.loadDataWithBaseURL(null, mhtml, "text/html", "UTF-8", null);
				} else {
					mWebView.loadDataWithBaseURL(null, mhtml, "text/html", "UTF-8", null);
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				showInterstitialAd();
			}

			// A failed load renders the same page as onAdClosed, so the content appears without an
			// ad.
			public void onAdFailedToLoad(int errorCode) {

				super.onAdFailedToLoad(errorCode);
				String mhtml = "<html>" + "<head>" + "<style type='text/css'>"
						+ "body{margin:10px;}  img{margin-left: 75px; margin-right: 70px; width:60%; align=center; } </style></head>" + "<body>"
						+ userModels.getBody() + "<body/>" + "</div><html/>";
				Log.d("Reading: ", "Reading all contacts.." + mhtml);
				if (launchType.equals("FavActivity")) {
					mWebView.loadDataWithBaseURL(null, mhtml, "text/html", "UTF-8", null);
				} else {
					mWebView.loadDataWithBaseURL(null, mhtml, "text/html", "UTF-8", null);
				}

			}
		});
	}

	/**
	 * Each row slides up by its own dimension (standard_55, standard_105, standard_180), so
	 * finished, favorite and share stack above the main button with their labels shown.
	 */
	private void showFABMenu() {
		isFabOpen = true;

		finishedTV.setVisibility(View.VISIBLE);
		favTV.setVisibility(View.VISIBLE);
		shareTV.setVisibility(View.VISIBLE);
		finishedLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
		favLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
		shareLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_180));
	}

	/**
	 * Setting translation back to 0 returns each row to its starting place, and the labels are
	 * hidden again.
	 */
	private void closeFABMenu() {
		isFabOpen = false;
		finishedTV.setVisibility(View.GONE);
		favTV.setVisibility(View.GONE);
		shareTV.setVisibility(View.GONE);
		finishedLayout.animate().translationY(0);
		favLayout.animate().translationY(0);
		shareLayout.animate().translationY(0);
	}

	/**
	 * Show a full screen ad.
	 */
	private void showInterstitialAd() {
		// Show the ad if it's ready.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up starts a fresh MainActivity, finishes this one and plays the push-left exit
		// animation.
		mWebView.reload();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_out_activity_finish, R.anim.push_left_in_activity_finish);
		return super.onSupportNavigateUp();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, MainActivity is started again with the same exit
		// animation as Up.
		super.onBackPressed();
		mWebView.reload();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_out_activity_finish, R.anim.push_left_in_activity_finish);
	}
}
