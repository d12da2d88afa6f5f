/*
 * Keeps the signed-in user's profile, login data, level and experience values, and assorted UI
 * counters and flags in one preference store, held in the static spUserSession and reached through
 * the lazily created singleton from getInstance. Most accessors read or write a single string key,
 * so a value saved by one method is seen by every other method using the same key, as with verify,
 * level, usernum or speed_count_voice. saveUserPersonInfo fans a PersonalInfo out into many of
 * these setters, and CleanSession removes all keys at once.
 */
package com.mm.michat.login.entity;

import android.content.Context;
import android.text.TextUtils;

import com.mm.michat.personal.model.PersonalInfo;

import unnamed.AppLog;
import unnamed.PrefHelper;
import unnamed.UrlRouter;
import unnamed.StringUtils;
import unnamed.AppConstants3;

/**
 * 用户相关
 */
public class UserSession {

    /**
     * Static and shared by every instance; the constructor and ResetUserSession each replace it
     * with a new helper over the same preference name.
     */
    public static PrefHelper spUserSession = new PrefHelper(PrefHelper.PREF_NAME);//用户偏好
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance.
     */
    private volatile static UserSession userSession = null;

    private UserSession(){
        spUserSession = new PrefHelper(PrefHelper.PREF_NAME);//用户偏好
    }
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static UserSession getInstance(){
        if(userSession == null){
            synchronized (UserSession.class){
                if(userSession == null){
                    userSession = new UserSession();
                }
            }
        }
        return userSession;
    }

    public void ResetUserSession(){
        spUserSession = new PrefHelper(PrefHelper.PREF_NAME);//用户偏好
    }
    /**
     * With noFirst false the count restarts at 1; with true it adds one to the stored value. The
     * stored value defaults to 0, so a first call with true on an empty store also gives 1.
     */
    public void saveNoMessageAdCount(boolean noFirst) { //消息广告计数
        int count = getMessageAdCount();
        if (noFirst) {
            count = count + 1;
        } else {
            count = 1;
        }
        spUserSession.putInt("messagead_count", count);
    }

    public int getMessageAdCount() {
        int count = spUserSession.getInt("messagead_count", 0);
        return count;

    }
    /**
     * Reads, adds one and writes back with no lock, starting from 0 when the key is absent, then
     * logs the value read back.
     */
    public void saveNoPermissionCount() { //权限次数 每次调用+1
        int count = getNoPermissionCount();
        count = count + 1;
        spUserSession.putInt("permission_count", count);
        AppLog.debug("????","permission_count:"+getNoPermissionCount());

    }

    public int getNoPermissionCount() {
        int count = spUserSession.getInt("permission_count", 0);
        return count;

    }
    public void setQuickGift() {
        spUserSession.putBoolean("quick_gift" , true);
    }

    public boolean isQuickGift() {
        return spUserSession.getBoolean("quick_gift");
    }

    public void setPrivateMsg() {
        spUserSession.putBoolean("private_msg", true);
    }

    public boolean isQuickPrivateMsg() {
        return spUserSession.getBoolean("private_msg");
    }

    public void setAutoRenewMic() {
        spUserSession.putBoolean("auto_renew" , true);
    }

    public boolean isAutoRenewMic() {
        return spUserSession.getBoolean("auto_renew");
    }

    /**
     * Positive values count consecutive adds and negative values count consecutive removes, and
     * switching direction resets the run. Stored values are never 0: from an absent key, add gives
     * 1 and remove gives -3. From 2, add gives 3; from 3, remove gives -1; from -1, remove gives
     * -2, then -3.
     */
    public void countSpeedVoice(boolean add) {
        int count = spUserSession.getInt("speed_count_voice",0);
        if (add) {//用户进入快速，语音改+
            if (count<0){
                count=1;
            }else {
                count=count+1;
            }
            spUserSession.putInt("speed_count_voice", count);
        } else {
            if (count>0){
                count=-1;
            }else if (count==0){
                count=-3;
            }else {
                count=count-1;
            }
            spUserSession.putInt("speed_count_voice", count);

        }
    }

    /**
     * Reading with default -5 means an absent key returns false. Counts 1 and 2 return false.
     * Every other stored value above -3 returns true, so 3 or more, -1 and -2 give true, while -3
     * and below give false. For example, three adds from empty give 1, 2, 3, and only the third
     * makes this true.
     */
    public boolean isSpeedVoice() {
        int count = spUserSession.getInt("speed_count_voice",-5);
        if (((count>0&&count<3)||count==-5)){
            return false;
        }else if (spUserSession.getInt("speed_count_voice",0)>-3){
            return true;
        }
        return false;
    }

