/*
 * Contract for a pull-to-refresh loading view. Callers set the labels shown while pulling,
 * refreshing and releasing, plus the last-updated label. They can also set text color, background
 * color, loading drawable and typeface.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

	public abstract void setTextColor(int textColor);

	public abstract void setBackground(int backgroundColor);

	public abstract void setLoadingDrawable(Drawable imageDrawable);

	public abstract void setTextTypeface(Typeface tf);

	public abstract void setLastUpdatedLabel(CharSequence label);
}
