/*
 * Checks that MasterGotUserTask reports a request it cannot complete through onFailed with code
 * -100000: the server URL points at a loopback port that was bound and then closed, so the Huawei
 * player login gets no answer it can read.
 */
package com.master.task;

import static com.velnetor.taptap.AppHarness.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.master.callback.MasterCallBack;
import com.master.http.RequestUrls;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MasterGotUserTaskTest {
    @Test
    public void anAnswerThatIsNoJsonFailsAsANetworkError() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket when the block ends leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        RequestUrls.setServerUrl("http://localhost:" + closedPort);
        // A one-element array lets the anonymous callback hand its result out, since a local it
        // writes must be effectively final.
        final MasterErrorInfo[] failure = new MasterErrorInfo[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MasterGotUserTask.newInstance(activity).doRequest(new MasterLoginChannel("Huawei", Collections.singletonMap("playerId", "p1")),
                new MasterCallBack<MasterGotUserInfo>() {
                    @Override
                    public void onSuccess(MasterGotUserInfo userInfo) {
                    }

                    @Override
                    public void onFailed(MasterErrorInfo error) {
                        failure[0] = error;
                    }
                });
        // settle runs the main looper until the background pool is idle, so the callback has run
        // before the assertion; if onFailed never runs, failure[0] stays null and the next line
        // throws NullPointerException.
        settle();
        assertEquals(-100000, failure[0].getErrorCode());
    }
}
