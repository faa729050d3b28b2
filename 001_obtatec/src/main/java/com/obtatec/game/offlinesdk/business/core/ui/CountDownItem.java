/*
 * Draws one countdown digit on a card split into an upper and a lower half, with a thin gap
 * between them and the text centred over both halves. onMeasure builds the four rectangles that
 * onDraw paints, so drawing relies on a measure pass having run first. initColor sets the card and
 * text colours and setText swaps the shown string. Both of these schedule a redraw, and setText
 * also re-measures the text bounds used for centring.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class CountDownItem extends View {
    /**
     * Corner radius in pixels, used for both the x and y radius of each rounded half.
     */
    private static final int ROUND = 4;
    /**
     * Sets the gap between the halves: the top half ends one pixel above the middle and the bottom
     * half starts half a pixel below it.
     */
    private static final int ONE_PIX = 1;

    private Paint mPaint;

    private RectF mRectFUpWithRound;
    private RectF mRectFBelowWithRound;

    private RectF mRectFUp;
    private RectF mRectFBelow;

    private Paint mTextPaint;
    private Rect mTextRect;
    private String mText = "0";

    public CountDownItem(Context context) {
        this(context, null);
    }

    public CountDownItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initBackgroundPaint();
        initTextPaint();
    }

    private void initBackgroundPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void initTextPaint() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(Utils.getDimenPx(GameSdkR.dimen.zzz_billboard_count_down_number_text_size));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mTextRect = new Rect();
        // Bounds are taken for the initial "0" after the text size is set, because getTextBounds
        // uses the paint's current size and onDraw needs valid bounds before setText is ever
        // called.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
    }

    public void initColor(int backgroundColor, int textColor) {
        mPaint.setColor(backgroundColor);
        mTextPaint.setColor(textColor);
        // postInvalidate only queues a redraw, so colours can be changed from any thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredHeight = getMeasuredHeight();
        // With a measured height of 40, the upper half ends at 19 and the lower half starts at
        // 20.5, leaving a 1.5 pixel gap.
        float topPartBottom = measuredHeight / 2 - ONE_PIX;
        float measuredWidth = getMeasuredWidth();

        // Upper half: rounded rect plus a plain rect that squares off its lower corners
        mRectFUpWithRound = new RectF(0, 0, measuredWidth, topPartBottom);
        // For height 40 this rect spans 9.5 to 19, covering the lower half of the rounded upper
        // rect.
        mRectFUp = new RectF(0, topPartBottom / 2, measuredWidth, topPartBottom);

        // Lower half: rounded rect plus a plain rect that squares off its upper corners
        float downPartTop = measuredHeight / 2 + ONE_PIX * 0.5f;
        mRectFBelowWithRound = new RectF(0, downPartTop, measuredWidth, measuredHeight);
        // For height 40 this spans 20.5 to 30.25, the upper half of the rounded lower rect.
        mRectFBelow = new RectF(0, downPartTop, measuredWidth, (measuredHeight + downPartTop) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each rounded rect is drawn before its plain rect with the same paint, so the plain rect
        // paints over the inner corners without a visible seam.
        canvas.drawRoundRect(mRectFUpWithRound, ROUND, ROUND, mPaint);
        canvas.drawRect(mRectFUp, mPaint);
        canvas.drawRoundRect(mRectFBelowWithRound, ROUND, ROUND, mPaint);
        canvas.drawRect(mRectFBelow, mPaint);

		int baseline = getTextBaseline();
        // Integer x offset: width 30 and text width 11 give 15 - 5 = 10.
        canvas.drawText(mText, getWidth()/2-mTextRect.width()/2, baseline, mTextPaint);
    }

    private int getTextBaseline() {
        // Centres the text bounds' height in the view and puts the baseline at the bottom of that
        // box: height 40 and text height 20 give 10 + 20 = 30.
        return ((getHeight() - mTextRect.height())/2) + mTextRect.height();
    }

    public void setText(String text) {
        // TextUtils.equals also treats two nulls as equal, and unchanged text skips both
        // re-measuring and the redraw.
        if (TextUtils.equals(text, mText)) {
            return;
        }
        mText = text;
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        postInvalidate();
    }
}
