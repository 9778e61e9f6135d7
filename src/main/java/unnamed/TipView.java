package unnamed;

/**
 * Tip View(PopupWindow's contentView)<br/>
 */
public interface TipView {

    /**
     * PopupWindow's offsetY.
     *
     * @return offset value (px)
     */
    int getYOffset();

    /**
     * Tip text.
     *
     * @return Tip text
     */
    String getTipText();
}
