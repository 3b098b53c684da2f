package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import brisanix.think.com.aunt.aboutPage.MyApplication;
import brisanix.think.com.aunt.customview.MyupdataDialog;
import brisanix.think.com.aunt.push.MipushActivity;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.activity.UpdataActivity;
import brisanix.think.com.aunt.view.activity.launactivity_new;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details;
import brisanix.think.com.aunt.view.originalpack.launActivity;
import brisanix.think.com.mynettest.net.UrlConstant;

/** Launch, push deep link, update check. */
public class LaunchTest extends AppTestBase {

    /** Launch: a signed-in user's launch logs in to IM on the server, then the main screen's first run shows the login landing. */
    @Test
    public void launchWithStoredUserLogsInToImAndRoutesToMain() throws Exception {
        login("13800000001");
        functionClass.INSTANCE.setEnvi(UrlConstant.BASE_URL);
        Activity launcher = StartAppTest.startLauncher(null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("im_1", Sp.INSTANCE.getSelf_myss_openid());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartAppTest.passLaunchView(main);
        assertTrue(StartAppTest.nextStarted(main, launactivity_new.class).getBooleanExtra("first", false));
        assertTrue(functionClass.INSTANCE.loginYesorNo());
    }

    /** Cancelling the consent closes the launcher without push setup; an accepted consent is not asked again. */
    @Test
    public void consentCancelClosesAndAcceptanceIsRemembered() {
        Activity refused = Robolectric.buildActivity(launActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_cancel2).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(functionClass.INSTANCE.getfirstyinsi());
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity accepted = StartAppTest.startLauncher(null);
        IUmengRegisterCallback first = PushAgent.getInstance(accepted).getRegisterCallback();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = Robolectric.buildActivity(launActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotSame(first, PushAgent.getInstance(again).getRegisterCallback());
    }

    /** A login stored while the app talked to another server is dropped when the main screen starts. */
    @Test
    public void loginFromAnotherServerIsDroppedOnStart() throws Exception {
        login("13800000002");
        functionClass.INSTANCE.setEnvi("http://127.0.0.1:1/");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0", functionClass.INSTANCE.getUser_id());
        assertEquals(UrlConstant.BASE_URL, functionClass.INSTANCE.getEnvi());
    }

    /** Push deep link: an offline push click goes through the launcher; after the start the main screen opens its target. */
    @Test
    public void pushClickOpensItsTargetAfterTheStart() {
        MyApplication.Companion.setGoto_type("");
        Activity push = Robolectric.buildActivity(MipushActivity.class).setup().get();
        ((MipushActivity) push).onMessage(new Intent()
                .putExtra("body", "{\"extra\":{\"params\":\"{\\\"type\\\":\\\"antnews\\\",\\\"value\\\":\\\"5\\\"}\"}}"));
        Intent launch = StartAppTest.nextStarted(push, launActivity.class);

        functionClass.INSTANCE.setfirstyinsi(true);
        Activity launcher = StartAppTest.startLauncher(launch);
        Activity main = startLaterRun(shadowOf(launcher).getNextStartedActivity());
        assertEquals("5", StartAppTest.nextStarted(main, ant_item_details.class).getStringExtra("id"));
        assertEquals("", MyApplication.Companion.getGoto_type());
    }

    /** A push body that is not the expected JSON is ignored: no target is kept and the launcher opens, as for a plain start. */
    @Test
    public void malformedPushIsIgnored() {
        MyApplication.Companion.setGoto_type("");
        Activity push = Robolectric.buildActivity(MipushActivity.class).setup().get();
        ((MipushActivity) push).onMessage(new Intent().putExtra("body", "{\"extra\":{}}"));
        StartAppTest.nextStarted(push, launActivity.class);
        assertTrue(push.isFinishing());
        assertEquals("", MyApplication.Companion.getGoto_type());
    }

    /** Update check: an older version is offered the update with the server's notes; the offer can be closed. */
    @Test
    public void olderVersionIsOfferedTheUpdate() {
        setVersion("2.23.0");
        Activity main = startLaterRun(null);
        MyupdataDialog offer = awaitUpdateDialog();
        assertEquals("新版本：书架分类与搜索更快了。", ((TextView) offer.findViewById(R.id.id_content)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.a_icon_4_red).getVisibility());
        offer.findViewById(R.id.btu_on2_big).performClick();
        assertFalse(offer.isShowing());
    }

    /** A version the server no longer serves gets an update that cannot be closed, whose 立即更新 downloads the
     *  package and hands it to the installer; the current version gets none. */
    @Test
    public void forcedUpdateCannotBeClosedAndCurrentVersionHasNone() {
        setVersion("2.0.0");
        Activity old = startLaterRun(null);
        MyupdataDialog forced = awaitUpdateDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btu_on2_big).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.a_icon_4_red).getVisibility());
        forced.findViewById(R.id.btu_on).performClick();
        await(() -> shadowOf(old).peekNextStartedActivity() != null);
        Intent install = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());

        setVersion("2.24.2201251");
        Activity current = startLaterRun(null);
        settle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MyupdataDialog).count());
        assertEquals(View.GONE, current.findViewById(R.id.a_icon_4_red).getVisibility());
    }

    private static void setVersion(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    /** The main screen on a later run of this version (its first-run landing was seen before). */
    private static Activity startLaterRun(Intent intent) {
        functionClass.INSTANCE.setfirst_neice(functionClass.INSTANCE.getAppVersionName(RuntimeEnvironment.getApplication()));
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartAppTest.passLaunchView(main);
        return main;
    }

    private static MyupdataDialog awaitUpdateDialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof MyupdataDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        return (MyupdataDialog) d;
    }

    /** The update screen downloads the package only when the server has a newer version. */
    @Test
    public void updateScreenDownloadsOnlyANewerVersion() {
        File apk = new File(Sp.INSTANCE.getFilePath(), "skl.apk");
        UpdataActivity screen = Robolectric.buildActivity(UpdataActivity.class).setup().get();
        screen.setUrl(UrlConstant.BASE_URL + "files/aunt-2.24.apk"); // its own address, kept on this machine
        screen.findViewById(R.id.updataId).performClick();
        settle(1000);
        assertFalse(apk.exists());
        setVersion("2.23.0");
        screen.findViewById(R.id.updataId).performClick();
        await(apk::exists);
    }
}
