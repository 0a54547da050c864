/*
 * Drives the app in Robolectric against a local training server started as a separate Java
 * process. The http.proxyHost and http.proxyPort properties send the app's HTTP traffic there, so
 * the server URLs in the app need no change. Each test simulates clicks, then idles the main
 * looper until a toast, a started activity or a dialog appears, and finally checks the screens,
 * the saved login JSON or the request contents.
 */
package com.learn.sxzjpx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.ui.activity.RecordActivity;
import com.learn.sxzjpx.ui.activity.WelcomeActivity;
import com.learn.sxzjpx.utils.AesUtil;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.SharedPreUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static Process server;
    private static String port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server file directly with java in single-file source mode on port 0, so the OS
        // picks a free port; the path is relative, so tests must run from the project root.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TrainingServer.java", "0").start();
        // The server's first output line is "port N", and substring(5) keeps N; readLine blocks
        // until then, so tests start only once the server listens.
        port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().substring(5);
        // Every plain-HTTP connection in this JVM now goes through the server as a proxy, whatever
        // host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Polls up to tries times, 50 ms apart, idling the main looper each round so posted callbacks
     * run, and returns the final state: 200 tries wait about 10 s, 20 tries about 1 s.
     */
    static boolean await(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take the next click
    }

    static Intent logIn(WelcomeActivity welcome, String username, String password) throws InterruptedException {
        ((EditText) welcome.findViewById(R.id.et_username)).setText(username);
        ((EditText) welcome.findViewById(R.id.et_password)).setText(password);
        // Resetting here means the wait below sees only toasts from this attempt.
        ShadowToast.reset();
        click(welcome.findViewById(R.id.btn_login));
        // Stops at the first started activity or toast; the await result is ignored, so a timeout
        // shows up as a null intent.
        await(() -> shadowOf(welcome).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0, 200);
        // getNextStartedActivity also removes the intent, so the next login starts from an empty
        // queue.
        return shadowOf(welcome).getNextStartedActivity();
    }

    static RecordActivity record(String username) throws InterruptedException {
        // The returned intent is reused to launch RecordActivity, so it receives the same extras
        // as in the app.
        Intent intent = logIn(Robolectric.setupActivity(WelcomeActivity.class), username, "123456");
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    static AlertDialog updateDialog() throws InterruptedException {
        // Waits up to about 10 s for the latest AlertDialog to be showing, then checks that its
        // message is the update prompt.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 200));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到有新版本更新", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void logsInFromTheLauncher() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // An empty password is refused locally, so no request is sent and no activity starts.
        assertNull(logIn(welcome, "zhangsan", ""));
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the server, which answers with a non-1 status and a message
        // that gets toasted.
        assertNull(logIn(welcome, "zhangsan", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A correct login starts RecordActivity and saves the reply, which the next line
        // re-parses.
        assertEquals(RecordActivity.class.getName(), logIn(welcome, "zhangsan", "123456").getComponent().getClassName());
        assertEquals("1001", MyApplication.getUserBean().user.user_id);
    }

    @Test
    public void studyRecordHasATabPerYear() throws Exception {
        RecordActivity record = record("zhangsan");
        TabLayout tabs = record.findViewById(R.id.tl_top_indicator);
        WebView webView = record.findViewById(R.id.webView);
        // Tabs appear once the year list arrives; this user has records for two years, listed
        // newest first.
        assertTrue(await(() -> tabs.getTabCount() == 2, 200));
        assertEquals("2025年", tabs.getTabAt(0).getText().toString());
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HttpUrl.URL_USER_RECORD + "?user_id=1001&year=2025&digest="));
        // Fetching the URL directly checks the digest: the server answers 403 unless it equals the
        // MD5 hex of user_id followed by uuid.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        tabs.getTabAt(1).select();
        // Selecting the second tab reloads the page for the older year.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("&year=2024&"));
        // An enabled account must stay on this screen, so no activity may start within about 1 s.
        assertFalse(await(() -> shadowOf(record).peekNextStartedActivity() != null, 20));
        click(record.findViewById(R.id.rl_left));
        assertTrue(record.isFinishing());
    }

    @Test
    public void studyRecordHintsNoDataAndNoNetwork() throws Exception {
        // This user logs in but has no records, so an empty year list comes back and the hint must
        // appear.
        TextView hint = record("lisi").findViewById(R.id.rl_hint_view);
        assertTrue(await(() -> hint.getVisibility() == View.VISIBLE, 200));
        assertEquals("暂无数据", hint.getText().toString());
        // Clearing the active network makes NetXutils.isNetworkAvailable false, so the next screen
        // fails before any request is sent.
        shadowOf((ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TextView offline = Robolectric.setupActivity(RecordActivity.class).findViewById(R.id.rl_hint_view);
        assertEquals("网络连接失败,请检查网络", offline.getText().toString());
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disabledAccountIsSentBackToLogIn() throws Exception {
        // This account exists but is disabled: login still succeeds, and the later status check
        // sends it back.
        RecordActivity record = record("wangwu");
        assertTrue(await(() -> shadowOf(record).peekNextStartedActivity() != null, 200));
        Intent intent = shadowOf(record).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // The return intent carries type=1, and the saved login must no longer yield a user.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("账号已被停用,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getUserBean());
    }

    @Test
    public void newVersionIsDownloadedForTheInstaller() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Accepting the update must download the APK and then open the installer.
        click(updateDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(await(() -> shadowOf(welcome).peekNextStartedActivity() != null, 200));
        // The started intent must have the MIME type that AppUtils.installApk sets.
        assertEquals("application/vnd.android.package-archive", shadowOf(welcome).getNextStartedActivity().getType());
        // The download is saved as app.apk in the external cache folder and must hold the server's
        // file content.
        File apk = new File(welcome.getExternalCacheDir(), "app.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("stand-in APK"));
    }

    @Test
    public void updateCanBeCancelledOrFail() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        AlertDialog dialog = updateDialog();
        // Cancelling closes the dialog and downloads nothing: no activity starts within about 1 s
        // and no app.apk is written.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(await(() -> shadowOf(welcome).peekNextStartedActivity() != null, 20));
        assertFalse(new File(welcome.getExternalCacheDir(), "app.apk").exists());
        // A fresh WelcomeActivity asks for the version again, so a new dialog appears.
        Robolectric.setupActivity(WelcomeActivity.class);
        dialog = updateDialog();
        // Port 1 points the proxy at a closed port so the download fails; finally restores the
        // real port for the tests that follow.
        System.setProperty("http.proxyPort", "1");
        try {
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            // The failure must be reported as a fixed toast text, awaited for up to about 10 s.
            assertTrue(await(() -> "更新失败,请重试!".equals(ShadowToast.getTextOfLatestToast()), 200));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void requestBuildersEncryptTheirFields() throws Exception {
        // Fixing ANDROID_ID makes MyApplication.getClientId return device1.
        Settings.Secure.putString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        // A saved login gives the request builders user_id 1001.
        SharedPreUtil.instance().put("user_info", "{\"status\":1,\"user\":{\"user_id\":\"1001\",\"uuid\":\"x\"}}");
        assertPost(RequestParamsFactory.getChangePassword("a", "b"), HttpUrl.URL_PASSWORD, Map.of("user_id", "1001", "old_password", "a", "new_password", "b"));
        assertPost(RequestParamsFactory.getUserStatus(), HttpUrl.URL_USER_STATUS, Map.of("user_id", "1001", "client_id", "device1"));
        assertPost(RequestParamsFactory.getVersion(), HttpUrl.URL_VERSION, Map.of("user_id", "1001", "version", "1.0", "device", "2"));
    }

    static void assertPost(RequestParams params, String url, Map<String, String> fields) throws Exception {
        // Every builder must target the given URL with a 30 s connect timeout and put the
        // encrypted JSON in a field named param.
        assertEquals(url, params.getUri());
        assertEquals(30000, params.getConnectTimeout());
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesUtil.KEY.getBytes("UTF-8"), "AES"));
        // Reverses AesUtil.encrypt: Base64 decoding with flag 0 (DEFAULT), then AES with the same
        // key.
        byte[] json = cipher.doFinal(Base64.decode(params.getParams("param").get(0).getValueStrOrNull(), 0));
        // All expected values are strings; a JSON number would come back from Gson as a Double and
        // fail the equality check.
        assertEquals(fields, GsonUtils.gson().fromJson(new String(json, "UTF-8"), Map.class));
    }

    @Test
    public void courseManifestIsDownloadedIntoTheCourseDir() throws Throwable {
        CourseBean course = new CourseBean();
        course.courseware_url = HttpUrl.URL_HTTP + "/course/c01";
        course.course_no = "c01";
        // getSync runs the download on the test thread and returns the saved File, so no looper
        // idling is needed.
        File file = NetXutils.instance().getHttp().getSync(RequestParamsFactory.downloadImsmanifest(course), File.class);
        // The manifest must be saved as imsmanifest.xml inside files/course/c01.
        assertEquals(new File(MyApplication.getDownloadCourseDir("c01"), "imsmanifest.xml"), file);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("identifier=\"c01\""));
    }
}
