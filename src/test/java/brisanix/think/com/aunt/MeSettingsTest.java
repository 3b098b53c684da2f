/*
 * Drives the settings, block-list, help, feedback, about, web-page and invite-card screens under
 * Robolectric, logging in a seeded phone number first where a test needs an account. Screens are
 * either built directly or built from the intent that a click recorded on the shadow of the screen
 * it was made on, which clickOpens consumes. Results are checked on screen and, where the server
 * holds them, read back through AntModel with the pair me() returns. Two tests start a list
 * refresh, destroy the screen before its answer is handled, and then assert only that the activity
 * ends destroyed.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.bean.bean_userremindsetget;
import brisanix.think.com.aunt.customview.Mywebview_view;
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan;
import brisanix.think.com.aunt.db.donefun.loginUpdata;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.about_schoolactivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.bangzhuzhongxclass;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mySettingActivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting.myinfosetingctivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.shield_number.Myshield_Activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.yijianfank_class;

/** Settings; help, feedback and about; invite cards. */
public class MeSettingsTest extends AppTestBase {

    /**
     * The intent names the screen's own class and carries no extras, so the screen runs its
     * default path.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * setup() takes the activity through create, start and resume, so its layout and any load it
     * starts there exist when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the given one started from a click on the view with this id. */
    private static Intent clickOpens(Activity from, int id) {
        from.findViewById(id).performClick();
        // Peeking does not consume the intent, so it can serve as the wait condition. The get
        // below then removes it, so a later call sees the next started screen rather than this
        // one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the id is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String[] me() {
        // Reads the stored pair for the user id held in functionClass. Callers pass [0] and [1] as
        // the first two arguments of each AntModel call in this file.
        return loginUpdata.getUser(functionClass.INSTANCE.getUser_id());
    }

    @Test
    public void settingsRemindersAndBlockList() throws Exception {
        login("13800000001");
        mySettingActivity settings = open(mySettingActivity.class);
        // Building from the intent the settings click produced checks the click's routing as well
        // as the screen it opens.
        myinfosetingctivity reminders = open(myinfosetingctivity.class, clickOpens(settings, R.id.id_click_myinfo));
        // The switch starts checked once the server's settings are shown. The click below
        // therefore turns it from a known checked state to unchecked.
        await(() -> ((android.widget.CompoundButton) reminders.findViewById(R.id.my_system_switch)).isChecked());
        settle(500);
        reminders.findViewById(R.id.my_system_switch).performClick();
        reminders.findViewById(R.id.id_radio_one).performClick();
        AntModel model = new AntModel();
        // Reads the server until both edits are stored: sys_notice value "0" for the switch now
        // off, and chat_receive_type "1" for the first radio button.
        await(() -> {
            try {
                bean_userremindsetget set = model.UserRemindsetGet(me()[0], me()[1]).execute().body().getData();
                return set.getSys_notice().getValue().equals("0") && set.getChat_receive_type().equals("1");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a network failure leaves the
                // condition as a RuntimeException.
                throw new RuntimeException(e);
            }
        });

        Myshield_Activity blocked = open(Myshield_Activity.class, clickOpens(settings, R.id.id_click_shield));
        // Index 0 of the activity's fragment list is the page whose list is checked here.
        Fragment users = blocked.getMFragments().get(0);
        // The view exists only after the fragment has inflated, and the adapter only after the
        // list is bound, so both are required before the list is read.
        await(() -> users.getView() != null && ((RecyclerView) users.getView().findViewById(R.id.RecyclerViewId)).getAdapter() != null);
        RecyclerView list = users.getView().findViewById(R.id.RecyclerViewId);
        // The first account starts with two blocked users.
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out. Without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's delete button opens a Myzidingyi_dialog_guifan, and its second OK button sends
        // the unblock.
        list.getChildAt(0).findViewById(R.id.id_click_delete).performClick();
        ((Myzidingyi_dialog_guifan) ShadowDialog.getLatestDialog()).getId_modify_ok2().performClick();
        // The row leaves the adapter only after the answer arrives. The server's own list is then
        // checked to hold one entry as well.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, model.UserShieldGetList(me()[0], me()[1], 1, 10).execute().body().getData().getList().size());
    }

