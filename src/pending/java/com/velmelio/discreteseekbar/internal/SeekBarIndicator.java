/*
 * A ViewGroup that shows a seek bar's value as a text label on top of an animated
 * IndicatorDrawable bubble. The constructor reads colours, text appearance and elevation from the
 * DiscreteSeekBar styled attributes, builds the single TextView child and the drawable, and sizes
 * the label through updateLabel. restartIndicator and hideIndicator start the drawable's pressed
 * and normal animations; the drawable reports back through onIndicatorShow and onIndicatorHide,
 * which reveal the text and forward the event to the parent when it also implements
 * IndicatorListener. Layout puts the square label in the top-left padded corner and stretches the
 * drawable over the padded area.
 */
package com.velmelio.discreteseekbar.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import drawable.IndicatorDrawable;
import res.Attrs;
import res.Styles;
import res.Styleables;

@SuppressLint("ViewConstructor")
public class SeekBarIndicator extends ViewGroup implements IndicatorDrawable.IndicatorListener {

  private final IndicatorDrawable indicatorDrawable;
  /**
   * Extra height added in onMeasure below the bubble, taken from the constructor's height
   * argument.
   */
  private final int verticalOffset;
  private final TextView valueText;
  private boolean autoAdjustTextColor = true;
  private final int lightTextColor;
  private final int darkTextColor;

  /**
   * Side in pixels of the square label, set by updateLabel and read by onMeasure and onLayout.
   */
  private int size;

  public SeekBarIndicator(Context context, AttributeSet attrs, int style, String value, int width, int height) {
    super(context, attrs, style);
    setVisibility(View.VISIBLE);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DiscreteSeekBar,
            Attrs.discreteSeekBarStyle, Styles.Widget_DiscreteSeekBar);
    autoAdjustTextColor = a.getBoolean(Styleables.DiscreteSeekBar_dsb_autoAdjustIndicatorTextColor, autoAdjustTextColor);
    lightTextColor = a.getColor(Styleables.DiscreteSeekBar_dsb_autoIndicatorTextColorLight, Color.WHITE);
    darkTextColor = a.getColor(Styleables.DiscreteSeekBar_dsb_autoIndicatorTextColorDark, Color.BLACK);
    // 4dp is truncated to whole pixels before doubling, e.g. density 1.5 gives (int) 6.0 * 2 = 12
    // px and density 2.0 gives 16 px.
    final int padding = (int) (4.0f * dm.density) * 2;
    int indicatorTextAppearance = a.getResourceId(Styleables.DiscreteSeekBar_dsb_indicatorTextAppearance,
            Styles.Widget_DiscreteIndicatorTextAppearance);
    valueText = new TextView(context);
    valueText.setPadding(padding, 0, padding, 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      valueText.setTextAppearance(indicatorTextAppearance);
    } else {
      valueText.setTextAppearance(context, indicatorTextAppearance);
    }
    valueText.setGravity(Gravity.CENTER);
    valueText.setText(value);
    valueText.setMaxLines(1);
    valueText.setSingleLine(true);
    valueText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    // Kept invisible until the drawable reports through onIndicatorShow that it is shown.
    valueText.setVisibility(View.INVISIBLE);
    setPadding(padding, padding, padding, padding);
    // Safe to call before the drawable exists, since updateLabel touches only valueText, size and
    // the child list.
    updateLabel(value);
    verticalOffset = height;
    ColorStateList indicatorColor = a.getColorStateList(Styleables.DiscreteSeekBar_dsb_indicatorColor);
    indicatorDrawable = new IndicatorDrawable(indicatorColor, width);
    // The callback lets the drawable's invalidations redraw this view; verifyDrawable accepts it
    // for the same reason.
    indicatorDrawable.setCallback(this);
    indicatorDrawable.setListener(this);
    indicatorDrawable.setExternalOffset(padding);
    float barHeight = a.getDimension(Styleables.DiscreteSeekBar_dsb_indicatorElevation, 8.0f * dm.density);
    // Elevation falls back to 8dp when the style sets none.
    ViewCompat.setElevation(this, barHeight);
    a.recycle();
  }

  @Override
  public void onIndicatorHide() {
    if (getParent() instanceof IndicatorDrawable.IndicatorListener)
      ((IndicatorDrawable.IndicatorListener) getParent()).onIndicatorHide();
  }

  @Override
  public void onIndicatorShow() {
    valueText.setVisibility(View.VISIBLE);
    if (getParent() instanceof IndicatorDrawable.IndicatorListener)
      ((IndicatorDrawable.IndicatorListener) getParent()).onIndicatorShow();
  }

  void hideIndicator() {
    // The running animation is stopped before the reverse one starts; the text is hidden at once,
    // not when the animation finishes.
    indicatorDrawable.stop();
    valueText.setVisibility(View.INVISIBLE);
    indicatorDrawable.animateToNormal();
  }

  void restartIndicator() {
    indicatorDrawable.stop();
    indicatorDrawable.animateToPressed();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The bubble is drawn before the children so the label text ends up on top of it.
    indicatorDrawable.draw(canvas);
    super.dispatchDraw(canvas);
  }

  /**
   * Measures the label with a leading minus sign and sizes the value text
   * as a square large enough to hold it.
   *
   * @param label the label used for measuring
   */
  public void updateLabel(String label) {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Measuring with a leading minus leaves room for negative values, e.g. "7" is measured as
    // "-7". The text keeps that minus until setValue replaces it.
    valueText.setText("-" + label);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.AT_MOST);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.AT_MOST);
    valueText.measure(widthSpec, heightSpec);
    size = Math.max(valueText.getMeasuredWidth(), valueText.getMeasuredHeight());
    // The child is removed and re-added so the new square LayoutParams take effect; removeView
    // does nothing when the label is not yet a child.
    removeView(valueText);
    addView(valueText, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
  }

  public CharSequence getValue() {
    return valueText.getText();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the pressed animation each time the view is attached, so it plays again whenever
    // the indicator is shown.
    restartIndicator();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    indicatorDrawable.stop();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int paddingLeft = getPaddingLeft();
    final int paddingTop = getPaddingTop();
    final int width = getWidth() - getPaddingRight();
    final int height = getHeight() - getPaddingBottom();
    // The label is a size by size square at the padded top-left corner, independent of the view's
    // full width.
    valueText.layout(paddingLeft, paddingTop, paddingLeft + size, paddingTop + size);
    indicatorDrawable.setBounds(paddingLeft, paddingTop, width, height);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    final int width = size + getPaddingLeft() + getPaddingRight();
    // The extra term truncates before halving: for size 40, (int)(56.4 - 40) = 16, then 16 / 2 =
    // 8, so height = 40 + both paddings + 8 + verticalOffset.
    final int height = size + getPaddingTop() + getPaddingBottom() + (int) (size * 1.41f - size) / 2 + verticalOffset;
    setMeasuredDimension(width, height);
  }

  void setValue(CharSequence value) {
      valueText.setText(value);
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    // Accepting the indicator drawable here lets its invalidate calls reach this view.
    return who == indicatorDrawable || super.verifyDrawable(who);
  }

}
