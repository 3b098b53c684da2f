/*
 * Drives the app's ant-home screens end to end under Robolectric: each test signs in an account
 * with login, opens real activities through open and intent, and moves between them with
 * clickOpens, which clicks a view and captures the activity the click started. Screens talk to a
 * live local server, so most checks first wait with await for the screen's own load to arrive.
 * They then act and confirm the result twice: once on screen and once by calling the same Retrofit
 * models the app uses (home, user and direct AntModel calls). memberSheet, pickNextMonthsFirst and
 * pickPicture click through dialogs and pickers the way a user does. storeGone points image
 * uploads at a closed port to force upload failures.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import javax.imageio.ImageIO;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.ant_coment_list;
import brisanix.think.com.aunt.bean.antseting_beam;
import brisanix.think.com.aunt.bean.bean_ant_deatil;
import brisanix.think.com.aunt.bean.item_private_letter;
import brisanix.think.com.aunt.bean.user_selfinfo_bean;
import brisanix.think.com.aunt.db.donefun.sixin_dataupdata;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.model.MainModel;
import brisanix.think.com.aunt.model.book_detailModel;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_leader;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_info_set;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_other_activity;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_price_updata;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_seting_editview;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.huifupinglun;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.myinformation_class_detail;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.im.JWebSocketClientService;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.modle.item_ChatMessage;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan.anthomework_publish_new;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_correct;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_member_manager;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_setest;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_zuoye_list;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu.leader_publish_homework;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.Ant_setest;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.Ant_setest_free;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.antHomeseting;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.banned_management;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.member_management;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.zhuli_management;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity_lead;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.FansActivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.attientActivity;
import brisanix.think.com.mynettest.net.RetrofitManager;
import brisanix.think.com.mynettest.net.UrlConstant;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

/**
 * Ant-home settings, members, lead-reading homework, messages, chat and people against
 * the stand-in server. Seed: lead-reading home 1 (owner 13800000002, members 13800000001 and
 * 13800000003), paid home 2 (owner 13800000003, member 13800000002), camp 3 (owner 13800000002,
 * member 13800000001), free camp 4 (owner 13800000004). Tests share one server, so each changes
 * records the others do not read.
 */
