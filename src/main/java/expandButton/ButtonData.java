package expandButton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * One button of an AllAngleExpandableButton: its icon and the padding around the icon.
 */
public class ButtonData {
    Drawable icon;
    int iconPadding;

    /**
     * @param iconPaddingDp 图标的内边距，单位：dp
     */
    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData buttonData = new ButtonData();
        buttonData.icon = context.getResources().getDrawable(iconResId);
        buttonData.iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconPaddingDp, context.getResources().getDisplayMetrics());
        return buttonData;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
