/*
 * Gives the R.styleable arrays a home as constants; the class holds only static fields.
 */
package app.res;

import sparking.mobile.location.lions.llc.R;

/** The attribute sets of the app's own views, as their constructors read them. */
public final class StyleableIds {
    /** RoundLetterView: 0 background colour, 1 title colour, 2 title size, 3 title text. */
    public static final int[] RoundedLetterView = R.styleable.RoundedLetterView;

    /**
     * Private, so no instance is ever made.
     */
    private StyleableIds() {
    }
}
