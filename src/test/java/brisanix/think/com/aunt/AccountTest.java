/*
 * Drives the account screens under Robolectric and then checks what the stub server now holds by
 * calling the same model requests directly. Each test builds a screen, fills fields with type(),
 * taps views and follows each newly started activity with next(). Waiting and sign-in come from
 * AppTestBase through await, settle and login, and SMS codes come from StubServer.codeFor for the
 * number that asked for one. The signed-in user is read through functionClass's user_id, which the
 * tests expect to be "0" when nobody is signed in.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.isupdnameavatar;
import brisanix.think.com.aunt.bean.mysecuritybean;
import brisanix.think.com.aunt.customview.logout_login_bottom;
import brisanix.think.com.aunt.db.donefun.loginUpdata;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.model.LoginModel;
import brisanix.think.com.aunt.model.fragment3Model;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.activity.LoginActivity;
import brisanix.think.com.aunt.view.activity.ThreeTypeLogin;
import brisanix.think.com.aunt.view.activity.launactivity_new;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mySettingActivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.account_YZ;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.bindweiQQ_activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.pay_passwordsetting;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.safepassword_activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system2;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import stubserver.StubServer;

/** Sign-in, sign-out and the account screens: profile completion, security and binding, real-name check. */
public class AccountTest extends AppTestBase {

    private static String user() {
        return functionClass.INSTANCE.getUser_id();
    }

    /**
     * Replaces the whole text, which runs the field's text watchers as typing would.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until the screen has started some activity, then takes that intent off the queue,
        // so a later call sees the one after it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The component's class name is compared when there is one; otherwise the intent's own
        // text is used, so a mismatch shows the whole intent in the failure message.
        assertEquals(type.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        // setup() runs create, start, resume and visible, so the returned screen is ready for
        // clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login landing page, its endless splash scroll stopped (under the test clock it would never settle). */
    private static launactivity_new landing() {
        // Only create() runs here, so the RecyclerView is stopped before start and resume.
        ActivityController<launactivity_new> controller = Robolectric.buildActivity(launactivity_new.class).create();
        ((RecyclerView) controller.get().findViewById(R.id.mRecyclerView)).stopScroll();
        return controller.start().resume().visible().get();
    }

