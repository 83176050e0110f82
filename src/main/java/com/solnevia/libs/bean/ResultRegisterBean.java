/*
 * Carries the account that a sign-in or registration answer returns. Field names follow the
 * answer's snake_case keys, and only the phone can be replaced after the object is filled.
 */
package com.solnevia.libs.bean;

/**
 * The signed-in account as the server answers a login or a registration.
 */
public class ResultRegisterBean {
    private long user_id;
    private String token;
    private String name;
    private String phone;
    private String avatar;
    private String avatar_text;
    private int guide;
    private String region;
    private String wechat_nick;
    private String wechat_union_id;

    public long getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The only setter in the class; every other field keeps the value it was filled with.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_text() {
        return avatar_text;
    }

    public int getGuide() {
        return guide;
    }

    public String getRegion() {
        return region;
    }

    public String getWechat_nick() {
        return wechat_nick;
    }

    public String getWechat_union_id() {
        return wechat_union_id;
    }
}
