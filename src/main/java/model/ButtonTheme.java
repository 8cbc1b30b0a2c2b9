/*
 * Mutable pair of drawable ids set through its setters; both are 0 until set, and 0 is not a valid
 * resource id.
 */
package model;

/**
 * One answer/decline button pair of the caller-screen themes, as drawable resource ids. The list
 * of pairs shows each pair by its answer button.
 */
public class ButtonTheme {
    private int acceptDrawable;
    private int declineDrawable;

    public int getAcceptDrawable() {
        return acceptDrawable;
    }

    public void setAcceptDrawable(int acceptDrawable) {
        this.acceptDrawable = acceptDrawable;
    }

    public int getDeclineDrawable() {
        return declineDrawable;
    }

    public void setDeclineDrawable(int declineDrawable) {
        this.declineDrawable = declineDrawable;
    }

    /**
     * Returns the answer button's drawable; the decline drawable never serves as the icon.
     */
    public int getIconResId() {
        return acceptDrawable;
    }
}
