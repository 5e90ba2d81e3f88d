/*
 * Draws a numeric code entry as a row of filled squares, one per expected digit, with a dot in a
 * square for each character typed. Attributes read at construction set the digit count, dot radius
 * and colors, and the two paints are built from them afterwards. Each onDraw lays out the squares
 * from the current width and draws the dots. It then checks whether the trimmed text has reached
 * the digit count and, if so, tells the registered listener once for each distinct full value.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

public class PasswordEditText extends AppCompatEditText {

    private static final int DEFAULT_PWD_NUMBER = 6;
    private int mPasswordNumber;
    private int mPasswordRadius;
    private int mPasswordColor;
    private int mBgCorner;
    private int mBgColor;
    private int startX = 0;
    private int startY = 0;
    private Paint mBgPaint;
    private Paint mPasswordPaint;
    private PasswordFullListener mListener;
    /**
     * Last full value passed to the listener; it is cleared whenever the text length differs from
     * the digit count, so a code typed again is reported again.
     */
    private String mReportedText;

    public PasswordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAttributeSet(context, attrs);
        // The caret and the default background are removed because onDraw paints its own squares,
        // and the input type is set to numbers.
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        // The paints are built after the attributes are read, since their colors come from
        // mBgColor and mPasswordColor.
        initPaint();
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        mPasswordNumber = a.getInt(R.styleable.PasswordEditText_passwordNumber, DEFAULT_PWD_NUMBER);
        mPasswordRadius = (int) a.getDimension(
                R.styleable.PasswordEditText_passwordRadius, ScreenUtil.dip2px(mPasswordRadius));
        mPasswordColor = a.getColor(R.styleable.PasswordEditText_passwordColor, mPasswordColor);
        mBgCorner = (int) a.getDimension(R.styleable.PasswordEditText_bgCorner, 0);
        mBgColor = a.getColor(R.styleable.PasswordEditText_bgColor, mBgColor);
        a.recycle();
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);
        mBgPaint.setColor(mBgColor);

        mPasswordPaint = new Paint();
        mPasswordPaint.setAntiAlias(true);
        mPasswordPaint.setDither(true);
        mPasswordPaint.setColor(mPasswordColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The squares share the width left after the fixed gaps: with a 600 px view, 6 digits and
        // a 45 px gap, each square is (600 - 5*45) / 6 = 62 px wide, at x = 0, 107, 214 and so on.
        // super.onDraw is never called, so the typed characters themselves are not painted.
        int paddingLength = ScreenUtil.dip2px(15.0f);
        int viewWidth = getWidth();
        int rectWidth = (viewWidth - (mPasswordNumber - 1) * paddingLength) / mPasswordNumber;
        int rectLeft = 0;
        for (int i = 0; i < mPasswordNumber; i++) {
            drawRect(canvas, rectLeft, 0, rectWidth);
            rectLeft += rectWidth + paddingLength;
        }
        drawPassword(canvas, rectWidth, paddingLength);

        String text = getText().toString().trim();
        int length = text.length();
        // This check runs on every draw; the listener hears a full input once, until the text is
        // no longer full. It counts the trimmed text.
        if (length != mPasswordNumber) {
            mReportedText = null;
        } else if (mListener != null && !text.equals(mReportedText)) {
            mReportedText = text;
            mListener.passwordFull(text);
        }
    }

    private void drawRect(Canvas canvas, int startX, int startY, int length) {
        // Each box is a square of side length whose top edge is at startY; a corner of 0 draws
        // sharp corners.
        RectF rectf = new RectF(startX, startY, startX + length, startY + length);
        mBgPaint.setStyle(Paint.Style.FILL);
        if (mBgCorner == 0) {
            canvas.drawRect(rectf, mBgPaint);
        } else {
            canvas.drawRoundRect(rectf, mBgCorner, mBgCorner, mBgPaint);
        }
    }

    /**
     * 密码
     *
     * @param canvas
     */
    private void drawPassword(Canvas canvas, int length, int paddingLength) {
        mPasswordPaint.setStyle(Paint.Style.FILL);
        // Draws one dot for each character of the untrimmed text, stepping by the same square
        // width plus gap used in onDraw.
        int currentLength = getText().toString().length();
        int halfRectL = length / 2;
        // Squares start at y = 0 and are as tall as they are wide, so half the side centers the
        // dot both ways: a 62 px square puts the first dot at (31, 31) and the next at x = 31 + 62
        // + 45 = 138.
        int cy = halfRectL;
        int cx = halfRectL;
        for (int i = 0; i < currentLength; i++) {
            canvas.drawCircle(cx, cy, mPasswordRadius, mPasswordPaint);
            cx += length + paddingLength;
        }
    }

    /**
     * 删除密码
     */
    public void deletePassword() {
        // Trimming before the last character is removed also drops surrounding spaces; on empty
        // text nothing changes.
        String text = getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        text = text.substring(0, text.length() - 1);
        // setText causes a redraw, in which the shorter text clears mReportedText.
        setText(text);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setPasswordFullListener(PasswordFullListener listener) {
        this.mListener = listener;
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
