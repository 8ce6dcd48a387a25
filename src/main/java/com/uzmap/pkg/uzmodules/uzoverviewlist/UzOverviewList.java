/*
 * open builds ListViewData rows from param data and picks the swipe mode from them. It then
 * creates a SwipeListView with a listener, and a ListAdapter given the screen width, the row
 * layout and the widget info. Last, it inserts the list so that it fills the current window. Of
 * the listener's callbacks, only a tap on a row's front view reaches the caller, as index and
 * eventType "item", through the open call's own context. remove hands its context to the adapter
 * and does nothing before open.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 概览列表模块: open shows the rows of param data in a SwipeListView filling the window; rows with
 * rightBtns swipe open to them. remove drops the row at param index.
 */
public class UzOverviewList extends UZModule {
	private ListAdapter mAdapter;

	public UzOverviewList(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_open(final UZModuleContext moduleContext) {
		List<ListViewData> data = new ArrayList<ListViewData>();
		// Starts off and turns on if any row has at least one right button; the setting is static
		// in SwipeListView, so it holds for every row of this list and also for lists created
		// later.
		int swipeMode = SwipeListView.SWIPE_MODE_NONE;
		JSONArray array = moduleContext.optJSONArray("data");
		for (int i = 0; array != null && i < array.length(); i++) {
			ListViewData item = new ListViewData(array.optJSONObject(i));
			if (item.rightBtns != null && item.rightBtns.size() > 0) {
				swipeMode = SwipeListView.SWIPE_MODE_LEFT;
			}
			data.add(item);
		}
		// Set before the list exists; SwipeListView reads the static mode on each touch, not at
		// construction.
		SwipeListView.setSwipeMode(swipeMode);
		SwipeListView listView = new SwipeListView(getContext());
		listView.setSwipeListViewListener(new SwipeListViewListener() {

			@Override
			public void onClickFrontView(int position) {
				try {
					JSONObject ret = new JSONObject();
					ret.put("index", position);
					ret.put("eventType", "item");
					// Each tap sends a new result through the same context that open received.
					moduleContext.success(ret, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The remaining callbacks are left empty; the SwipeListView here calls only
			// onClickFrontView.
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public int onChangeSwipeMode(int position) {
				return SwipeListView.getSwipeMode();
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
			}

			@Override
			public void onStartClose(int position, boolean right) {
			}

			@Override
			public void onClickBackView(int position) {
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
			}

			@Override
			public void onChoiceStarted() {
			}

			@Override
			public void onChoiceEnded() {
			}

			@Override
			public void onFirstListItem() {
			}

			@Override
			public void onLastListItem() {
			}

			@Override
			public void onChoiceChanged(int position, boolean selected) {
			}
		});
		// The full display width in pixels, matching the MATCH_PARENT list: for example 720 on a
		// 360dp screen at density 2.
		int cellWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		mAdapter = new ListAdapter(getContext(), data, cellWidth, moduleContext, listView,
				UZResourcesIDFinder.getResLayoutID("mo_overviewlist_package_row"),
				new BitmapUtils(getContext()), getWidgetInfo());
		listView.setAdapter(mAdapter);
		insertViewToCurWindow(listView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing if open has not run yet.
	 */
	public void jsmethod_remove(UZModuleContext moduleContext) {
		if (mAdapter != null) {
			mAdapter.remove(moduleContext);
		}
	}
}
