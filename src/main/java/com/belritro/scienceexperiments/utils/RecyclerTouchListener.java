/*
 * Watches every touch that reaches the RecyclerView without claiming it. Touches over a row go to
 * a GestureDetector, and the click listener is called when the detector sees a finished single
 * tap.
 */
package com.belritro.scienceexperiments.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of a RecyclerView with that row's view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
	private final GestureDetector gestureDetector;
	private final OnItemClickListener clickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public RecyclerTouchListener(Context context, OnItemClickListener clickListener) {
		this.clickListener = clickListener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes onTouchEvent report true only on the up event of a tap, not
				// on down, scroll or long press.
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (child != null && gestureDetector.onTouchEvent(e)) {
			clickListener.onItemClick(child, rv.getChildAdapterPosition(child));
		}
		// Never intercepts, so scrolling and the rows still get every event, and onTouchEvent
		// below is never called.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
