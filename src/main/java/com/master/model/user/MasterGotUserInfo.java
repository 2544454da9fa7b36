/*
 * A user as the master server answers a login: the answer's status and message, the identity,
 * and the access and refresh tokens with their expiries. extraInfo is the server's JSON text with
 * the channel ("platfom") and the login type ("logintype").
 */
package com.master.model.user;

/**
 * UserInfoParser.parseUserInfo is the only filler shown: it sets every String field except userId
 * through optString, so a key the answer lacks becomes an empty string, while userId stays null
 * until some caller sets it.
 */
public class MasterGotUserInfo {
    /**
     * Copied as text whatever it says; parseUserInfo does not check it, so callers must test it
     * before trusting the token and identity fields.
     */
    private String status;
    private String msg;
    private String id;
    private String userId;
    private String accessToken;
    private String refreshToken;
    /**
     * Expiry values stay the server's text, not numbers; SharePreferenceUtil stores them as
     * strings too, so anything that compares times has to parse them first.
     */
    private String expires;
    private String expiresIn;
    private String refreshTokenExpires;
    private String refreshTokenExpiresIn;
    private String platformId;
    private String passportId;
    private String userName;
    private String email;
    private String mobile;
    private String avatar;
    private String nickName;
    /**
     * Kept as text, not as an object: a reader must parse it again with JSONObject, and an answer
     * without extra_info leaves an empty string, so parsing it throws JSONException.
     */
    private String extraInfo;
    /**
     * Primitive, so it is false until set; parseUserInfo uses optBoolean, which also gives false
     * when new_user is missing.
     */
    private boolean newUser;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null after parseUserInfo, which never calls setUserId; only code that sets it
     * afterwards makes it non-null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshTokenExpires() {
        return refreshTokenExpires;
    }

    public void setRefreshTokenExpires(String refreshTokenExpires) {
        this.refreshTokenExpires = refreshTokenExpires;
    }

    public String getRefreshTokenExpiresIn() {
        return refreshTokenExpiresIn;
    }

    public void setRefreshTokenExpiresIn(String refreshTokenExpiresIn) {
        this.refreshTokenExpiresIn = refreshTokenExpiresIn;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