public class AntPeopleTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume and makes it visible, so the
     * screen's own first load has already been sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        // An explicit intent built on the application context; callers add the extras each screen
        // reads, such as id, flag or chat_id.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The screen the given one started from a click on the view with this id. */
    private static Intent clickOpens(Activity from, int id) {
        // Looks the view up on the origin screen; a missing id gives null and the click below
        // fails.
        return clickOpens(from, from.findViewById(id));
    }

    private static Intent clickOpens(Activity from, View view) {
        // The started activity is only recorded, not launched; Robolectric keeps a queue of
        // started intents per activity.
        view.performClick();
        // Some clicks start the next screen only after a server answer, so this waits on peek,
        // which leaves the queue as it is, until an intent shows up.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNext removes the intent from the queue, so a later clickOpens on the same screen sees
        // only the intent that its own click started.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // Returns -1 while no adapter is attached. A wait for count == 0 therefore passes only
        // once the screen has set its adapter with an empty list, not before it loads.
        return a == null ? -1 : a.getItemCount();
    }

    /** The chat screen binds its socket service; here it gets the service's binder (the signed-in user's socket to the stand-in). */
    private static JWebSocketClientService bindChatService() {
        // create() runs the service's onCreate. The instance is returned so tests can check its
        // socket client with getClient().isOpen().
        JWebSocketClientService service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        // Registers the service's binder as the answer to bindService for this intent. It must run
        // before the chat screen is opened, because the screen binds while it is being set up.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent(JWebSocketClientService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class), service.onBind(null));
        return service;
    }

    private static antseting_beam home(UserLogin me, String id) throws Exception {
        // A synchronous Retrofit call with the signed-in account's id and token. If the response
        // has no body, body() is null and the call throws here.
        return new AntModel().AntHome_AntHomeGetManageInfoById(me.getUser_id(), me.getToken(), id).execute().body().getData();
    }

    private static user_selfinfo_bean user(UserLogin me, int uid) throws Exception {
        // Reads the profile of user uid as seen by me; getIsfollow and getIsshield on the result
        // show my follow and block state towards that user.
        return new AntModel().UserGetView(me.getUser_id(), me.getToken(), uid, 0).execute().body().getData();
    }

    /** Member settings: a member turns the home's pushes and one notice kind off, then quits the home and is sent to the main screen. */
    @Test
    public void memberSettingsPushAndQuit() throws Exception {
        // The account that is a plain member of camp 3, so the settings screen shows member
        // options rather than the owner's hub.
        UserLogin me = login("13800000001");
        antHomeseting set = open(antHomeseting.class, intent(antHomeseting.class).putExtra("id", "3").putExtra("flag", true));
        // The title appears only after the server answer; reading the member count before that
        // would get the layout's placeholder.
        await(() -> text(set, R.id.id_title).equals("21天阅读训练营"));
        // Camp 3 starts with its owner and this member, so the count is 2 before the quit.
        assertEquals("2", text(set, R.id.id_menum_text));
        set.findViewById(R.id.my_switch2).performClick();
        // The lambda rethrows the checked exceptions of execute as unchecked ones so the call can
        // sit inside the wait condition. The server's al_push flips to "0" once the switch's
        // request lands.
        await(() -> { try { return "0".equals(home(me, "3").getAl_push()); } catch (Exception e) { throw new RuntimeException(e); } });

        ant_info_set notices = open(ant_info_set.class, clickOpens(set, R.id.id_info_set));
        CompoundButton news = notices.findViewById(R.id.my_system_switch2);
        // The switch starts on only after the screen loads the server state. Clicking before that
        // would be overwritten by the load or would turn the setting on instead of off.
        await(news::isChecked);
        news.performClick();
        // Index 0 of newsinfo is the notice kind that my_system_switch2 controls; it reads "0"
        // once the click's request has been saved.
        await(() -> { try { return "0".equals(new AntModel().AppAntHome_AntMemberGetIndexnewsSetInfo(me.getUser_id(), me.getToken(), 3)
                .execute().body().getData().getNewsinfo().get(0)); } catch (Exception e) { throw new RuntimeException(e); } });

        assertEquals("退出蚁窝", text(set, R.id.id_logout_ant));
        // Quitting asks for confirmation; the dialog button clicked next is the one that goes
        // ahead, since the screen then starts MainActivity.
        set.findViewById(R.id.id_logout_ant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_cancal2).performClick();
        await(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // With this member gone only the owner is left, so the count drops from 2 to 1.
        assertEquals("1", home(me, "3").getMember_num());
    }

    /** Owner settings: the owner of a paid home reaches its settings hub, changes the price and the notice. */
    @Test
    public void ownerConfiguresPriceAndNotice() throws Exception {
        UserLogin me = login("13800000003");
        // The controller is kept so the settings screen can be paused and resumed later, after the
        // notice is edited on another screen.
        ActivityController<antHomeseting> back = Robolectric.buildActivity(antHomeseting.class,
                intent(antHomeseting.class).putExtra("id", "2").putExtra("flag", true)).setup();
        antHomeseting set = back.get();
        await(() -> text(set, R.id.id_title).equals("职场写作营"));
        // The owner sees a manager entry that leads to the paid-home hub; the hub's price and
        // member count come from home 2.
        Ant_setest hub = open(Ant_setest.class, clickOpens(set, R.id.id_tall_manager));
        await(() -> text(hub, R.id.id_price_value).equals("99"));
        assertEquals("2", text(hub, R.id.id_ant_number));

        ant_price_updata price = open(ant_price_updata.class, clickOpens(hub, R.id.id_click_price));
        // Waiting for the loaded price first keeps the screen's own load from overwriting the new
        // value typed below.
        await(() -> text(price, R.id.id_now_price).equals("99"));
        ((TextView) price.findViewById(R.id.id_now_price)).setText("129");
        price.findViewById(R.id.id_click_save).performClick();
        // The screen finishes itself only after the server accepts the price, so waiting on
        // isFinishing waits for the save.
        await(price::isFinishing);
        assertEquals("129", home(me, "2").getPrice());

        // This click is made on the settings screen, not the hub, because the notice editor opens
        // from there.
        ant_seting_editview edit = open(ant_seting_editview.class, clickOpens(set, R.id.id_edit_gg));
        ((TextView) edit.findViewById(R.id.id_edit_content)).setText("本周六线上交流");
        edit.findViewById(R.id.id_ok_commit).performClick();
        await(edit::isFinishing);
        // Pausing and resuming the settings screen is what makes it show the new notice here;
        // without it the old text stays on screen.
        back.pause().resume();
        await(() -> text(set, R.id.id_gonggao_var).equals("本周六线上交流"));
    }

    /** Managing members: the owner makes a member an assistant and mutes them; the assistant and muted lists show them. */
    @Test
    public void ownerManagesMembers() throws Exception {
        // The owner of paid home 2, which has two members, so rows 0 and 1 make up the whole list.
        login("13800000003");
        Ant_setest hub = open(Ant_setest.class, intent(Ant_setest.class).putExtra("id", "2"));
        member_management members = open(member_management.class, clickOpens(hub, R.id.id_click_lookmember));
        RecyclerView list = members.findViewById(R.id.RecyclerViewId);
        await(() -> count(list) == 2);
        // Row 1 is the member. The first sheet action makes them an assistant, which the screen
        // records as identify "2" on that row.
        memberSheet(members, 1).findViewById(R.id.id_setzhuli).performClick();
        await(() -> "2".equals(members.getList().get(1).getIdentify()));
        // A new sheet is opened for the mute, because the first sheet is not reused. Muting asks
        // for confirmation and then sets forbiddenStatus to "1".
        memberSheet(members, 1).findViewById(R.id.id_jinyan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        await(() -> "1".equals(members.getList().get(1).getForbiddenStatus()));

        // The assistant and muted lists come from the hub, so each holds only the one member
        // changed above.
        zhuli_management assistants = open(zhuli_management.class, clickOpens(hub, R.id.id_click_admin));
        await(() -> count(assistants.findViewById(R.id.RecyclerViewId)) == 1);
        banned_management muted = open(banned_management.class, clickOpens(hub, R.id.id_click_banned));
        await(() -> count(muted.findViewById(R.id.RecyclerViewId)) == 1);
    }

    /** Owner settings: a new avatar the image store can't take is not set as the home's avatar. */
    @Test
    public void homeAvatarNotStoredIsNotSet() throws Exception {
        // The owner of home 2. Only the owner's settings screen lets the avatar be changed.
        UserLogin me = login("13800000003");
        antHomeseting set = open(antHomeseting.class, intent(antHomeseting.class).putExtra("id", "2").putExtra("flag", true));
        await(() -> text(set, R.id.id_title).equals("职场写作营"));
        // The avatar is read before any change, so the final check compares against the server's
        // own value.
        String before = home(me, "2").getAvatar();
        set.findViewById(R.id.id_head_image).performClick();
        // Lets the avatar dialog fragment commit and show before its dialog is reached through the
        // screen's getter.
        settle(100);
        // Granted before the option is clicked, so the picker is not stopped at a storage
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        set.getDialog_edit_head().getDialog().findViewById(R.id.id_edit_head).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // An 8 by 8 JPEG is enough for the upload to have a real file to send.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The store is broken only after the picture exists and just before the crop result, so
        // the upload is the step that fails.
        storeGone();
        // Calls the gallery's crop-finished listener with the file path, as the picker does once
        // the user has cropped a picture.
        RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(picture.getPath());
        // The progress dialog closes when the upload attempt ends, whether it worked or not; the
        // check after it then shows the avatar was not changed.
        await(() -> !set.getDialog_edit_head().getDialogzz().isShowing());
        assertEquals(before, home(me, "2").getAvatar());
    }

    /** Lead-reading members: the leader mutes a member from the member sheet, and the screens listening for it are told. */
    @Test
    public void leaderMuteIsAnnounced() throws Exception {
        // The leader of lead-reading home 1, whose member list includes the leader.
        UserLogin me = login("13800000002");
        leader_member_manager manager = open(leader_member_manager.class, intent(leader_member_manager.class).putExtra("id", "1"));
        RecyclerView list = manager.findViewById(R.id.RecyclerViewId);
        await(() -> count(list) > 1);
        // Skips the leader's own row. If row 0 is the leader, the member in row 1 is muted;
        // otherwise row 0 is.
        int row = manager.getList().get(0).getUser_id().equals(me.getUser_id()) ? 1 : 0;
        String uid = manager.getList().get(row).getUser_id();
        // Robolectric does not lay out a RecyclerView on its own. Measuring and laying it out at
        // phone size attaches the rows so getChildAt can reach them by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.id_open_image).performClick();
        // Lets the member sheet, shown with an empty tag, commit before it is looked up.
        settle(100);
        ((DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.id_shlie).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        // The success toast is the sign that the server accepted the mute and that the screen has
        // gone on to send its broadcast.
        await(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow application keeps every broadcast sent. The first one whose action is the
        // mute action is the announcement; get() throws if none was sent.
        Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Sp.INSTANCE.getJinyan_iten().equals(i.getAction())).findFirst().get();
        assertEquals(uid, told.getStringExtra("uid"));
        // The default false makes the check fail if the flag extra is missing.
        assertTrue(told.getBooleanExtra("flag", false));
    }

    /** The action sheet of the member list's row at the given position. */
    private static android.app.Dialog memberSheet(member_management screen, int row) {
        RecyclerView list = screen.findViewById(R.id.RecyclerViewId);
        // Measure and layout attach the rows. The list is not scrolled, so the child index equals
        // the adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).findViewById(R.id.id_click_more_do).performClick();
        // Gives the sheet's dialog fragment time to commit, since its dialog exists only after
        // that.
        settle(100);
        // The sheet is found by its empty tag, so only one such fragment may be showing at a time.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog();
    }

    /** Lead-reading homework: the leader of the lead-reading home assigns a book for a coming day and finds it on that day's list. */
    @Test
    public void leaderAssignsHomework() throws Exception {
        login("13800000002");
        antHomeseting set = open(antHomeseting.class, intent(antHomeseting.class).putExtra("id", "1").putExtra("flag", true));
        // The manager entry becomes visible only after the server has marked this account as the
        // leader; clicking earlier would start nothing.
        await(() -> set.findViewById(R.id.id_tall_manager).getVisibility() == View.VISIBLE);
        leader_setest hub = open(leader_setest.class, clickOpens(set, R.id.id_tall_manager));
        leader_zuoye_list days = open(leader_zuoye_list.class, clickOpens(hub, R.id.id_click_publish_homework));
        // An empty day list with an adapter shows the loaded state, since count returns -1 before
        // the adapter is set.
        await(() -> count(days.findViewById(R.id.RecyclerViewId)) == 0);
        leader_publish_homework publish = open(leader_publish_homework.class, clickOpens(days, R.id.id_click_publish_zuoye));

        selectbookzlActivity_lead books = open(selectbookzlActivity_lead.class, clickOpens(publish, R.id.id_click_to_add_book));
        ((TextView) books.findViewById(R.id.id_search_edittext)).setText("活着");
        books.findViewById(R.id.right_but).performClick();
        RecyclerView found = books.findViewById(R.id.RecyclerViewId);
        await(() -> count(found) == 1);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        found.getChildAt(0).findViewById(R.id.big_view2).performClick();
        // Choosing the book fills the publish form with that book's course title.
        await(() -> text(publish, R.id.id_class_house_item_title).equals("《活着》精讲"));

        // A day in the next month is in the future on any run date, so the server accepts it as a
        // coming day.
        String day = pickNextMonthsFirst(publish, R.id.id_click_select_time);
        await(() -> text(publish, R.id.id_select_time_text2).equals(day));
        ((TextView) publish.findViewById(R.id.id_edit_content)).setText("听完精讲，写下最打动你的一段");
        publish.findViewById(R.id.id_click_publish).performClick();
        await(publish::isFinishing);

        // The day list shows one day at a time; picking the same date there loads that date's
        // homework.
        pickNextMonthsFirst(days, R.id.id_select_time);
        await(() -> text(days, R.id.id_time_show).equals(day) && count(days.findViewById(R.id.RecyclerViewId)) == 1);
    }

    /** Lead-reading homework: a member submits the day's homework from the lead-reading home; the leader grades it as passed. */
    @Test
    public void memberSubmitsHomeworkAndLeaderGrades() throws Exception {
        // Home 1's member account; the leader's home screen shows it a submit button once the
        // day's task loads.
        login("13800000001");
        AntHome_leader home = open(AntHome_leader.class, intent(AntHome_leader.class).putExtra("id", "1"));
        await(() -> text(home, R.id.id_leader_but_text).equals("提交作业"));
        anthomework_publish_new submit = open(anthomework_publish_new.class, clickOpens(home, R.id.id_start_task));
        ((TextView) submit.findViewById(R.id.id_edit_content)).setText("福贵让我明白了活着本身的意义。");
        submit.findViewById(R.id.id_click_publish).performClick();
        // The submit screen finishes only after the server accepts the homework.
        await(submit::isFinishing);

        // login switches the signed-in account, so every screen opened from here on acts as the
        // leader.
        UserLogin leader = login("13800000002");
        AntHome_leader own = open(AntHome_leader.class, intent(AntHome_leader.class).putExtra("id", "1"));
        leader_correct correct = open(leader_correct.class, clickOpens(own, R.id.id_click_goto_correct));
        // Tab 0 of the grading screen holds work still waiting to be graded; its view exists only
        // once the pager has built it.
        Fragment waiting = correct.getMFragments().get(0);
        await(() -> waiting.getView() != null && count(waiting.getView().findViewById(R.id.RecyclerViewId)) == 1);
        RecyclerView rows = waiting.getView().findViewById(R.id.RecyclerViewId);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The approve button on the single waiting row; grading asks for confirmation next.
        rows.getChildAt(0).findViewById(R.id.id_click_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        // Once graded, the row leaves the waiting list.
        await(() -> count(rows) == 0);
        // Reads the submitted homework back from the server: status 1 means passed, and the
        // content shows it is the text sent above.
        bean_ant_deatil graded = new AntModel().AppAntTasks_UserTasksGetInfo(leader.getUser_id(), leader.getToken(), "3").execute().body().getData();
        assertEquals(1, graded.getStatus());
        assertEquals("福贵让我明白了活着本身的意义。", graded.getContent());
    }

    /** Lead-reading homework: a member's homework with a picture is submitted with the picture. */
    @Test
    public void homeworkWithAPictureIsSubmitted() throws Exception {
        UserLogin me = login("13800000001");
        AntHome_leader home = open(AntHome_leader.class, intent(AntHome_leader.class).putExtra("id", "1"));
        await(() -> text(home, R.id.id_leader_but_text).equals("提交作业"));
        anthomework_publish_new submit = open(anthomework_publish_new.class, clickOpens(home, R.id.id_start_task));
        // The picture is added before the text; both must be in place before publish.
        pickPicture(submit);
        ((TextView) submit.findViewById(R.id.id_edit_content)).setText("附上我的读书笔记。");
        submit.findViewById(R.id.id_click_publish).performClick();
        await(submit::isFinishing);
        bean_ant_deatil sent = new AntModel().AppAntTasks_UserTasksGetInfo(me.getUser_id(), me.getToken(), "3").execute().body().getData();
        assertEquals("附上我的读书笔记。", sent.getContent());
        // One picked picture gives one image on the server's copy of the homework.
        assertEquals(1, sent.getImgs().size());
    }

    /** Picks a small picture through the screen's picture grid and the app's picker, as the user does. */
    private static void pickPicture(Activity screen) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        // The picker is given a real 8 by 8 JPEG in the app cache, so the upload has bytes to
        // read.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        pickFile(screen, picture);
    }

    /** Opens the screen's calendar sheet and taps the 1st of next month; answers that day as the sheet writes it. */
    private static String pickNextMonthsFirst(FragmentActivity screen, int opener) {
        screen.findViewById(opener).performClick();
        settle(100);
        // The calendar sheet is a dialog fragment shown with an empty tag, like the member sheet.
        android.app.Dialog sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        com.haibin.calendarview.CalendarView calendar = sheet.findViewById(R.id.calendarView);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
        // Child 2 holds the month's week rows. The 1st is always in the first week row.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) calendar.getChildAt(2)).getChildAt(0);
        // Every cell in that row whose text is exactly "1" is clicked. Trailing days of the
        // earlier month are in the high twenties or thirties, so only the new month's 1st matches.
        for (int c = 0; c < firstRow.getChildCount(); c++) {
            if (((TextView) firstRow.getChildAt(c)).getText().toString().equals("1")) firstRow.getChildAt(c).performClick();
        }
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.MONTH, 1);
        // Calendar.MONTH counts from 0, so 1 is added. The month is not zero-padded, so month
        // index 2 gives a day ending "-3-1". Adding a month in December rolls over into the next
        // year.
        return next.get(java.util.Calendar.YEAR) + "-" + (next.get(java.util.Calendar.MONTH) + 1) + "-1";
    }

    /** Messages: the message centre's tabs list my system groups, likes, comments and chats. */
    @Test
    public void messageCentreTabs() throws Exception {
        login("13800000001");
        Ant_infomation info = open(Ant_infomation.class, intent(Ant_infomation.class));
        // One entry per tab, in tab order. A negative entry only asks that the tab is not empty,
        // and a positive one is the least number of rows expected.
        int[] expected = {-2, 1, 1, 2};
        for (int i = 0; i < 4; i++) {
            // Clicking the tab's header lets the pager build that tab, so its view and list exist.
            info.findViewById(new int[]{R.id.id_line1, R.id.id_line2, R.id.id_line3, R.id.id_line4}[i]).performClick();
            Fragment tab = info.getMFragments().get(i);
            int want = expected[i];
            // For tab 0, want is -2, so the wait is for at least 1 row; for the chats tab it waits
            // for at least 2.
            await(() -> tab.getView() != null && count(tab.getView().findViewById(R.id.RecyclerView)) >= (want < 0 ? 1 : want));
        }
        // The badge for the second tab shows one unread item for this account.
        assertEquals("1", text(info, R.id.id_num2));
    }

    /** Messages: a reply with a picture, kept as a draft on leaving, comes back with its picture and is posted with it. */
    @Test
    public void replyDraftKeepsItsPicture() throws Exception {
        UserLogin me = login("13800000001");
        // The same bundle is used both times the screen opens, so the second screen looks for the
        // draft kept for this comment.
        Bundle reply = replyTo("1");
        huifupinglun draft = open(huifupinglun.class, intent(huifupinglun.class).putExtra("bundle", reply));
        pickPicture(draft);
        ((TextView) draft.findViewById(R.id.id_huifu_content)).setText("配一张书页的照片。");
        // Leaving with unsent text asks whether to keep it; the button clicked next keeps the
        // draft with its picture.
        draft.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();

        huifupinglun again = open(huifupinglun.class, intent(huifupinglun.class).putExtra("bundle", reply));
        // Nothing is typed or picked on the second screen, so it can only post what the draft
        // restored.
        again.findViewById(R.id.id_click_publish).performClick();
        await(again::isFinishing);
        // Lists the replies to comment 1 of post 5 and finds this one by its text; get() throws if
        // it was never posted.
        ant_coment_list.ant_coment_list_item posted = new AntModel().AntNews_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, "5", "1")
                .execute().body().getData().getList().stream().filter(c -> c.getContent().equals("配一张书页的照片。")).findFirst().get();
        // The posted reply carries the uploaded picture's address, which keeps the file's .jpg
        // name.
        assertTrue(posted.getImg().endsWith(".jpg"));
    }

    /** What the reply screen is opened with: a reply to comment pid of post 5 in ant home 1. */
    private static Bundle replyTo(String pid) {
        Bundle reply = new Bundle();
        reply.putString("ant_id", "1");
        reply.putString("news_id", "5");
        reply.putString("pid", pid);
        // Zero ids here mean the reply answers the comment itself rather than a reply under it.
        reply.putString("hfid", "0");
        reply.putString("hfuid", "0");
        return reply;
    }

    /** Messages: a reply whose picture the image store can't take is not posted; the reply stays to be sent again. */
    @Test
    public void replyIsNotPostedWithoutItsPicture() throws Exception {
        UserLogin me = login("13800000001");
        // Comment 2 is used so the check below is not mixed up with replies posted under comment
        // 1.
        Bundle reply = replyTo("2");
        huifupinglun screen = open(huifupinglun.class, intent(huifupinglun.class).putExtra("bundle", reply));
        pickPicture(screen);
        ((TextView) screen.findViewById(R.id.id_huifu_content)).setText("图没传上去。");
        // Breaking the store after the picture is picked makes the upload fail when publish is
        // pressed.
        storeGone();
        screen.findViewById(R.id.id_click_publish).performClick();
        // Waits for either outcome, so the test does not hang: the screen finishing would mean it
        // posted, and a re-enabled button means it gave up.
        await(() -> screen.isFinishing() || screen.findViewById(R.id.id_click_publish).isEnabled());
        assertFalse(screen.isFinishing());
        // The server must hold no reply with this text under comment 2.
        assertFalse(new AntModel().AntNews_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, "5", "2").execute().body().getData()
                .getList().stream().anyMatch(c -> c.getContent().equals("图没传上去。")));
    }

    /** Points the app's image store at a port nobody listens on. */
    private static void storeGone() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed when the try block ends,
        // so connections to that port are refused.
        try (ServerSocket gone = new ServerSocket(0)) {
            // Only the upload base address changes; the app's other requests still reach the
            // server.
            UrlConstant.data_wanxiang = "http://127.0.0.1:" + gone.getLocalPort() + "/files/";
        }
    }

    /**
     * Private chat: the chat shows its history through REST; a text sent reaches the other person's open chat and the
     * server (the history and the other's chat list); clearing the chat empties it on the server.
     */
    @Test
    public void privateChatSendArrivesAndClear() throws Exception {
        // The other side of chat 1 signs in first and opens the chat, so a socket and a screen are
        // already waiting when the text is sent.
        UserLogin zhou = login("13800000002");
        JWebSocketClientService zhouSocket = bindChatService();
        // This screen binds to the service registered just above, so it keeps listening on that
        // account's socket after the next login.
        private_letter_detail other = open(private_letter_detail.class, intent(private_letter_detail.class).putExtra("chat_id", "1"));
        RecyclerView otherList = other.findViewById(R.id.recylerview);
        // The title names the other person from this account's side; three messages make up the
        // seeded history.
        await(() -> text(other, R.id.top_text).equals("林晓") && count(otherList) == 3);
        UserLogin me = login("13800000001");
        // A second service is registered for the sender. The sender's screen binds to it because
        // it is registered just before that screen opens.
        JWebSocketClientService socket = bindChatService();
        private_letter_detail chat = open(private_letter_detail.class, intent(private_letter_detail.class).putExtra("chat_id", "1"));
        await(() -> text(chat, R.id.top_text).equals("周墨"));
        RecyclerView list = chat.findViewById(R.id.recylerview);
        // Sending before both sockets are open could lose the live delivery the test checks.
        await(() -> count(list) == 3 && socket.getClient().isOpen() && zhouSocket.getClient().isOpen());
        ((TextView) chat.findViewById(R.id.et_content)).setText("好的，周六见");
        chat.findViewById(R.id.btn_send).performClick();
        // zz on the new message turns "0" once the send is confirmed, so the wait also covers the
        // server's answer.
        await(() -> count(list) == 4 && chat.getAdapter_chatMessage().getMyList().get(3).getZz().equals("0"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // With the status marker on the fourth row hidden, the row shows no pending or failed
        // state.
        assertFalse(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.send_status).isShown());
        // The locally kept draft for this chat is emptied after a send.
        assertEquals("", sixin_dataupdata.getSixin(me.getUser_id(), "1").getContent());
        // The other screen gets the text over its socket, without reloading.
        await(() -> count(otherList) == 4);
        assertEquals("好的，周六见", other.getAdapter_chatMessage().getMyList().get(3).getContent());
        item_private_letter.item_list zhouChat = new AntModel().Chat_ChatGetList(zhou.getUser_id(), zhou.getToken(), 1, 10)
                .execute().body().getData().getList().stream().filter(c -> c.getChat_id().equals("1")).findFirst().get();
        // Content and unread count are joined into one string so a failure shows both at once; one
        // unread means the other side has not read it yet.
        assertEquals("好的，周六见 1", zhouChat.getContent() + " " + zhouChat.getNoread());

        login("13800000002"); // his message centre counts it on 私信 and on the chat's row until he reads the chat
        // Extra current 3 opens the message centre on its chats tab, which is tab index 3.
        ActivityController<Ant_infomation> centre = Robolectric.buildActivity(Ant_infomation.class,
                intent(Ant_infomation.class).putExtra("current", 3)).setup();
        await(() -> text(centre.get(), R.id.id_num4).equals("1") && "1".equals(chatRow(centre.get(), item_private_letter.item_list::getNoread)));
        assertEquals("林晓", chatRow(centre.get(), item_private_letter.item_list::getTitle)); // named for him, not as stored
        private_letter_detail reopened = open(private_letter_detail.class, intent(private_letter_detail.class).putExtra("chat_id", "1"));
        await(() -> count(reopened.findViewById(R.id.recylerview)) == 4);
        // In the history loaded from the server, position 2 holds the text sent above, now with zz
        // "0".
        item_ChatMessage.item_ChatMessage_2 kept = reopened.getAdapter_chatMessage().getMyList().get(2);
        assertEquals("好的，周六见 0", kept.getContent() + " " + kept.getZz());
        // Pause and resume make the centre reload its counts after the chat was opened and read.
        centre.pause().resume();
        await(() -> centre.get().findViewById(R.id.id_num4).getVisibility() == View.GONE && "0".equals(chatRow(centre.get(), item_private_letter.item_list::getNoread)));
        reopened.findViewById(R.id.id_click_seting).performClick();
        // Clearing is confirmed in the chat's settings dialog; the screen then finishes.
        reopened.getDialog_talk().findViewById(R.id.id_ok_but).performClick();
        await(reopened::isFinishing);
        assertTrue(new AntModel().Chat_ChatGetContentList(me.getUser_id(), me.getToken(), "0", 5, "1", "0")
                .execute().body().getData().getList().isEmpty());
    }

    /** A field of chat 1's row on the message centre's 私信 tab (null before it lists). */
    private static String chatRow(Ant_infomation centre, java.util.function.Function<item_private_letter.item_list, String> field) {
        // Tab 3 is the chats tab. orElse(null) means a wait compares "1" with null, which is
        // false, so the wait simply goes on until chat 1 is listed.
        return ((private_letter) centre.getMFragments().get(3)).getList().stream().filter(c -> c.getChat_id().equals("1"))
                .map(field).findFirst().orElse(null);
    }

    /** Profiles: on another user's profile I follow and block them, then open a new chat with them. */
    @Test
    public void profileFollowBlockAndChat() throws Exception {
        UserLogin me = login("13800000002");
        // The uid extra is an int here, not a string.
        ant_fangkezhongx profile = open(ant_fangkezhongx.class, intent(ant_fangkezhongx.class).putExtra("uid", 3));
        await(() -> text(profile, R.id.id_textname).equals("陈一"));
        profile.findViewById(R.id.id_click_guanzhu).performClick();
        // Following swaps the follow button for the followed button, so the visible state shows
        // the server accepted it.
        await(() -> profile.findViewById(R.id.id_click_yiguanzhu).getVisibility() == View.VISIBLE);
        assertTrue(user(me, 3).getIsfollow());

        profile.findViewById(R.id.id_click_right_threebot).performClick();
        settle(100);
        DialogFragment sheet = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("");
        // After the follow the sheet offers to unfollow, which shows it read the new state.
        assertEquals("取消关注", ((TextView) sheet.getDialog().findViewById(R.id.id_guanzhu_text)).getText().toString());
        sheet.getDialog().findViewById(R.id.id_pingbi).performClick();
        // The screen's block flag is set when the server accepts; the profile lookup then checks
        // the server's record.
        await(() -> profile.getIsshield());
        assertTrue(user(me, 3).getIsshield());

        // Registered before the chat opens from the profile, because that screen binds while it is
        // being set up.
        bindChatService();
        // No chat with this user exists yet, so the opened chat is a new one titled with the
        // profile's name.
        private_letter_detail chat = open(private_letter_detail.class, clickOpens(profile, R.id.id_settingbut));
        await(() -> text(chat, R.id.top_text).equals("陈一"));
    }

    /** Profiles: pulling to refresh on a profile's third tab (studies) reloads that tab. */
    @Test
    public void profileStudiesTabRefreshReloadsIt() throws Exception {
        // Signing in as the studying user first gives the token needed for the update below; the
        // second login makes the viewer the signed-in account.
        UserLogin chen = login("13800000003");
        login("13800000002");
        ant_fangkezhongx profile = open(ant_fangkezhongx.class, intent(ant_fangkezhongx.class).putExtra("uid", 3));
        await(() -> text(profile, R.id.id_textname).equals("陈一"));
        profile.findViewById(R.id.id_line3).performClick();
        Fragment studies = profile.getFramgent2();
        // The tab loads both when it is made and on the click: the later answer must land before the refresh.
        OkHttpClient client = (OkHttpClient) RetrofitManager.retrofit.callFactory();
        await(() -> studies.getView() != null && count(studies.getView().findViewById(R.id.RecyclerViewId)) == 0
                && client.dispatcher().runningCallsCount() == 0);
        // Adds a study record for the profile's user directly on the server, so only a fresh load
        // can show it.
        new book_detailModel().Book_BookStudyUpdate(chen.getUser_id(), chen.getToken(), "1", "1").execute();
        SmartRefreshLayout refresh = profile.findViewById(R.id.refreshLayout_big);
        // Calls the refresh handler as the pull gesture would, with the profile's own refresh
        // layout.
        profile.onRefresh(refresh);
        await(() -> count(studies.getView().findViewById(R.id.RecyclerViewId)) == 1);
    }

    /** Follows and fans: the people I follow (all, then teachers only) and my fans. */
    @Test
    public void followsAndFans() throws Exception {
        login("13800000001");
        attientActivity follows = open(attientActivity.class, intent(attientActivity.class));
        // All follows first; the right-hand control filters the list down to teachers, leaving one
        // of the two.
        await(() -> count(follows.findViewById(R.id.RecyclerViewId)) == 2);
        follows.findViewById(R.id.id_click_right).performClick();
        await(() -> count(follows.findViewById(R.id.RecyclerViewId)) == 1);
        // Opened on its own and not from the follows screen; the fans list is read for the same
        // account.
        FansActivity fans = open(FansActivity.class, intent(FansActivity.class));
        await(() -> count(fans.findViewById(R.id.RecyclerViewId)) == 2);
    }

    /** Owner settings: a free home's owner gets the free hub; the homework system, once opened there, cannot be closed. */
    @Test
    public void homeworkSystemOnceOpenedStaysOpen() throws Exception {
        UserLogin me = login("13800000004");
        antHomeseting set = open(antHomeseting.class, intent(antHomeseting.class).putExtra("id", "4").putExtra("flag", true));
        // The manager entry shows once the server confirms this account owns home 4.
        await(() -> set.findViewById(R.id.id_tall_manager).getVisibility() == View.VISIBLE);
        Intent hub = clickOpens(set, R.id.id_tall_manager);
        // Home 4 is free, so the settings screen opens the free hub rather than Ant_setest.
        assertEquals(Ant_setest_free.class.getName(), hub.getComponent().getClassName());
        ant_other_activity other = open(ant_other_activity.class, clickOpens(open(Ant_setest_free.class, hub), R.id.id_click_other));
        // Gives the screen time to load the switch's current state before the toggle is clicked.
        settle(300);
        other.findViewById(R.id.id_flag_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        // The switch turns on only after the confirmed opening is saved; the server then reports
        // is_openwork 1.
        await(() -> ((CompoundButton) other.findViewById(R.id.my_bottom_switch5)).isChecked());
        assertEquals(1, home(me, "4").is_openwork());
        other.findViewById(R.id.id_flag_image).performClick();
        // The second click is refused on the spot, with a toast and no dialog, so the toast is
        // checked without waiting.
        assertEquals("蚁窝作业系统不可关闭", ShadowToast.getTextOfLatestToast());
    }

    /** Owner settings: saving the notice of a home the server does not know shows its refusal and keeps the page open. */
    @Test
    public void noticeOfUnknownHomeIsRefused() throws Exception {
        login("13800000003");
        // Type "2" opens the editor on a home's notice; home 99 is not in the seed data, and the
        // old notice comes from the extra.
        ant_seting_editview edit = open(ant_seting_editview.class, intent(ant_seting_editview.class)
                .putExtra("type", "2").putExtra("id", "99").putExtra("notify", "旧公告"));
        assertEquals("旧公告", text(edit, R.id.id_edit_content));
        edit.findViewById(R.id.id_ok_commit).performClick();
        // The toast shows the server's own refusal text.
        await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, so the typed notice is not lost.
        assertFalse(edit.isFinishing());
    }

    /** Managing members: a member removed from the home leaves the member list and the server's. */
    @Test
    public void kickedMemberLeavesTheHome() throws Exception {
        UserLogin me = login("13800000002");
        // Opened straight on home 1 as its leader; all three members are listed.
        member_management members = open(member_management.class, intent(member_management.class).putExtra("id", "1"));
        RecyclerView list = members.findViewById(R.id.RecyclerViewId);
        await(() -> count(list) == 3);
        // Row 2 is the last of the three rows. Removal is confirmed in a dialog before it is sent.
        memberSheet(members, 2).findViewById(R.id.id_removeit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        await(() -> count(list) == 2);
        // The server's member list for home 1, first page of 10 with empty filters, must also hold
        // two.
        assertEquals(2, new AntModel().AntHome_AntMemberGetListFront(me.getUser_id(), me.getToken(), "1", 1, 10, "", "")
                .execute().body().getData().getList().size());
    }

    /** Messages: opening the system messages marks them read, so their unread count drops to nothing. */
    @Test
    public void openingSystemMessagesMarksThemRead() throws Exception {
        UserLogin me = login("13800000001");
        MainModel model = new MainModel();
        // Before the groups are opened this account has two unread system messages.
        assertEquals("2", model.AppSms_SmsCountNoRead(me.getUser_id(), me.getToken()).execute().body().getData().getSystem());
        Ant_infomation info = open(Ant_infomation.class, intent(Ant_infomation.class));
        Fragment groups = info.getMFragments().get(0);
        await(() -> groups.getView() != null && count(groups.getView().findViewById(R.id.RecyclerView)) == 3);
        RecyclerView list = groups.getView().findViewById(R.id.RecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row is clicked on its big_biew_click view, which opens the detail for the first
        // system group.
        myinformation_class_detail detail = open(myinformation_class_detail.class, clickOpens(info, list.getChildAt(0).findViewById(R.id.big_biew_click)));
        await(() -> count(detail.findViewById(R.id.recyclerView)) == 2);
        // Moves the main looper's clock on five seconds, so any tasks the detail screen posted
        // with a delay run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The unread system count reaches "0" only once the read marks have reached the server.
        await(() -> { try { return "0".equals(model.AppSms_SmsCountNoRead(me.getUser_id(), me.getToken()).execute().body().getData().getSystem()); }
                catch (Exception e) { throw new RuntimeException(e); } });
    }

    /** Private chat: sending an empty message only shows a hint. */
    @Test
    public void emptyChatMessageIsRefused() throws Exception {
        login("13800000001");
        bindChatService();
        // Chat 2 holds two messages for this account.
        private_letter_detail chat = open(private_letter_detail.class, intent(private_letter_detail.class).putExtra("chat_id", "2"));
        RecyclerView list = chat.findViewById(R.id.recylerview);
        await(() -> count(list) == 2);
        // The input is left empty, so the send is refused and no message is added.
        chat.findViewById(R.id.btn_send).performClick();
        // The hint toast is shown at once, so it is checked without waiting.
        assertEquals("消息不能为空哟", ShadowToast.getTextOfLatestToast());
        // The short wait gives any stray add time to show before the count is checked.
        settle(200);
        assertEquals(2, count(list));
    }

    /** Profiles: my own profile offers no follow, block or chat. */
    @Test
    public void ownProfileOffersNoFollowOrChat() throws Exception {
        login("13800000001");
        // The uid is this account's own, so the profile is shown as its owner's.
        ant_fangkezhongx profile = open(ant_fangkezhongx.class, intent(ant_fangkezhongx.class).putExtra("uid", 1));
        await(() -> text(profile, R.id.id_textname).equals("林晓"));
        // The chat, follow, followed and more-actions controls must all be hidden.
        for (int id : new int[]{R.id.id_settingbut, R.id.id_click_guanzhu, R.id.id_click_yiguanzhu, R.id.id_click_right_threebot}) {
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        }
    }
}
