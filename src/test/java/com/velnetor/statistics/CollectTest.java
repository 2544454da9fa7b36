/*
 * Checks that each Collect call reaches the statistics SDK as one event logged under
 * "AppgameCollect", in call order, with the Huawei platform and a field map whose keys come out in
 * String order (ExData before auto). Booleans arrive as 0 or 1, and an event with no reason
 * argument gets reason=-.
 */
package com.velnetor.statistics;

import static com.velnetor.taptap.AppHarness.logs;
import static com.velnetor.taptap.AppHarness.settle;
import static com.velnetor.taptap.AppHarness.startGame;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Test
    public void eventsReachTheStatisticsSdkWithTheirFields() throws Exception {
        startGame();
        // Cleared after startGame so the init, INSTALL and LAUNCH events of the start are not in
        // the list.
        ShadowLog.clear();
        // The name set here becomes the account field of the register, login and logout events.
        Collect.SetUserName("bob");
        Collect.NotifyRegisterUser("s1", "u1");
        Collect.NotifyGamerLogin("s1", "u1");
        Collect.NotifyGamerLogout("s1", "u1");
        Collect.NotifyPaySucceed("o1", "shop", "p1", "6");
        Collect.NotifyGamerLevelup("12");
        // A nickname is sent as a MARK event with tag1=nickname and the name in tag2.
        Collect.NotifyGamerNickName("Bobby");
        Collect.NotifyCoinChanged(true, "quest", "p2", "gold", "5", "105");
        Collect.NotifyItemChanged(false, "use", "p3", "potion", "i9", "1", "2");
        Collect.NotifyDungeon("boss", "d1", false, true, false, false, "90", "3");
        // Its two flags, both false here, come out as the single field action=2.
        Collect.NotifyTaskStatusChanged("main", "t1", false, false, "30");
        settle();
        String platform = " platform=Huawei ";
        assertEquals("[REGISTER" + platform + "{account=bob, server=s1, uid=u1}, "
                + "LOGIN" + platform + "{account=bob, server=s1, uid=u1}, "
                + "LOGOUT" + platform + "{account=bob, server=s1, uid=u1}, "
                + "PAY" + platform + "{currency_amount=6, order_id=o1, point=p1, reason=shop}, "
                + "LEVEL_UP" + platform + "{ulevel=12}, "
                + "MARK" + platform + "{action=1, tag1=nickname, tag2=Bobby}, "
                + "COIN" + platform + "{action=1, coin_balance=105, coin_count=5, coin_type=gold, point=p2, reason=quest}, "
                + "ITEM" + platform + "{action=0, item_balance=2, item_count=1, item_id=i9, item_type=potion, point=p3, reason=use}, "
                + "DUNGEON" + platform + "{ExData=3, auto=0, dungeon_id=d1, dungeon_type=boss, duration=90, maiden=1, reason=-, result=0, sweep=0}, "
                + "TASK" + platform + "{action=2, duration=30, reason=-, task_id=t1, task_type=main}]",
                logs("AppgameCollect").toString());
    }
}