    public void setUpdateExpStatus(boolean type) {
        spUserSession.putBoolean("update_exp",type);
    }

    public boolean isUpdateExp() {
        return spUserSession.getBoolean("update_exp");
    }

    public void refreshTopMessageTip() { //刷新顶部通知
        // Stores the current time as a formatted string, so getTopMessageTipTime returns that
        // text, or "" before the first refresh.
        spUserSession.putString("refresh_top_message_tip", AppConstants3.formatDate(AppConstants3.currentTime()));

    }

    public String getTopMessageTipTime() {
        return spUserSession.getString("refresh_top_message_tip","");

    }

    public void refreshTopMessageAdClose() { //记录顶部广告关闭的时间
        // Same pattern as refreshTopMessageTip, under a separate key read by
        // getTopMessageTipAdClose.
        spUserSession.putString("refresh_top_message_ad_close", AppConstants3.formatDate(AppConstants3.currentTime()));

    }

    public String getTopMessageTipAdClose() {
        return spUserSession.getString("refresh_top_message_ad_close","");

    }

    public int getMenuVersion() {
        return spUserSession.getInt("live_menu_version", 0);
    }

    public void updateMenuVersion(int menuVersion) {
        spUserSession.putInt("live_menu_version", menuVersion);
    }

    public void saveUserid(String userid) {
        spUserSession.putString("userid", userid);
    }
    //获取用户最新headpho
    public String getSelfHeadpho(){
        return spUserSession.getString("headpho","");
    }
    public void saveSelfHeadpho(String headpho) {
        spUserSession.putString("headpho", headpho);
    }
    //获取用户旧headpho
    public String getSelfOldHeadpho(){
        return spUserSession.getString("old_headpho","");
    }
    public void saveSelfOldHeadpho(String headpho) {
        spUserSession.putString("old_headpho", headpho);
    }

    //获取小头像headpho
    public String getSelfSmallHeadpho(){
        return spUserSession.getString("smallheadpho","");
    }

    public void saveSelfSmallHeadpho(String headpho) {
        spUserSession.putString("smallheadpho", headpho);
    }

    /**
     * A null argument writes nothing. Otherwise it copies head photo, user number, verify, sex,
     * nickname, certification, bound phone, resolution, small head photo and reverse-call value
     * through the single-key setters, then passes level_info to saveLiveData, which ignores a null
     * level_info.
     */
    public void saveUserPersonInfo(PersonalInfo personalInfo) {
        if (personalInfo==null){
            return;
        }
        getInstance().saveSelfHeadpho(personalInfo.headpho);
        getInstance();
        getInstance().saveUserNum(personalInfo.usernum);
        getInstance().saveIsSystemUser(personalInfo.verify);
        getInstance().saveUserSex(personalInfo.sex);
        getInstance().saveNickname(personalInfo.nickname);
        getInstance().saveIsCertified(personalInfo.is_certified);
        getInstance().saveBindPhonenumber(personalInfo.bind_phonenumber);
        getInstance().saveLive_resolution(personalInfo.live_resolution);
        getInstance().saveSelfSmallHeadpho(personalInfo.smallheadpho);
        getInstance().saveReverse_call(personalInfo.show_reverse_call);
        saveLiveData(personalInfo.level_info);

    }

    public void saveUserSig(String usersig) {
        spUserSession.putString("usersig", usersig);
    }

    public void saveUserSex(String usersex) {
        spUserSession.putString("sex", usersex);
    }

    public void saveNickname(String nickname) {
        spUserSession.putString("nickname", nickname);
    }

    public String getNickname() {
        return spUserSession.getString("nickname", "");
    }

    public String getRealName() {
        String nickname = spUserSession.getString("nickname");
        // Falls back to the stored user number when no nickname is saved or it is empty.
        return TextUtils.isEmpty(nickname) ? spUserSession.getString("usernum") : nickname;
    }

    public void saveUserNum(String usernum) {
        spUserSession.putString("usernum", usernum);
    }

    public void savePassword(String password) {
        spUserSession.putString("password", password);
    }

    public String getPassword() {
        return spUserSession.getString("password", "");
    }

