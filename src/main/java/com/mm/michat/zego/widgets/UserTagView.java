package com.mm.michat.zego.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.StringUtils;

/** The marks before a live-room chat name: level, guard, fan club and first-punch, as one label. */
public class UserTagView extends AppCompatTextView {

    public UserTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder builder() {
        return new Builder();
    }

    public class Builder {
        private final StringBuilder tags = new StringBuilder();

        private Builder add(String prefix, String value) {
            if (!StringUtils.isEmpty(value) && !"0".equals(value)) {
                tags.append(tags.length() > 0 ? " " : "").append(prefix).append(value);
            }
            return this;
        }

        public Builder setUserLevel(String level) { return add("Lv", level); }
        public Builder setGuardId(String guardId) { return add("守护", guardId); }
        public Builder setFansMedalName(String name) { return add("", name); }
        public Builder setFansMedalLevel(String level) { return add("", level); }
        public Builder setFirstPunch(String firstPunch) { return add("首", firstPunch); }

        /** Shows the marks and sizes the label to them (it is drawn, never attached). */
        public void build() {
            setText(tags);
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
