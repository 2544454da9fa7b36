package com.velnetor.taptap;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.appgame.master.server.MasterServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;

/** Plays the hosts for tests and the example: the master server, Android's start and Unity's reads. */
public final class AppHarness {
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/master_config.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public static void startServer() throws IOException {
        MasterServer.start(settings().getProperty("serverUrl"));
    }

    /** Starts GameActivity as a fresh process would: no earlier instance. */
    public static ActivityController<GameActivity> startGame() throws Exception {
        startServer();
        Field instance = GameActivity.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        return game;
    }

    /** Runs the main looper until background work (HTTP, extraction) has finished and been answered. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor httpTasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 4 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            quiet = httpTasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The message of the last UnitySendMessage to this method of the game object, or null. */
    public static String unityMessage(String method) {
        String found = null;
        String prefix = GameActivity.NameOfGameObject + "." + method + "(";
        for (String message : logs("UnityPlayer")) {
            if (message.startsWith(prefix)) {
                found = message.substring(prefix.length(), message.length() - 1);
            }
        }
        return found;
    }
}
