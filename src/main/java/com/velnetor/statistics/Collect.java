/*
 * Forwards game analytics events to the AppgameCollectSDK singleton. Init must run first, because
 * it stores the activity and SDK instance that collect dereferences, so a Notify call made before
 * it throws NullPointerException. Each Notify method packs its arguments into a Bundle of string
 * keys and hands it, with an action constant, to collect, which posts the SDK call to the UI
 * thread. SetUserName caches the account name that the register, login and logout events attach.
 */
package com.velnetor.statistics;

import android.app.Activity;
import android.os.Bundle;

import com.appgame.collect.constant.AppgameCollectAction;
import com.appgame.collect.exception.AppgameException;
import com.appgame.collect.model.AppgameCollectSDKConfig;
import com.appgame.collect.sdk.AppgameCollectSDK;

public final class Collect
{
    /**
     * Shared by every call; set only by Init, and replaced if Init runs again.
     */
    static AppgameCollectSDK _sdk;
    static Activity _activity;
    /**
     * Stays null until SetUserName is called, so events sent earlier carry a null "account" value.
     */
    static String _userName;

    /**
     * Calling this again replaces the stored activity and initializes the SDK a second time with
     * the new channel name.
     */
    static public void Init(Activity activity, String channelName)
    {
        _activity = activity;
        _sdk = AppgameCollectSDK.getInstance();
        AppgameCollectSDKConfig config = new AppgameCollectSDKConfig();
        config.setPlatformName(channelName);        
        _sdk.initSDK(activity, config);
    }

    static public void SetUserName(String userName)
    {
        _userName = userName;
    }

