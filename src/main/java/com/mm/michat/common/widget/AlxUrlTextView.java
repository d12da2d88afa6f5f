/*
 * Turns HTML into styled text and replaces each link with a clickable span that hands the URL to
 * UrlRouter, drawn in spanColor with no underline.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.UrlRouter;

/**
 * Shows HTML text whose links open through UrlRouter, in the span colour.
 */
public class AlxUrlTextView extends AppCompatTextView {
    private int spanColor = Color.BLUE;

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // unknown ones; spans read this field when they are drawn.
        spanColor = Color.parseColor(color);
    }

    public void setText(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The URLSpan is removed so that only the new span handles a tap on that range.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // link is final, so each span opens its own URL.
                    UrlRouter.open(link.getURL(), getContext());
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(spanColor);
                    paint.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        super.setText(text);
        // Without LinkMovementMethod the clickable spans get no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
