/*
 * Adapter that binds ListViewData rows into item views built by Utils.createViewHolder and reused
 * through their tag. Every row is styled from one ItemInfo parsed in the constructor. Because
 * views are recycled, getView resets each part on every call: images, texts, the icon strip, the
 * badge, the description, the background and the right-hand buttons. Images are decoded
 * synchronously by getBitmap first, and ImageLoader is used only when that returns null. Click
 * listeners report to the module context as JSON whose eventType is avatar, item or rightBtn, and
 * remove deletes a row chosen by the module's "index" parameter.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.ButtonInfo;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.ItemInfo;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.RightBtnItem;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.Utils;
import com.uzmap.pkg.uzmodules.uzoverviewlist.utils.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapter extends ArrayAdapter {
	public static final int DEFAULT_MARGIN = 20;

	private UZModuleContext mModuleContext;
	private Context mContext;
	/**
	 * getCount and getItem read this list directly, so remove edits it and then calls
	 * notifyDataSetChanged to redraw.
	 */
	private List<ListViewData> mData;
	private ImageLoader mLoader;
	private UZWidgetInfo mWidgetInfo;
	private int mCellWidth;
	private ItemInfo mInfo;

	public ListAdapter(Context context, List<ListViewData> data, int cellWidth,
					   UZModuleContext moduleContext, SwipeListView listView,
					   int layoutID, BitmapUtils bitmapUtils, UZWidgetInfo winfo) {
		// getView is overridden and never uses the superclass's text binding, so the text view id
		// passed here is 0.
		super(context, layoutID, 0, data);
		mContext = context;
		mData = data;
		mCellWidth = cellWidth;
		mModuleContext = moduleContext;
		mWidgetInfo = winfo;

		mLoader = new ImageLoader();
		// Parsed once and shared by every row, so style changes need a new adapter; mCellWidth is
		// then stored explicitly so the info holds the constructor's width whatever the parse set.
		mInfo = Utils.parseItemInfo(mModuleContext, mCellWidth);
		mInfo.mCellWidth = cellWidth;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ListViewData getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after remove every later row's id shifts down by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListViewData item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = Utils.createViewHolder(convertView, mContext, mInfo, item);
			convertView = holder.itemView;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.border.setBackgroundColor(mInfo.mBorderColor);
		// Reset on every bind because a recycled view may now show a different row.
		holder.front.setTag(position);
		String path = item.getImagePath();
		// The image is hidden only when there is neither a placeholder nor an image path; for
		// example, a null placeholder with path "" gives GONE.
		if (mInfo.placeholderPath == null && TextUtils.isEmpty(path)) {
			holder.ivImage.setVisibility(View.GONE);
		} else {
			holder.ivImage.setVisibility(View.VISIBLE);
		}

		// The placeholder is drawn first so a recycled view never keeps the previous row's image
		// while ImageLoader fetches the real one.
		holder.ivImage.setImageBitmap(getBitmap(mInfo.placeholderPath));

		if (!TextUtils.isEmpty(path)) {
			holder.ivImage.setVisibility(View.VISIBLE);
			// Restores the normal description params, undoing the 15dp inset a previous imageless
			// row may have left on this recycled view.
			holder.descLayout.setLayoutParams(holder.descParams);
			Bitmap ivBitmap = getBitmap(path);

			if (ivBitmap != null) {
				holder.ivImage.setImageBitmap(ivBitmap);
			} else {
				// A null from getBitmap means the path could not be decoded locally, so the load
				// is handed to the asynchronous loader.
				mLoader.load(holder.ivImage, path);
			}

		} else if (mInfo.placeholderPath == null) {
			// With no image and no placeholder the description layout gets a 15dp top and left
			// inset; a row with an image puts back the layout's own params.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.topMargin = UZUtility.dipToPix(15);
			params.leftMargin = UZUtility.dipToPix(15);
			holder.descLayout.setLayoutParams(params);
		}

		holder.tvTitle.setTextSize(mInfo.titleSize);
		holder.tvTitle.setTextColor(mInfo.titleColor);

		holder.tvTitle.setText(item.getTitle());

		holder.tv_subTitle.setTextSize(mInfo.subTitleSize);
		holder.tv_subTitle.setTextColor(mInfo.subTitleColor);
		holder.tv_subTitle.setText(item.getSubTitle());
		holder.timeLabel.setTextSize(mInfo.timeLabelSize);
		holder.timeLabel.setTextColor(mInfo.timeLabelColor);
		holder.timeLabel.setText(item.time);

		String subTitleIcon = item.getSubTitleIcon();

		if (TextUtils.isEmpty(subTitleIcon)) {
			holder.iv_subTitleIcon.setVisibility(View.GONE);
		} else {
			holder.iv_subTitleIcon.setVisibility(View.VISIBLE);
			Bitmap subTitleIconBitmap = getBitmap(subTitleIcon);
			if (subTitleIconBitmap != null) {
				holder.iv_subTitleIcon.setImageBitmap(subTitleIconBitmap);
			} else {
				mLoader.load(holder.iv_subTitleIcon, subTitleIcon);
			}
		}

		// The icon strip is rebuilt from scratch, so old icons from a recycled view are removed
		// first.
		int iconlayoutId = UZResourcesIDFinder.getResIdID("iconsLayout");
		LinearLayout iconLayout = (LinearLayout) convertView
				.findViewById(iconlayoutId);
		iconLayout.removeAllViews();
		String tmpPath;
		if (item.icons != null) {
			@SuppressWarnings("unchecked")
			ArrayList<String> tmpList = (ArrayList<String>) item.icons.clone();
			Collections.reverse(tmpList);

			for (int i = 0; i < tmpList.size(); i++) {
				ImageView icon = new ImageView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						UZUtility.dipToPix(15), UZUtility.dipToPix(15));
				params.leftMargin = UZUtility.dipToPix(10);
				params.rightMargin = UZUtility.dipToPix(10);

				tmpPath = tmpList.get(i);
				if (!TextUtils.isEmpty(tmpPath)) {
					icon.setImageDrawable(Utils.getIconBitmap(tmpPath,
							mWidgetInfo));
				}
				icon.setLayoutParams(params);
				iconLayout.addView(icon);
			}
		}

		// The badge is shown or hidden on every bind so a recycled view never carries a stale
		// count.
		if (item.badgeIsShow) {
			holder.badgeView.setText(item.badgeValue);
			holder.badgeView.setTextSize(mInfo.badgeTxtSize);
			holder.badgeView.setBadgeBackgroundColor(mInfo.badgeBg);
			holder.badgeView.setTextColor(mInfo.badgeTxtColor);
			holder.badgeView.show();
		} else {
			holder.badgeView.hide();
		}

		String titleIcon = item.getTitleIcon();
		if (TextUtils.isEmpty(titleIcon)) {
			holder.iv_titleIcon.setVisibility(View.GONE);
		} else {
			holder.iv_titleIcon.setVisibility(View.VISIBLE);
			Bitmap titleIconBitmap = getBitmap(titleIcon);
			if (titleIconBitmap != null) {
				holder.iv_titleIcon.setImageBitmap(titleIconBitmap);
			} else {
				mLoader.load(holder.iv_titleIcon, titleIcon);
			}
		}
		if (!TextUtils.isEmpty(item.getHeadline())) {
			holder.tvDescription.setVisibility(View.VISIBLE);
			holder.tvDescription.setText(item.getHeadline());
		} else {
			holder.tvDescription.setVisibility(View.GONE);
		}

		// A new listener is attached each bind so it captures this row's position; it reads the
		// row's data at click time.
		holder.ivImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject json = new JSONObject();
				try {
					json.put("index", position);
					json.put("eventType", "avatar");
					json.put("data", mData.get(position).data);

					mModuleContext.success(json, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// The normal background is applied first, and pinned rows then replace it with their own
		// normal/selected colors.
		holder.front.setBackgroundDrawable(Utils.addStateDrawable(
				mInfo.mCellBgColor, mInfo.mCellSelectColor));
		if (item.isSetTop) {
			holder.front.setBackgroundDrawable(Utils.addStateDrawable(
					item.topNormalBg, item.topSelectedBg));
		}
		// A row-level "item" click is attached only when swipe mode is NONE. In other modes no row
		// listener is set here.
		if (SwipeListView.getSwipeMode() == SwipeListView.SWIPE_MODE_NONE) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						JSONObject ret = new JSONObject();
						ret.put("index", position);
						ret.put("eventType", "item");
						mModuleContext.success(ret, false);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		}

		// Buttons are reversed before being added, so the last entry in rightBtns becomes the
		// first child of the container.
		ArrayList<RightBtnItem> items = new ArrayList<RightBtnItem>();
		RightBtnItem rightBtnItem;
		final ArrayList<ButtonInfo> btns = item.rightBtns;
		if (btns != null) {
			for (final ButtonInfo info : btns) {
				rightBtnItem = new RightBtnItem(mContext, info);
				items.add(rightBtnItem);
			}
		}
		Collections.reverse(items);
		int containerId = UZResourcesIDFinder.getResIdID("right_back");
		ViewGroup group = (ViewGroup) convertView.findViewById(containerId);
		group.removeAllViews();
		for (Iterator<RightBtnItem> iterator = items.iterator(); iterator
				.hasNext();) {
			group.addView(iterator.next().getItem());
		}

		// Captured so each listener can map its display index back; with 3 buttons, display index
		// 0 reports index 2.
		final int itemSize = items.size();

		for (int i = 0; i < items.size(); i++) {
			final RightBtnItem tmpItem = items.get(i);
			final int index = i;
			if (tmpItem != null) {
				tmpItem.getTextView().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								JSONObject retJson = new JSONObject();
								try {
									retJson.put("eventType", "rightBtn");
									retJson.put("index", position);
									JSONObject rightBtnObj = new JSONObject();
									// buttons were reversed for display; report the original index
									rightBtnObj.put("index", itemSize - index - 1);
									// Reports the opposite of the button's current selected flag;
									// this listener does not change the flag itself.
									rightBtnObj
											.put("selected", !tmpItem.selected);
									retJson.put("rightBtn", rightBtnObj);
									retJson.put("data", item.data);
								} catch (JSONException e) {
								    e.printStackTrace();
								}
								// Sent even if a put failed, carrying whichever fields were set
								// before the exception.
								mModuleContext.success(retJson, false);
							}
						});
			}
		}
		return convertView;
	}

	/**
	 * Horizontal offset parsed into ItemInfo in the constructor.
	 */
	public int getLeftOffset() {

		return mInfo.leftOffset;
	}

	/**
	 * Resolves the path against the widget info, opens it and decodes it on the calling thread. It
	 * returns null when opening throws an IOException or decoding fails, and closes the stream
	 * whenever one was opened.
	 */
	public Bitmap getBitmap(String path) {
		String realPath = UZUtility.makeRealPath(path, mWidgetInfo);
		Bitmap bitmap = null;
		InputStream input = null;
		try {
			input = UZUtility.guessInputStream(realPath);
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * An index outside 0..size-1 is ignored without any callback; with 3 rows, index 3 removes
	 * nothing.
	 */
	public void remove(UZModuleContext moduleContext) {
		int index = moduleContext.optInt("index");
		if ((index >= 0) && (index < mData.size())) {
			mData.remove(index);
			notifyDataSetChanged();
		}
	}

}