    /**
     * The SDK call runs later on the UI thread, so Notify methods can be called from any thread.
     * The Bundle is captured by reference, which works because every caller builds a fresh one and
     * never touches it after this call.
     */
    static void collect(final AppgameCollectAction action, final Bundle appgameEvent)
    {
        _activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    _sdk.collectData(_activity, action, appgameEvent);
                }
                catch (AppgameException e) {
                    e.printStackTrace();
                }
            }
        });
    }

	// 系统事件
    static public void NotifyLaunch()
    {
        Bundle appgameEvent = new Bundle();
        collect(AppgameCollectAction.LAUNCH, appgameEvent);
    }

    static public void NotifyInstall()
    {
        Bundle appgameEvent = new Bundle();
        collect(AppgameCollectAction.INSTALL, appgameEvent);
    }

    static public void NotifyRegisterUser(String serverZoneId, String userId)
    {
        Bundle appgameEvent = new Bundle();
        // _userName is read when the event is built, so SetUserName must come before this call for
        // the account to be filled in.
        appgameEvent.putString("account", _userName);
        appgameEvent.putString("uid", userId);
        appgameEvent.putString("server", serverZoneId);
        collect(AppgameCollectAction.REGISTER, appgameEvent);
    }

    static public void NotifyGamerLogin(String serverZoneId, String userId)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("account", _userName);
        appgameEvent.putString("uid", userId);
        appgameEvent.putString("server", serverZoneId);
        collect(AppgameCollectAction.LOGIN, appgameEvent);
    }

    static public void NotifyGamerLogout(String serverZoneId, String userId)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("account", _userName);
        appgameEvent.putString("uid", userId);
        appgameEvent.putString("server", serverZoneId);
        collect(AppgameCollectAction.LOGOUT, appgameEvent);
    }

    static public void NotifyPaySucceed(String orderID, String reason, String reasonPoint, String paymentAmount)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("order_id", orderID);
        appgameEvent.putString("reason", reason);
        appgameEvent.putString("point", reasonPoint);
        // The amount is forwarded as the caller's string, with no parsing or formatting.
        appgameEvent.putString("currency_amount",paymentAmount);
        collect(AppgameCollectAction.PAY, appgameEvent);
    }

	// 玩家事件
    static public void NotifyGamerLevelup(String curLevel)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("ulevel", curLevel);
        collect(AppgameCollectAction.LEVEL_UP, appgameEvent);
    }

    static public void NotifyGamerNickName(String nickname)
    {
        Bundle appgameEvent = new Bundle();
        // Sent as a MARK event: "1" is a fixed action, tag1 names the field and tag2 carries its
        // value.
        appgameEvent.putString("action", "1");
        appgameEvent.putString("tag1", "nickname");
        appgameEvent.putString("tag2", nickname);
        collect(AppgameCollectAction.MARK, appgameEvent);
    }

	// 资源事件
    static public void NotifyCoinChanged(boolean gotOrCost, String reason, String reasonPoint,
                                           String currencyType, String changedCount, String leftCount)
    {
        Bundle appgameEvent = new Bundle();
        // The boolean is encoded as "1" for gained and "0" for spent, the same scheme used for
        // items.
        appgameEvent.putString("action", gotOrCost ? "1" : "0");
        appgameEvent.putString("reason", reason);
        appgameEvent.putString("point", reasonPoint);
        appgameEvent.putString("coin_type", currencyType);
        appgameEvent.putString("coin_count", changedCount);
        appgameEvent.putString("coin_balance", leftCount);
        collect(AppgameCollectAction.COIN, appgameEvent);
    }

    static public void NotifyItemChanged(boolean gotOrCost, String reason, String reasonPoint,
                                           String itemType, String itemID, String changedCount, String leftCount)
    {
        Bundle appgameEvent = new Bundle();
        // Same encoding as coins: true becomes "1" and false becomes "0".
        appgameEvent.putString("action", gotOrCost ? "1" : "0");
        appgameEvent.putString("reason", reason);
        appgameEvent.putString("point", reasonPoint);
        appgameEvent.putString("item_type", itemType);
        appgameEvent.putString("item_id", itemID);
        appgameEvent.putString("item_count", changedCount);
        appgameEvent.putString("item_balance", leftCount);
        collect(AppgameCollectAction.ITEM, appgameEvent);
    }

	// 其他事件
    static public void NotifyDungeon(String dungeonType, String dungeonID,
                                       boolean autoFighting, boolean firstWin, boolean isSweep,
                                       boolean winOrLose, String duration, String enterCount)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("dungeon_type", dungeonType);
        appgameEvent.putString("dungeon_id", dungeonID);
        // Each flag is sent as "1" or "0"; for example, a lost manual first attempt gives auto
        // "0", maiden "1", result "0".
        appgameEvent.putString("auto", autoFighting ? "1" : "0");
        appgameEvent.putString("maiden", firstWin ? "1" : "0");
        appgameEvent.putString("sweep", isSweep ? "1" : "0");
        appgameEvent.putString("result", winOrLose ? "1" : "0");
        // The dungeon event takes no reason from the caller, so a fixed "-" is always sent.
        appgameEvent.putString("reason", "-");
        appgameEvent.putString("duration", duration);
        // The entry count is sent under the key "ExData", not under a count-named key.
        appgameEvent.putString("ExData", enterCount);
        collect(AppgameCollectAction.DUNGEON, appgameEvent);
    }

    static public void NotifyTaskStatusChanged(String taskType, String taskID,
                                                 boolean newTaskOrStatusChanged, boolean succeedOrFailed, String duration)
    {
        Bundle appgameEvent = new Bundle();
        appgameEvent.putString("task_type", taskType);
        appgameEvent.putString("task_id", taskID);
        // New tasks always map to "0" and succeedOrFailed is ignored for them; otherwise "1" means
        // success and "2" failure. For example, false with false gives "2".
        appgameEvent.putString("action", newTaskOrStatusChanged ? "0" : (succeedOrFailed ? "1" : "2"));
        appgameEvent.putString("reason", "-");
        appgameEvent.putString("duration", duration);
        collect(AppgameCollectAction.TASK, appgameEvent);
    }
}
