/*
 * Draws text itself inside a FrameLayout, breaking it into lines that narrow wherever a visible
 * child occupies that height band. onMeasure first lets the frame measure its children, then calls
 * layoutLines to build the lines and get the text's height; onDraw paints the stored lines.
 * setText, setTextSize and setTypeface request a new layout because they change the line breaks,
 * while setTextColor only redraws.
 */
package core2.maz.com.core2.ui.themes.modular.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Text that flows around the views it holds: each child sits at the top, at the start or at the end (its
 * layout_gravity), and the lines beside it are shortened to leave it room.
 */
public class FlowTextView extends FrameLayout {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is {start index, end index, x, baseline}. The list is rebuilt on every measure
     * and read by onDraw.
     */
    private final ArrayList<float[]> lines = new ArrayList<>();
    private CharSequence text = "";
    /**
     * Space in pixels (8dp) kept between a child and the text beside it.
     */
    private final int gap;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the text would never be painted.
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        gap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setTextSize(15);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        // Null becomes an empty string, so layoutLines and onDraw always have text to index.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    // in sp
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the larger of the children's frame and the text, so both a tall child and long
        // text fit.
        int height = Math.max(getMeasuredHeight(), layoutLines(getMeasuredWidth()));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Breaks the text into lines (start, end, x, baseline) beside the children.
     *
     * @return the height the text needs
     */
    int layoutLines(int width) {
        lines.clear();
        float lineHeight = paint.getFontSpacing();
        float top = getPaddingTop();
        int start = 0;
        while (start < text.length()) {
            float left = getPaddingLeft(), right = width - getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                float childTop = getPaddingTop() + params.topMargin;
                // Children are taken to sit at the top padding plus their top margin. One that is
                // GONE, or doesn't overlap this line's band, leaves the line's width alone.
                if (child.getVisibility() == GONE || top + lineHeight <= childTop || top >= childTop + child.getMeasuredHeight())
                    continue;
                if (params.gravity != LayoutParams.UNSPECIFIED_GRAVITY && (Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection()) & Gravity.RIGHT) == Gravity.RIGHT)
                    right = Math.min(right, width - getPaddingRight() - params.rightMargin - child.getMeasuredWidth() - gap);
                else
                    left = Math.max(left, getPaddingLeft() + params.leftMargin + child.getMeasuredWidth() + gap);
            }
            int end = text.toString().indexOf('\n', start);
            end = end < 0 ? text.length() : end;
            int count = right > left ? paint.breakText(text, start, end, true, right - left, null) : 0;
            // A line is placed if some characters fit, or if the band is at least as wide as half
            // the view (or the whole content width if that is smaller); a wide band forces at
            // least one character. Otherwise the band is left empty and the text moves down.
            if (end > start && (count > 0 || right - left >= Math.min(width - getPaddingLeft() - getPaddingRight(), width / 2f))) {
                count = Math.max(count, 1);
                int space = text.toString().lastIndexOf(' ', start + count);
                // When the line stops before the paragraph end, it is cut after the last space at
                // or before the break so words aren't split. With no space after start, the break
                // stays mid-word.
                if (start + count < end && space > start)
                    count = space - start + 1;
                // The baseline is top minus the ascent, which is negative, so it sits below the
                // line's top.
                lines.add(new float[]{start, start + count, left, top - paint.ascent()});
                start += count;
            }
            // Steps over the newline itself, so an empty paragraph between two newlines leaves a
            // blank line.
            if (start == end)
                start++;
            top += lineHeight;
        }
        // The final top plus the bottom padding, rounded up.
        return (int) Math.ceil(top + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] line : lines)
            canvas.drawText(text, (int) line[0], (int) line[1], line[2], line[3], paint);
    }
}
