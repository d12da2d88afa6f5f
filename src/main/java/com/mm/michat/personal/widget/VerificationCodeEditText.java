/*
 * Restricts an edit text to numeric input and at most LENGTH characters, both set in the
 * constructor.
 */
package com.mm.michat.personal.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a 4-digit numeric code.
 */
public class VerificationCodeEditText extends AppCompatEditText {
    public static final int LENGTH = 4;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so an android:maxLength set in XML gives way
        // to LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }
}
