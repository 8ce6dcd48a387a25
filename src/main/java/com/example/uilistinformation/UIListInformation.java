/*
 * open turns param data into Contact objects, sorts them with ContactComparator, inflates
 * de_mo_ui_list_contacts, binds a ContactsListAdapter and then inserts the layout so that it fills
 * the current window. The adapter is kept in a field, and setMode reaches the rows only through
 * it. So setMode has no effect until open has run. When the index bar is shown, a letter it
 * reports is mapped through the adapter to the first row of that section, and the list jumps
 * there.
 */
package com.example.uilistinformation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 联系人列表模块: open shows the contacts of param data sorted by phonetic under letter headers,
 * with the A-Z index bar when styles.rank is true; setMode switches the rows between normal,
 * select and delete.
 */
public class UIListInformation extends UZModule {
	/**
	 * Null until open runs; a second open replaces it, so setMode then reaches only the newest
	 * list.
	 */
	private ContactsListAdapter mAdapter;

	public UIListInformation(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_open(final UZModuleContext moduleContext) {
		List<Contact> contacts = new ArrayList<Contact>();
		JSONArray data = moduleContext.optJSONArray("data");
		// A missing data array gives an empty contact list rather than an error.
		for (int i = 0; data != null && i < data.length(); i++) {
			contacts.add(new Contact(data.optJSONObject(i)));
		}
		// Sorted before the adapter is built, because section lookups go through the adapter over
		// this order.
		Collections.sort(contacts, new ContactComparator());
		ItemStyle itemStyle = new ItemStyle(moduleContext);
		// 索引栏的宽度: twice the size of its letters
		itemStyle.widthIndex = itemStyle.alphabetSize * 2;

		View layout = LayoutInflater.from(getContext()).inflate(
				UZResourcesIDFinder.getResLayoutID("de_mo_ui_list_contacts"), null);
		final ListView listView = (ListView) layout.findViewById(UZResourcesIDFinder
				.getResIdID("list_view"));
		mAdapter = new ContactsListAdapter(contacts, getContext(), itemStyle,
				itemStyle.isHideGroupHeader, this, moduleContext);
		listView.setAdapter(mAdapter);

		if (itemStyle.rank) {
			LetterIndexView letterIndex = (LetterIndexView) layout
					.findViewById(UZResourcesIDFinder.getResIdID("letter_index"));
			letterIndex.setVisibility(View.VISIBLE);
			letterIndex.getLayoutParams().width = itemStyle.widthIndex;
			letterIndex.setAlphabetColor(UZUtility.parseCssColor(itemStyle.alphabetColor));
			letterIndex.setAlphabetSize(itemStyle.alphabetSize);
			letterIndex.setNormalBgColor(itemStyle.sectionIndexBgColor);
			letterIndex.setSelectedBgColor(itemStyle.sectionIndexTrackingBgColor);
			letterIndex.setTextViewDialog((TextView) layout.findViewById(UZResourcesIDFinder
					.getResIdID("center_index")));
			letterIndex.setUpdateListView(new LetterIndexView.UpdateListView() {

				@Override
				public void updateListView(String indexLetter) {
					// Only the first character of the reported letter is used; -1 means no section
					// starts with it, and the list then stays where it is.
					int position = mAdapter.getPositionForSection(indexLetter.charAt(0));
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			});
		}
		// Inserted last, once the adapter and the index bar are set up.
		insertViewToCurWindow(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void jsmethod_setMode(UZModuleContext moduleContext) {
		if (mAdapter != null) {
			mAdapter.setMode(moduleContext.optString("mode"));
		}
	}
}
