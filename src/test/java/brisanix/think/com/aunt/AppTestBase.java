package brisanix.think.com.aunt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        RetrofitManager.getService();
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

    /** Signs in as the app does after a right SMS code: the user row is stored and user_id set. */
    protected static UserLogin login(String phone) throws Exception {
        LoginModel model = new LoginModel();
        model.UserGetAuthCode(phone, "86").execute();
        Result<UserLogin> answer = model.UserLogin(phone, StubServer.codeFor(phone), "86").execute().body();
        UserLogin user = answer.getData();
        loginUpdata.modifier(user);
        functionClass.INSTANCE.setUser_id(user.getUser_id());
        return user;
    }
}
