/*
 * Stand-in for the Huawei HMS agent (sign-in and billing service), which cannot be had here.
 * It keeps the player that the host has signed in on the device, answers the calls the channel
 * SDK makes and records each call with android.util.Log under the tag HMSAgent. Billing always
 * answers unpaid.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HMSAgent {
    static final String TAG = "HMSAgent";

    public static void connect(Activity activity, ConnectHandler handler) {
        Log.i(TAG, "connect " + activity.getClass().getSimpleName());
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity) {
        Log.i(TAG, "checkUpdate");
    }

    public static final class Game {
        private static String playerId;
        private static String displayName;
        private static int playerLevel;
        private static LoginHandler loginHandler;

        /** The host signs a player in on the device; a null id signs the player out. */
        public static void signIn(String id, String name, int level) {
            playerId = id;
            displayName = name;
            playerLevel = level;
        }

        /** The host reports that the player changed the HMS account. */
        public static void reportAccountChange() {
            Log.i(TAG, "account changed");
            loginHandler.onChange();
        }

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            Log.i(TAG, "login player=" + playerId);
            if (playerId == null) {
                handler.onResult(-1, null);
                return;
            }
            String ts = String.valueOf(System.currentTimeMillis());
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((playerId + "|1|" + ts).getBytes(StandardCharsets.UTF_8));
                handler.onResult(0, new GameUserData(playerId, displayName, playerLevel, 1, ts,
                        Base64.encodeToString(digest, Base64.NO_WRAP)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        public static void hideFloatWindow(Activity activity) {
            Log.i(TAG, "hideFloatWindow");
        }

        public static void showFloatWindow(Activity activity) {
            Log.i(TAG, "showFloatWindow");
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            Log.i(TAG, "savePlayerInfo area=" + info.area + " rank=" + info.rank + " role=" + info.role + " sociaty=" + info.sociaty);
            handler.onResult(0);
        }
    }

    public static final class Pay {
        /** Answer of the billing stand-in: nothing is ever paid. */
        static final int NOT_PAID = 1;
        public static PayReq lastRequest;

        public static void pay(PayReq req, PayHandler handler) {
            lastRequest = req;
            Log.i(TAG, "pay requestId=" + req.requestId + " amount=" + req.amount + " merchantId=" + req.merchantId
                    + " applicationID=" + req.applicationID + " productName=" + req.productName + " productDesc=" + req.productDesc);
            handler.onResult(NOT_PAID, null);
        }
    }
}
