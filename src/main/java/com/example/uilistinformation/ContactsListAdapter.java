/*
 * Binds a list of contact rows for an APICloud list view. The rows are grouped by the first
 * character of each contact's phonetic string, and that character's code serves as the section
 * number. getView recycles one inflated layout per row through a ViewHolder and styles it from
 * ItemStyle. It fills in the title, subtitle, price, up to four stage labels and three tags, plus
 * an optional expandable popup button. The mode string (normal, select or delete) decides whether
 * the left icon area is shown. Selecting, deleting and popup clicks are reported through the
 * UZModuleContext as JSON objects carrying an eventType and an index.
 */
package com.example.uilistinformation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.uzoverviewlist.ImageLoader;

import expandButton.AllAngleExpandableButton;
import expandButton.ButtonData;
import expandButton.ButtonEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section numbers are raw char codes rather than indexes into an array, so getPositionForSection
 * expects a character such as 'A' (65), not 0, 1, 2.
 */
public class ContactsListAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Shared by every getView call and overwritten at each bind, so it only describes the row
	 * bound most recently; click listeners get their own holder through setClickListener.
	 */
	private ViewHolder holder;
	private List<Contact> mContactsList;
	private LayoutInflater mInflater;
	/**
	 * Derived as 37% of the window width less 90dp; for example, a 1080 px screen at density 3
	 * gives (1080 - 270) * 0.37 = 299 px.
	 */
	private int mNameWidth;
	private boolean mHeadHidden;
	private ItemStyle mItemStyle;
	private Context mContext;
	private UIListInformation uiListInformation;
	/**
	 * Compared by equals against the MODE_* strings in getView; starts as normal, so the left icon
	 * area is hidden until setMode is called.
	 */
	private String mode = MODE_NORMAL;
	private ImageLoader mLoader;
	/**
	 * Each of these three strings, when passed to setMode, chooses which left-hand icon getView
	 * shows: none, the check icon or the delete icon.
	 */
	public static String MODE_NORMAL = "normal";
	public static String MODE_SELECTED = "select";
	public static String MODE_DELETE = "delete";
	public UZModuleContext mModuleContext;
	/**
	 * Loaded once from the style's check-button image paths; setNormalBmp and setSelectedBmp
	 * replace them later.
	 */
	private Bitmap selectedBmp;
	private Bitmap normalBmp;
	/**
	 * These three icons are reloaded on every getView and read again by the select listener at
	 * click time, so a click shows whichever bitmaps the most recent bind loaded.
	 */
	private Bitmap selectedIcon;
	private Bitmap normalIcon;
	private Bitmap deleteIcon;
	/**
	 * Values of eventType in the JSON that callback sends.
	 */
	public static String EVENT_TYPE_DELETE = "deleted";
	public static String EVENT_TYPE_SELECTED = "selected";
	public static String EVENT_TYPE_UNSELECTED = "unselected";

	/**
	 * The context is cast to Activity to measure the window, so passing any other Context type
	 * throws ClassCastException here.
	 */
	public ContactsListAdapter(List<Contact> contactsList, Context context,
			ItemStyle itemStyle, boolean headHidden,
			UIListInformation uiListInformation,
			UZModuleContext mModuleContext) {
		this.uiListInformation = uiListInformation;
		mContactsList = contactsList;
		mInflater = LayoutInflater.from(context);
		// The window width already has 90dp subtracted inside getWindowWidth.
		mNameWidth = (int) (getWindowWidth((Activity) context) * 0.37);
		this.mHeadHidden = headHidden;
		this.mItemStyle = itemStyle;

		selectedBmp = UZUtility
				.getLocalImage(mItemStyle.checkBtnSelectedImg);
		normalBmp = UZUtility.getLocalImage(mItemStyle.checkBtnNormalImg);

		this.mContext = context;

		mLoader = new ImageLoader();
		this.mModuleContext = mModuleContext;
	}

	/**
	 * Calls notifyDataSetChanged so every visible row is rebound and its left icon area switches
	 * at once.
	 */
	public void setMode(String m) {
		mode = m;
		notifyDataSetChanged();
	}

	public String getMode() {
		return mode;
	}

	public List<Contact> getContactList() {
		return mContactsList;
	}

	/**
	 * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
	 * the view to pick up the new rows.
	 */
	public void setData(List<Contact> list) {
		mContactsList = list;
	}

	@Override
	public int getCount() {
		return mContactsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mContactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever a row above is deleted.
		return position;
	}

	public void setNormalBmp(Bitmap bmp) {
		normalBmp = bmp;
	}

	public void setSelectedBmp(Bitmap bmp) {
		selectedBmp = bmp;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("test", position + "---------------" + mContactsList.size());
		final Contact contact = mContactsList.get(position);
		// Only a fresh inflation looks up the views and applies the fixed sizes and margins; a
		// recycled view gets its holder back from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(UZResourcesIDFinder
					.getResLayoutID("de_mo_ui_list_contacts_item"), null);
			holder = new ViewHolder();
			holder.indexLayout = (LinearLayout) convertView
					.findViewById(UZResourcesIDFinder
							.getResIdID("index_layout"));
			holder.index = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("index"));
			holder.name = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("name"));
			holder.subTitle = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("subTitle"));
			holder.clickIcon = (AllAngleExpandableButton) convertView
					.findViewById(UZResourcesIDFinder
							.getResIdID("clickIcon")); // 点击彈出小图标
			holder.stage_1 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("stage_1"));

			holder.stage_2 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("stage_2"));

			holder.stage_3 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("stage_3"));

			holder.stage_4 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("stage_4"));

			holder.tag_1 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("tag_1"));

			holder.tag_2 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("tag_2"));

			holder.tag_3 = (TextView) convertView.findViewById(UZResourcesIDFinder
							.getResIdID("tag_3"));
			holder.tag_rl = (RelativeLayout) convertView
					.findViewById(UZResourcesIDFinder.getResIdID("tag_rl"));

			// The tag block's margins come from the style, which does not change per row, so
			// setting them once at inflation is enough.
			ViewGroup.MarginLayoutParams tag_rl_Params = (ViewGroup.MarginLayoutParams) holder.tag_rl
					.getLayoutParams();
			tag_rl_Params.topMargin = mItemStyle.tagMarginTop;
			tag_rl_Params.leftMargin = mItemStyle.tagMarginLeft;
			holder.itemDivider = convertView
					.findViewById(UZResourcesIDFinder.getResIdID("itemDivider"));
			holder.tv_money = (TextView) convertView
					.findViewById(UZResourcesIDFinder.getResIdID("tv_money"));
			int leftBtnsLayoutId = UZResourcesIDFinder
					.getResIdID("leftLayout");
			holder.leftLayout = (FrameLayout) convertView
					.findViewById(leftBtnsLayoutId);
			int deleteIconId = UZResourcesIDFinder.getResIdID("deleteIcon");
			holder.deleteIcon = (ImageView) convertView
					.findViewById(deleteIconId);

			int selectIcon = UZResourcesIDFinder.getResIdID("selectIcon");
			holder.selectIcon = (ImageView) convertView
					.findViewById(selectIcon);

			int leftLayout = UZResourcesIDFinder.getResIdID("leftLayout");
			holder.leftLayout = (FrameLayout) convertView
					.findViewById(leftLayout);
			
			// Icon sizes are fixed style values, so they are applied only when the row is first
			// inflated.
			holder.selectIcon.getLayoutParams().width = mItemStyle.itemSelectedIconSize;
			holder.selectIcon.getLayoutParams().height = mItemStyle.itemSelectedIconSize;
			
			holder.deleteIcon.getLayoutParams().width = mItemStyle.itemDeleteIconSize;
			holder.deleteIcon.getLayoutParams().height = mItemStyle.itemDeleteIconSize;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.index.setTextColor(UZUtility.parseCssColor(mItemStyle.leftAlphabetColor));
		holder.index.setTextSize(mItemStyle.leftAlphabetFont);

		holder.indexLayout.setBackgroundColor(UZUtility
				.parseCssColor(mItemStyle.alphabetBg));

		// With rank on, the alphabet column is shown, and the right-side margins below grow by
		// widthIndex to keep clear of it.
		if (mItemStyle.rank) {
			holder.indexLayout.setVisibility(View.VISIBLE);

		} else {
			holder.indexLayout.setVisibility(View.GONE);
		}

		android.view.ViewGroup.LayoutParams layoutParams = holder.index.getLayoutParams();
		layoutParams.height = UZUtility.dipToPix(mItemStyle.leftAlphabetHeight);
		holder.index.setLayoutParams(layoutParams);

		holder.name.setText(contact.title);
		ViewGroup.MarginLayoutParams paramsTitle = (ViewGroup.MarginLayoutParams) holder.name
				.getLayoutParams();
		paramsTitle.topMargin = mItemStyle.itemTitleMarginTop;
		paramsTitle.width = mItemStyle.itemTitleWidth;
		paramsTitle.leftMargin = mItemStyle.titleMarginLeft;
		holder.name.setTextColor(UZUtility
				.parseCssColor(mItemStyle.itemTitleColor));
		holder.name.setTextSize(mItemStyle.itemTitleSize);

		ViewGroup.MarginLayoutParams clickIconParams = (ViewGroup.MarginLayoutParams) holder.clickIcon
				.getLayoutParams();
		// For example, rightIconMarginRight 10 plus widthIndex 30 gives a margin of 40 when rank
		// is on, and 10 when it is off.
		if (mItemStyle.rank) {
			clickIconParams.rightMargin = mItemStyle.rightIconMarginRight + mItemStyle.widthIndex ;
		} else {
			clickIconParams.rightMargin = mItemStyle.rightIconMarginRight ;
		}
		// Lifted 3dp above the styled top margin.
		clickIconParams.topMargin = mItemStyle.rightIconMarginTop - UZUtility.dipToPix(3);

		clickIconParams.width = mItemStyle.rightIconSize;
		clickIconParams.height = mItemStyle.rightIconSize;
		String uri = contact.getrightImage();

		// The popup button is only configured when the style supplies round bitmaps; otherwise
		// this block is skipped and a reused row keeps the button's earlier visibility and data.
		if (mItemStyle.rightRoundBitmaps.size() > 0) {
			if (!TextUtils.isEmpty(contact.getrightImage())) {
				uri = contact.getrightImage();
				// The path is resolved through makeRealPath before decoding; if decoding fails,
				// the button is still shown but keeps its previous normal bitmap.
				uri = uiListInformation
						.makeRealPath(uri);
				Bitmap rightBitmap = getBitmap(uri);
				holder.clickIcon.setVisibility(View.VISIBLE);

				if (rightBitmap != null) {

					holder.clickIcon.setNormalBitmap(rightBitmap);// 设置点击前的图片

				}

			} else {
				holder.clickIcon.setVisibility(View.INVISIBLE);

			}
			if (!TextUtils.isEmpty(contact.getchooserightImage())) {//点击后的
				String selectedImageUri = contact.getchooserightImage();
				selectedImageUri = uiListInformation
						.makeRealPath(selectedImageUri);

				Bitmap selBitmap = getBitmap(selectedImageUri);// 点击后的图片
				if (selBitmap != null) {
					holder.clickIcon.setSelectBitmap(selBitmap);
				}

			}

			// Slot 0 is the main button, built with a 15f size value; slots 1..n receive the round
			// bitmaps in reverse. With 3 bitmaps, slot 1 shows bitmap 2, slot 2 shows bitmap 1 and
			// slot 3 shows bitmap 0.
			List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
			for (int i = 0; i < mItemStyle.rightRoundBitmaps.size() + 1; ++i) {
				ButtonData buttonData;
				if (i == 0) {
					buttonData = ButtonData.buildIconButton(
							mContext,
							UZResourcesIDFinder.getResDrawableID("uz_icon"),
							15.0f);
				} else {
					buttonData = ButtonData.buildIconButton(
							mContext,
							UZResourcesIDFinder.getResDrawableID("uz_icon"), 0.0f);
				}
				if (i > 0) {
					buttonData
							.setIcon(new BitmapDrawable(mItemStyle.rightRoundBitmaps.get(mItemStyle.rightRoundBitmaps.size()-i)));
				}
				buttonDatas.add(buttonData);
			}
			holder.clickIcon.setButtonDatas(buttonDatas);

			holder.clickIcon.setButtonEventListener(new ButtonEventListener() {

				@Override
				public void onExpand() {
				}

				@Override
				public void onCollapse() {
				}

				@Override
				public void onButtonClicked(int index) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("eventType", "clickPopupBtn");
						// Undoes the reversal so infoIndex is the bitmap's own index; with 3
						// bitmaps, clicking slot 1 reports 3 - 1 = 2.
						ret.put("infoIndex", mItemStyle.rightRoundBitmaps.size() - index);
						// position is captured when the listener is bound, so it names the row as
						// it stood at that bind.
						ret.put("index", position);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (mModuleContext != null) {
						mModuleContext.success(ret, false);
					}

				}

			});

		}

		String price = contact.getprice();

		final ViewGroup.MarginLayoutParams priceParams = (ViewGroup.MarginLayoutParams) holder.tv_money
				.getLayoutParams();
		priceParams.topMargin = mItemStyle.priceMarginTop; 
		
		if(mItemStyle.rank){
			// For example, priceMarginRight 12 plus widthIndex 30 plus 10dp (30 px at density 3)
			// gives 72 px when rank is on.
			priceParams.rightMargin = mItemStyle.priceMarginRight
					+ mItemStyle.widthIndex + UZUtility.dipToPix(10);
		}else{
			priceParams.rightMargin = mItemStyle.priceMarginRight + UZUtility.dipToPix(10);
		}
		priceParams.width = mItemStyle.priceWidth;

		holder.tv_money.setTextColor(UZUtility
				.parseCssColor(mItemStyle.priceColor));
		holder.tv_money.setTextSize(mItemStyle.priceSize);
		// An empty or null price hides the text but keeps its space (INVISIBLE rather than GONE);
		// otherwise the text is the price prefixed with ¥.
		if (TextUtils.isEmpty(price)) {
			holder.tv_money.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_money.setVisibility(View.VISIBLE);
			holder.tv_money.setText("¥" + price);
		}

		holder.stage_1 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("stage_1"));
		holder.stage_2 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("stage_2"));
		holder.stage_3 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("stage_3"));
		holder.stage_4 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("stage_4"));

		// The stage and tag containers are looked up on each bind rather than cached in the
		// holder, because their margins change per row.
		holder.stage_ll = (LinearLayout) convertView
				.findViewById(UZResourcesIDFinder.getResIdID("stage_ll"));
		ViewGroup.MarginLayoutParams stage_ll_Params = (ViewGroup.MarginLayoutParams) holder.stage_ll
				.getLayoutParams();
		stage_ll_Params.leftMargin = mItemStyle.stageMarginLeft;
		holder.tag_ll = (LinearLayout) convertView
				.findViewById(UZResourcesIDFinder.getResIdID("tag_ll"));
		ViewGroup.MarginLayoutParams tag_ll_Params = (ViewGroup.MarginLayoutParams) holder.tag_ll
				.getLayoutParams();

		// Without a stage object, all four labels are collapsed and the container's top margin
		// drops to 0, so the row does not keep an empty gap.
		JSONObject stageJson = contact.getStage();
		if (stageJson == null) {

			holder.stage_1.setVisibility(View.GONE);

			holder.stage_2.setVisibility(View.GONE);

			holder.stage_3.setVisibility(View.GONE);

			holder.stage_4.setVisibility(View.GONE);

			stage_ll_Params.topMargin = 0;

		} else {
			// Reads the keys stage1..stage4 and color1..color4; optString yields "" for a missing
			// key, so a missing or empty color falls back to #4F94CD.
			stage_ll_Params.topMargin = mItemStyle.stageMarginTop; // 整个stage中的top
			try {
				String firstString = stageJson.optString("stage1");
				String firstColor = stageJson.optString("color1");
				if (!TextUtils.isEmpty(firstString)) {
					holder.stage_1.setVisibility(View.VISIBLE);
					holder.stage_1.setText(firstString);
					holder.stage_1.setTextSize(mItemStyle.stageSize);
					if (!TextUtils.isEmpty(firstColor)) {
						holder.stage_1.setTextColor(UZUtility
								.parseCssColor(firstColor));
					} else {
						holder.stage_1.setTextColor(UZUtility
								.parseCssColor("#4F94CD"));
					}

				} else {
					holder.stage_1.setVisibility(View.GONE);
				}

				String secondString = stageJson.optString("stage2");
				String secondColor = stageJson.optString("color2");
				if (!TextUtils.isEmpty(secondString)) {
					holder.stage_2.setVisibility(View.VISIBLE);
					holder.stage_2.setText(secondString);
					holder.stage_2.setTextSize(mItemStyle.stageSize);
					if (!TextUtils.isEmpty(secondColor)) {
						holder.stage_2.setTextColor(UZUtility
								.parseCssColor(secondColor));
					} else {
						holder.stage_2.setTextColor(UZUtility
								.parseCssColor("#4F94CD"));
					}
				} else {
					holder.stage_2.setVisibility(View.GONE);
				}

				String thirdString = stageJson.optString("stage3");
				String thirdColor = stageJson.optString("color3");
				if (!TextUtils.isEmpty(thirdString)) {
					holder.stage_3.setVisibility(View.VISIBLE);
					holder.stage_3.setText(thirdString);
					holder.stage_3.setTextSize(mItemStyle.stageSize);
					if (!TextUtils.isEmpty(thirdColor)) {
						holder.stage_3.setTextColor(UZUtility
								.parseCssColor(thirdColor));
					} else {
						holder.stage_3.setTextColor(UZUtility
								.parseCssColor("#4F94CD"));
					}
				} else {
					holder.stage_3.setVisibility(View.GONE);
				}

				String fourthString = stageJson.optString("stage4");
				String fourthColor = stageJson.optString("color4");
				// Text size is set before the visibility check, so it applies even when stage 4
				// ends up hidden.
				holder.stage_4.setTextSize(mItemStyle.stageSize);
				if (!TextUtils.isEmpty(fourthString)) {
					holder.stage_4.setVisibility(View.VISIBLE);
					holder.stage_4.setText(fourthString);
					if (!TextUtils.isEmpty(fourthColor)) {
						holder.stage_4.setTextColor(UZUtility
								.parseCssColor(fourthColor));
					} else {
						holder.stage_4.setTextColor(UZUtility
								.parseCssColor("#4F94CD"));
					}

				} else {
					holder.stage_4.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		holder.tag_1 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("tag_1"));
		holder.tag_2 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("tag_2"));
		holder.tag_3 = (TextView) convertView.findViewById(UZResourcesIDFinder
						.getResIdID("tag_3"));

		// Tags follow the same pattern as stages, but here the default #4F94CD is used only when a
		// color key is absent; an empty color string is passed on to parseCssColor as it is.
		JSONObject tagsJson = contact.getTag();
		if (tagsJson == null) {
			tag_ll_Params.topMargin = 0;
			holder.tag_1.setVisibility(View.GONE);
			holder.tag_2.setVisibility(View.GONE);
			holder.tag_3.setVisibility(View.GONE);
		} else {
			tag_ll_Params.topMargin = mItemStyle.tagMarginTop;
			String firstTagString = tagsJson.optString("tag1");
			String firstTagColor = tagsJson.optString("color1", "#4F94CD");
			if (!TextUtils.isEmpty(firstTagString)) {
				holder.tag_1.setVisibility(View.VISIBLE);
				holder.tag_1.setTextSize(mItemStyle.tagSize);
				holder.tag_1.setText(firstTagString);
				holder.tag_1.setTextColor(UZUtility
						.parseCssColor(firstTagColor));
			} else {
				holder.tag_1.setVisibility(View.GONE);
			}

			String secondTagString = tagsJson.optString("tag2");
			String secondTagColor = tagsJson.optString("color2", "#4F94CD");
			if (!TextUtils.isEmpty(secondTagString)) {
				holder.tag_2.setVisibility(View.VISIBLE);
				holder.tag_2.setTextSize(mItemStyle.tagSize);
				holder.tag_2.setText(secondTagString);
				holder.tag_2.setTextColor(UZUtility
						.parseCssColor(secondTagColor));
			} else {
				holder.tag_2.setVisibility(View.GONE);
			}

			String thirdTagString = tagsJson.optString("tag3");
			String thirdTagColor = tagsJson.optString("color3", "#4F94CD");
			if (!TextUtils.isEmpty(thirdTagString)) {
				holder.tag_3.setVisibility(View.VISIBLE);
				holder.tag_3.setTextSize(mItemStyle.tagSize);
				holder.tag_3.setText(thirdTagString);
				holder.tag_3.setTextColor(UZUtility
						.parseCssColor(thirdTagColor));
			} else {
				holder.tag_3.setVisibility(View.GONE);
			}
		}

		String subTitle = contact.getSubTitle();

		ViewGroup.MarginLayoutParams paramsSubTitle = (ViewGroup.MarginLayoutParams) holder.subTitle
				.getLayoutParams();

		paramsSubTitle.topMargin = mItemStyle.itemSubTitleMarginTop;// 距离上边的距离

		paramsSubTitle.leftMargin = mItemStyle.itemSubTitleMarginLeft;// 距离左边的距离

		paramsSubTitle.width = mItemStyle.itemSubTitleWidth;

		holder.subTitle.setTextColor(UZUtility
				.parseCssColor(mItemStyle.itemSubTitleColor));

		holder.subTitle.setTextSize(mItemStyle.itemSubTitleSize);

		holder.subTitle.setText(subTitle);

		LinearLayout.LayoutParams paramItemDivider = (LinearLayout.LayoutParams) holder.itemDivider
				.getLayoutParams();

		// The styled line width is scaled by one dip and truncated; for example, 0.5 * 3 px = 1.5,
		// which becomes 1 px.
		paramItemDivider.height = (int) (mItemStyle.itemDivideLineLineWidth * UZUtility
				.dipToPix(1));
		paramItemDivider.leftMargin = mItemStyle.itemDivideLineLeftMargin;
		Log.i("debug","itemLeftMargin: " + mItemStyle.itemDivideLineLeftMargin);

		holder.itemDivider.setBackgroundColor(UZUtility
				.parseCssColor(mItemStyle.itemDivideLineColor));

		// Applied on every bind, so pressed and normal backgrounds follow the current itemBgColor
		// and itemActiveBgColor.
		convertView.setBackgroundDrawable(ViewUtil.addStateDrawable(
				UZUtility.parseCssColor(mItemStyle.itemBgColor),
				UZUtility.parseCssColor(mItemStyle.itemActiveBgColor)));

		// The view was inflated with no parent, so explicit match-parent and wrap-content params
		// are set here.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(params);

		// The section is the char code of the first phonetic character, e.g. 'B' gives 66; an
		// empty phonetic string throws StringIndexOutOfBoundsException.
		final int section = getSectionForPosition(position);

		contact.setKey(String.valueOf(contact.getPhonetic().charAt(0)));

		// posi is the first row sharing this section, and the in-section index is position - posi.
		// For the letters A, A, B: row 1 gets section 0 and index 1, while row 2 gets section 2
		// and index 0.
		int posi = getPositionForSection(section);
		contact.setSection(posi);
		contact.setIndex(position - posi);

		// The first row of a group shows the letter header, so its left icon area is pushed down
		// by the header height as well as by 3dp.
		if (position == posi) {
			ViewGroup.MarginLayoutParams paramsLeftLayout = (ViewGroup.MarginLayoutParams) holder.leftLayout
					.getLayoutParams();
			paramsLeftLayout.topMargin = mItemStyle.itemTitleMarginTop
					+ UZUtility.dipToPix(3)
					+ UZUtility.dipToPix(mItemStyle.leftAlphabetHeight);
		} else {
			ViewGroup.MarginLayoutParams paramsLeftLayout = (ViewGroup.MarginLayoutParams) holder.leftLayout
					.getLayoutParams();
			paramsLeftLayout.topMargin = mItemStyle.itemTitleMarginTop
					+ UZUtility.dipToPix(3);
		}

		if (position == posi) {
			holder.index.setVisibility(View.VISIBLE);
			holder.index.setText(String.valueOf(contact.getPhonetic().charAt(0)));
			// The tag marks whether this row currently shows a group header (true) or not (false).
			holder.index.setTag(true);
		} else {
			holder.index.setVisibility(View.GONE);
			holder.index.setTag(false);
		}

		// Icons come from the style paths on every bind; any that fail to load fall back to the
		// bundled uilist_edit drawables below.
		selectedIcon = UZUtility.getLocalImage(mModuleContext
				.makeRealPath(mItemStyle.itemSelectedIcon));
		normalIcon = UZUtility.getLocalImage(mModuleContext
				.makeRealPath(mItemStyle.itemNormalIcon));
		deleteIcon = UZUtility.getLocalImage(mModuleContext
				.makeRealPath(mItemStyle.itemDeleteIcon));

		if (selectedIcon == null) {
			int id = UZResourcesIDFinder.getResDrawableID("uilist_edit_selected");
			selectedIcon = BitmapFactory.decodeResource(
					mContext.getResources(), id);
		}

		if (normalIcon == null) {
			int id = UZResourcesIDFinder.getResDrawableID("uilist_edit_unselect");
			normalIcon = BitmapFactory.decodeResource(mContext.getResources(),
					id);
		}

		if (deleteIcon == null) {
			int deleteId = UZResourcesIDFinder.getResDrawableID("uilist_edit_delete");
			deleteIcon = BitmapFactory.decodeResource(mContext.getResources(),
					deleteId);
		}

		// A mode string that matches none of the three constants leaves the left area's visibility
		// as the reused row had it.
		if (MODE_NORMAL.equals(mode)) {
			holder.leftLayout.setVisibility(View.GONE);
		} else if (MODE_SELECTED.equals(mode)) {
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else if (MODE_DELETE.equals(mode)) {
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.selectIcon.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// The stored checkSelected flag, not the view, decides the icon, so selection survives row
		// recycling.
		if (contact.checkSelected) {
			holder.selectIcon.setImageBitmap(selectedIcon);
		} else {
			holder.selectIcon.setImageBitmap(normalIcon);
		}

		holder.deleteIcon.setImageBitmap(deleteIcon);

		// Listeners are rebound on every bind because a reused view now stands for a different
		// position and contact.
		setClickListener(holder, position, contact);
		// Runs after the header logic above, so hiding group headers overrides any header that was
		// just made visible.
		if(mItemStyle.isHideGroupHeader){
			holder.index.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns an oval ShapeDrawable filled with the given color, with the oval shape resized to
	 * 60dp square.
	 */
	public Drawable iconBackground(int color) {
		RectShape r = new RectShape();
		ShapeDrawable sd = new ShapeDrawable();
		sd.setBounds(0, 0, 5, 5);
		Shape s;
		s = new OvalShape();
		s.resize(UZUtility.dipToPix(60), UZUtility.dipToPix(60));
		sd.getPaint().setColor(color);
		sd.setShape(s);
		return sd;
	}

	/**
	 * Picks one of eight colors from the code of the name's last character; for example, 'a' (97)
	 * % 8 = 1 gives #4169E1. A null name gets the first color, and an empty name throws
	 * StringIndexOutOfBoundsException.
	 */
	private int getIconColor(String name) {
		String[] color = { "#EE82EE", "#4169E1", "#40E0D0", "#32CD32",
				"#FFD700", "#FFA500", "#D2691E", "#FF4500" };
		if (name == null) {
			return UZUtility.parseCssColor(color[0]);
		} else {
			char ch = name.charAt(name.length() - 1);
			int index = ch % (color.length);
			return UZUtility.parseCssColor(color[index]);
		}
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		Log.e("getPositionForSection:", sectionIndex + "");
		for (int i = 0; i < mContactsList.size(); i++) {
			if (mContactsList.get(i).getPhonetic().charAt(0) == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (mContactsList != null && mContactsList.size() > 0) {
			return mContactsList.get(position).getPhonetic().charAt(0);
		}
		return -1;
	}

	/**
	 * Reserves 90dp from the full pixel width.
	 */
	private int getWindowWidth(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels - UZUtility.dipToPix(90);
	}

	/**
	 * Resolves the path through uiListInformation, then wraps the decoded bitmap; returns null
	 * when decoding yields nothing.
	 */
	private BitmapDrawable createDrawable(String imgPath) {

		imgPath = uiListInformation.makeRealPath(imgPath);
		Bitmap bitmap = getBitmap(imgPath);
		if (bitmap != null) {

			return new BitmapDrawable(mContext.getResources(), bitmap);
		}

		return null;
	}

	/**
	 * 根据路径获取bitmap对象
	 * 
	 * @param str 图片路径
	 * @return 解码后的bitmap，失败时为null
	 */
	public Bitmap getBitmap(String str) {
		Bitmap bitmap = null;
		InputStream resultIs = null;
		try {

			// An IOException while opening or decoding is logged and leaves bitmap null.
			resultIs = UZUtility.guessInputStream(str);

			bitmap = BitmapFactory.decodeStream(resultIs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stream is closed whether or not decoding succeeded.
		if (resultIs != null) {
			try {
				resultIs.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Wires the left area and both icons for one bound row, using this row's holder, position and
	 * contact.
	 */
	public void setClickListener(final ViewHolder viewHolder,
			final int position, final Contact itemData) {
		viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click anywhere in the left area is forwarded to whichever icon is visible, so
				// select mode toggles and delete mode deletes.
				if (viewHolder.selectIcon.getVisibility() == View.VISIBLE) {
					viewHolder.selectIcon.performClick();
				} else {
					viewHolder.deleteIcon.performClick();
				}
			}
		});
		viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the contact's flag and swaps the icon straight away without rebinding,
				// then reports selected or unselected with the bound position.
				if (itemData.checkSelected) {
					viewHolder.selectIcon.setImageBitmap(normalIcon);
					itemData.checkSelected = false;
					callback(mModuleContext, EVENT_TYPE_UNSELECTED, position);
				} else {
					viewHolder.selectIcon.setImageBitmap(selectedIcon);
					itemData.checkSelected = true;
					callback(mModuleContext, EVENT_TYPE_SELECTED, position);
				}
			}
		});

		viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the contact object, reports its bind-time position, and then notifies so
				// the remaining rows are rebound and their sections and indexes recomputed.
				mContactsList.remove(itemData);
				callback(mModuleContext, EVENT_TYPE_DELETE, position);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Sends an eventType and index to the module context as a success that does not end the
	 * callback (false), so later events can still reach the same listener.
	 */
	public void callback(UZModuleContext uzContext, String type, int index) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("eventType", type);
			ret.put("index", index);
			uzContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
