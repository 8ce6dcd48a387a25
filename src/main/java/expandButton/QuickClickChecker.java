package expandButton;

/**
 * Flags a call as quick when it comes within the threshold, in milliseconds, of the previous call.
 */
public class QuickClickChecker {
    private int threshold;
    private long lastClickTime = 0;

    /**
     * @param threshold 判定快速点击的时间间隔 ，单位：毫秒
     */
    public QuickClickChecker(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 判断是否为快速点击
     */
    public boolean isQuick() {
        boolean isQuick;

        // On the first call lastClickTime is 0, so the gap is the full epoch time and the call is
        // not quick.
        isQuick = (System.currentTimeMillis() - lastClickTime) <= threshold;
        lastClickTime = System.currentTimeMillis();

        return isQuick;
    }
}