    /** Block list: the second unblock is confirmed before the first answer is shown; both users leave the list. */
    @Test
    public void twoQuickUnblocksRemoveBothUsers() throws Exception {
        // A second account keeps users "3" and "4" apart from the first account's block list.
        login("13800000002");
        AntModel model = new AntModel();
        // Both users are blocked through the model before the screen opens, so its first load
        // shows exactly these two rows.
        model.UserShieldShield(me()[0], me()[1], "3").execute();
        model.UserShieldShield(me()[0], me()[1], "4").execute();
        Myshield_Activity blocked = open(Myshield_Activity.class);
        Fragment users = blocked.getMFragments().get(0);
        await(() -> users.getView() != null && ((RecyclerView) users.getView().findViewById(R.id.RecyclerViewId)).getAdapter() != null);
        RecyclerView list = users.getView().findViewById(R.id.RecyclerViewId);
        // Each pass below targets the row at that index of this layout: row 0 first, then row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).findViewById(R.id.id_click_delete).performClick();
            ((Myzidingyi_dialog_guifan) ShadowDialog.getLatestDialog()).getId_modify_ok2().performClick();
            // Waits until the server has done it; its answer stays queued on the main looper.
            long end = System.currentTimeMillis() + 10000;
            // The target count is 1 - row: it is 1 after the first confirm and 0 after the second.
            // Polling stops at that count or after ten seconds, and the thread only sleeps, so no
            // app callback runs between the two taps.
            while (blockedCount(model) != 1 - row && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // An extra pause after the server change, before the next tap or the final wait.
            Thread.sleep(300);
        }
        // Both queued answers must each remove their own row for the list to end empty.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Block list: leaving it while its list is being refreshed closes it without a crash. */
    @Test
    public void leavingBlockListWhileItRefreshes() throws Exception {
        login("13800000001");
        // The test keeps the controller rather than the activity so it can drive the lifecycle
        // down itself.
        ActivityController<Myshield_Activity> blocked = Robolectric.buildActivity(Myshield_Activity.class).setup();
        Fragment users = blocked.get().getMFragments().get(0);
        await(() -> users.getView() != null && ((RecyclerView) users.getView().findViewById(R.id.RecyclerViewId)).getAdapter() != null);
        ((OnRefreshListener) users).onRefresh((RefreshLayout) users.getView().findViewById(R.id.refreshLayout));
        // Tears the screen down while the refresh is pending. The pending answer then arrives for
        // a destroyed screen, and the test fails if handling it throws.
        blocked.pause().stop().destroy();
        settle(500);
        assertTrue(blocked.get().isDestroyed());
    }

    private static int blockedCount(AntModel model) throws Exception {
        java.util.List<?> blocked = model.UserShieldGetList(me()[0], me()[1], 1, 10).execute().body().getData().getList();
        // A null list counts as 0, so a fully cleared block list ends the polling loop instead of
        // throwing.
        return blocked == null ? 0 : blocked.size();
    }

    @Test
    public void helpFeedbackAndAbout() throws Exception {
        login("13800000001");
        bangzhuzhongxclass help = open(bangzhuzhongxclass.class);
        WebView page = help.findViewById(R.id.my_webview);
        // The help screen passes its content to WebView.loadData. The shadow records the last such
        // call, and the wait needs that call to have happened.
        await(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("常见问题"));

        yijianfank_class feedback = open(yijianfank_class.class);
        // The contact text is filled from the server, so waiting for it shows that the screen's
        // load has finished before typing.
        await(() -> text(feedback, R.id.id_kefuhao_text).equals("dushu_kefu"));
        ((EditText) feedback.findViewById(R.id.id_content_text)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.id_submit).performClick();
        // A successful submit closes the screen, and then the latest toast is the success text.
        await(feedback::isFinishing);
        assertEquals("建议成功", ShadowToast.getTextOfLatestToast());

        about_schoolactivity about = open(about_schoolactivity.class);
        await(() -> text(about, R.id.id_kefuhao_text).equals("dushu_kefu"));
        // The version label changes only after the check's answer arrives, so it is awaited.
        about.findViewById(R.id.id_click_version).performClick();
        await(() -> text(about, R.id.id_my_version).equals("当前是最新版本"));
        Intent agreement = clickOpens(about, R.id.id_click_xieyi);
        // The agreement page address travels in the "param" extra. It is compared with
        // getYonghu_xieix(), so the test holds no copy of the value.
        assertEquals(Sp.INSTANCE.getYonghu_xieix(), agreement.getStringExtra("param"));
        // Building the page from the captured intent checks that the extras the about screen set
        // produce the agreement title.
        Mywebview_view web = open(Mywebview_view.class, agreement);
        assertEquals("用户协议", text(web, R.id.top_text));
    }

    @Test
    public void purchaseOnAnotherScreenLeavesTheWebPageOpen() throws Exception {
        // The page is opened with hand-set extras, without logging in, so only the broadcast below
        // acts on it.
        Intent agreement = new Intent(RuntimeEnvironment.getApplication(), Mywebview_view.class)
                .putExtra("param", Sp.INSTANCE.getYonghu_xieix()).putExtra("title", "用户协议");
        Mywebview_view web = open(Mywebview_view.class, agreement);
        // Sends a broadcast with the action from getGoumaisuccess(). The page must stay open and
        // keep its title.
        web.sendBroadcast(new Intent(Sp.INSTANCE.getGoumaisuccess()));
        settle(100);
        assertFalse(web.isFinishing());
        assertEquals("用户协议", text(web, R.id.top_text));
    }

    @Test
    public void feedbackWithoutMessageSendsNothing() throws Exception {
        login("13800000001");
        yijianfank_class feedback = open(yijianfank_class.class);
        ((EditText) feedback.findViewById(R.id.id_name_text)).setText("林晓");
        feedback.findViewById(R.id.id_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The settle gives a late finish time to happen before the test asserts that the screen is
        // still open.
        settle(300);
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void inviteCardsFromProfileAndAntHome() throws Exception {
        login("13800000001");
        // The "changtingb" extra selects the variant that shows the explanation block, whose text
        // comes from the server.
        Intent fromProfile = new Intent(RuntimeEnvironment.getApplication(), neice_yaoqing.class).putExtra("changtingb", true);
        neice_yaoqing card = open(neice_yaoqing.class, fromProfile);
        await(() -> text(card, R.id.id_changtingbao_shuom_text).equals("邀请好友内测，一起读书"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.id_changtingbao_shuom).getVisibility());
        // getStaties() holds the card image address; in this variant it is set by the time the
        // text is shown.
        assertEquals("https://img.example/card/invite.png", card.getStaties());

        // The other entry passes a title for the top bar and an id; this variant makes
        // id_last_view visible.
        Intent fromAnt = new Intent(RuntimeEnvironment.getApplication(), neice_yaoqing.class)
                .putExtra("share_yiwo", "share_yiwo").putExtra("title_text", "免费邀请").putExtra("id", "1");
        neice_yaoqing antCard = open(neice_yaoqing.class, fromAnt);
        assertEquals("免费邀请", text(antCard, R.id.top_text));
        assertEquals(View.VISIBLE, antCard.findViewById(R.id.id_last_view).getVisibility());
        // Here the image address arrives after the screen is built, so it is awaited rather than
        // asserted.
        await(() -> antCard.getStaties().equals("https://img.example/card/invite.png"));
    }
}
