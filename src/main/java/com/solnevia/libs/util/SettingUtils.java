/*
 * Process-wide singleton that stores the signed-in user's session and profile in private
 * SharedPreferences. Call `getInstance().init(app)` before any getter or setter, because
 * `getLoginPrefs` opens its file through the stored context. `saveRegisterBean` copies a login
 * result field by field into the file, and `clearSession` blanks those fields. The token is stored
 * as Base64 of its UTF-8 bytes and decoded by `getToken`; every other value is stored as given. At
 * `init`, stored values are wiped when neither a phone nor an email is present.
 */
package com.solnevia.libs.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solnevia.libs.bean.ResultRegisterBean;

import java.io.UnsupportedEncodingException;

public class SettingUtils {
	public Context context;
    public final static String cookiePrefName = "cookie";//string-sharedPrefName

	public SharedPreferences cookiePrefs;//用于记录cookie等数据
	public SharedPreferences loginPrefs;

	public static SettingUtils instance;
	public ResultRegisterBean registerBean;

	//==============本地用户信息的KEY===================

	public final static String cookiePrefix = "cookie_";
	public static String tokenKey = "token";
	public static String userIdKey = "user_id";
	public static String loginKey = "isLogin";
	public static String nameKey = "name";
	public static String corpNameKey = "corp_name";
	public static String avatarKey = "avatar";
	public static String regionKey = "region";
	public static String phoneKey = "phone";
	public static String emailKey = "email";
	public static String wechatNickKey = "wechat_nick";
	public static String wechatUnionIdKey = "wechat_union_id";
	public static String guideKey = "guide";
	public static String avatarTextKey = "avatar_text";
	public static String regionBeanKey = "region_bean";
	public final static String commonCategoryKey = "common_category";
	public final static String mhostTypeKey = "mhost_type";
	public static String historyMeetKey = "history_meet";
	public final static String receiverIdKey = "receiver_id";
	public final static String hostKey="host";
	public static String meetingPromptToneKey = "meeting_prompt_tone";

	//singleton
	public synchronized static SettingUtils getInstance() {
		// Because the method is synchronized, concurrent first calls still create only one
		// instance.
		if (instance == null) {
			instance = new SettingUtils();
		}
		return instance;
	}

	public void init(Application app){
		this.context = app;
		this.cookiePrefs = context.getSharedPreferences(cookiePrefName,Context.MODE_PRIVATE);
		clearIfNoSession();
	}

	//clear invild session
	public void clearIfNoSession() {//判断本地是否有用户登录信息
		// Both getters default to "", so a fresh install takes this branch. A stored token and
		// user id with no phone or email are wiped as well, and `isLoggedIn` is then false after
		// restart.
		if ((getPhone() == null || getPhone().isEmpty()) &&
				(getEmail() == null || getEmail().isEmpty())) {
			getInstance().clearSession();
		}
	}
	//user prefs 本地用户信息----------------------------

	public SharedPreferences getLoginPrefs(){//获取本地用户信息数据
		// Opens the login file on first use while holding a lock on the `userIdKey` string object.
		// Calling this before `init` fails, because the context is still null.
		synchronized (userIdKey){
			if (loginPrefs == null){
				loginPrefs = context.getSharedPreferences(cookiePrefix+"com.miatable.loginfo",Context.MODE_PRIVATE);
			}
		}
		return loginPrefs;
	}


	//用户id和token是否都不为空
	 public boolean isLoggedIn() {
        String userId = getUserId();
        String token = getToken();
        // The token is checked after Base64 decoding. A cleared session stores "" for the token,
        // so it counts as logged out.
        return userId != null && userId.length() > 0 && token != null
                && token.length() > 0;
    }


    public void setEmail(String email) {
        getLoginPrefs().edit().putString(emailKey, email).apply();
    }

	public int getDefaultHostType(){
		return 2;
	}

	public void setUserId(String userId) {
        getLoginPrefs().edit().putString(userIdKey, userId).apply();
    }

    public void setToken(String token) {//token以Base64编码保存
	 if(token != null){
		 try {
			 // NO_WRAP keeps the encoding on one line; for example "abc" is stored as "YWJj". If
			 // the exception is thrown, nothing is written and the previous value stays.
			 String encodedToken = Base64.encodeToString(token.getBytes("utf-8"), Base64.NO_WRAP);
			 getLoginPrefs().edit().putString(tokenKey, encodedToken).apply();
		 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		 }
	 }else{
		 // A null token is stored as "", so `getToken` and `hasToken` treat it as absent.
		 getLoginPrefs().edit().putString(tokenKey, "").apply();
	 }
    }

	public void setAvatar(String avatar){
		getLoginPrefs().edit().putString(avatarKey, avatar).apply();
	}

	public void setAvatarText(String avatarText){
		getLoginPrefs().edit().putString(avatarTextKey,avatarText).apply();
	}

	public void setPhone(String phone){
		getLoginPrefs().edit().putString(phoneKey,phone).apply();
	}

	public void setName(String name) {
        getLoginPrefs().edit().putString(nameKey, name).apply();
    }

	public void setGuide(String guide) {
		getLoginPrefs().edit().putString(guideKey, guide).apply();
	}

	public void setRegion(String region){
		getLoginPrefs().edit().putString(regionKey, region).apply();
	}

	public void setRegionBean(String regionBean){
		getLoginPrefs().edit().putString(regionBeanKey, regionBean).apply();
	}

	public void setWechatUnionId(String wechatUnionId){
		getLoginPrefs().edit().putString(wechatUnionIdKey, wechatUnionId).apply();
	}

