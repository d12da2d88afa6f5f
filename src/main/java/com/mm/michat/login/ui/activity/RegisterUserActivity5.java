/*
 * Runs a registration screen that collects avatar, nickname, birthday and area into the
 * NewUserInfo taken from the intent, then encrypts it and submits it. getIntentData must run
 * before initView, because initView reads userInfo to prefill the views, show the skip button and
 * decide whether to fetch random nicknames. The avatar upload, the two pickers, the nickname
 * button and the location callback each write a userInfo field and then call updateCommitButton to
 * recolour the commit button. The commit click validates the fields and calls submitUserInfo,
 * which opens the main screen on success. EventBus registration in onCreate and the
 * LocationManager listener added in initView are both removed in onDestroy.
 */
package com.mm.michat.login.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;
import com.mm.framework.picker.wheelpicker.entity.DateEntity;
import com.mm.framework.picker.wheelpicker.widget.DateWheelLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LocationManager;
import unnamed.ToastUtil;
import unnamed.SandboxUtil;
import unnamed.CityPickerDialog;
import unnamed.TipDialog;
import unnamed.AppLog;
import unnamed.PackageAppConfig;
import unnamed.LoadingDialog;
import unnamed.ResultCallback;
import unnamed.OnAddressSelectedListener;
import unnamed.DateFormatter;
import unnamed.SessionManager;
import unnamed.AddressConfig;
import unnamed.StatusBarUtil;
import unnamed.OnDateSelectedListener;
import unnamed.NetworkUtil;
import unnamed.UrlRouter;
import unnamed.Navigator;
import unnamed.OnLinkageSelected;
import unnamed.EquipmentRepository;
import unnamed.DimenUtil;
import unnamed.MediaPicker;
import unnamed.BitmapUtil;
import unnamed.UploadRepository;
import unnamed.DateWheelDialog;
import unnamed.LoginEvent;
import unnamed.StringUtils;
import unnamed.ActivityUtil;
import unnamed.PermissionUtil;
import unnamed.WxCodeEvent;
import unnamed.CryptoUtils;

/**
 * 基本信息
 */