    public void saveAge(String age) {
        // An age of "0" is stored as an empty string, so getAge never returns "0" from this
        // setter.
        if("0".equals(age)) {
            age = "";
        }
        spUserSession.putString("age", age);
    }

    //活动中心-你画我猜-描述-设置年龄
    public void setSpeedDatingAge(String age) {
        spUserSession.putString("speed_age", age);
    }

    //获取活动中心-你画我猜-描述-设置年龄
    public String getSpeedDatingAge() {
        return spUserSession.getString("speed_age");
    }

    //活动中心-你画我猜-描述-设置描述
    public void setSpeedDatingText(String text) {
        spUserSession.putString("speed_text", text);
    }

    //获取活动中心-你画我猜-描述-设置描述
    public String getSpeedDatingText() {
        return spUserSession.getString("speed_text");
    }

    public String getLevel(){
        // Returns "0" when no level has been stored.
        return spUserSession.getString("level","0");
    }

    public void saveHeight(String height) {
        spUserSession.putString("height", height);
    }

    public void saveLive_resolution(String live_resolution) {
        spUserSession.putString("live_resolution", live_resolution);
    }

    public String getAnchorType() {
        return spUserSession.getString("anchor_type");
    }

    public void saveAnchorType(String anchor_type) {
        spUserSession.putString("anchor_type", anchor_type);
    }

    public void saveArea(String area) {
        spUserSession.putString("area", area);
    }

    public void saveSignature(String sigature) {
        spUserSession.putString("signature", sigature);
    }

    public void saveIsCertified(String isCertified) {
        spUserSession.putString("is_certified", isCertified);
    }

    public void saveBindPhonenumber(String phone) {
        spUserSession.putString("bind_phonenumber", phone);
    }

    public void saveIsSystemUser(String verify) {
        // Writes verify unconditionally, including empty values, unlike saveRealFaceAuth, which
        // skips empty input; both feed isSystemUser and getRealFaceAuth.
        spUserSession.putString("verify", verify);
    }

    public void saveRealFaceAuth(String verify) {
        // An empty or null value leaves the existing verify entry untouched.
        if (TextUtils.isEmpty(verify)){
            return;
        }
        spUserSession.putString("verify", verify);
    }

    public String getRealFaceAuth() {
        return spUserSession.getString("verify", "");
    }

    public void setAnchorTextSize(float textSize) {
        spUserSession.putFloat("anchor_size", textSize);
    }

    public float getAnchorTextSize() {
        // Falls back to 14.0F when no size has been stored.
        return spUserSession.getFloat("anchor_size", 14.0F);
    }

    public void setLevel(String level) {
        // Writes only when level is non-empty and differs from the stored level, which getLevel
        // reads with default "0".
        if (!TextUtils.isEmpty(level)){
            if (!level.equals(getInstance().getLevel())) {
                spUserSession.putString("level", level);
            }
        }
    }

    public void setSpeedEntry(boolean closeSpeedEntry) {
        // The key here must match the one read by isCloseSpeedEntry; both use the same spelling.
        spUserSession.putBoolean("close_speed_entrt", closeSpeedEntry);
    }

    public boolean isCloseQuickHi() {
        // Defaults to false until closeQuickHi stores true; nothing in this class resets it except
        // CleanSession.
        return spUserSession.getBoolean("close_quick_hi",false);
    }

    public boolean isCloseSpeedEntry() {
        return  spUserSession.getBoolean("close_speed_entrt",false);
    }

    public void closeQuickHi() {
        spUserSession.putBoolean("close_quick_hi", true);
    }

    public String getUserName() {
        return spUserSession.getString("usernum", "");
    }

    public int getAnchor_status() {
        // Returns -1 when no status has been saved.
        return spUserSession.getInt("anchor_status",-1);
    }

    public void saveAnchor_status(int anchor_status) {
        spUserSession.putInt("anchor_status", anchor_status);
    }

    public String getUserid() {
        return spUserSession.getString("userid", "");
    }

    public String getUsersig() {
        return spUserSession.getString("usersig", "");
    }

    public String getUserSex() {
        return spUserSession.getString("sex", "");
    }

    public int getIntLevel() {
        // Any parse failure is swallowed and yields 0. For example "12" gives 12, while "abc", an
        // empty value or a missing key gives 0.
        int intlevel = 0;
        try {
            String levelStr = spUserSession.getString("level");
            if (!TextUtils.isEmpty(levelStr)) {
                intlevel = Integer.parseInt(levelStr);
            }
        } catch (Exception e) {
        }
        return intlevel;

    }

