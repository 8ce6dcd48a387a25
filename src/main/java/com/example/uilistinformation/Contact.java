/*
 * Copies one JSON object into fields once, at construction, with optString or optJSONObject, so a
 * missing key leaves an empty string or null. The phonetic key is derived from the title in the
 * same step by toPhonetic. Key, section and index have setters but no getters here, so callers
 * fill them in after the object is built.
 */
package com.example.uilistinformation;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;

/**
 * 联系人: one object of the open method's data, with the phonetic of its title that the list
 * sorts and groups by.
 */
public class Contact {
	public String title;
	public boolean checkSelected;
	private String subTitle;
	private String rightImage;
	private String chooseRightImage;
	private String price;
	private JSONObject stage;
	private JSONObject tag;
	private String phonetic;
	private String key;
	private int section;
	private int index;

	public Contact(JSONObject json) {
		title = json.optString("title");
		subTitle = json.optString("subTitle");
		rightImage = json.optString("rightImage");
		chooseRightImage = json.optString("chooseRightImage");
		price = json.optString("price");
		stage = json.optJSONObject("stage");
		tag = json.optJSONObject("tag");
		// Computed only once here, so a later write to the public title field leaves phonetic
		// unchanged.
		phonetic = toPhonetic(title);
	}

	/**
	 * 标题的大写拼音: Chinese characters become their pinyin, other characters are upper-cased.
	 * A title that starts with neither a Chinese character nor a Latin letter gets "#" before it.
	 */
	private static String toPhonetic(String title) {
		// Upper case without tone marks or numbers, so a Chinese character comes out as plain
		// capital letters.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder builder = new StringBuilder();
		for (char c : title.toCharArray()) {
			String[] pinyin = null;
			try {
				// Yields null or an empty array for a character with no pinyin, and the character
				// is then upper-cased instead; only the first reading of a character with several
				// is kept.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// On this exception pinyin stays null, so the character falls through to
				// upper-casing like any other.
				e.printStackTrace();
			}
			builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c).toUpperCase());
		}
		// Only the first output character decides: "abc" gives "ABC", while "1abc" gives "#1abc"
		// and an empty title gives "#". The "#" path returns the raw title, not the upper-cased
		// builder, so "9x" gives "#9x".
		if (builder.length() > 0 && builder.charAt(0) >= 'A' && builder.charAt(0) <= 'Z') {
			return builder.toString();
		}
		return "#" + title;
	}

	public String getName() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getrightImage() {
		return rightImage;
	}

	public String getchooserightImage() {
		return chooseRightImage;
	}

	public String getprice() {
		return price;
	}

	public JSONObject getStage() {
		return stage;
	}

	public JSONObject getTag() {
		return tag;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