public class RegisterUserActivity5 extends MichatBaseActivity implements LocationManager.LocationListener {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_head)
    public CircleImageView iv_head;
    @BindView(R.id.et_nickname)
    public EditText et_nickname;
    @BindView(R.id.iv_change)
    public ImageView iv_change;
    @BindView(R.id.iv_age)
    public ImageView iv_age;
    @BindView(R.id.tv_choose_age)
    public TextView tv_choose_age;
    @BindView(R.id.iv_lock)
    public ImageView iv_lock;
    @BindView(R.id.tv_choose_lock)
    public TextView tv_choose_lock;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.tv_jump)
    public TextView tv_jump;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    /**
     * 参数有
     * 性别、头像、昵称、年龄、所在地
     */

    private NewUserInfo userInfo;

    /**
     * Request code passed to MediaPicker.pickImage and matched in onActivityResult to handle the
     * chosen avatar.
     */
    private final static int GETPICTURE = 103;

    //状态栏高度
    private int statusBarHeight = 0;

    //随机昵称页码
    private int nicknamePage = 0;

    //所有随机昵称
    private ArrayList<String> nicknames = new ArrayList<>();

    /**
     * Position in nicknames of the name currently shown; the change button advances it and resets
     * it to 0 once it runs past the list.
     */
    private int nicknameIndex = 0;

    /**
     * Shows nicknames[nicknameIndex] with the cursor at its end, but only when the index is in
     * range and the name is non-empty; otherwise the field keeps its text, and any exception is
     * swallowed.
     */
    private void showNickname() {
        try {
            if (nicknameIndex < nicknames.size()) {
                String nickname = nicknames.get(nicknameIndex);
                if (!StringUtils.isEmpty(nickname)) {
                    et_nickname.setText(nickname);
                    et_nickname.setSelection(nickname.length());
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * 设置生日
     */
    private void showBirthdayPicker() {
        final DateWheelDialog datePicker = new DateWheelDialog(this);

        final DateWheelLayout wheelLayout = datePicker.getWheelLayout();

        wheelLayout.setDateMode(0);

        DateFormatter dFormatter = new DateFormatter();
        wheelLayout.setDateFormatter(dFormatter);

        // Selectable birthdays run from 1960-01-01 to 2002-12-30, with 1995-01-01 preselected.
        wheelLayout.setRange(DateEntity.target(1960, 1, 1), DateEntity.target(2002, 12, 30),
                DateEntity.target(1995, 1, 1));
        datePicker.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Parts are joined without zero padding, so year 1995, month 3, day 7 gives
                // "1995-3-7".
                String date = year + "-" +
                        month + "-" +
                        day;


                tv_choose_age.setText(date);
                tv_choose_age.setTextColor(Color.parseColor("#121212"));

                // Both updateCommitButton and the commit validation read birthday, so the button
                // can turn active after this.
                userInfo.birthday = date;
                updateCommitButton();
            }
        });
        datePicker.getWheelLayout().setResetWhenLinkage(false);
        datePicker.show();
    }

    /**
     * 三级联动选择位置
     */
    private void showAreaPicker() {

        final CityPickerDialog addressPicker = new CityPickerDialog(this);
        addressPicker.setJsonData("city.json", 1, new AddressConfig.Builder()
                .provinceKey("code")
                .provinceName("name")
                .cityKey("city")
                .cityCode("code")
                .cityName("name")
                .areaKey("area")
                .build());

        // Preselects from a stored "province-city" area: "广东-深圳" splits into 广东 and 深圳 with an
        // empty county. A single part such as "广东", an empty part, or a parse error falls back to
        // 北京/北京市/朝阳区.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.area)) {
            try {
                String[] values = userInfo.area.split("-");
                String province = "";
                String city = "";
                for (int i = 0; i < values.length; i++) {
                    if (i == 0) {
                        province = values[0];
                    } else if (i == 1) {
                        city = values[1];
                    }
                }
                if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                    addressPicker.setDefaultAddress(province, city, "");
                } else {
                    addressPicker.setDefaultAddress("北京", "北京市", "朝阳区");
                }
            } catch (Exception e) {
                addressPicker.setDefaultAddress("北京", "北京市", "朝阳区");
            }
        } else {
            addressPicker.setDefaultAddress("北京", "北京市", "朝阳区");
        }

        addressPicker.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(ProvinceEntity province, CityEntity city, CountyEntity county) {

                // The county is ignored; area is always stored as "province-city", the same form
                // the location paths write and the preselection above parses.
                tv_choose_lock.setText(province.getName() + "-" + city.getName());
                tv_choose_lock.setTextColor(Color.parseColor("#121212"));
                userInfo.area = province.getName() + "-" + city.getName();
                updateCommitButton();
            }
        });
        addressPicker.getAddressWheel().setOnLinkageSelectedListener(new OnLinkageSelected() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // While the wheels scroll, the title shows the province and city names joined with
                // no separator.
                addressPicker.getTitleView().setText(String.format("%s%s",
                        addressPicker.getProvinceWheel().getItemText(first),
                        addressPicker.getCityWheel().getItemText(second)));
            }
        });
        addressPicker.show();
    }


    /**
     * 刷新提交按钮
     */
    private void updateCommitButton() {
        // Only changes the background, not whether the button can be clicked. Active needs
        // non-empty headpho, birthday, area, trimmed nickname and sex. The commit click checks its
        // own, different list, so a grey button can still submit. Exceptions, such as a null
        // userInfo, are swallowed.
        try {
            if (tv_commit != null) {
                if (TextUtils.isEmpty(userInfo.headpho)
                        || TextUtils.isEmpty(userInfo.birthday)
                        || TextUtils.isEmpty(userInfo.area)
                        || TextUtils.isEmpty(et_nickname.getText().toString().trim())
                        || TextUtils.isEmpty(userInfo.sex)) {
                    tv_commit.setBackgroundResource(R.drawable.commit_round_n24_e6e6e6);
                } else {
                    tv_commit.setBackgroundResource(R.drawable.commit_round_s24_ff2c55);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the province and city cached on MiChatApplication when a city is present. Otherwise it
     * starts a location request tagged with this class's simple name, and the result arrives in
     * onLocationResult.
     */
    private void requestLocation() {
        if (!TextUtils.isEmpty(MiChatApplication.city)) {

            tv_choose_lock.setText(MiChatApplication.province + "-" + MiChatApplication.city);
            tv_choose_lock.setTextColor(Color.parseColor("#121212"));
            userInfo.area = MiChatApplication.province + "-" + MiChatApplication.city;
            updateCommitButton();

        } else {
            LocationManager.getInstance().startLocation(false, false, RegisterUserActivity5.class.getSimpleName());
        }
    }

    /**
     * Asks for page nicknamePage for the current sex. The list is replaced only by a non-empty
     * result, so an empty page keeps the old names and shows them again from index 0. The page
     * advances only on success, so a failure retries the same page next time.
     */
    private void fetchNicknames() {
        EquipmentRepository repository = new EquipmentRepository();

        repository.requestNicknames(String.valueOf(nicknamePage), userInfo.sex, new ResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (data != null && data.size() > 0) {
                    nicknames = data;
                }
                showNickname();
                nicknamePage++;
            }

            @Override
            public void onFail(int code, String msg) {
                showNickname();
            }
        });
    }

    /**
     * Shows a loading dialog and copies the trimmed nickname into userInfo. It serializes userInfo
     * with Gson, encrypts it with MiChatApplication.constantValue and PackageAppConfig.hexDigits,
     * and sends it. Both callbacks dismiss the dialog.
     */
    public void submitUserInfo() {
        LoadingDialog.show(this, "进入中...");

        userInfo.nickname = et_nickname.getText().toString().trim();

        // Fallback only when both smaller sizes are empty; if the upload returned either one,
        // neither is overwritten.
        if (TextUtils.isEmpty(userInfo.smallheadpho) && TextUtils.isEmpty(userInfo.midleheadpho)) {
            userInfo.midleheadpho = userInfo.smallheadpho = userInfo.headpho;
        }


        String newJson = new Gson().toJson(userInfo, NewUserInfo.class);
        String key = MiChatApplication.constantValue;
        String en_data = CryptoUtils.encrypt(newJson, key, PackageAppConfig.hexDigits);

        EquipmentRepository repository = new EquipmentRepository();
        repository.saveUserInfo(en_data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // On success it posts LoginEvent.Success, stores the sex in UserSession, opens the
                // main screen with "first" and closes this screen.
                EventBus.getDefault().post(new LoginEvent.Success());
                LoadingDialog.dismiss();
                UserSession.getInstance().saveUserSex(userInfo.sex);
                Navigator.openMain(RegisterUserActivity5.this, "first");
                finish();
            }

            //code -1  error
            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                // Code -1 gets a generic connection message; any other code shows the server
                // message as is.
                if (code == -1) {
                    Toast.makeText(RegisterUserActivity5.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterUserActivity5.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Non-cancelable dialog whose confirm button routes to url only when it is non-empty, then
     * dismisses. A failure while building the dialog is only logged.
     */
    public void showLocationDialog(String tips,final String url) {
        try {
            final TipDialog dialog = new TipDialog(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置失败");
            dialog.setMsg(tips);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!StringUtils.isEmpty(url)) {
                        UrlRouter.route(url, RegisterUserActivity5.this);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        try {
            // Reads the system status bar height; if no resource is found (id 0) or its size is
            // not positive, it falls back to 20dp so the spacer below is never zero-height.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            if (statusBarHeight <= 0) {
                statusBarHeight = DimenUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
            }

        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }

    }

    @Override
    public void getIntentData() {
        // A missing extra yields an empty NewUserInfo, so later code can read its fields without a
        // null check on userInfo itself.
        userInfo = (NewUserInfo) getIntent().getParcelableExtra("newUserInfo");

        if (userInfo == null) {
            userInfo = new NewUserInfo();
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_registeruser5;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Needed for setWxCodeEvent to receive events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Pairs with addListener in initView so location results stop reaching a destroyed screen.
        LocationManager.getInstance().removeListener(this);
    }

    @Override
    public void initView() {

        LocationManager.getInstance().addListener(this);

        StatusBarUtil.setLightMode(this, true);

        // Sizes the spacer view to the status bar height so content sits below the transparent
        // status bar set next.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);

        ivStatusbg.setLayoutParams(param);

        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);

        et_nickname.setFilters(new InputFilter[]{nicknameFilter});

        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Returns true, consuming the event, only for Enter key events; IME actions that
                // arrive with a null keyEvent are not consumed.
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // The skip button appears only when sex is "1"; its click handler checks the same
        // condition again.
        if (!TextUtils.isEmpty(userInfo.sex) && userInfo.sex.equals("1")) {
            tv_jump.setVisibility(View.VISIBLE);
        }

        tv_commit.setText("进入" + getResources().getString(R.string.app_name));

        // The cursor stays hidden until the field is first tapped.
        et_nickname.setCursorVisible(false);
        et_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_nickname.setCursorVisible(true);
            }
        });

        // A nickname passed in the intent wins; only without one are random names fetched, which
        // fill the field asynchronously.
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            et_nickname.setText(userInfo.nickname);
        } else {
            fetchNicknames();
        }

        // The text colour is left unchanged here, unlike the picker and location paths, which also
        // set it to dark.
        if (!TextUtils.isEmpty(userInfo.area)) {
            tv_choose_lock.setText(userInfo.area);
        }

        if (!TextUtils.isEmpty(userInfo.headpho)) {
            Glide.with(this).load(userInfo.headpho).
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.reg_head).into(iv_head);
        }
        // Sets the initial button state from whatever userInfo arrived with.
        updateCommitButton();

    }

    /**
     * 按GB18030编码字节数限制昵称长度，最多24字节
     */
    public InputFilter nicknameFilter = new InputFilter() {
        // Rejects an insertion when the GB18030 byte length of the whole current text plus the new
        // text exceeds 24. With 12 ASCII characters (12 bytes), pasting 7 Chinese characters (2
        // bytes each, 14) gives 26 and is dropped. The replaced range is still counted, so a
        // replacement in a full field is also rejected.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {

                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 24) {
                    return "";
                }
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable, every insertion is rejected.
                return "";
            }
            return source;
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.iv_change, R.id.tv_jump, R.id.iv_age,
            R.id.tv_choose_age, R.id.tv_choose_lock, R.id.iv_lock, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                MediaPicker.getInstance().pickImage(this, GETPICTURE);
                break;
            case R.id.iv_change:

                // Steps to the next cached name. Past the end, for example index 9 becoming 10 in
                // a list of 10, it resets to 0 and fetches the next page, whose callback shows the
                // name. The button refresh below therefore runs before that name arrives.
                nicknameIndex++;
                if (nicknameIndex < nicknames.size()) {
                    showNickname();
                } else {
                    nicknameIndex = 0;
                    fetchNicknames();
                }
                updateCommitButton();

                break;
            case R.id.iv_age:
            case R.id.tv_choose_age:

                //选择生日
                showBirthdayPicker();

                break;

            case R.id.iv_lock:

                //定位
                if (Build.VERSION.SDK_INT >= 23) {
                    // From API 23 on, location permission is checked at runtime; 1005 is the
                    // request code that onPermissionsGranted and onPermissionsDenied match.
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1005);
                    } else {
                        requestLocation();
                    }
                } else {
                    requestLocation();
                }

                break;
            case R.id.tv_choose_lock: {
                showAreaPicker();
            }

            break;


            case R.id.tv_commit:

                // Checks run in order (avatar, nickname, birthday, location text), and the first
                // failure shows a toast and returns; sex is not checked here.
                if (StringUtils.isEmpty(userInfo.headpho)) {
                    ToastUtil.show("请先上传本人头像");
                    return;
                }

                String nickName = et_nickname.getText().toString().trim();

                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show("请先填写您的昵称");
                    return;
                }

                if (TextUtils.isEmpty(userInfo.birthday)) {
                    ToastUtil.show("请先填写您的年龄");
                    return;
                }

                // This checks the label text rather than userInfo.area, so an area preset in
                // initView passes even if it was never picked.
                if (TextUtils.isEmpty(tv_choose_lock.getText().toString().trim())) {
                    ToastUtil.show("请先填写您的所在地");
                    return;
                }

                submitUserInfo();

                break;

            case R.id.tv_jump:
                // Skip submits without any of the commit validations, and only when sex is "1".
                if (!TextUtils.isEmpty(userInfo.sex) && userInfo.sex.equals("1")) {
                    submitUserInfo();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11101 is forwarded to the shared result handler whatever the result code,
        // before the picture handling below.
        if (requestCode == 11101) {
            ActivityUtil.getInstance().resultHandler.onResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GETPICTURE:

                    List<LocalMedia> cutList = PictureSelector.obtainSelectorList(data);
                    if (!cutList.isEmpty()) {
                        LocalMedia media = cutList.get(0);

                        String path = "";
                        // Path choice: cropped but not compressed uses the crop path; neither uses
                        // the sandbox path when SandboxUtil reports sandboxing, else the real
                        // path; any compressed result uses the compress path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (!media.isCut() && !media.isCompressed()) {
                            // 原图
                            path = SandboxUtil.isSandboxed() ? media.getSandboxPath() : media.getRealPath();
                        } else {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        }

                        File file = FileUtil.getFile(path);
                        UploadRepository uploadRepository = new UploadRepository();
                        uploadRepository.uploadImage("image", file, "Y", new ResultCallback<UpLoadBean>() {

                            @Override
                            public void onSuccess(UpLoadBean upLoadBean) {
                                try {
                                    // All three URLs are stored only when the main url is
                                    // non-empty; the small and middle URLs are taken as returned,
                                    // even if empty.
                                    if (!StringUtils.isEmpty(upLoadBean.url)) {
                                        //保存头像地址
                                        userInfo.headpho = upLoadBean.url;
                                        userInfo.smallheadpho = upLoadBean.smallurl;
                                        userInfo.midleheadpho = upLoadBean.midleurl;


                                        // The fields above are already saved, but the preview and
                                        // button refresh happen only when BitmapUtil is ready and
                                        // the screen is not finishing.
                                        if (BitmapUtil.isReady()) {
                                            if (!RegisterUserActivity5.this.isFinishing()) {
                                                Glide.with(RegisterUserActivity5.this).load(upLoadBean.url).
                                                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).error(R.drawable.reg_head).into(iv_head);
                                                updateCommitButton();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                AppLog.log(msg);
                                // Codes below -101 show the server message; all others show a
                                // generic retry message.
                                if (code < -101) {
                                    ToastUtil.show(msg);
                                } else {
                                    ToastUtil.show("头像设置失败，请重新选择");
                                }

                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the saved sex when the user backs out of registration.
        UserSession.getInstance().saveUserSex("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            // The code is forwarded only when a share target exists and its id equals the current
            // session id.
            if (ActivityUtil.getInstance().wxShareTarget == null) {
                return;
            }
            if (SessionManager.getInstance().getId() != ActivityUtil.getInstance().wxShareTarget.getId()) {
                return;
            }
            ActivityUtil.getInstance().shareWxCode(this, event.getCode());
        }
    }

    /**
     * 获取定位信息
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationResult(AMapLocation aMapLocation, String tag) {

        // Error code 0 with both names present fills the area. Error 12 is handled as below, and
        // any other code is ignored.
        if (aMapLocation == null) {
            return;
        }

        if (aMapLocation.getErrorCode() == 0) {

            if (!TextUtils.isEmpty(aMapLocation.getCity()) && !TextUtils.isEmpty(aMapLocation.getProvince())) {

                tv_choose_lock.setText(aMapLocation.getProvince() + "-" + aMapLocation.getCity());
                tv_choose_lock.setTextColor(Color.parseColor("#121212"));
                //位置
                userInfo.area = aMapLocation.getProvince() + "-" + aMapLocation.getCity();

                updateCommitButton();
            }

        } else if (aMapLocation.getErrorCode() == 12) {
            // Location error 12 is handled only for this screen's own requests. Requests from
            // other tags return here without a dialog.
            if (!TextUtils.equals(RegisterUserActivity5.class.getSimpleName(), tag)) {
                return;
            }
            // With permission granted, disabled location services get a dialog that routes to the
            // switch setting; otherwise the location detail text is shown. Without permission, it
            // is requested under code 1005.
            if (PermissionUtil.hasPermissions(this, LocationPerms)) {
                //已有位置权限
                if (!NetworkUtil.isLocationEnabled(this)) {
                    showLocationDialog("您现在无法使用定位功能，请在设置中开启定位服务开关。","in://power?type=locationswitch");
                } else {
                    String errorString = aMapLocation.getLocationDetail();
                    showLocationDialog(errorString,"");
                }
            } else {
                //没有位置权限
                PermissionUtil.requestPermission(this, "需要开启位置权限，才能定位。", 1005, LocationPerms);

            }
        }

    }

    /**
     * Left empty, so system location results have no effect on this screen.
     */
    @Override
    public void onSystemLocation(Location location, String tag) {

    }

    /**
     * Left empty; errors reported here are ignored, and only onLocationResult shows failures.
     */
    @Override
    public void onLocationError(int errorCode, String errorInfo, String locationDetail) {

    }

    /**
     * 权限拒绝后回调
     *
     * @param perms
     * @param requestCode
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // Only request 1005, the location permission, gets a denial toast.
        if (requestCode == 1005) {
            //获取定位权限被拒绝
            ToastUtil.show("权限申请被拒绝");
        }
    }

    /**
     * 权限通过后回调
     *
     * @param perms
     * @param requestCode
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // A granted location permission retries requestLocation, which uses the cached city or
        // starts a new location request.
        if (requestCode == 1005) {
            requestLocation();
        }
    }


}
