/*
 * Draws a filled circle with one line of text centered inside it. The circle is as wide as the
 * smaller of the view's measured width and height and sits centered in the view. The constructor
 * reads the layout attributes once and builds both paints from them. Each setter then stores its
 * value, copies it into the matching paint and invalidates. onMeasure must run before onDraw,
 * because it sets the diameter that onDraw uses.
 */
package sparking.mobile.location.lions.llc.BrileTo.RxContacts.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.res.StyleableIds;
import sparking.mobile.location.lions.llc.R;

public class RoundLetterView extends View {

  /**
   * Fallbacks for attributes the layout omits. defaultTitleSize is passed to getDimension as a raw
   * pixel value, so it is not scaled for screen density.
   */
  private static int defaultTitleColor = Color.WHITE;
  private static int defaultBackgroundColor = Color.CYAN;
  private static float defaultTitleSize = 25;
  private static String defaultTitleText = "A";

  private TextPaint titlePaint;
  private Paint backgroundPaint;
  private RectF circleBounds;
  /**
   * Set only by onMeasure. Before the first measure pass it is zero, and the circle bounds then
   * have no area, so nothing of the circle is drawn.
   */
  private int circleDiameter;

  private int titleColor = defaultTitleColor;
  private int backgroundColor = defaultBackgroundColor;
  private String titleText = defaultTitleText;
  private float titleSize = defaultTitleSize;
  private Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);

  public RoundLetterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // readAttributes creates titlePaint and backgroundPaint, so it must finish before any setter
    // or onDraw uses them.
    readAttributes(attrs,0);
  }

  private void readAttributes(AttributeSet attrs, int defStyle) {

    final TypedArray attributes = getContext().obtainStyledAttributes(
            attrs, StyleableIds.RoundedLetterView, defStyle, 0);

    // The text is replaced only when the attribute is present, so a missing attribute keeps "A".
    // Colors and size instead fall back through the default arguments of getColor and
    // getDimension.
    if (attributes.hasValue(R.styleable.RoundedLetterView_rlv_titleText)) {
      titleText = attributes.getString(R.styleable.RoundedLetterView_rlv_titleText);
    }

    titleColor = attributes.getColor(R.styleable.RoundedLetterView_rlv_titleColor, defaultTitleColor);

    backgroundColor =
            attributes.getColor(R.styleable.RoundedLetterView_rlv_backgroundColorValue, defaultBackgroundColor);

    titleSize = attributes.getDimension(R.styleable.RoundedLetterView_rlv_titleSize, defaultTitleSize);

    // The TypedArray is read in full before this call, because it must not be used once it has
    // been recycled.
    attributes.recycle();

    titlePaint = new TextPaint();
    titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    titlePaint.setTypeface(typeface);
    titlePaint.setTextAlign(Paint.Align.CENTER);
    titlePaint.setLinearText(true);
    titlePaint.setColor(titleColor);
    titlePaint.setTextSize(titleSize);

    backgroundPaint = new Paint();
    backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(backgroundColor);

    circleBounds = new RectF();
  }

  private void applyBackgroundColor() {
    backgroundPaint.setColor(backgroundColor);
    invalidate();
  }

  /**
   * All three title properties are reapplied together, so after any single setter the paint
   * matches every current field.
   */
  private void applyTitleStyle() {
    titlePaint.setTypeface(typeface);
    titlePaint.setTextSize(titleSize);
    titlePaint.setColor(titleColor);
    invalidate();
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public float getTitleSize() {
    return titleSize;
  }

  public String getTitleText() {
    return titleText;
  }

  @Override protected void onDraw(Canvas canvas) {
    // The bounds are rebuilt on each draw so the circle follows the latest measure. For example, a
    // 200x120 view gives a diameter of 120 and an integer-divided offset of (40, 0).
    circleBounds.set(0, 0, circleDiameter, circleDiameter);
    circleBounds.offset((getWidth() - circleDiameter) / 2, (getHeight() - circleDiameter) / 2);

    float circleCenterX = circleBounds.centerX();
    float circleCenterY = circleBounds.centerY();

    // Half of (descent + ascent), used to center the text vertically
    float textHeight = (titlePaint.descent() + titlePaint.ascent()) / 2;
    // Ascent is negative, so subtracting half of descent plus ascent moves the baseline below the
    // center and puts the glyphs' middle on it. For example, ascent -20 and descent 5 give -7.5,
    // so with centerY 60 the baseline is 67 after truncation.
    int textBaseline = (int) (circleCenterY - textHeight);

    canvas.drawOval(circleBounds, backgroundPaint);
    canvas.drawText(titleText, (int) circleCenterX, textBaseline, titlePaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int defaultDimension = 96;
    // resolveSize gives 96 px when the spec is unspecified, no more than the limit under AT_MOST,
    // and the exact size under EXACTLY.
    int measureWidth = resolveSize(defaultDimension, widthMeasureSpec);
    int measureHeight = resolveSize(defaultDimension, heightMeasureSpec);
    int minDimension = Math.min(measureWidth, measureHeight);

    circleDiameter = minDimension;
    setMeasuredDimension(measureWidth, measureHeight);
  }

  /**
   * Overrides View.setBackgroundColor, so only the circle's paint changes and the view's own
   * background is never set.
   */
  @Override public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    applyBackgroundColor();
  }

  public void setTextTypeface(Typeface font) {
    typeface = font;
    applyTitleStyle();
  }

  public void setTitleColor(int titleColor) {
    this.titleColor = titleColor;
    applyTitleStyle();
  }

  public void setTitleSize(float titleSize) {
    this.titleSize = titleSize;
    applyTitleStyle();
  }

  /**
   * Only invalidates, because the measured size does not depend on the text and no new layout is
   * needed.
   */
  public void setTitleText(String titleText) {
    this.titleText = titleText;
    invalidate();
  }
}
