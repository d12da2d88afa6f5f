// Stand-in for the ShanYan SDK's auth page UI config (renamed): keeps each setting by name and the custom views.
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginUiConfig {
    /** A view the app adds to the page; onPage false puts it on the dialog's privacy page. */
    public static class CustomView {
        public final View view;
        public final boolean onPage;
        public final boolean closesPage;
        public final CustomViewListener listener;

        CustomView(View view, boolean onPage, boolean closesPage, CustomViewListener listener) {
            this.view = view;
            this.onPage = onPage;
            this.closesPage = closesPage;
            this.listener = listener;
        }
    }

    public final Map<String, Object> settings;
    public final List<CustomView> customViews;

    private LoginUiConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder addCustomView(View view, boolean onPage, boolean closesPage, CustomViewListener listener) {
            customViews.add(new CustomView(view, onPage, closesPage, listener));
            return this;
        }

        public Builder setDialogTheme(boolean v) { return put("dialogTheme", v); }
        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setNavText(String v) { return put("navText", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setAuthBackground(Drawable v) { return put("authBackground", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setLogoImage(Drawable v) { return put("logoImage", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberOffsetY(int v) { return put("numberOffsetY", v); }
        public Builder setNumberHeight(int v) { return put("numberHeight", v); }
        public Builder setNumberWidth(int v) { return put("numberWidth", v); }
        public Builder setNumberTextSize(int v) { return put("numberTextSize", v); }
        public Builder setNumberBold(boolean v) { return put("numberBold", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setLoginButtonText(String v) { return put("loginButtonText", v); }
        public Builder setLoginButtonTextColor(int v) { return put("loginButtonTextColor", v); }
        public Builder setLoginButtonBackground(Drawable v) { return put("loginButtonBackground", v); }
        public Builder setLoginButtonWidth(int v) { return put("loginButtonWidth", v); }
        public Builder setLoginButtonHeight(int v) { return put("loginButtonHeight", v); }
        public Builder setLoginButtonTextSize(int v) { return put("loginButtonTextSize", v); }
        public Builder setLoginButtonTextBold(boolean v) { return put("loginButtonTextBold", v); }
        public Builder setPrivacyWidth(int v) { return put("privacyWidth", v); }
        public Builder setFirstAgreement(String name, String url) { return put("firstAgreement", new String[]{name, url}); }
        public Builder setSecondAgreement(String name, String url) { return put("secondAgreement", new String[]{name, url}); }
        public Builder setAgreementColors(int text, int link) { return put("agreementColors", new int[]{text, link}); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyOffsetBottomY(int v) { return put("privacyOffsetBottomY", v); }
        public Builder setUncheckedImage(Drawable v) { return put("uncheckedImage", v); }
        public Builder setCheckedImage(Drawable v) { return put("checkedImage", v); }
        public Builder setCheckBoxHidden(boolean v) { return put("checkBoxHidden", v); }
        public Builder setCheckBoxMargins(int l, int t, int r, int b) { return put("checkBoxMargins", new int[]{l, t, r, b}); }
        public Builder setPrivacyChecked(boolean v) { return put("privacyChecked", v); }
        public Builder setCheckTipDisabled(boolean v) { return put("checkTipDisabled", v); }
        public Builder setCheckTipText(String v) { return put("checkTipText", v); }
        public Builder setPrivacyTextCentered(boolean v) { return put("privacyTextCentered", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setPrivacyTexts(String a, String b, String c, String d, String e) { return put("privacyTexts", new String[]{a, b, c, d, e}); }
        public Builder setPrivacyNavColor(int v) { return put("privacyNavColor", v); }
        public Builder setPrivacyNavTextDark(boolean v) { return put("privacyNavTextDark", v); }

        public LoginUiConfig build() {
            return new LoginUiConfig(this);
        }
    }
}
