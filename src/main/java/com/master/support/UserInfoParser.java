/*
 * Reads the master server's answer to a login into a MasterGotUserInfo: status and message
 * always, the user's fields when the login was accepted. Broken JSON throws JSONException.
 */
package com.master.support;

import com.master.model.user.MasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoParser {
    /**
     * Only the JSONObject constructor can throw; every field read uses opt methods, so missing
     * keys give empty strings or false, and all fields are copied whatever status says, leaving
     * the caller to test status.
     */
    public static MasterGotUserInfo parseUserInfo(String res) throws JSONException {
        JSONObject json = new JSONObject(res);
        MasterGotUserInfo info = new MasterGotUserInfo();
        info.setStatus(json.optString("status"));
        info.setMsg(json.optString("msg"));
        // No user_id key is read; id and passport_id are separate keys, and userId stays unset.
        info.setId(json.optString("id"));
        info.setAccessToken(json.optString("access_token"));
        info.setRefreshToken(json.optString("refresh_token"));
        info.setExpires(json.optString("expires"));
        info.setExpiresIn(json.optString("expires_in"));
        info.setRefreshTokenExpires(json.optString("refresh_token_expires"));
        info.setRefreshTokenExpiresIn(json.optString("refresh_token_expires_in"));
        info.setPlatformId(json.optString("platform_id"));
        info.setPassportId(json.optString("passport_id"));
        info.setUserName(json.optString("user_name"));
        info.setEmail(json.optString("email"));
        info.setMobile(json.optString("mobile"));
        info.setAvatar(json.optString("avatar"));
        info.setNickName(json.optString("nick_name"));
        // optString turns a nested object into its JSON text, so extraInfo holds JSON whether the
        // server sends extra_info as an object or as a string.
        info.setExtraInfo(json.optString("extra_info"));
        info.setNewUser(json.optBoolean("new_user"));
        return info;
    }
}