    /** Taps the view and hands the gallery stand-in a picture from the system picker. */
    private static void pickImage(Activity screen, int viewId) throws Exception {
        // Storage is granted up front so the tap goes straight on to the picker;
        // avatarPickerOpensOnceStorageIsGranted covers the denied case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Registers a package that answers ACTION_PICK for external images, so a query for that
        // intent resolves to it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        screen.findViewById(viewId).performClick();
        // The tap must open the gallery library's MediaActivity, which then starts the picker
        // whose result is delivered below.
        Activity media = next(screen, MediaActivity.class);
        // Named after the view id, so two pickImage calls in one test write two different files.
        File jpg = new File(screen.getCacheDir(), "photo" + viewId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 300 x 200 bitmap saved as JPEG at quality 90 gives a real image file to upload.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the activity MediaActivity started with RESULT_OK and the file's Uri, as a
        // picker would.
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // Done once MediaActivity has finished with the picked image.
        await(media::isFinishing);
    }

    @Test
    public void phoneNumberAndSmsCodeSignIn() {
        Activity landing = landing();
        landing.findViewById(R.id.id_click_phoneLogin).performClick();
        LoginActivity screen = next(landing, LoginActivity.class);
        type(screen, R.id.id_phone, "13800000003");
        screen.findViewById(R.id.check_getcode).performClick();
        await(() -> shadowOf(screen).peekNextStartedService() != null); // the 60 s countdown starts once the code is sent
        type(screen, R.id.id_yzm, StubServer.codeFor("13800000003"));
        // Ticks the agreement; without it id_ok_but only shows a reminder, as the next test
        // checks.
        screen.findViewById(R.id.id_login_select_big).performClick();
        screen.findViewById(R.id.id_ok_but).performClick();
        await(screen::isFinishing);
        // The stub server gives 13800000003 the user id "3", and the stored pair starts with that
        // same id.
        assertEquals("3", user());
        assertEquals("3", loginUpdata.getUser("3")[0]);
    }

    @Test
    public void loginNeedsPhoneAgreementAndTheRightCode() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View ok = screen.findViewById(R.id.id_ok_but);
        // A code alone is not enough: login depends on the phone field too.
        type(screen, R.id.id_yzm, "0000");
        assertFalse(ok.isEnabled()); // empty phone field: login stays off
        type(screen, R.id.id_phone, "13800000004");
        assertTrue(ok.isEnabled());
        ok.performClick(); // agreement not ticked: only the reminder shows
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.id_login_select_big).performClick();
        ok.performClick();
        // No code was requested for this number, so "0000" is refused with this toast and nobody
        // is signed in.
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", user());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unknownNumberIsRegisteredOnConfirm() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.id_phone, "13900000001");
        screen.findViewById(R.id.check_getcode).performClick();
        await(() -> shadowOf(screen).peekNextStartedService() != null);
        type(screen, R.id.id_yzm, StubServer.codeFor("13900000001"));
        screen.findViewById(R.id.id_login_select_big).performClick();
        // The latest dialog before confirming is kept so the await below can tell when a different
        // one opens.
        Dialog reminder = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.id_ok_but).performClick();
        await(() -> ShadowDialog.getLatestDialog() != reminder); // "not registered yet, register now?"
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        await(screen::isFinishing);
        String[] stored = loginUpdata.getUser(user());
        // The new account's security record carries the phone number as its username, which shows
        // the registration reached the server.
        assertEquals("13900000001", new fragment3Model().AppUserExtGetSecurity(stored[0], stored[1]).execute().body().getData().getUsername());
    }

    @Test
    public void thirdPartyLoginWithoutItsAppBindsAPhone() throws Exception {
        launactivity_new landing = landing();
        landing.findViewById(R.id.id_click_weixLogin).performClick(); // agreement not ticked
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No toast yet: with the agreement unticked the tap stops at the reminder.
        assertNull(ShadowToast.getTextOfLatestToast());
        landing.findViewById(R.id.id_click_check_big).performClick();
        landing.findViewById(R.id.id_click_weixLogin).performClick();
        // With the agreement ticked, the WeChat path checks for its client app, which this test
        // environment lacks.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        landing.findViewById(R.id.id_click_qqLogin).performClick();
        landing.findViewById(R.id.id_click_sinaLogin).performClick();
        // Gives the QQ and Weibo taps time to run; none of them may sign anyone in or close the
        // landing page.
        settle(300);
        assertEquals("0", user());
        assertFalse(landing.isFinishing());

        // A first QQ login goes on to bind a phone, with the extras Three_login_about.qqlogin gives.
        Intent bind = new Intent(landing, ThreeTypeLogin.class).putExtra("openid", "qq-openid-1")
                .putExtra("nickname", "QQ书友").putExtra("avatar", "").putExtra("sex", "1").putExtra("flag", "1");
        ThreeTypeLogin screen = Robolectric.buildActivity(ThreeTypeLogin.class, bind).setup().get();
        assertEquals("QQ书友", text(screen, R.id.id_text_name));
        type(screen, R.id.id_phone, "13900000002");
        screen.findViewById(R.id.but_getsmscodo).performClick();
        // right_item turning visible marks that the code was sent.
        await(() -> screen.findViewById(R.id.right_item).getVisibility() == View.VISIBLE);
        ((EditText) ((ViewGroup) screen.findViewById(R.id.verify_code_view)).getChildAt(0))
                .setText(StubServer.codeFor("13900000002"));
        screen.findViewById(R.id.but_nowregister).performClick();
        await(screen::isFinishing);
        // A QQ login with the same openid must return the id now signed in, which proves the
        // openid was bound to the new account.
        UserLogin again = new LoginModel().UserLoginQQ("qq-openid-1").execute().body().getData();
        assertEquals(user(), again.getUser_id());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserCompletesNicknameAndAvatar() throws Exception {
        LoginModel model = new LoginModel();
        model.UserGetAuthCode("13900000003", "86").execute();
        UserLogin fresh = model.UserRefist("13900000003", StubServer.codeFor("13900000003"), "86").execute().body().getData();
        // The account is made through LoginModel and stored as the app's login, so the test starts
        // on the profile screen without going through the login screens.
        loginUpdata.modifier(fresh);
        functionClass.INSTANCE.setUser_id(fresh.getUser_id());
        // As main_fragment opens it when IsUpdNameAvatar answers both unset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), default_modfiy_activity.class)
                .putExtra("nicknameisupd", false).putExtra("avatarisupd", false);
        default_modfiy_activity screen = Robolectric.buildActivity(default_modfiy_activity.class, intent).setup().get();
        pickImage(screen, R.id.user_headimg);
        type(screen, R.id.id_nick_name, "新书友");
        assertTrue(screen.findViewById(R.id.id_gotook).isEnabled());
        screen.findViewById(R.id.id_gotook).performClick();
        // Confirms the dialog that the save button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        await(screen::isFinishing);
        isupdnameavatar state = new AntModel().AppUserIsUpdNameAvatar(fresh.getUser_id(), fresh.getToken()).execute().body().getData();
        // Both flags turning true shows that the nickname and the avatar both reached the server.
        assertTrue(state.getNicknameisupd() && state.getAvatarisupd());
    }

    @Test
    public void avatarPickerOpensOnceStorageIsGranted() throws Exception {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), default_modfiy_activity.class)
                .putExtra("nicknameisupd", false).putExtra("avatarisupd", false);
        default_modfiy_activity screen = Robolectric.buildActivity(default_modfiy_activity.class, intent).setup().get();
        // Denied first, so the tap has to ask for storage.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.user_headimg).performClick(); // storage is asked for first
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by hand with the recorded request code, as the system would after
        // its dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The gallery opening proves the grant leads on to the picker.
        next(screen, MediaActivity.class);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        login("13800000001");
        mySettingActivity settings = Robolectric.buildActivity(mySettingActivity.class).setup().get();
        settings.findViewById(R.id.gooutlogin).performClick();
        settle(100);
        // The first fragment is the bottom sheet the sign-out button opened.
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof logout_login_bottom);
        // Tapping id_edit_head in the sheet's dialog confirms the sign-out.
        sheet.getDialog().findViewById(R.id.id_edit_head).performClick();
        await(settings::isFinishing);
        assertEquals("0", user());
        // Sign-out clears the user back to "0" and shows this toast.
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutWithTheSheetClosedBeforeTheAnswer() throws Exception {
        // The same sign-out, but the sheet is gone when the reply arrives; the screen must still
        // finish and clear the user.
        login("13800000001");
        mySettingActivity settings = Robolectric.buildActivity(mySettingActivity.class).setup().get();
        settings.findViewById(R.id.gooutlogin).performClick();
        settle(100);
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.id_edit_head).performClick();
        sheet.dismiss(); // closed before the answer arrives
        // Runs the dismiss transaction now, so the sheet is really removed before the reply is
        // handled.
        settings.getSupportFragmentManager().executePendingTransactions();
        await(settings::isFinishing);
        assertEquals("0", user());
    }

    @Test
    public void setPayPasswordAfterSmsCheck() throws Exception {
        UserLogin me = login("13800000003");
        my_accountbing security = Robolectric.buildActivity(my_accountbing.class).setup().get();
        // The screen first loads the security state; this text is expected while no pay password
        // is set.
        await(() -> "请及时设置".equals(text(security, R.id.pay_text)));
        security.findViewById(R.id.id_click_pay).performClick();
        account_YZ check = next(security, account_YZ.class);
        // The check screen shows the signed-in phone number it will send the code to.
        assertEquals("13800000003", text(check, R.id.id_phone_text));
        check.findViewById(R.id.id_getcode).performClick();
        await(() -> text(check, R.id.id_getcode).endsWith("重新获取")); // the countdown starts once the code is sent
        type(check, R.id.id_yzm_edit, StubServer.codeFor("13800000003"));
        check.findViewById(R.id.id_anquanmima_queren).performClick();
        pay_passwordsetting pay = next(check, pay_passwordsetting.class);
        type(pay, R.id.id_newpassword_edit, "654321");
        type(pay, R.id.id_againstnewpassword_edit, "654321");
        pay.findViewById(R.id.id_ok_modifynext).performClick();
        // Success shows as a started activity together with the toast below.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        mysecuritybean state = new fragment3Model().AppUserExtGetSecurity(me.getUser_id(), me.getToken()).execute().body().getData();
        // The server now reports a pay password for this user.
        assertTrue(state.getPaypwd());
    }

    @Test
    public void changeSecurityPasswordAfterSmsCheck() throws Exception {
        UserLogin me = login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), account_YZ.class)
                .putExtra("need_sendphone", "13800000002").putExtra("path_password", 1);
        account_YZ check = Robolectric.buildActivity(account_YZ.class, intent).setup().get();
        check.findViewById(R.id.id_getcode).performClick();
        await(() -> text(check, R.id.id_getcode).endsWith("重新获取"));
        type(check, R.id.id_yzm_edit, StubServer.codeFor("13800000002"));
        check.findViewById(R.id.id_anquanmima_queren).performClick();
        safepassword_activity change = next(check, safepassword_activity.class);
        type(change, R.id.id_my_new_password, "abc12345");
        type(change, R.id.id_my_repre_password, "abc12345");
        change.findViewById(R.id.id_ok_modifynext).performClick();
        await(() -> "修改安全密码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(new fragment3Model().AppUserExtGetSecurity(me.getUser_id(), me.getToken()).execute().body().getData().getPassword());
        // the passwords travel in the body, not in the address that logs keep
        String url = new fragment3Model().AppUserExtUpdatePwd(me.getUser_id(), me.getToken(), "1", "old12345", "abc12345", "abc12345").request().url().toString();
        assertFalse(url.contains("abc12345") || url.contains("old12345"));
    }

    @Test
    public void unbindQqAfterSmsCheck() throws Exception {
        LoginModel model = new LoginModel();
        model.UserGetAuthCode("13900000004", "86").execute();
        // Registered with a QQ openid and nickname, so the security screen shows QQ as bound under
        // that nickname.
        UserLogin me = model.UserRefistbyQQ("13900000004", StubServer.codeFor("13900000004"), "qq-openid-2", "QQ昵称", "", "1", "86")
                .execute().body().getData();
        loginUpdata.modifier(me);
        functionClass.INSTANCE.setUser_id(me.getUser_id());
        my_accountbing security = Robolectric.buildActivity(my_accountbing.class).setup().get();
        await(() -> "QQ昵称".equals(text(security, R.id.id_bind3_view)));
        security.findViewById(R.id.id_click_qq).performClick();
        account_YZ check = next(security, account_YZ.class);
        check.findViewById(R.id.id_getcode).performClick();
        await(() -> text(check, R.id.id_getcode).endsWith("重新获取"));
        type(check, R.id.id_yzm_edit, StubServer.codeFor("13900000004"));
        check.findViewById(R.id.id_anquanmima_queren).performClick();
        bindweiQQ_activity bound = next(check, bindweiQQ_activity.class);
        await(() -> "QQ昵称".equals(text(bound, R.id.id_user_name_text1)));
        bound.findViewById(R.id.id_click_jiechubind).performClick();
        await(() -> "QQ绑定解除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the unbind the server reports no QQ openid for this user.
        assertFalse(new fragment3Model().AppUserExtGetSecurity(me.getUser_id(), me.getToken()).execute().body().getData().getQq_openid());
    }

    @Test
    public void securityChangesRefuseAWrongCodeAndBadPasswords() throws Exception {
        login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), account_YZ.class)
                .putExtra("need_sendphone", "13800000003").putExtra("path_password", 6);
        account_YZ check = Robolectric.buildActivity(account_YZ.class, intent).setup().get();
        // With the code field empty, the check is refused with a toast at once.
        check.findViewById(R.id.id_anquanmima_queren).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(check, R.id.id_yzm_edit, "0000");
        check.findViewById(R.id.id_anquanmima_queren).performClick();
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code opens no next screen.
        assertNull(shadowOf(check).getNextStartedActivity());

        pay_passwordsetting pay = Robolectric.buildActivity(pay_passwordsetting.class).setup().get();
        // Both fields match, so only the six-digit minimum can refuse "123".
        type(pay, R.id.id_newpassword_edit, "123");
        type(pay, R.id.id_againstnewpassword_edit, "123");
        pay.findViewById(R.id.id_ok_modifynext).performClick();
        assertEquals("支付密码最少6位", ShadowToast.getTextOfLatestToast());
        // Now both have seven digits but differ, so the mismatch rule answers.
        type(pay, R.id.id_againstnewpassword_edit, "1234567");
        type(pay, R.id.id_newpassword_edit, "7654321");
        pay.findViewById(R.id.id_ok_modifynext).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after both refusals, so the user can correct the input and
        // retry.
        assertTrue(pay.findViewById(R.id.id_ok_modifynext).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameCheckWithIdCardPhotos() throws Exception {
        UserLogin me = login("13800000001");
        mySettingActivity settings = Robolectric.buildActivity(mySettingActivity.class).setup().get();
        settings.findViewById(R.id.id_click_buyed_chagereal).performClick();
        real_name_system upload = next(settings, real_name_system.class);
        // Only the front photo is picked here; the button stays off until the second side is
        // picked too.
        pickImage(upload, R.id.id_face_it);
        assertFalse(upload.findViewById(R.id.id_click_next_to).isEnabled()); // both sides are needed
        pickImage(upload, R.id.id_guohui_it);
        upload.findViewById(R.id.id_click_next_to).performClick();
        real_name_system2 confirm = next(upload, real_name_system2.class);
        confirm.findViewById(R.id.id_click_next_to).performClick();
        // id_big_viewsuccess turning visible marks the passed check on screen.
        await(() -> confirm.findViewById(R.id.id_big_viewsuccess).getVisibility() == View.VISIBLE);
        // The server reports the ID check status as the text "true".
        assertEquals("true", new AntModel().TencentCloud_IDCardOCRCheckId(me.getUser_id(), me.getToken()).execute().body().getData().getStatus());
    }
}
