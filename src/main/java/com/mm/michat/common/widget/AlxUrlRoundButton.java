/*
 * A RoundButton that adds nothing; its one constructor passes the context and XML attributes
 * straight to the superclass.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundButton;

public class AlxUrlRoundButton extends RoundButton {

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
