package com.torsanor.oa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.bean.LoginBean;
import com.torsanor.oa.http.RetrofitClient;
import com.torsanor.oa.util.PreferencesUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port.
 * Server calls run on the calling thread and their results are delivered by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("oa.backend.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("oa.backend.url");
    }

    @Before
    public void runCallsInline() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // ButterKnife drops clicks until a runnable it posts has run; a test that ended before that
        // would leave them off for the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static AppOA app() {
        return (AppOA) RuntimeEnvironment.getApplication();
    }

    /** Logs in on the server and stores the session as LoginActivity does. */
    protected static LoginBean signIn(String account) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", "123456");
        LoginBean bean = RetrofitClient.getService().login(map).blockingFirst().getData();
        PreferencesUtils.putSharePre(app(), "adminId", bean.getAdmin_id());
        PreferencesUtils.putSharePre(app(), "token", bean.getToken());
        PreferencesUtils.putSharePre(app(), "jpushid", bean.getJpushid());
        return bean;
    }

    /** The status code of a GET of the URL. */
    protected static int status(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
