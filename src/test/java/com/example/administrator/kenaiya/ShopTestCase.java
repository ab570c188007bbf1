package com.example.administrator.kenaiya;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh shop server stand-in, to which the app is pointed by kenaiya.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("kenaiya.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("kenaiya.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: the answers of the app's requests come on it. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Counts the answers handed on to the app's Volley requests whose tag begins with tagPrefix, from now on. */
    protected static AtomicInteger answered(String tagPrefix) {
        AtomicInteger answered = new AtomicInteger();
        MutualApplication.getRequestQueue().addRequestFinishedListener(
                request -> answered.addAndGet(String.valueOf(request.getTag()).startsWith(tagPrefix) ? 1 : 0));
        return answered;
    }

    /** Waits for the activity to start another and gives that intent. */
    protected static Intent started(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Logs in the seeded user 1 (13800000001) as the app keeps a login. */
    protected static void loginSeededUser() {
        UserBean user = new UserBean();
        user.setToken("demo-token-1");
        UserInfoUtil.getInstance().setUser(user, RuntimeEnvironment.getApplication());
    }

    /** The phone of the account whose token the app keeps, as the server's member/index gives it; null if refused. */
    protected static String loggedInPhone() throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        new Model().volley(response -> answer[0] = response, error -> answer[0] = new JSONObject(),
                VolleyUtil.bodyToken(RuntimeEnvironment.getApplication()), "https://203.0.113.1:8002/pho/member/index", "test");
        await(() -> answer[0] != null);
        return Status.status(answer[0]) ? Status.object(answer[0], "data").optString("mobile") : null;
    }

    /** A finger dragged dy pixels over a PullToRefreshLayout once its last hint has gone, then the 1 s the screens wait. */
    protected static void pull(View refreshLayout, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {200, 200 + dy / 10, 200 + dy, 200 + dy};
        for (int i = 0; i < 4; i++) refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * With a token the server refuses, a refresh (as a pull starts it) stops its spinner, and a next page (as the
     * list's end asks, the seeded lists being one short page) is asked for again once logged in. tag: the lists' requests.
     */
    protected static <S extends SwipeRefreshLayout.OnRefreshListener & RefreshLayout.OnLoadListener> void refusedPagesAreAskedAgain(
            S screen, RefreshLayout refresh, String tag) throws Exception {
        AtomicInteger answers = answered(tag);
        UserBean expired = new UserBean();
        expired.setToken("expired-token");
        UserInfoUtil.getInstance().setUser(expired, RuntimeEnvironment.getApplication());
        refresh.setRefreshing(true);
        screen.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answers.get() == 1);
        assertFalse(refresh.isRefreshing());
        screen.onLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answers.get() == 2);
        loginSeededUser();
        screen.onLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answers.get() == 3);
    }
}
