package com.velnetor.taptap;

import static org.robolectric.Shadows.shadowOf;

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

    /** Runs the main looper while background work (HTTP, extraction) finishes. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
