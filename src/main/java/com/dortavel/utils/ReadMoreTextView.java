package com.dortavel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for long descriptions: text longer than {@value #TRIM_LENGTH} characters is shown cut
 * short with a "Read more" link, which opens the whole text followed by a "Read less" link.
 * Text from the layout and from setText are both handled.
 */
public class ReadMoreTextView extends AppCompatTextView {

    private static final int TRIM_LENGTH = 150;
    private static final String READ_MORE = "... Read more";
    private static final String READ_LESS = " Read less";

    // No initialisers: TextView's constructor calls setText before this class's fields would be
    // initialised, and an initialiser would then overwrite what that call stored.
    private CharSequence fullText;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        expanded = false;
        super.setText(displayText(), BufferType.SPANNABLE);
    }

    private CharSequence displayText() {
        if (fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(fullText);
            appendLink(builder, READ_LESS);
        } else {
            builder.append(fullText, 0, TRIM_LENGTH);
            appendLink(builder, READ_MORE);
        }
        return builder;
    }

    private void appendLink(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                ReadMoreTextView.super.setText(displayText(), BufferType.SPANNABLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3baad9"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
