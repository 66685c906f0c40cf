/*
 * Checks SettingFragment inside a bare AppCompatActivity under Robolectric: the texts it shows for
 * each login state, which activity each row starts, and the dialogs for logging out, login
 * reminders and cache clearing. A user counts as logged in when the "isLogin" flag in
 * PreferencesHelper is true; login() also sets a current AVUser whose name the fragment shows.
 * Clicks and dialog buttons are followed by idling the main looper, and started activities are
 * read one at a time from the host's shadow.
 */
package com.ixdeza.jfbak.view.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.AVUser;
import com.ixdeza.jfbak.R;
import com.ixdeza.jfbak.model.util.PreferencesHelper;
import com.ixdeza.jfbak.view.activity.FeedbackActivity;
import com.ixdeza.jfbak.view.activity.LoginActivity;
import com.ixdeza.jfbak.view.activity.UserInfoActivity;
import com.ixdeza.jfbak.view.activity.order.ChangePasswordActivity;
import com.ixdeza.jfbak.view.activity.order.CreateShopActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private AppCompatActivity host;
    private SettingFragment fragment;

    @Before
    public void noUser() {
        // Every test starts with no current AVUser and with external storage mounted, so
        // DataCleanManager measures and clears the external cache folder as well.
        AVUser.setCurrentUser(null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void show() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new SettingFragment();
        // commitNow attaches the fragment at once, so its view exists when the test reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void login(String name) {
        PreferencesHelper.getInstance().putBoolean("isLogin", true);
        AVUser user = new AVUser();
        user.put("name", name);
        AVUser.setCurrentUser(user);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Class<?> started() {
        // getNextStartedActivity takes the intent off the queue, so each start is seen once, and
        // null means nothing new was started.
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) return null;
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeFile(File dir, String name, long length) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
            // setLength makes a file of exactly that size without writing any data, which keeps
            // the cache totals exact.
            file.setLength(length);
        }
    }

    @Test
    public void loggedOutShowsLoginAndCacheSize() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A file inside a subfolder checks that the size walk goes into directories.
        File sub = new File(app.getCacheDir(), "images");
        sub.mkdirs();
        writeFile(sub, "a", 1024);
        writeFile(app.getExternalCacheDir(), "b", 1536 * 1024);
        show();
        assertEquals("登录后可同步数据", text(R.id.name_tv));
        assertEquals("登录/注册", text(R.id.login_btn));
        // 1024 + 1536 × 1024 = 1,573,888 bytes, which is 1537 K. That is over 1024, so 1537 / 1024
        // ≈ 1.501 M rounds to 1.50 and prints as 1.5M.
        assertEquals("1.5M", text(R.id.cache_tv));
    }

    @Test
    public void loggedInShowsTheNameAndRefreshesWhenShownAgain() {
        login("小明");
        show();
        assertEquals("小明", text(R.id.name_tv));
        assertEquals("退出登录", text(R.id.login_btn));
        // Nothing was written to the cache folders in this test, so the total is 0 bytes, shown as
        // 0K.
        assertEquals("0K", text(R.id.cache_tv));

        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // The current AVUser is still set when the flag goes false, yet the texts switch to logged
        // out after hide and show, so the flag alone decides which texts are shown.
        PreferencesHelper.getInstance().putBoolean("isLogin", false);
        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals("登录后可同步数据", text(R.id.name_tv));
        assertEquals("登录/注册", text(R.id.login_btn));
    }

    @Test
    public void loginButtonLogsInOrAsksToLogOut() {
        show();
        click(R.id.login_btn);
        // Logged out, the button goes straight to the login screen.
        assertEquals(LoginActivity.class, started());

        login("小明");
        click(R.id.login_btn);
        assertEquals("退出登录", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PreferencesHelper.getInstance().getBoolean("isLogin"));
        assertNull(started());
        assertFalse(host.isFinishing());

        click(R.id.login_btn);
        // Confirming clears the flag, starts the login screen and finishes the host activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferencesHelper.getInstance().getBoolean("isLogin"));
        assertEquals(LoginActivity.class, started());
        assertTrue(host.isFinishing());
    }

    @Test
    public void rowsThatNeedALogin() {
        show();
        int[] rows = {R.id.shop_layout, R.id.user_layout, R.id.change_layout};
        for (int row : rows) {
            // Logged out, each of these rows shows the reminder and starts nothing until its
            // positive button sends the user to login.
            click(row);
            assertNull(started());
            assertEquals("登录提醒", shadowOf(dialog()).getTitle().toString());
            assertEquals("前往登录", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(LoginActivity.class, started());
        }

        login("小明");
        Class<?>[] screens = {CreateShopActivity.class, UserInfoActivity.class, ChangePasswordActivity.class};
        // Once logged in, the same rows open their own screens, in the order of the rows.
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i], started());
        }
    }

    @Test
    public void feedbackNeedsNoLogin() {
        show();
        click(R.id.feed_layout);
        assertEquals(FeedbackActivity.class, started());
        login("小明");
        click(R.id.feed_layout);
        assertEquals(FeedbackActivity.class, started());
    }

    @Test
    public void cacheRowClearsTheCache() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        writeFile(app.getCacheDir(), "a", 2048);
        writeFile(app.getExternalCacheDir(), "b", 512);
        show();
        click(R.id.cache_layout);
        // 2048 + 512 = 2560 bytes is 2.5 K, and the message shows the size before anything is
        // deleted.
        assertEquals("确认清除2.5K缓存？", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling deletes nothing: the internal file is still there.
        assertEquals(1, app.getCacheDir().list().length);

        click(R.id.cache_layout);
        press(DialogInterface.BUTTON_POSITIVE);
        SweetAlertDialog loading = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("清理中", loading.getTitleText());
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, loading.getAlerType());

        // The clearing shows a loading dialog first. After 1.5 seconds that same dialog turns to
        // success, the files are gone while the folders stay, and the size text reads 0K again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("清理成功", loading.getTitleText());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, loading.getAlerType());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
        assertEquals("0K", text(R.id.cache_tv));

        click(R.id.cache_layout);
        press(DialogInterface.BUTTON_POSITIVE);
        // Leaving before the 1.5 s are up drops the pending clearing.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The test passes only if running the delayed work after the fragment is gone raises
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void baseFragmentSharesOneDialog() {
        // The loading, success and error calls all change one SweetAlertDialog in place, and
        // dismissLoading hides it.
        show();
        fragment.showLoadingText("等一下");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("等一下", dialog.getTitleText());

        fragment.showSuccess("好了");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertEquals("好了", dialog.getTitleText());

        fragment.showError("失败");
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("失败", dialog.getTitleText());

        fragment.showLoading();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlerType());

        fragment.dismissLoading();
        assertFalse(dialog.isShowing());
    }
}
