package expandButton;

/**
 * Callbacks for an expandable button: expand, collapse, and a click with the clicked button's id.
 */
public interface ButtonEventListener {
    void onExpand();

    void onCollapse();

    //返回按钮ID
    void onButtonClicked(int id);
}
