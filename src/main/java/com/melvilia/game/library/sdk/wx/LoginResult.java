/*
 * Holds a WeChat user's profile as twelve string fields with plain getters and setters. Nothing is
 * checked or derived, and a field that is never set stays null. The login test compares a few of
 * these fields with the raw JSON that the login callback also receives.
 */
package com.melvilia.game.library.sdk.wx;

/**
 * The WeChat user of a successful login, filled by WXLoginApi from the platform's data.
 */
public class LoginResult {
    private String name;
    /**
     * The login test expects this field to equal screen_name in the raw login JSON.
     */
    private String nickname;
    private String unionid;
    private String city;
    /**
     * Gender is kept as text, exactly as it was set.
     */
    private String gender;
    private String province;
    /**
     * The login test expects this field to equal openid in the raw login JSON.
     */
    private String openid;
    /**
     * The login test expects this field to equal profile_image_url in the raw login JSON.
     */
    private String avatar;
    private String country;
    private String iconurl;
    private String uid;
    private String language;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
