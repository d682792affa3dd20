/*
 * Truncates a TextView's text to a line limit, ends it with "..." when it overflows, and tells
 * listeners when the truncated state flips. Any outside text change stores the full text and marks
 * a pending pass. onDraw runs that pass, so measuring uses the view's real width. The settingText
 * flag wraps the view's own setText, so the shortened string is never taken as the new full text.
 */
package com.galvolix.savefiledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
  A TextView that can enforce a max number of lines, and display
  an ellipsis ("...") at the end of the visible text when the text overflows.
 */
public class EllipsizingTextView extends TextView {

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private final List<EllipsizeListener> listeners = new ArrayList<>();
    private String fullText;
    // read back from TextView, whose constructor has already applied the layout's attributes
    private int maxLines = super.getMaxLines() == Integer.MAX_VALUE ? -1 : super.getMaxLines();
    /**
     * Copies of the spacing values, so the measuring layout spaces lines like the view does;
     * setLineSpacing keeps them current.
     */
    private float spacingMultiplier = getLineSpacingMultiplier();
    private float spacingAdd = getLineSpacingExtra();

    private boolean pendingEllipsize;
    private boolean ellipsized;
    private boolean settingText;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures against the content width, the view width minus horizontal padding, with no extra
     * font padding.
     */
    private Layout buildLayout(String str) {
        return new StaticLayout(str,
                getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
    }

    /**
     * Rebuilds the shown text from fullText each time, never from the already shortened text, so
     * raising maxLines can restore words that were cut earlier.
     */
    private void applyEllipsis(){
        boolean currentEllipsized;
        boolean newEllipsized = false;
        String newText = fullText;
        // without maxLines, no ellipsizing is needed:
        if (maxLines != -1) {
            Layout layout = buildLayout(newText);
            if (layout.getLineCount() > maxLines) {
                // Cuts at the end of the last allowed line. With maxLines 2 and text spanning 4
                // lines, this keeps up to getLineEnd(1) and trims the trailing space.
                newText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // Drops whole words from the end until the text plus "..." fits. For example, "one
                // two three" that overflows with the dots added becomes "one two" and then "one".
                while (buildLayout(newText + "...").getLineCount() > maxLines) {
                    int lastSpace = newText.lastIndexOf(' ');
                    // A last word with no space before it cannot be shortened further, so the dots
                    // are added even if the result still overflows.
                    if (lastSpace == -1) {
                        break;
                    }
                    newText = newText.substring(0, lastSpace);
                }
                newText = newText + "...";
                newEllipsized = true;
            }
        }
        if (!newText.equals(getText())) {
            // Set before setText so onTextChanged skips this change. The finally block clears the
            // flag even if setText throws.
            settingText = true;
            try {
                setText(newText);
            } finally {
                settingText = false;
            }
        }
        pendingEllipsize = false;
        currentEllipsized = ellipsized;
        ellipsized = newEllipsized;
        // Listeners hear only about a change of state, not about every pass.
        if (newEllipsized != currentEllipsized) {
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(newEllipsized);
            }
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(pendingEllipsize){
            // Calls super because this class's own setEllipsize discards every call. That keeps
            // the built-in truncation from cutting the text before it is measured.
            super.setEllipsize(null); // force off for measuring
            applyEllipsis();
        }
        // ok, we're ready to draw:
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only outside changes reset fullText and schedule a new pass.
        if (!settingText) {
            fullText = text.toString();
            pendingEllipsize = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // ignore this; we only support END
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored before the call to super so the next measuring pass uses the new spacing.
        this.spacingAdd = add;
        this.spacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        this.maxLines = lines;
        // The new limit takes effect at the next draw, working from the stored full text.
        pendingEllipsize = true;
    }
}
