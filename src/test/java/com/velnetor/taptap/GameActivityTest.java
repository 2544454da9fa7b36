/*
 * Drives GameActivity through the static calls Unity makes (login by HMS player or account form,
 * logout, quit, pay, role submit) with AppHarness's master server running, and checks what reaches
 * Unity, HMS, the statistics SDK and the stored session. Unity's answers are read from the
 * "UnityPlayer" log with unityMessage; HMSAgent.Game.signIn sets the player HMS reports, and
 * settle lets server replies arrive before each check.
 */
package com.velnetor.taptap;

import static com.velnetor.taptap.AppHarness.logs;
import static com.velnetor.taptap.AppHarness.settle;
import static com.velnetor.taptap.AppHarness.startGame;
import static com.velnetor.taptap.AppHarness.unityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.lib.master.ui.MasterLoginActivity;
import com.master.support.CrashHandler;
import com.master.support.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.Locale;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Counts logins across the whole test run, so each login uses a new player name;
     * recreatedGameTakesOver predicts the next name from it.
     */
    private static int players;

    @Before
    public void signOut() {
        // Clears the HMS player before each test, so a Login without its own signIn fails, as the
        // first half of channelLoginThatHmsOrTheServerRefusesFails expects.
        HMSAgent.Game.signIn(null, null, 0);
    }

    private static JSONObject login() throws Exception {
        String player = "player" + (++players);
        HMSAgent.Game.signIn(player, player + "-name", 3);
        GameActivity.Login();
        settle();
        return new JSONObject(unityMessage(GameActivity.NameOfOnLoginSucceed));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void splashHandsOverToTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts at once: GameActivity is started only after looper time passes, and
        // within two seconds of it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartConnectsAndCountsTheInstallOnce() throws Exception {
        startGame();
        assertTrue(logs("HMSAgent").contains("connect GameActivity"));
        assertTrue(logs("HMSAgent").contains("checkUpdate"));
        assertEquals("[init platform=Huawei, INSTALL platform=Huawei {}, LAUNCH platform=Huawei {}]", logs("AppgameCollect").toString());

        // A second GameActivity made while one is registered finishes at once; startGame clears
        // the _instance field, which is why each start acts like a fresh process.
        assertTrue(Robolectric.buildActivity(GameActivity.class).setup().get().isFinishing());
        ShadowLog.clear();
        startGame();
        // The second start logs no INSTALL, so the install is counted once even though startGame
        // resets the activity instance.
        assertEquals("[init platform=Huawei, LAUNCH platform=Huawei {}]", logs("AppgameCollect").toString());
    }

    @Test
    public void channelLoginReachesUnityAndStoresTheSession() throws Exception {
        startGame();
        assertFalse(GameActivity.HasUserInfo());
        JSONObject user = login();
        assertEquals("player" + players + "-name", user.getString("userName"));
        assertEquals("Huawei", user.getString("channel"));
        assertEquals("channel", user.getString("login_method"));
        assertTrue(GameActivity.HasUserInfo());
        // The session lands in the master_sdk preferences with the values Unity received, and
        // platform_id holds the channel name.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("master_sdk", Context.MODE_PRIVATE);
        assertEquals(user.getString("accessToken"), stored.getString("access_token", null));
        assertEquals(user.getString("userId"), stored.getString("user_id", null));
        assertEquals("Huawei", stored.getString("platform_id", null));
        assertNotNull(stored.getString("refresh_token", null));
        // A successful login sends exactly one message to Unity.
        assertEquals("[TaptapSDKInterface.OnLoginSucceed(" + user + ")]", logs("UnityPlayer").toString());
    }

    @Test
    public void channelLoginThatHmsOrTheServerRefusesFails() throws Exception {
        startGame();
        GameActivity.Login();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnLoginFailed));
        ShadowLog.clear();
        // A player with an empty id also fails, and no session is left behind.
        HMSAgent.Game.signIn("", "nobody", 1);
        GameActivity.Login();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnLoginFailed));
        assertFalse(GameActivity.HasUserInfo());
    }

    private static MasterLoginActivity openAccountForm() throws Exception {
        // After Logout, Login opens the account form instead of the HMS login.
        GameActivity.Logout();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnLogout));
        GameActivity.Login();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MasterLoginActivity.class.getName(), next.getComponent().getClassName());
        // The form is built from the started intent so it gets whatever extras GameActivity put
        // there.
        return Robolectric.buildActivity(MasterLoginActivity.class, next).setup().get();
    }

    private static void submit(MasterLoginActivity form, String account, String password) throws Exception {
        ((EditText) form.findViewById(R.id.master_account)).setText(account);
        ((EditText) form.findViewById(R.id.master_pwd)).setText(password);
        form.findViewById(R.id.master_login).performClick();
        // settle lets the server's answer reach the form and Unity before the caller checks.
        settle();
    }

    @Test
    public void accountLoginAfterLogout() throws Exception {
        startGame();
        MasterLoginActivity form = openAccountForm();
        submit(form, "account-a", "secret");
        JSONObject user = new JSONObject(unityMessage(GameActivity.NameOfOnLoginSucceed));
        assertEquals("account-a", user.getString("userName"));
        assertEquals("account", user.getString("login_method"));
        // The form closes itself on success and, below, on a wrong password as well.
        assertTrue(form.isFinishing());

        form = openAccountForm();
        submit(form, "account-a", "wrong");
        assertEquals("", unityMessage(GameActivity.NameOfOnLoginFailed));
        assertTrue(form.isFinishing());
    }

    @Test
    public void accountFormCancelAndEmptyField() throws Exception {
        startGame();
        MasterLoginActivity form = openAccountForm();
        ShadowLog.clear();
        // A password of one space counts as empty: a toast appears, no request reaches the server
        // log and the form stays open.
        submit(form, "account-b", " ");
        assertEquals("account or password can't empty", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("MasterServer").isEmpty());
        assertFalse(form.isFinishing());

        // Cancel reports a failed login to Unity with an empty argument and closes the form.
        form.findViewById(R.id.master_cancel).performClick();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnLoginFailed));
        assertTrue(form.isFinishing());
    }

    @Test
    public void accountChangeFailsTheSwitch() throws Exception {
        startGame();
        login();
        // An HMS account change after login is reported to Unity as a failed switch, with a toast.
        HMSAgent.Game.reportAccountChange();
        assertEquals("", unityMessage(GameActivity.NameOfSwitchUserFailed));
        assertEquals("用户失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitPromptAnswersBothWays() throws Exception {
        startGame();
        GameActivity.Quit();
        settle();
        // The positive button sends OnQuitSure and the negative one OnQuitCancel, each with an
        // empty argument.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnQuitSure));
        GameActivity.Quit();
        settle();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("", unityMessage(GameActivity.NameOfOnQuitCancel));
    }

    @Test
    public void payBuildsASignedRequestFromTheOrder() throws Exception {
        startGame();
        JSONObject user = login();
        GameActivity.UpdateServerInfo("7", "Zone7");
        GameActivity.UpdateRoleInfo("r1", "Role", "12", "3");
        // German uses a comma as decimal separator; the amount must still read 6.00, so formatting
        // cannot follow the default locale. The locale is put back before the assertions so a
        // failure cannot leak it into later tests.
        Locale.setDefault(Locale.GERMANY);
        GameActivity.Pay("trade-1", "http://game/callback", "6", 10, "60 gems", "gems", 60, "gem60");
        settle();
        Locale.setDefault(Locale.US);
        PayReq req = HMSAgent.Pay.lastRequest;
        assertEquals("6.00", req.amount);
        // The order the server logs uses HMS's request id and the amount as given, 6, while HMS
        // gets 6.00.
        assertTrue(logs("MasterServer").contains("order " + req.requestId + " trade=trade-1 user=" + user.getString("userId") + " amount=6"));
        Properties settings = AppHarness.settings();
        assertEquals(settings.getProperty("payId"), req.merchantId);
        assertEquals(settings.getProperty("appId"), req.applicationID);
        assertEquals("60 gems", req.productName);
        assertEquals("gems", req.productDesc);
        // The signature is checked as SHA256withRSA over PaySignUtil.signContent of the request,
        // with the public key from the config, so changing the signed fields or the key breaks it.
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(settings.getProperty("payPublicKey"), Base64.DEFAULT))));
        verifier.update(PaySignUtil.signContent(req).getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(req.sign, Base64.DEFAULT)));
        // HMS here answers the payment with fail=1, which reaches Unity as "failed".
        assertTrue(logs("SdkDemo").contains("game pay: onResult: pay fail=1"));
        assertEquals("failed", unityMessage(GameActivity.NameOfOnPayResult));

        ShadowLog.clear();
        // Reset so a request left from the first order cannot satisfy the null check below.
        HMSAgent.Pay.lastRequest = null;
        // An amount of 0 fails at once without any HMS pay request.
        GameActivity.Pay("trade-2", "http://game/callback", "0", 10, "0 gems", "gems", 0, "gem0");
        settle();
        assertEquals("failed", unityMessage(GameActivity.NameOfOnPayResult));
        assertNull(HMSAgent.Pay.lastRequest);
    }

    @Test
    public void submittedRoleReachesHms() throws Exception {
        startGame();
        login();
        GameActivity.SubmitGamerInfo(0, 1, "guild", 2, "leader", "f", "Role", "r1", "12", "3", 0L, 7, "Zone7");
        settle();
        // The zone name, level and role name passed in come out as area, rank and role of the HMS
        // save-player call.
        assertTrue(logs("HMSAgent").contains("savePlayerInfo area=Zone7 rank=12 role=Role sociaty=无"));
    }

    @Test
    public void recreatedGameTakesOver() throws Exception {
        ActivityController<GameActivity> game = startGame();
        // After recreate the new instance takes over instead of finishing, and login still works.
        game.recreate();
        settle();
        assertFalse(game.get().isFinishing());
        // login raises players before it signs in, and the expected name is computed before login
        // runs, hence players + 1.
        assertEquals("player" + (players + 1) + "-name", login().getString("userName"));
    }

    @Test
    public void queries() throws Exception {
        startGame();
        assertEquals("Huawei", GameActivity.GetChannelName());
        assertFalse(GameActivity.HasUserInfo());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        GameActivity game = startGame().get();
        // Back asks for confirmation; the negative button keeps the game running.
        game.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("确认退出游戏？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseAndResumeHideAndShowTheFloatWindow() throws Exception {
        ActivityController<GameActivity> game = startGame();
        ShadowLog.clear();
        game.pause();
        assertEquals("[hideFloatWindow]", logs("HMSAgent").toString());
        game.resume();
        // The log accumulates, so after resume it holds both calls in order.
        assertEquals("[hideFloatWindow, showFloatWindow]", logs("HMSAgent").toString());
    }

    @Test
    public void storedCrashIsCommittedOnceAtGameStart() throws Exception {
        // The crash handler is already the default before this test starts the game.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        SharePreferenceUtil.init(RuntimeEnvironment.getApplication());
        SharePreferenceUtil.setCrashInfo("1700000000@@@@@@@@@java.lang.IllegalStateException");
        startGame();
        assertEquals("", SharePreferenceUtil.getCrashInfo());
        startGame();
        // The first start sends the stored trace and clears it; the second finds nothing, so
        // exactly one track line is logged across both starts.
        assertEquals(1, logs("MasterServer").stream().filter(m -> m.startsWith("log track type=unknownCrash channel=Huawei version=v2.6.0.302 info=1700000000@@@@@@@@@java.lang.IllegalStateException")).count());
    }
}
