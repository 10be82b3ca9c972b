/*
 * Drives the app under Robolectric through its real screens. The helpers start activities, tap
 * rows with synthetic touches, click views and read back the intent each action started. The tests
 * then check views, toasts, dialogs and database rows. Each test starts from empty favourite and
 * finished tables and a contents table filled from the shipped JSON, since Robolectric gives every
 * test a fresh application data directory.
 */
package com.belritro.scienceexperiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.scienceexperiments.database.DBFavHandler;
import com.belritro.scienceexperiments.database.DatabaseHandler;
import com.belritro.scienceexperiments.database.TempDBHandler;
import com.belritro.scienceexperiments.database.TempFavHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job as a user reaches it: MainActivity first, then taps and back/up presses.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() carries the activity through create, start, resume and visible, so its views are
		// laid out.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static MainActivity main() {
		return start(MainActivity.class, null);
	}

	/** Taps a row of the screen's list and returns the intent that the tap started. */
	private static Intent tapRow(Activity activity, int position) {
		RecyclerView list = activity.findViewById(R.id.recycleView);
		// The child index equals the adapter position only while the list is unscrolled, as it is
		// with these three rows.
		View row = list.getChildAt(position);
		// One pixel inside the row's top-left corner, so findChildViewUnder finds this row.
		float x = row.getLeft() + 1, y = row.getTop() + 1;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down, then an up 10 ms later at the same point, reads to the GestureDetector as a
		// single tap.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// Consumes the queued intent; gives null if the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static DetailActivity open(int position) {
		// Goes through MainActivity so the detail screen gets exactly the extras a real tap sends.
		return start(DetailActivity.class, tapRow(main(), position));
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int icon(Activity activity, int id) {
		// The resource id the shown drawable was loaded from, used to tell the icons apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String page(DetailActivity detail) {
		// The HTML last given to the WebView through loadDataWithBaseURL.
		return shadowOf((android.webkit.WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
	}

	private static FavoriteListActivity favoriteList() {
		return start(FavoriteListActivity.class, click(main(), R.id.favoritesButton));
	}

	private static String titles(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.recycleView);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.append(((TextView) list.getChildAt(i)).getText()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void startListsShippedExperiments() {
		// The JSON's experiments in table order; later tests show that row 0, Lava Lamp, is nid
		// "1".
		assertEquals("Lava Lamp;Walking Water;Balloon Rocket;", titles(main()));
	}

	@Test
	public void openShowsTitleAndRendersPageAfterAdFails() {
		DetailActivity detail = open(1);
		assertEquals("Walking Water", detail.getSupportActionBar().getTitle());
		// The body is loaded with its HTML intact, unlike the shared text below.
		assertTrue(page(detail).contains("<body><p>Paper towels carry <i>coloured water</i> from glass #1 to glass #2 until both are 50% full.</p>"));
	}

	@Test
	public void menuOpensAndCloses() {
		DetailActivity detail = open(0);
		click(detail, R.id.fab);
		// Advances the clock by one second so the menu animation has ended before the checks.
		idleMainLooper(1, SECONDS);
		assertEquals(R.drawable.menu_white, icon(detail, R.id.fab));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.favTV).getVisibility());
		// An open menu lifts the share layout by standard_180, and closing returns it to 0, within
		// 0.1.
		assertEquals(-detail.getResources().getDimension(R.dimen.standard_180),
				detail.findViewById(R.id.shareLayout).getTranslationY(), 0.1);
		click(detail, R.id.fab);
		idleMainLooper(1, SECONDS);
		assertEquals(R.drawable.menu_black, icon(detail, R.id.fab));
		assertEquals(View.GONE, detail.findViewById(R.id.shareTV).getVisibility());
		assertEquals(0, detail.findViewById(R.id.shareLayout).getTranslationY(), 0.1);
	}

	@Test
	public void shareSendsTitleAndPlainBody() {
		Intent chooser = click(open(0), R.id.fab_share);
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual ACTION_SEND intent inside EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Lava Lamp", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the body without its markup, then a newline and the store link.
		assertEquals("Fill a bottle with oil and a little coloured water, then drop in a fizzing tablet.\n"
				+ "https://play.google.com/store/apps/details?id=com.belritro.scienceexperiments",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favoriteAddsRemovesAndIsShownOnReopen() {
		DetailActivity detail = open(0);
		DBFavHandler favorites = new DBFavHandler(detail);
		click(detail, R.id.fab_favorite);
		assertEquals(R.drawable.green_heart, icon(detail, R.id.fab_favorite));
		assertEquals("Added to favorite list", ShadowToast.getTextOfLatestToast());
		// Row 0, Lava Lamp, is stored under nid "1".
		assertTrue(favorites.checkForTables("1"));
		click(detail, R.id.fab_favorite);
		assertEquals(R.drawable.white_heart, icon(detail, R.id.fab_favorite));
		assertEquals("Removed from favorite list", ShadowToast.getTextOfLatestToast());
		// Removing the only favourite leaves the table empty.
		assertFalse(favorites.isExist());
		click(detail, R.id.fab_favorite);
		// A fresh detail screen for the same row reads the favourite back from the database.
		assertEquals(R.drawable.green_heart, icon(open(0), R.id.fab_favorite));
	}

	@Test
	public void finishedLeavesTheListAndComesBack() {
		DetailActivity detail = open(0);
		click(detail, R.id.fab_finished);
		assertEquals(R.drawable.marked_green, icon(detail, R.id.fab_finished));
		assertEquals("Marked as Finish", ShadowToast.getTextOfLatestToast());
		// A new main screen no longer lists the finished experiment.
		assertEquals("Walking Water;Balloon Rocket;", titles(main()));
		assertTrue(new TempDBHandler(detail).checkForTables("1"));
		// Finishing also puts the row into temp_favorites.
		assertTrue(new TempFavHandler(detail).checkForTables("1"));
		assertEquals(R.drawable.marked_green, icon(start(DetailActivity.class, detail.getIntent()), R.id.fab_finished));
		click(detail, R.id.fab_finished);
		assertEquals(R.drawable.marked_white, icon(detail, R.id.fab_finished));
		assertEquals("Marked as Not Finished", ShadowToast.getTextOfLatestToast());
		// Marking it unfinished puts it back, now at the end of the list.
		assertEquals("Walking Water;Balloon Rocket;Lava Lamp;", titles(main()));
	}

	@Test
	public void favoriteListOpensReadOnlyDetail() {
		click(open(0), R.id.fab_favorite);
		click(open(2), R.id.fab_favorite);
		FavoriteListActivity list = favoriteList();
		assertEquals("Lava Lamp;Balloon Rocket;", titles(list));
		// Row 1 of the favourites list is Balloon Rocket, the second one added.
		Intent intent = tapRow(list, 1);
		assertEquals("FavActivity", intent.getStringExtra("TYPE"));
		DetailActivity detail = start(DetailActivity.class, intent);
		// A detail screen opened from the favourites list hides all four action buttons.
		for (int id : new int[] { R.id.fab, R.id.fab_favorite, R.id.fab_finished, R.id.fab_share }) {
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
		assertEquals("Balloon Rocket", detail.getSupportActionBar().getTitle());
		assertTrue(page(detail).contains("<b>balloon</b>"));
	}

	@Test
	public void emptyFavoriteListShowsDialogThatCloses() {
		// No favourites exist yet, so opening the list brings up the dialog.
		FavoriteListActivity list = favoriteList();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("There is no favorite list available",
				((TextView) dialog.findViewById(android.R.id.message)).getText());
		assertFalse(shadowOf(dialog).isCancelable());
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued work so the button's close reaches the activity.
		idleMainLooper();
		assertTrue(list.isFinishing());
	}

	@Test
	public void backAndUpLeaveDetailForMainAndCloseFavoriteList() {
		// false presses back; true taps the action bar's up arrow.
		for (boolean up : new boolean[] { false, true }) {
			DetailActivity detail = open(0);
			leave(detail, up);
			assertEquals(MainActivity.class.getName(),
					shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
			// Leaving the detail screen restarts MainActivity with the finish slide animation.
			assertEquals(R.anim.push_left_out_activity_finish, shadowOf(detail).getPendingTransitionEnterAnimationResourceId());
			leave(favoriteList(), up);
		}
	}

	private static void leave(Activity activity, boolean up) {
		if (up) {
			shadowOf(activity).clickMenuItem(android.R.id.home);
		} else {
			activity.onBackPressed();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void handlersFindAndDeleteById() {
		// The first read on this handler creates its database and fills it from the JSON.
		DatabaseHandler contents = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertTrue(contents.checkForTables("2"));
		assertFalse(contents.checkForTables("9"));
		assertNull(contents.getContents(9));
		// A null model is accepted, since only the id selects the row.
		contents.deleteContents(null, "2");
		assertFalse(contents.checkForTables("2"));
	}
}
