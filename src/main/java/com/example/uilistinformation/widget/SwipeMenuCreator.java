/*
 * Callback interface whose create method is handed a SwipeMenu to fill in.
 */
package com.example.uilistinformation.widget;

public interface SwipeMenuCreator {
	
	void create(SwipeMenu menu);

}
