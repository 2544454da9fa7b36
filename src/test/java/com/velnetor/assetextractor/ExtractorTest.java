/*
 * Tests Extractor's asset copying into a fresh temporary folder and the messages it sends to
 * Unity, read back from the "UnityPlayer" log as Object.Method(args) text. extract copies one
 * asset and returns whether it worked; the async methods report progress, Done and Failed later,
 * so tests wait with settle or outcome before checking.
 */
package com.velnetor.assetextractor;

import static com.velnetor.taptap.AppHarness.logs;
import static com.velnetor.taptap.AppHarness.settle;
import static com.velnetor.taptap.AppHarness.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtractorTest {
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Before
    public void startTheGame() throws Exception {
        startGame();
        // Cleared after the game starts so only the extractor's messages are compared.
        ShadowLog.clear();
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(disk.getRoot(), path).toPath()));
    }

    @Test
    public void extractCopiesOneAsset() throws Exception {
        // The out folder does not exist in the new temporary folder, so passing here shows extract
        // makes missing parent folders; a missing asset returns false instead of throwing.
        assertTrue(Extractor.extract("bundles/shared.txt", new File(disk.getRoot(), "out/shared.txt").getPath()));
        assertEquals("shared bundle\n", read("out/shared.txt"));
        assertFalse(Extractor.extract("bundles/missing.txt", new File(disk.getRoot(), "out/missing.txt").getPath()));
    }

    @Test
    public void extractToFolderAsyncReportsProgressAndTheResult() throws Exception {
        String dest = disk.getRoot().getPath();
        // Progress is files done over files asked for: 1 of 2 gives 0.5, 2 of 2 gives 1.0, then
        // Done with no arguments.
        Extractor.extractToFolderAsync(new String[]{"bundles/shared.txt", "bundles/levels/level1.txt"}, dest, "Loader", "Progress", "Done", "Failed");
        settle();
        assertEquals("[Loader.Progress(0.5), Loader.Progress(1.0), Loader.Done()]", logs("UnityPlayer").toString());
        assertEquals("level one\n", read("bundles/levels/level1.txt"));

        ShadowLog.clear();
        // A null progress method sends no progress messages; Failed lists the assets that could
        // not be copied, comma-joined in request order.
        Extractor.extractToFolderAsync(new String[]{"a.txt", "bundles/shared.txt", "b.txt"}, dest, "Loader", null, "Done", "Failed");
        settle();
        assertEquals("[Loader.Failed(a.txt,b.txt)]", logs("UnityPlayer").toString());
    }

    @Test
    public void extractAllAssetBundleCopiesAFolderTree() throws Exception {
        String dest = disk.getRoot().getPath();
        // Argument order differs from extractToFolderAsync: done, failed, then progress; Progress
        // carries two counts, both 2 here for the two files under bundles.
        Extractor.extractAllAssetBundle("bundles", dest, "Loader", "Done", "Failed", "Progress");
        settle();
        assertEquals("level one\n", read("bundles/levels/level1.txt"));
        assertEquals("shared bundle\n", read("bundles/shared.txt"));
        List<String> messages = logs("UnityPlayer");
        assertTrue(messages.contains("Loader.Progress(2,2)"));
        assertEquals("Loader.Done()", messages.get(messages.size() - 1));
    }

    /** Waits for the extraction thread's closing message, Done or Failed, and clears the log. */
    private static String outcome() throws Exception {
        // Polls at most 400 times 25 ms, about ten seconds, and returns null if neither message
        // came; clearing the log lets the next call see only later messages.
        for (int i = 0; i < 400; i++) {
            for (String message : logs("UnityPlayer")) {
                if (message.startsWith("Loader.Done") || message.startsWith("Loader.Failed")) {
                    ShadowLog.clear();
                    return message;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void extractAllAssetBundleFailsWhenACopyFails() throws Exception {
        // blocked is an ordinary file, so nothing can be created beneath it; both the single-asset
        // and the folder-tree forms then end in Failed with no names.
        String blocked = disk.newFile("blocked").getPath();
        Extractor.extractAllAssetBundle("bundles/shared.txt", blocked, "Loader", "Done", "Failed", "Progress");
        assertEquals("Loader.Failed()", outcome());
        Extractor.extractAllAssetBundle("bundles", blocked, "Loader", "Done", "Failed", "Progress");
        assertEquals("Loader.Failed()", outcome());
    }
}
