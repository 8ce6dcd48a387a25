/*
 * Callbacks a swipeable list uses to report the following: rows starting to open or close, moving,
 * and finishing opening or closing; clicks on a row's front or back view; dismissals; choice-mode
 * start, end and changes; and reaching the first or last item. onChangeSwipeMode returns an int,
 * letting the listener choose a swipe mode per position.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

public interface SwipeListViewListener {

	public void onOpened(int position, boolean toRight);

	public int onChangeSwipeMode(int position);

	public void onClosed(int position, boolean fromRight);

	public void onListChanged();

	public void onMove(int position, float x);

	public void onStartOpen(int position, int action, boolean right);

	public void onStartClose(int position, boolean right);

	public void onClickFrontView(int position);

	public void onClickBackView(int position);

	public void onDismiss(final int[] reverseSortedPositions);

	public void onChoiceStarted();

	public void onChoiceEnded();

	public void onFirstListItem();

	public void onLastListItem();

	public void onChoiceChanged(int position, boolean selected);

}
