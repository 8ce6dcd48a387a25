package com.example.uilistinformation.widget;

/**
 * The menu of one swipeable row, filled in place by a SwipeMenuCreator.
 */
public class SwipeMenu {
}
