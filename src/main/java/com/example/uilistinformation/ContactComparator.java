/*
 * Orders contacts by phonetic text without regard to case, puts contacts with no phonetic after
 * all others, and makes phonetics that start with "#" sort after letters.
 */
package com.example.uilistinformation;

import java.util.Comparator;

/**
 * 按拼音排序联系人，以"#"开头的排在最后
 */
public class ContactComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact lhs, Contact rhs) {
		// A contact without a phonetic goes after those with one.
		int ret = Boolean.compare(lhs.getPhonetic() == null, rhs.getPhonetic() == null);
		if ((lhs.getPhonetic() != null) && (rhs.getPhonetic() != null)) {
			String lStr = lhs.getPhonetic();
			String rStr = rhs.getPhonetic();
			// After lowercasing, '~' sorts above every letter, so "#abc" becomes "~#abc" and lands
			// after "zed".
			if (lStr.startsWith("#")) {
				lStr = "~" + lStr;
			}
			if (rStr.startsWith("#")) {
				rStr = "~" + rStr;
			}
			// 忽略大小写
			ret = lStr.toLowerCase().compareTo(rStr.toLowerCase());
		}
		return ret;
	}
}
