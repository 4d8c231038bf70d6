/*
 * Shows a text either cut to a set number of lines with an end ellipsis or in full, with a hint
 * appended in each state. Each setter that changes what is shown calls apply, which rebuilds
 * lines, ellipsis and text from the stored full text. setChanged and updateText switch the state,
 * and setCollapseEnable can keep an expanded text open.
 */
package com.velsalin.fireworklibrary.views.expandlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows maxLineCount lines while collapsed and all of it while expanded; the expand
 * and collapse texts are appended as hints of what a tap does.
 */
public class ExpandTextView extends AppCompatTextView {
    private int maxLineCount = 1;
    private String expandText = "";
    private String collapseText = "";
    private boolean collapseEnable = true;
    private boolean expanded;
    /**
     * This is the text without its hint. apply builds from this field rather than from getText, so
     * repeated calls never stack hints.
     */
    private CharSequence fullText = "";

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        apply();
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
        apply();
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
        apply();
    }

    /** When false, an expanded text stays expanded. */
    public void setCollapseEnable(boolean collapseEnable) {
        // This is only a flag that setChanged reads, so nothing is redrawn here.
        this.collapseEnable = collapseEnable;
    }

    public void setMarginStartPX(int margin) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without margin layout params, including before the view has any, the margin is dropped.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginStart(margin);
            setLayoutParams(lp);
        }
    }

    public void setMarginEndPX(int margin) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(margin);
            setLayoutParams(lp);
        }
    }

    public boolean getExpandState() {
        return expanded;
    }

    /** Expands (true) or collapses (false); collapsing is ignored while collapse is disabled. */
    public void setChanged(boolean expand) {
        // Only collapsing an expanded text is blocked. With collapse disabled, setChanged(false)
        // on an expanded text returns at once, while setChanged(true) still goes through.
        if (!expand && expanded && !collapseEnable) return;
        expanded = expand;
        apply();
    }

    public void updateText(String text, boolean expand, Runnable onUpdated) {
        // A null text is stored as empty. The state is set directly, so a disabled collapse does
        // not stop a collapse here.
        fullText = text == null ? "" : text;
        expanded = expand;
        apply();
        // This runs after the new text is set, which may be before the view is laid out again.
        if (onUpdated != null) onUpdated.run();
    }

    private void apply() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(TextUtils.concat(fullText, collapseText));
        } else {
            // Collapsed, the text and its expand hint are cut to maxLineCount lines (1 unless set)
            // and ellipsized at the end.
            setMaxLines(maxLineCount);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(TextUtils.concat(fullText, expandText));
        }
    }
}
