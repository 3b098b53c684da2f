package brisanix.think.com.aunt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import brisanix.think.com.aunt.bean.Result;
import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.db.donefun.loginUpdata;
import brisanix.think.com.aunt.model.LoginModel;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.mynettest.net.RetrofitManager;
import brisanix.think.com.mynettest.net.UrlConstant;
import stubserver.StubServer;

/** Runs each test class against its own stand-in server on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    static {
        // Retrofit answers on the main looper only on Android's VM (as on a device); Robolectric runs on the JVM.
        System.setProperty("java.vm.name", "Dalvik");
        // Tests reach only this machine: the served SDKs (Umeng) would otherwise try their own servers.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkConnect(String host, int port, Object context) { checkConnect(host, port); }
            @Override public void checkConnect(String host, int port) {
                if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1") && !host.equals("0:0:0:0:0:0:0:1")) {
                    throw new SecurityException("tests reach only this machine, not " + host);
                }
            }
        });
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        UrlConstant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        UrlConstant.data_wanxiang = UrlConstant.wanxiang_pingjie = UrlConstant.BASE_URL + "files/";
        RetrofitManager.getService();
        // Umeng's push SDK, once a launcher has started it, keeps binding its services, which this
        // manifest does not declare: as on Android, such a bind fails (Robolectric would connect it to nothing).
        // Only a service that a test hands a binder for binds.
        ComponentName undeclared = new ComponentName(RuntimeEnvironment.getApplication(), "undeclared");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(undeclared, null);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(undeclared);
        // Those threads outlive the test that started them: a bind made after the last test ended, before the
        // lines above, was connected to no name, and its callback throws on that. Such leftovers run here.
        while (true) {
            try { shadowOf(Looper.getMainLooper()).idle(); break; } catch (NullPointerException leftover) { }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, so that the answers of a screen's calls arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Picks a file through the screen's picture grid and the app's picker, as the user does. */
    protected static void pickFile(Activity screen, File file) {
        RecyclerView grid = screen.findViewById(R.id.snpl_moment_add_photos);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
    }

    /** Writes a small JPEG picture to the file and returns it. */
    protected static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Signs in as the app does after a right SMS code: the user row is stored and user_id set. */
    protected static UserLogin login(String phone) throws Exception {
        LoginModel model = new LoginModel();
        model.UserGetAuthCode(phone, "86").execute();
        Result<UserLogin> answer = model.UserLogin(phone, StubServer.codeFor(phone), "86").execute().body();
        UserLogin user = answer.getData();
        loginUpdata.modifier(user);
        functionClass.INSTANCE.setUser_id(user.getUser_id());
        // The login belongs to this server, so MainActivity's server check keeps it.
        functionClass.INSTANCE.setEnvi(UrlConstant.BASE_URL);
        return user;
    }

    /** The gif decoder is native and can't load on the JVM host (robolectric.properties): its loader is skipped. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class GifLoaderShadow {
        @Implementation
        protected static void loadLibrary() {
        }
    }

    /** With the loader skipped, a gif opens as a 1x1 still image (its other native calls do nothing). */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class GifHandleShadow {
        @Implementation
        protected static int getWidth(long gif) {
            return 1;
        }

        @Implementation
        protected static int getHeight(long gif) {
            return 1;
        }

        @Implementation
        protected static long renderFrame(long gif, android.graphics.Bitmap frame) {
            return -1;
        }
    }
}
