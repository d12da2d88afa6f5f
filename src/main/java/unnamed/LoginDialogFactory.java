/*
 * Builds the LoginUiConfig objects for four one-tap phone-number screens: a login/register dialog,
 * a variant of that dialog that adds QQ and WeChat entry points, a phone-number verification page
 * and a phone-number recovery page. Each static method reads agreement URLs and switches from the
 * "common" PrefHelper store. It then creates its own custom views in code, with sizes converted by
 * DimenUtil.dp2px, and hands them to a LoginUiConfig.Builder along with fixed offsets, sizes and
 * colours. Clicks on the custom views come back through CustomViewListener callbacks, which either
 * open another page through PageNavigator or close the page through
 * OneKeyLoginHelper.finishAuthPage. Nothing is cached between calls, so each call sees the current
 * preference values and gets new view instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

/**
 * 一键登录授权页配置
 */
public class LoginDialogFactory {
    /**
     *  账号密码登录
     */
    public static LoginUiConfig buildPasswordLoginConfig(final Context context) {
        /** 用户协议 */
        String protocol_url = new PrefHelper("common").getString("protocol_url", "");
        /** 隐私政策 */
        String privacy_policy_url = new PrefHelper("common").getString("privacy_policy_url", "");
        /** 登录按钮文字颜色 */
        int ButtonTextColorPrimary = context.getResources().getColor(R.color.ButtonTextColorPrimary);

        //背景
        Drawable mBackgroundView = context.getResources().getDrawable(R.drawable.bg_register_dialog4);
        /** 图标 */
        Drawable iconView = context.getResources().getDrawable(R.drawable.app_logo);
        /** 文字按钮背景 */
        Drawable cmDrawable = context.getResources().getDrawable(R.drawable.commit_round_s24_ff2c55);
        /** 未选中时候的图片 */
        Drawable umcsdk_uncheck_image = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        /** 选中时候的图片 */
        Drawable umcsdk_check_image = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        //账号密码登录入口
        TextView mClose = new TextView(context);
        // The account-and-password entry is a plain TextView, not a button. It becomes clickable
        // only through the CustomViewListener attached when it is added to the builder below.
        mClose.setText("账号密码登录");
        mClose.setTextColor(Color.parseColor("#333333"));
        mClose.setTextSize(14);
        RelativeLayout.LayoutParams mCloseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so each dp value goes through dp2px first. The order is
        // left, top, right, bottom, which gives 16dp from the top and 13dp from the right edge,
        // matching ALIGN_PARENT_RIGHT on the next line.
        mCloseParams.setMargins(0, DimenUtil.dp2px(context, 16f), DimenUtil.dp2px(context, 13f), 0);
        mCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//放到屏幕右侧
        mClose.setLayoutParams(mCloseParams);
        //关闭按钮
        ImageView mCloseBtn = new ImageView(context);
        // The close icon is looked up by name at run time instead of through R.drawable.
        // Resources.getIdentifier returns 0 when this package has no drawable called close_black.
        int close_black = context.getResources().getIdentifier("close_black", "drawable", context.getPackageName());
        mCloseBtn.setImageResource(close_black);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsClose.setMargins(DimenUtil.dp2px(context, 12f), DimenUtil.dp2px(context, 10f), 0, 0);
        // The view is a 34dp square with 10dp padding on every side, so the icon is drawn in 34 -
        // 2 * 10 = 14dp while the whole 34dp square still receives taps.
        layoutParamsClose.width = DimenUtil.dp2px(context, 34f);
        layoutParamsClose.height = DimenUtil.dp2px(context, 34f);
        // Places the close icon in the top-left corner, opposite the password entry, which is
        // aligned right.
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//和左侧对齐
        int close_padding = DimenUtil.dp2px(context, 10f);
        mCloseBtn.setPadding(close_padding, close_padding, close_padding, close_padding);
        mCloseBtn.setLayoutParams(layoutParamsClose);
        //其它登录方式VIEW
        TextView mSceondLogin = new TextView(context);
        // The "other login/register methods" entry is styled as a full-width bold button. Its text
        // colour is given as a fully opaque ARGB int, not parsed from a string like the entry
        // above.
        mSceondLogin.setText("其它方式登录/注册");
        mSceondLogin.setTextColor(0xffff2c55);
        mSceondLogin.setBackgroundResource(R.drawable.shanyan_other_phone);
        mSceondLogin.setSingleLine();
        mSceondLogin.setGravity(Gravity.CENTER);
        mSceondLogin.setTextSize(15);
        mSceondLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // MATCH_PARENT width with 24dp margins on both sides makes the view span the parent minus
        // 48dp. The height is fixed at 48dp and the top margin at 328dp, so its position does not
        // depend on the builder's offsets.
        RelativeLayout.LayoutParams mSceondLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 48f));
        mSceondLoginParams.setMargins(DimenUtil.dp2px(context, 24f), DimenUtil.dp2px(context, 328f), DimenUtil.dp2px(context, 24f), 0);
        mSceondLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSceondLogin.setLayoutParams(mSceondLoginParams);

        //是否选中
        boolean is_num = TextUtils.equals(new PrefHelper("common").getString("privacy_policy_sel", "0"), "0");

        // is_num is true when the stored "privacy_policy_sel" value is "0" or missing, because the
        // default is "0". For example, a stored "1" gives is_num false, so the agreement box
        // starts checked and the check tip is disabled. A stored "0" leaves the box unchecked with
        // the tip enabled. The builder's numbers, such as 138, 200, 256 and 410, are passed as
        // they are, not through dp2px. The privacy width is ScreenUtil.getScreenWidth(context,
        // true) minus 48.
        return new LoginUiConfig.Builder()
                .setDialogTheme(true)// 启用自定义dialog样式
                .addCustomView(mClose, true, false, new CustomViewListener() {
                    // This onClick receives its own Context argument, which shadows the factory
                    // method's context parameter.
                    @Override
                    public void onClick(Context context, View view) {
                        // Opens the login page with the session user's sex and "2" as the last
                        // argument. The "other methods" entry further down makes the same call
                        // with "1".
                        PageNavigator.openLogin(context, UserSession.getInstance().getUserSex(),"2");
                    }
                })
                .setLogoHidden(true)
                .setNumberColor(0xff333333)
                .setNumberOffsetY(138)
                .setNumberHeight(36)
                .setNumberBold(true)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(10)
                .setSloganOffsetY(200)

                .setLoginButtonText("本机号码一键登录/注册")
                .setLoginButtonTextColor(ButtonTextColorPrimary)
                .setLoginButtonBackground(cmDrawable)
                .setLoginButtonWidth(256)
                .setLoginButtonTextSize(15)
                .setLoginButtonHeight(48)

                .setLoginButtonTextBold(true)
                .setPrivacyWidth(ScreenUtil.getScreenWidth(context, true) - 48)
                .setFirstAgreement("注册使用协议", protocol_url)//协议
                .setSecondAgreement("隐私政策", privacy_policy_url)//隐私
                .setAgreementColors(0xff999999, 0xff0066ff)//协议普通字体颜色、链接颜色

                .setPrivacyOffsetY(410)
                .setUncheckedImage(umcsdk_uncheck_image)
                .setCheckedImage(umcsdk_check_image)

                .setCheckBoxHidden(false)//chekbox
                .setPrivacyChecked(!is_num)
                .setCheckBoxMargins(0, 0, 10, 0)
                .setCheckTipDisabled(!is_num)

                .setCheckTipText("请先阅读并勾选协议")//提示字
                .setPrivacyTextCentered(false)
                .setPrivacyTextSize(12)
                .setPrivacyTexts("登录即同意", "和", "", "", "")

                .addCustomView(mCloseBtn, false, false, new CustomViewListener() {//手动关闭页面
                    // Runs when the top-left close icon is tapped.
                    @Override
                    public void onClick(Context context, View view) {
                        // Closes through the OneKeyLoginHelper singleton. The Context and View
                        // passed to onClick are not used.
                        OneKeyLoginHelper.getInstance().finishAuthPage();
                    }
                })
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTextDark(true)
                .addCustomView(mSceondLogin, false, false, new CustomViewListener() {
                    // Listener for the full-width "other login/register methods" entry.
                    @Override
                    public void onClick(Context context, View view) {
                        // Same call as for the password entry, but with "1" as the last argument
                        // instead of "2".
                        PageNavigator.openLogin(context, UserSession.getInstance().getUserSex(),"1");
                    }
                })
                .build();
    }


    /**
     * 手机号码验证
     */
    public static LoginUiConfig buildPhoneVerifyConfig(final Context context) {
        /** 用户协议 */
        String protocol_url = new PrefHelper("common").getString("protocol_url", "");
        /** 隐私政策 */
        String privacy_policy_url = new PrefHelper("common").getString("privacy_policy_url", "");
        // 竖屏主布局
        Drawable mBackgroundView = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //icon
        Drawable iconView = context.getResources().getDrawable(R.drawable.app_logo);
        //文字按钮
        Drawable cmDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        //未选中时候的图片
        Drawable umcsdk_uncheck_image = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        //选中时候的图片
        Drawable umcsdk_check_image = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        //自定义关闭按钮
        Button mCloseBtn = new Button(context);
        // Here the close control is a Button with close_black as its background, not as an image.
        // Fixing the Button at 20dp square below makes that background fill a 20dp box.
        int close = context.getResources().getIdentifier("close_black", "drawable", context.getPackageName());
        mCloseBtn.setBackgroundResource(close);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close control sits 15dp from the top and 15dp from the right, aligned to the
        // parent's right edge.
        layoutParamsClose.setMargins(0, DimenUtil.dp2px(context, 15f), DimenUtil.dp2px(context, 15f), 0);
        layoutParamsClose.width = DimenUtil.dp2px(context, 20f);
        layoutParamsClose.height = DimenUtil.dp2px(context, 20f);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCloseBtn.setLayoutParams(layoutParamsClose);

        //自定义其它登陆按钮
        TextView mSceondLogin = new TextView(context);
        // The "verify another phone number" entry uses grey text on the sysdk_otherlogin_bg
        // background.
        mSceondLogin.setText("其他手机号码验证");
        mSceondLogin.setTextColor(0xff999999);
        mSceondLogin.setSingleLine();
        mSceondLogin.setGravity(Gravity.CENTER);
        mSceondLogin.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        mSceondLogin.setTextSize(15);
        RelativeLayout.LayoutParams mSceondLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSceondLoginParams.setMargins(0, DimenUtil.dp2px(context, 366f), 0, 0);
        // The width is ScreenUtil.getScreenWidth(context, false) minus 60dp converted to pixels.
        // For example, a returned 1080 at a density of 3 gives 1080 - 180 = 900. Width and height
        // are set after construction, replacing the WRAP_CONTENT values passed to the constructor.
        mSceondLoginParams.width = ScreenUtil.getScreenWidth(context, false) - DimenUtil.dp2px(context, 60f);
        mSceondLoginParams.height = DimenUtil.dp2px(context, 48f);
        // Centred horizontally, with a fixed 366dp top margin set two lines above.
        mSceondLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSceondLogin.setLayoutParams(mSceondLoginParams);
        // Unlike the login dialogs, this page sets a white status bar, empty nav text and a
        // background drawable. Its privacy block is placed 30 from the bottom with
        // setPrivacyOffsetBottomY instead of from the top. setPrivacyChecked and
        // setCheckTipDisabled are not called here, so "privacy_policy_sel" has no effect on this
        // page.
        return new LoginUiConfig.Builder()
                .setStatusBarColor(Color.parseColor("#ffffff"))//设置状态栏颜色
                .setNavText("")
                .setNavColor(0xff080808)

                // 竖屏主布局
                .setDialogTheme(true)// 启用自定义dialog样式
                .setAuthBackground(mBackgroundView)
                .setLogoImage(iconView)// logo
                .setLogoWidth(140)
                .setLogoHeight(70)
                .setLogoOffsetY(230)
                .setLogoHidden(true)
                .setNumberTextSize(20)
                .setNumberColor(0xff333333)
                .setNumberOffsetY(190)
                .setNumberWidth(240)
                .setNumberHeight(36)
                // 设置登录按钮背景、字号
                .setLoginButtonText("本机号码一键验证")
                .setLoginButtonTextColor(Color.WHITE)//按钮字体颜色
                .setLoginButtonBackground(cmDrawable)//设置登录按钮背景图片
                .setLoginButtonWidth(300)//设置登录按钮宽度
                .setLoginButtonTextSize(15)//设置登录按钮字号
                .setLoginButtonHeight(48)//设置登录按钮高度


                // 自定义协议
                .setPrivacyWidth(ScreenUtil.getScreenWidth(context, true) - 60)
                .setFirstAgreement("用户协议", protocol_url)//协议
                .setSecondAgreement("隐私政策", privacy_policy_url)//隐私
                .setAgreementColors(0xff999999, 0xff0066ff)//协议普通字体颜色、链接颜色

                // checkbox
                .setPrivacyOffsetBottomY(30)
                .setUncheckedImage(umcsdk_uncheck_image)
                .setCheckedImage(umcsdk_check_image)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12)

                .setSloganOffsetY(240)
                // 设置切换按钮；
                .addCustomView(mSceondLogin, false, false, new CustomViewListener() {
                    // Tapping "verify another phone number" leaves the one-tap flow for the
                    // verification page opened by PageNavigator.
                    @Override
                    public void onClick(Context context, View view) {
                        // Only the Context passed to onClick is used; the tapped view is ignored.
                        PageNavigator.openOtherPhoneVerify(context);
                    }
                })

                .addCustomView(mCloseBtn, false, false, new CustomViewListener() {
                    // Listener for the 20dp close Button in the top-right corner.
                    @Override
                    public void onClick(Context context, View view) {
                        // The same finishAuthPage call is used by every close control in this
                        // class.
                        OneKeyLoginHelper.getInstance().finishAuthPage();
                    }
                })
                .build();
    }

    //本机号码一键登录/注册
    public  static  LoginUiConfig buildSocialLoginConfig(final Context context, View.OnClickListener login_qq, View.OnClickListener login_wx) {
        /** 用户协议 */
        String protocol_url = new PrefHelper("common").getString("protocol_url", "");
        /** 隐私政策 */
        String privacy_policy_url = new PrefHelper("common").getString("privacy_policy_url", "");
        /** 登录按钮文字颜色 */
        int ButtonTextColorPrimary = context.getResources().getColor(R.color.ButtonTextColorPrimary);

        //背景
        Drawable mBackgroundView = context.getResources().getDrawable(R.drawable.login_bg4);
        // The method starts from the same login/register dialog as buildPasswordLoginConfig.
        // Further down it adds an inflated panel of third-party entries whose click handlers come
        // from the caller.
        Drawable mDialog = context.getResources().getDrawable(R.drawable.bg_register_dialog4);
        /** 文字按钮背景 */
        Drawable cmDrawable = context.getResources().getDrawable(R.drawable.commit_round_s24_ff2c55);
        /** 未选中时候的图片 */
        Drawable umcsdk_uncheck_image = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        /** 选中时候的图片 */
        Drawable umcsdk_check_image = context.getResources().getDrawable(R.drawable.umcsdk_check_image);

        //账号密码登录入口
        TextView mClose = new TextView(context);
        // Same account-and-password entry as in buildPasswordLoginConfig, with the same 16dp top
        // and 13dp right margins.
        mClose.setText("账号密码登录");
        mClose.setTextColor(Color.parseColor("#333333"));
        mClose.setTextSize(14);
        RelativeLayout.LayoutParams mCloseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mCloseParams.setMargins(0, DimenUtil.dp2px(context, 16f), DimenUtil.dp2px(context, 13f), 0);
        mCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//放到屏幕右侧
        mClose.setLayoutParams(mCloseParams);
        //关闭按钮
        ImageView mCloseBtn = new ImageView(context);
        // close_black is again resolved by name, so a missing drawable gives id 0 here as well.
        int close_black = context.getResources().getIdentifier("close_black", "drawable", context.getPackageName());
        mCloseBtn.setImageResource(close_black);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsClose.setMargins(DimenUtil.dp2px(context, 12f), DimenUtil.dp2px(context, 10f), 0, 0);
        // Again a 34dp tap area with 10dp padding, leaving a 14dp icon.
        layoutParamsClose.width = DimenUtil.dp2px(context, 34f);
        layoutParamsClose.height = DimenUtil.dp2px(context, 34f);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//和左侧对齐
        int close_padding = DimenUtil.dp2px(context, 10f);
        mCloseBtn.setPadding(close_padding, close_padding, close_padding, close_padding);
        mCloseBtn.setLayoutParams(layoutParamsClose);

        //其它登录方式VIEW
        TextView mSceondLogin = new TextView(context);
        // Same full-width "other methods" entry as in the password dialog.
        mSceondLogin.setText("其它方式登录/注册");
        mSceondLogin.setTextColor(0xffff2c55);
        mSceondLogin.setBackgroundResource(R.drawable.shanyan_other_phone);
        mSceondLogin.setSingleLine();
        mSceondLogin.setGravity(Gravity.CENTER);
        mSceondLogin.setTextSize(15);
        mSceondLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // This entry is 48dp tall and spans the parent minus 24dp on each side.
        RelativeLayout.LayoutParams mSceondLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 48f));
        mSceondLoginParams.setMargins(DimenUtil.dp2px(context, 24f), DimenUtil.dp2px(context, 328f), DimenUtil.dp2px(context, 24f), 0);
        mSceondLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSceondLogin.setLayoutParams(mSceondLoginParams);

        // Because the layout is inflated with a null root, its root element gets no LayoutParams
        // from the XML. The next lines therefore give it WRAP_CONTENT params pinned to the
        // parent's bottom edge.
        RelativeLayout otherLogin = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_login, null);
        RelativeLayout.LayoutParams otherLoginRelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginRelativeLayoutParams.setMargins(0, 0, 0, 0);
        otherLoginRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLogin.setLayoutParams(otherLoginRelativeLayoutParams);

        // prl_tlogin is cast to PercentRelativeLayout, so the share_login layout must use that
        // type for it, or the cast throws ClassCastException. The four lookups also rely on the
        // ids being present, because a null result would fail at the later setVisibility or
        // setOnClickListener calls.
        RelativeLayout tlogin = (PercentRelativeLayout) otherLogin.findViewById(R.id.prl_tlogin);
        LinearLayout qqregister = (LinearLayout) otherLogin.findViewById(R.id.ll_qqregister);
        LinearLayout wxregister = (LinearLayout) otherLogin.findViewById(R.id.ll_wxregister);
        Space spacer_qqandwx = (Space) otherLogin.findViewById(R.id.spacer_qqandwx);
        // "need_phonenumber", whose default is "1", selects one of four cases. "1" hides the whole
        // third-party panel. "QQ" shows only the QQ entry and "WX" only the WeChat entry. Any
        // other value shows both, with the spacer between them. For example, a stored "WX" leaves
        // bCheckPhone false, keeps tlogin visible and hides the QQ entry and the spacer.
        boolean bCheckPhone = false;
        String qqwx = new PrefHelper("common").getString("need_phonenumber", "1");
        // In this case the child views keep the visibility from the layout file; only their
        // container tlogin is hidden further down.
        if ("1".equals(qqwx)) {
            bCheckPhone = true;
        } else if ("QQ".equals(qqwx)) {
            qqregister.setVisibility(View.VISIBLE);
            // The spacer is hidden whenever only one entry is shown, and shown only when both are.
            spacer_qqandwx.setVisibility(View.GONE);
            wxregister.setVisibility(View.GONE);
        } else if ("WX".equals(qqwx)) {
            wxregister.setVisibility(View.VISIBLE);
            spacer_qqandwx.setVisibility(View.GONE);
            qqregister.setVisibility(View.GONE);
        } else {
            wxregister.setVisibility(View.VISIBLE);
            spacer_qqandwx.setVisibility(View.VISIBLE);
            qqregister.setVisibility(View.VISIBLE);
        }
        // Both listeners are attached in every case, even when their entries are hidden. The
        // caller's login_qq and login_wx handle the taps, because the panel is later added to the
        // builder with a null CustomViewListener.
        qqregister.setOnClickListener(login_qq);
        wxregister.setOnClickListener(login_wx);
        // 需要手机号时隐藏第三方登录入口
        if (bCheckPhone) {
            // Runs only for the "1" case, removing the panel's area from layout with GONE.
            tlogin.setVisibility(View.GONE);
        } else {
            // In the "QQ", "WX" and fallback cases the container stays visible and the choice
            // between entries is made by the child visibilities set above.
            tlogin.setVisibility(View.VISIBLE);
        }

        //是否选中
        boolean is_num = TextUtils.equals(new PrefHelper("common").getString("privacy_policy_sel", "0"), "0");

        // Apart from the third-party panel added last, this builder matches the password dialog's.
        // The slogan size is 12 instead of 10. The privacy text pieces use "、" and "和" where the
        // password dialog uses "和" and an empty string. As there, is_num drives both the
        // pre-checked state and whether the check tip is disabled.
        return new LoginUiConfig.Builder()
                .setDialogTheme(true)// 启用自定义dialog样式
                .addCustomView(mClose, true, false, new CustomViewListener() {
                    // Listener for the account-and-password entry; it shadows the outer context
                    // with the one passed in.
                    @Override
                    public void onClick(Context context, View view) {
                        // Passes "2" as the last argument, the same as the password dialog's
                        // entry.
                        PageNavigator.openLogin(context, UserSession.getInstance().getUserSex(),"2");
                    }
                })
                .setLogoHidden(true)
                .setNumberColor(0xff333333)
                .setNumberOffsetY(138)
                .setNumberHeight(36)
                .setNumberBold(true)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12)
                .setSloganOffsetY(200)

                .setLoginButtonText("本机号码一键登录/注册")
                .setLoginButtonTextColor(ButtonTextColorPrimary)
                .setLoginButtonBackground(cmDrawable)
                .setLoginButtonWidth(256)
                .setLoginButtonTextSize(15)
                .setLoginButtonHeight(48)

                .setLoginButtonTextBold(true)
                .setPrivacyWidth(ScreenUtil.getScreenWidth(context, true) - 48)
                .setFirstAgreement("注册使用协议", protocol_url)//协议
                .setSecondAgreement("隐私政策", privacy_policy_url)//隐私
                .setAgreementColors(0xff999999, 0xff0066ff)//协议普通字体颜色、链接颜色

                .setPrivacyOffsetY(410)
                .setUncheckedImage(umcsdk_uncheck_image)
                .setCheckedImage(umcsdk_check_image)

                .setCheckBoxHidden(false)//chekbox
                .setCheckBoxMargins(0, 0, 10, 0)
                .setPrivacyChecked(!is_num)
                .setCheckTipDisabled(!is_num)

                .setCheckTipText("请先阅读并勾选协议")//提示字
                .setPrivacyTextCentered(false)
                .setPrivacyTextSize(12)
                .setPrivacyTexts("登录即同意", "、", "和", "", "")
                .addCustomView(mCloseBtn, false, false, new CustomViewListener() {//手动关闭页面
                    // Runs when the top-left close icon is tapped.
                    @Override
                    public void onClick(Context context, View view) {
                        // Closes the page through the shared OneKeyLoginHelper instance.
                        OneKeyLoginHelper.getInstance().finishAuthPage();
                    }
                })
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTextDark(true)
                .addCustomView(mSceondLogin, false, false, new CustomViewListener() {
                    // Listener for the full-width "other methods" entry.
                    @Override
                    public void onClick(Context context, View view) {
                        // Passes "1" as the last argument, the same as in
                        // buildPasswordLoginConfig.
                        PageNavigator.openLogin(context, UserSession.getInstance().getUserSex(),"1");
                    }
                })
                .addCustomView(otherLogin, false, false, null)
                .build();
    }



    /**
     * 手机号码找回
     */
    public static LoginUiConfig buildPhoneRecoveryConfig(final Context context) {
        /** 用户协议 */
        String protocol_url = new PrefHelper("common").getString("protocol_url", "");
        /** 隐私政策 */
        String privacy_policy_url = new PrefHelper("common").getString("privacy_policy_url", "");
        // 竖屏主布局
        Drawable mBackgroundView = context.getResources().getDrawable(R.drawable.onekeylogin_bg);
        //icon
        Drawable iconView = context.getResources().getDrawable(R.drawable.app_logo);
        //文字按钮
        Drawable cmDrawable = context.getResources().getDrawable(R.drawable.sysdk_login_bg);
        //未选中时候的图片
        Drawable umcsdk_uncheck_image = context.getResources().getDrawable(R.drawable.umcsdk_uncheck_image);
        //选中时候的图片
        Drawable umcsdk_check_image = context.getResources().getDrawable(R.drawable.umcsdk_check_image);
        //自定义关闭按钮
        Button mCloseBtn = new Button(context);
        // This page mirrors buildPhoneVerifyConfig with recovery texts and targets. close_black is
        // again a 20dp Button background.
        int close = context.getResources().getIdentifier("close_black", "drawable", context.getPackageName());
        mCloseBtn.setBackgroundResource(close);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close Button sits 15dp from the top and 15dp from the right, aligned to the right
        // edge of the parent.
        layoutParamsClose.setMargins(0, DimenUtil.dp2px(context, 15f), DimenUtil.dp2px(context, 15f), 0);
        layoutParamsClose.width = DimenUtil.dp2px(context, 20f);
        layoutParamsClose.height = DimenUtil.dp2px(context, 20f);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCloseBtn.setLayoutParams(layoutParamsClose);

        //自定义其它登陆按钮
        TextView mSceondLogin = new TextView(context);
        // The "recover with another phone number" entry has the same grey text and background as
        // the verification page's entry.
        mSceondLogin.setText("其他手机号码找回");
        mSceondLogin.setTextColor(0xff999999);
        mSceondLogin.setSingleLine();
        mSceondLogin.setGravity(Gravity.CENTER);
        mSceondLogin.setBackgroundResource(R.drawable.sysdk_otherlogin_bg);
        mSceondLogin.setTextSize(15);
        RelativeLayout.LayoutParams mSceondLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSceondLoginParams.setMargins(0, DimenUtil.dp2px(context, 366f), 0, 0);
        // The width is the screen width from ScreenUtil minus 60dp in pixels. For example, 1080 at
        // density 3 gives 900, replacing the constructor's WRAP_CONTENT.
        mSceondLoginParams.width = ScreenUtil.getScreenWidth(context, false) - DimenUtil.dp2px(context, 60f);
        mSceondLoginParams.height = DimenUtil.dp2px(context, 48f);
        // Centred horizontally under a fixed 366dp top margin.
        mSceondLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mSceondLogin.setLayoutParams(mSceondLoginParams);
        // Apart from the login-button text "本机号码一键找回" (one-tap recovery with this number), this
        // builder uses the same values as the verification page. That includes the privacy block
        // placed 30 from the bottom and no pre-check setting.
        return new LoginUiConfig.Builder()
                .setStatusBarColor(Color.parseColor("#ffffff"))//设置状态栏颜色
                .setNavText("")
                .setNavColor(0xff080808)

                // 竖屏主布局
                .setDialogTheme(true)// 启用自定义dialog样式
                .setAuthBackground(mBackgroundView)
                .setLogoImage(iconView)// logo
                .setLogoWidth(140)
                .setLogoHeight(70)
                .setLogoOffsetY(230)
                .setLogoHidden(true)
                .setNumberTextSize(20)
                .setNumberColor(0xff333333)
                .setNumberOffsetY(190)
                .setNumberWidth(240)
                .setNumberHeight(36)
                // 设置登录按钮背景、字号
                .setLoginButtonText("本机号码一键找回")
                .setLoginButtonTextColor(Color.WHITE)//按钮字体颜色
                .setLoginButtonBackground(cmDrawable)//设置登录按钮背景图片
                .setLoginButtonWidth(300)//设置登录按钮宽度
                .setLoginButtonTextSize(15)//设置登录按钮字号
                .setLoginButtonHeight(48)//设置登录按钮高度

                // 自定义协议
                .setPrivacyWidth(ScreenUtil.getScreenWidth(context, true) - 60)
                .setFirstAgreement("用户协议", protocol_url)//协议
                .setSecondAgreement("隐私政策", privacy_policy_url)//隐私
                .setAgreementColors(0xff999999, 0xff0066ff)//协议普通字体颜色、链接颜色

                // checkbox
                .setPrivacyOffsetBottomY(30)
                .setUncheckedImage(umcsdk_uncheck_image)
                .setCheckedImage(umcsdk_check_image)
                .setSloganTextColor(0xff999999)
                .setSloganTextSize(12)

                .setSloganOffsetY(240)
                // 设置切换按钮；
                .addCustomView(mSceondLogin, false, false, new CustomViewListener() {
                    // Tapping the recovery entry hands off to the recovery page opened by
                    // PageNavigator.
                    @Override
                    public void onClick(Context context, View view) {
                        // Only the Context passed to onClick is used.
                        PageNavigator.openOtherPhoneRecovery(context);
                    }
                })

                .addCustomView(mCloseBtn, false, false, new CustomViewListener() {
                    // Listener for the top-right close Button.
                    @Override
                    public void onClick(Context context, View view) {
                        // Ends the page through finishAuthPage, as every close control in this
                        // class does.
                        OneKeyLoginHelper.getInstance().finishAuthPage();
                    }
                })
                .build();
    }

}
