/*
 * The app's start: Android is played by Robolectric and Unity by its stand-in. It starts the
 * master server stand-in, launches SplashActivity as the launcher does, lets the splash hand over
 * to GameActivity, then runs the script named by -Dscript, one line a step:
 *   call <class> <static method> [arguments]   as Unity's AndroidJavaClass.CallStatic (String[] as a,b,c)
 *   type <view id name> <text>, click <view id name>, back, dialog positive|negative   what the player does
 *   hms-player <playerId> <displayName> <level>, hms-change   the device's signed-in HMS player, an account change
 * After each step it runs the main looper and prints what Unity and the stand-ins were told.
 * Confirming the back button's quit dialog ends the process, as on a device.
 */
package com.velnetor.taptap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private static final List<String> SHOWN = Arrays.asList("UnityPlayer", "HMSAgent", "AppgameCollect", "MasterServer", "SdkDemo", "pay");
    private Activity game;
    private Activity current;
    private int logsShown;
    private String toastShown;

    @Test
    public void run() throws Exception {
        AppHarness.startServer();
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[android] " + current.getClass().getSimpleName() + " shows the splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow();
        String script = System.getProperty("script", "example/sample.txt");
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line.trim().split("\\s+"));
            AppHarness.settle();
            follow();
        }
    }

    private void step(String[] words) throws Exception {
        switch (words[0]) {
            case "call":
                for (Method method : Class.forName(words[1]).getMethods()) {
                    if (method.getName().equals(words[2]) && method.getParameterCount() == words.length - 3) {
                        Object[] args = new Object[words.length - 3];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = argument(method.getParameterTypes()[i], words[i + 3]);
                        }
                        Object result = method.invoke(null, args);
                        if (method.getReturnType() != void.class) {
                            System.out.println("  = " + result);
                        }
                        return;
                    }
                }
                throw new IllegalArgumentException("no such static method: " + words[1] + "." + words[2]);
            case "type":
                ((TextView) current.findViewById(viewId(words[1]))).setText(words.length > 2 ? words[2] : "");
                return;
            case "click":
                current.findViewById(viewId(words[1])).performClick();
                return;
            case "back":
                current.onBackPressed();
                return;
            case "dialog":
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(
                        words[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                return;
            case "hms-player":
                HMSAgent.Game.signIn(words[1], words[2], Integer.parseInt(words[3]));
                return;
            case "hms-change":
                HMSAgent.Game.reportAccountChange();
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]);
        }
    }

    private static Object argument(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String[].class) {
            return word.split(",");
        }
        return word;
    }

    private int viewId(String name) {
        return current.getResources().getIdentifier(name, "id", current.getPackageName());
    }

    /** Starts each activity that the app asked for, returns to the game when the front one finished, prints what happened. */
    private void follow() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("[android] started " + current.getClass().getSimpleName());
            if (game == null) {
                game = current;
            }
            AppHarness.settle();
        }
        if (current.isFinishing() && current != game) {
            System.out.println("[android] " + current.getClass().getSimpleName() + " closed");
            current = game;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            if (SHOWN.contains(logs.get(logsShown).tag)) {
                System.out.println("  [" + logs.get(logsShown).tag + "] " + logs.get(logsShown).msg);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(toastShown)) {
            System.out.println("  [toast] " + toast);
            toastShown = toast;
        }
    }
}