	public void setWechatNick(String nick){
		getLoginPrefs().edit().putString(wechatNickKey, nick).apply();
	}

	public void saveRegisterBean(ResultRegisterBean registerBean){//保存用户token和用户信息
		// Kept only in memory: after a restart, `getRegisterBean` returns null until this method
		// runs again, even though the fields below persist.
		this.registerBean = registerBean;

        getInstance().setUserId(String.valueOf(registerBean.getUser_id()));
		getInstance().setToken(registerBean.getToken());
		getInstance().setAvatar(registerBean.getAvatar());
		getInstance().setAvatarText(registerBean.getAvatar_text());
		getInstance().setPhone(registerBean.getPhone());
		getInstance().setName(registerBean.getName());
		// Concatenating with "" turns the guide value into text before it is stored.
		getInstance().setGuide(""+registerBean.getGuide());
		getInstance().setRegion(registerBean.getRegion());
		getInstance().setWechatNick(registerBean.getWechat_nick());
		getInstance().setWechatUnionId(registerBean.getWechat_union_id());
	}

	/**
	 * Resets only the fields that `saveRegisterBean` writes, plus email and common category.
	 * History meet, host type, region bean and prompt tone survive a logout.
	 */
	public void clearSession() {//清除本地信息
		// Setting "" stores "", because Base64 of zero bytes is empty.
		getInstance().setToken("");
        getInstance().setUserId("");
		getInstance().setPhone("");
		getInstance().setAvatar("");
		getInstance().setAvatarText("");
		getInstance().setName("");
		getInstance().setGuide("");
		getInstance().setRegion("");
		getInstance().setWechatNick("");
		getInstance().setWechatUnionId("");
		getInstance().setEmail("");
		getInstance().setCommonCategory(-1);
	}

	public void setCommonCategory(int category){
		getLoginPrefs().edit().putInt(commonCategoryKey, category).apply();
	}

	public void setHistoryMeet(String historyMeet){
		getLoginPrefs().edit().putString(historyMeetKey, historyMeet).apply();
	}

	public void setMhostType(int type){
		getLoginPrefs().edit().putInt(mhostTypeKey, type).apply();
	}
    //user prefs

	public ResultRegisterBean getRegisterBean() {
		return registerBean;
	}

	public String getUserId() {
        return getLoginPrefs().getString(userIdKey,"");
    }

	public String getName() {
        return getLoginPrefs().getString(nameKey,"");
    }

	public String getWechatUnionId(){
		return getLoginPrefs().getString(wechatUnionIdKey,"");
	}

	public String getWechatNick(){
		return getLoginPrefs().getString(wechatNickKey,"");
	}

	public String getRegion(){
		return getLoginPrefs().getString(regionKey,"");
	}

	public String getRegionBean(){
		return getLoginPrefs().getString(regionBeanKey,"");
	}

	public String getToken() {
        String token = "";
        try {
            if (!getLoginPrefs().getString(tokenKey,"").equalsIgnoreCase("")
                    && getLoginPrefs().getString(tokenKey,"") != null) {
                token = getLoginPrefs().getString(tokenKey,"");
                // The value was written by `setToken`, so decoding reverses its Base64 step. When
                // nothing is stored, "" is returned without decoding.
                token = new String(Base64.decode(token, Base64.NO_WRAP),
                        "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

	public String getPhone(){
		return getLoginPrefs().getString(phoneKey,"");
	}

	public String getEmail(){
		return getLoginPrefs().getString(emailKey,"");
	}

	public String getAvatarText(){
		return getLoginPrefs().getString(avatarTextKey,"");
	}

	public String getAvatar(){
		return getLoginPrefs().getString(avatarKey,"");
	}

	public String getGuide(){
		return getLoginPrefs().getString(guideKey,"");
	}

	public String getHistoryMeet(){
		return getLoginPrefs().getString(historyMeetKey,"");
	}

	public void setMeetingPromptTone(Boolean enable){
		// `enable` is unboxed for `putBoolean`, so passing null throws NullPointerException.
		getLoginPrefs().edit().putBoolean(meetingPromptToneKey, enable).apply();
	}

	public Boolean getMeetingPromptTone(){
		return getLoginPrefs().getBoolean(meetingPromptToneKey, false);
	}

	public int getMhostType(){
		// Returns 1 when no host type has been stored; this fallback is separate from the 2
		// returned by `getDefaultHostType`.
		return getLoginPrefs().getInt(mhostTypeKey, 1);
	}

	public long getUserIdLong() {// 解析用户id，转Long类型
		String userId = getUserId();
		if (userId != null && userId.length() > 0) {
			try {
				// For example "123" gives 123; "abc" throws, is caught, and falls through to 0, as
				// does an empty id.
				return Long.valueOf(userId);
			} catch (Exception e) {
			}
		}
		return 0L;
	}



    // common get and set

	public Boolean hasToken(){
		// Checks the stored encoded string without decoding it. The result matches `getToken`'s
		// emptiness, because only an empty token encodes to "".
		String token = getLoginPrefs().getString(tokenKey,"");
		return (token != null) && !token.isEmpty();
	}

    public boolean isProfileComplete() {
        if (isLoggedIn()) {
            String phone = getPhone();
            String email = getEmail();
            // A phone or an email is enough, but only when `isLoggedIn` already holds.
            return (phone != null && phone.length() > 0) || (email != null && email.length() > 0);
        }
        return false;
    }
    // common get and set

}