    public String getAge() {
        return spUserSession.getString("age");
    }

    public String getSignature() {
        return spUserSession.getString("signature");
    }

    public String getHeight() {
        return spUserSession.getString("height");
    }

    public String getArea() {
        return spUserSession.getString("area");
    }

    public void saveLiveData(String exp, String exp_per, String level, String img) {
        // Each value is written only when non-empty, so a partial update keeps older entries. For
        // example, saveLiveData("500", "", "7", null) updates exp and level and leaves exp_per and
        // grade_img as they were.
        if (!StringUtils.isEmpty(exp)) {
            spUserSession.putString("exp", exp);
        }
        if (!StringUtils.isEmpty(exp_per)) {
            spUserSession.putString("exp_per", exp_per);
        }
        if (!StringUtils.isEmpty(level)) {
            spUserSession.putString("level", level);
        }
        if (!StringUtils.isEmpty(img)) {
            spUserSession.putString("grade_img", img);
        }

    }

    public void saveLiveData(final PersonalInfo.LivePrivilegeData level_info) {
        // Unlike the four-argument overload, all six keys are written as given with no emptiness
        // check, so an empty field here replaces the stored value.
        if (level_info != null) {
            spUserSession.putString("welcome_type", level_info.welcome_type);
            spUserSession.putString("bullet_screen_type", level_info.bullet_screen_type);
            spUserSession.putString("level", level_info.level);
            spUserSession.putString("exp", level_info.exp);
            spUserSession.putString("exp_per", level_info.exp_per);
            spUserSession.putString("grade_img", level_info.img);
        }
    }
    //显示反向拨打待定
    public int getReverse_call() {
        return spUserSession.getInt("show_reverse_call");
    }
    //显示反向拨打待定
    public void saveReverse_call(int callOrTips) {
        spUserSession.putInt("show_reverse_call", callOrTips);
    }
    public String getBindPhonenumber(){
        return spUserSession.getString("bind_phonenumber", "");
    }

    public boolean hasPhone(Context context,String action){
        // With a bound phone number it returns true. Otherwise it routes action with the given
        // context through UrlRouter and returns false, so callers can stop their own flow on
        // false.
        if (!TextUtils.isEmpty(UserSession.getInstance().getBindPhonenumber())) {
            return true;
        }else{
            UrlRouter.route(action,context);
            return false;
        }
    }
    public boolean isSystemUser() {
        // True only when verify is exactly "4"; a missing, empty or any other value gives false.
        String verify = spUserSession.getString("verify");
        if (StringUtils.isEmpty(verify)) {
            return false;
        }
        if (verify.equals("4")) {
            return true;
        } else {
            return false;
        }

    }
    public String getLive_resolution() {
        return spUserSession.getString("live_resolution", "");
    }

    public String getIsCertified() {
        return spUserSession.getString("is_certified", "");
    }

    public void updateLoginModeByService(String loginMode) {
        // A null or empty mode from the service is stored as "1"; getUserLoginMode returns "" only
        // if nothing was ever saved.
        if (!TextUtils.isEmpty(loginMode))
            saveUserLoginMode(loginMode);
        else
            saveUserLoginMode("1");
    }

    public void saveUserLoginMode(String mode) {
        spUserSession.putString("userLoginMode", mode);
    }


    public String getUserLoginMode() {
        return spUserSession.getString("userLoginMode", "");
    }

    public void CleanSession() {
        // Removes every key in the store, including credentials, counters and flags, and then logs
        // userid and sex as read after the clear.
        spUserSession.clear();
        AppLog.info("UserSession", "userid=" + spUserSession.getString("userid") + "usersex=" + spUserSession.getString("sex"));
    }

    public void saveAdolescentModel(String value) {
        spUserSession.putString("adolescentModel", value);
    }

    public String getAdolescentModel() {
        // Returns "2" when no value has been saved.
        return spUserSession.getString("adolescentModel", "2");
    }

    public String getGradeImg() {
        // Holds the img field saved by either saveLiveData overload.
        return spUserSession.getString("grade_img");
    }

    public String getMineExp() {
        // Returns "0" when no experience value has been saved by saveLiveData.
        return spUserSession.getString("exp", "0");
    }

    public String getMineExpPer() {
        // Returns "0" when saveLiveData has never stored exp_per.
        return spUserSession.getString("exp_per", "0");
    }
}
