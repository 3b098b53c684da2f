/*
 * Drives the app's training-camp screens under Robolectric and checks each outcome twice: on
 * screen, and by reading the server back through GroupModel and AntModel calls. Each test logs in
 * as one seeded account and builds a screen's activity, either directly with the extras it reads
 * or from the Intent an earlier screen started. It then taps views by id and waits with await for
 * the asynchronous result. Private helpers find started intents, fill the multi-step forms, pick
 * options from lists and open a member's action sheet. Upload tests point the static
 * UrlConstant.data_wanxiang at a port with no listener, then restore it before retrying.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.bean_anthomebyid;
import brisanix.think.com.aunt.bean.bean_campstart;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.model.GroupModel;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish;
import brisanix.think.com.aunt.view.fragment.groupcreat.CreateGroup_big;
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1;
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page2;
import brisanix.think.com.aunt.view.fragment.groupcreat.setFreeIn;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_freein;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_look_shouyi;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_memberList;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_memberlist_fragment;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_setest;
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.yajin_manager;
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_homework_status;
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.publish_group_homework;
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.Group_Homework_manager;
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.master_publish_homework2;
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.group_item_details;
import brisanix.think.com.aunt.view.fragment.groupcreat.zhibo.Create_zhibo;
import brisanix.think.com.mynettest.net.UrlConstant;
import cc.shinichi.library.view.ImagePreviewActivity;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

/**
 * Training camps against the stand-in server. Seed: camp 3 (in training, owner
 * 13800000002, member 13800000001, live, homework), camp 4 (open for sign-up, free join).
 */
public class CampsTest extends AppTestBase {
    /**
     * Phone-number user ids of the seeded accounts. login returns a UserLogin whose user id and
     * token are passed back to the direct model calls, so the server is read as that account.
     */
    private static final String OWNER = "13800000002", MEMBER = "13800000001", OUTSIDER = "13800000003";
    /**
     * Day-only pattern used to fill the forms' date fields; SimpleDateFormat keeps mutable state,
     * and here only day() on the test thread uses it.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** The next activity the screen started, of the given class (others are skipped). */
    private static Intent started(Activity from, Class<?> target) {
        // Peeks at the head of the started-activity queue and pops it only when it is for another
        // class, so the condition turns true with the wanted intent still at the head. Example:
        // queue [X, Group_page1] with target Group_page1 drops X, then peeks Group_page1 and
        // returns true.
        await(() -> {
            Intent i;
            while ((i = shadowOf(from).peekNextStartedActivity()) != null) {
                // getComponent is null for implicit intents, and those are skipped like any other
                // non-match.
                if (i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())) return true;
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        // Pops the matched intent, so a later call for the same class waits for a new start rather
        // than finding this one again.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Casts to TextView, so id must name a TextView or a subclass such as EditText or Button; the
     * text is read as it stands now.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly instead of simulating keystrokes; text listeners on the view are
     * still told of the change.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Adds whole days of 86,400,000 ms to now. The long literal keeps the product in long
     * arithmetic: 120 days is 10,368,000,000 ms, which would overflow an int. A negative argument
     * gives a past date.
     */
    private static String day(int fromToday) {
        return DAY.format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** The camp member list's page of members once loaded (the one the screen shows, found by its fragment manager). */
    private static group_memberlist_fragment memberPage(group_memberList screen) {
        // One-element array lets the lambda store the page it finds, since a captured local must
        // be effectively final.
        group_memberlist_fragment[] page = new group_memberlist_fragment[1];
        await(() -> {
            // Scans the fragments again on each poll and only counts one whose view exists, so
            // after a recreate the page the new screen shows is taken.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof group_memberlist_fragment && f.getView() != null) page[0] = (group_memberlist_fragment) f;
            }
            // More than one item is required so that tapMoreOnOther can always find a row that is
            // not the caller's own.
            return page[0] != null && page[0].getAdapter() != null && page[0].getAdapter().getItemCount() > 1;
        });
        return page[0];
    }

    /** Taps "more" on the row of the camp member who is not the given user. */
    private static void tapMoreOnOther(group_memberList screen, String me) {
        group_memberlist_fragment page = memberPage(screen);
        RecyclerView list = page.getView().findViewById(R.id.RecyclerViewId);
        // Measures and lays the list out by hand at 1080 wide, up to 1920 high, so its view
        // holders are bound before findViewHolderForAdapterPosition reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Skips the caller's own row. Example: list [OWNER, MEMBER] with me = OWNER's id gives row
        // 1; with MEMBER first it gives row 0.
        int row = page.getList().get(0).getUser_id().equals(me) ? 1 : 0;
        // The "more" button sits inside the row's item view, so it is found there rather than
        // through the activity.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_click_more_do).performClick();
        // The sheet counts as open once the latest dialog holds id_attion, the follow button that
        // the rotation test taps next.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_attion) != null);
    }

    /** Creating a camp: the main screen's create check opens the 3-step form, which creates the camp. */
    @Test
    public void createCampFromMainScreen() throws Exception {
        // MainActivity is created and set up before anyone logs in; login comes afterwards so the
        // create check below runs for the owner.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserLogin me = login(OWNER);
        // Broadcasting the action whose name Sp holds makes MainActivity start CreateGroup_big,
        // and the form is then built from exactly that Intent.
        main.sendBroadcast(new Intent(Sp.INSTANCE.getIsokcreatecamp()));
        CreateGroup_big form = Robolectric.buildActivity(CreateGroup_big.class, started(main, CreateGroup_big.class)).setup().get();

        fillFirstTwoSteps(form, "周末共读营");
        // The OK tap only opens a confirm dialog; its id_modify_ok2 button is what sends the
        // create.
        form.findViewById(R.id.id_click_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();

        // The new camp's id is taken from the ant_id extra of the intro screen the form opens on
        // success; the default of 0 would mean the extra was never put.
        int antId = started(form, Group_page1.class).getIntExtra("ant_id", 0);
        // Reads the camp back as its creator, so the title and the identify value of 1 both come
        // from the stored camp rather than from the form.
        bean_campstart camp = new GroupModel().AppAntHome_AntHomeGetCampStart(me.getUser_id(), me.getToken(), antId).execute().body().getData();
        assertEquals("周末共读营", camp.getTitle());
        assertEquals(1, camp.getIdentify());
    }

    /** Fills the create form's first two steps (title and cover, then price, deposit, size and dates) and goes on to the third. */
    private static void fillFirstTwoSteps(CreateGroup_big form, String title) throws Exception {
        type(form, R.id.id_edit_content, title);
        pickCover(form);
        // Leaving step 0 is asynchronous because the name is checked first, so the wait for step
        // index 1 must pass before step 1's fields are typed.
        form.findViewById(R.id.id_next_step).performClick();
        await(() -> form.getCurrient() == 1);
        type(form, R.id.id_input_price, "19");
        type(form, R.id.id_input_yajin, "5");
        type(form, R.id.id_input_membernumber, "30");
        // Starts two days ahead and ends twenty days ahead, an 18-day span that stays under the
        // 90-day limit the rules test checks.
        type(form, R.id.id_start_time, day(2));
        type(form, R.id.id_end_time, day(20));
        form.findViewById(R.id.id_next_step).performClick();
        // Leaving step 1 is checked at once, with no wait, so the index must already read 2 here.
        assertEquals(2, form.getCurrient());
    }

    private static void pickCover(CreateGroup_big form) throws Exception {
        // Grants the storage permission before the click that opens the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.id_uploadImage).performClick();
        File jpg = jpeg(new File(form.getCacheDir(), "cover.jpg"));
        // Hands the file straight to the picker's crop callback, as if the user had picked and
        // cropped it, so no gallery screen is driven.
        RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(jpg.getPath());
    }

    /** Creating a camp: a free-entry row cleared after its match count was picked leaves the camp with no match count. */
    @Test
    public void clearedFreeEntryRowLeavesNoMatchCount() throws Exception {
        UserLogin me = login(OWNER);
        CreateGroup_big form = Robolectric.buildActivity(CreateGroup_big.class).setup().get();
        fillFirstTwoSteps(form, "晨读打卡营");
        // Picks a left option, a right option and a match count, then resets the left option to 无;
        // the match count picked before that reset must not reach the saved camp.
        pick(form, R.id.id_click_line_one_left, "畅听包用户");
        pick(form, R.id.id_click_line_one_right, "任意畅听包");
        pick(form, R.id.id_click_line_four, "符合一项");
        pick(form, R.id.id_click_line_one_left, "无");
        form.findViewById(R.id.id_click_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();

        int antId = started(form, Group_page1.class).getIntExtra("ant_id", 0);
        // Free_optionnum of 0 shows that the stored free-entry options carry no match count.
        assertEquals(0, new GroupModel().AntHome_AntFreeOptionsGetInfoByAid(me.getUser_id(), me.getToken(), antId)
                .execute().body().getData().getFree_optionnum());
    }

    /** Opens a form row's option list and taps the option with that text. */
    private static void pick(Activity a, int row, String option) {
        a.findViewById(row).performClick();
        View[] hit = new View[1];
        // The assignment inside the condition keeps the found row, so it can be tapped once the
        // wait ends.
        await(() -> (hit[0] = option(a.findViewById(android.R.id.content), option)) != null);
        hit[0].performClick();
        // A short settle after each pick lets the tap's effects finish before the next row is
        // opened.
        settle(100);
    }

    /**
     * Depth-first search for a container that directly holds a model_name TextView with exactly
     * this text. It returns that container's id_view_rl, the clickable row, not the label, and
     * gives null for a non-group or no match, so await keeps polling.
     */
    private static View option(View v, String text) {
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            // Looks id_view_rl up from v, the label's parent, not from the label; contentEquals
            // compares the CharSequence without building a String.
            if (child.getId() == R.id.model_name && text.contentEquals(((TextView) child).getText())) return v.findViewById(R.id.id_view_rl);
            View found = option(child, text);
            // The first match in child order wins, so a repeated label resolves to the earliest
            // row.
            if (found != null) return found;
        }
        return null;
    }

    /** Creating a camp, rules: no cover, a taken name and a camp over 90 days each stop the form where it is. */
    @Test
    public void createCampFormRefusesMissingCoverTakenNameAndTooLongCamp() throws Exception {
        login(OWNER);
        CreateGroup_big form = Robolectric.buildActivity(CreateGroup_big.class).setup().get();
        type(form, R.id.id_edit_content, "21天阅读训练营");
        // No cover has been picked yet, so the tap is refused with a toast and the form stays on
        // step 0.
        form.findViewById(R.id.id_next_step).performClick();
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());

        pickCover(form);
        form.findViewById(R.id.id_next_step).performClick();
        // The next button being enabled again marks the end of the asynchronous name check, so the
        // toast and step index are read only after it.
        await(() -> form.findViewById(R.id.id_next_step).isEnabled());
        assertEquals("名称已被使用", ShadowToast.getTextOfLatestToast());
        // A taken name keeps the step index at 0.
        assertEquals(0, form.getCurrient());

        type(form, R.id.id_edit_content, "另一个营");
        form.findViewById(R.id.id_next_step).performClick();
        await(() -> form.getCurrient() == 1);
        type(form, R.id.id_input_price, "19");
        // A deposit of 0 is typed here, unlike the 5 in fillFirstTwoSteps; only the dates are
        // meant to stop this step.
        type(form, R.id.id_input_yajin, "0");
        type(form, R.id.id_input_membernumber, "30");
        type(form, R.id.id_start_time, day(2));
        // A start at 2 days and an end at 120 days give a 118-day span, over the 90-day limit, so
        // the step index must stay 1.
        type(form, R.id.id_end_time, day(120));
        form.findViewById(R.id.id_next_step).performClick();
        assertEquals("训练营最长可设90天", ShadowToast.getTextOfLatestToast());
        assertEquals(1, form.getCurrient());
    }

    /** Creating a camp: a cover the image store can't take makes no camp; confirmed again, the camp is made. */
    @Test
    public void campIsNotCreatedWithoutItsCover() throws Exception {
        login(OWNER);
        CreateGroup_big form = Robolectric.buildActivity(CreateGroup_big.class).setup().get();
        fillFirstTwoSteps(form, "夜读营");
        createWithStoreGone(form);
    }

    /** Creating a camp from the free-entry step: the same, for the avatar the step was handed. */
    @Test
    public void freeEntryStepMakesNoCampWithoutItsAvatar() throws Exception {
        login(OWNER);
        // Writes a real JPEG into the cache to serve as the avatar the earlier steps would have
        // handed over.
        File jpg = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg"));
        // The avatar goes in as a File extra next to the title, size, price and dates that
        // setFreeIn reads, so this step can create a camp by itself.
        createWithStoreGone(Robolectric.buildActivity(setFreeIn.class, new Intent().putExtra("title", "午间读书营")
                .putExtra("avatar", jpg).putExtra("max_num", 30).putExtra("price", "19")
                .putExtra("s_date", day(2)).putExtra("e_date", day(20))).setup().get());
    }

    /** Confirms the camp while the image store can't be reached, then again once it can; only the second makes the camp. */
    private static void createWithStoreGone(Activity screen) throws Exception {
        // Keeps the real store address so it can be put back before the second confirm.
        String store = UrlConstant.data_wanxiang;
        // Port 0 lets the OS pick a free port; the socket closes when the try block ends, leaving
        // nothing listening there, so uploads to that address are refused.
        try (ServerSocket gone = new ServerSocket(0)) {
            UrlConstant.data_wanxiang = "http://127.0.0.1:" + gone.getLocalPort() + "/files/";
        }
        screen.findViewById(R.id.id_click_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        // The upload-failed toast is the only sign the attempt ended, so the wait is on its text.
        await(() -> "上传失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the failed upload, which is what allows the second confirm.
        assertFalse(screen.isFinishing());

        // The address is static and shared by every test, so it is put back here both for the
        // retry and for later tests.
        UrlConstant.data_wanxiang = store;
        screen.findViewById(R.id.id_click_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        // Only the successful create opens Group_page1, so finding it proves the second confirm
        // made the camp.
        started(screen, Group_page1.class);
    }

    /** Joining a camp: an outsider opens a camp in sign-up, takes the free way in and is then counted in. */
    @Test
    public void joinCampForFree() throws Exception {
        UserLogin me = login(OUTSIDER);
        Group_page1 intro = Robolectric.buildActivity(Group_page1.class, new Intent().putExtra("ant_id", 4)).setup().get();
        // The intro is ready once the server's title for camp 4 is on screen.
        await(() -> "经典文学精读营".equals(text(intro, R.id.id_title)));
        intro.findViewById(R.id.id_click_gotofree).performClick();

        group_freein free = Robolectric.buildActivity(group_freein.class, started(intro, group_freein.class)).setup().get();
        // The free-join button only becomes visible after the join screen's data loads, so the tap
        // waits for it.
        await(() -> free.findViewById(R.id.id_click_freein).getVisibility() == View.VISIBLE);
        free.findViewById(R.id.id_click_freein).performClick();
        // The join screen finishing itself marks a successful join.
        await(free::isFinishing);

        bean_campstart camp = new GroupModel().AppAntHome_AntHomeGetCampStart(me.getUser_id(), me.getToken(), 4).execute().body().getData();
        // inHome reading 1 when the camp is fetched as the outsider shows they are now counted in.
        assertEquals(1, camp.getInHome());
    }

    /** Joining a camp, rule: an empty message is refused and nothing reaches the camp's message board. */
    @Test
    public void emptyCampMessageIsRefused() throws Exception {
        UserLogin me = login(OUTSIDER);
        Group_page1 intro = Robolectric.buildActivity(Group_page1.class, new Intent().putExtra("ant_id", 4)).setup().get();
        await(() -> "经典文学精读营".equals(text(intro, R.id.id_title)));
        // Taps send with the message field never filled.
        intro.findViewById(R.id.id_edit_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Fetches camp 4's comment list through AntModel; it must be empty, so the refused send
        // stored nothing.
        assertEquals(0, new AntModel().AntHome_CommentGetList(me.getUser_id(), me.getToken(), 1, 50, 4, "0")
                .execute().body().getData().getList().size());
    }

    /** Inside a camp: a member inside the camp sees its three tabs and posts, and comments on a post. */
    @Test
    public void memberInsideCampSeesPostsAndComments() throws Exception {
        login(MEMBER);
        Group_page2 camp = Robolectric.buildActivity(Group_page2.class, new Intent().putExtra("ant_id", 3)).setup().get();
        await(() -> ((ViewPager) camp.findViewById(R.id.view_pager)).getAdapter() != null);
        // Three tabs in the pager; the first tab's fragment list then holds a single item, camp
        // 3's one post.
        assertEquals(3, ((ViewPager) camp.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView posts = camp.getFramgent1().getView().findViewById(R.id.RecyclerViewId);
        await(() -> posts.getAdapter() != null);
        assertEquals(1, posts.getAdapter().getItemCount());

        // The post detail is built directly with the ant and id extras it reads, not opened from
        // the list row.
        group_item_details post = Robolectric.buildActivity(group_item_details.class,
                new Intent().putExtra("ant", "ant").putExtra("id", "4")).setup().get();
        type(post, R.id.id_edit, "我读到第50页了");
        post.findViewById(R.id.id_edit_send).performClick();
        RecyclerView comments = post.findViewById(R.id.RecyclerViewId);
        // The comment list goes from empty to exactly one row once the send returns.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
    }

    /** A member posts from the camp page: its publish sheet opens the post composer for the camp. */
    @Test
    public void memberOpensThePostComposerFromTheCampPage() throws Exception {
        login(MEMBER);
        Group_page2 camp = Robolectric.buildActivity(Group_page2.class, new Intent().putExtra("ant_id", 3)).setup().get();
        await(() -> ((ViewPager) camp.findViewById(R.id.view_pager)).getAdapter() != null);
        camp.findViewById(R.id.id_click_publish).performClick();
        // The publish sheet's buttons are found through the activity, so the wait holds until the
        // sheet's views are attached.
        await(() -> camp.findViewById(R.id.id_click_dongtai) != null);
        camp.findViewById(R.id.id_click_dongtai).performClick();
        Intent compose = started(camp, ant_publish.class);
        // The composer gets the camp id as the String "3", not an int, plus the "camp" extra.
        assertEquals("3", compose.getStringExtra("id"));
        assertEquals("camp", compose.getStringExtra("camp"));
    }

    /** Camp homework: the owner assigns a homework; it joins the camp's assigned list, and that manager comes back. */
    @Test
    public void ownerAssignsHomework() throws Exception {
        UserLogin me = login(OWNER);
        // Opens the manager with an empty statustypes extra.
        Group_Homework_manager manager = Robolectric.buildActivity(Group_Homework_manager.class,
                new Intent().putExtra("ant_id", 3).putExtra("statustypes", "")).setup().get();
        RecyclerView list = manager.findViewById(R.id.RecyclerViewId);
        // Camp 3 starts with two assigned homeworks, so the count of three afterwards is the new
        // one.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        manager.findViewById(R.id.id_click_publish).performClick();

        master_publish_homework2 publish = Robolectric.buildActivity(master_publish_homework2.class,
                started(manager, master_publish_homework2.class)).setup().get();
        assignHomework(publish, "第3天：写一段读后感", "不少于100字。");
        // The same adapter reaches three rows, so the manager refreshes its list after the assign.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Masks the flags down to CLEAR_TOP and SINGLE_TOP, so other flags on the Intent do not
        // affect the check; both bits must be set for the existing manager to be reused.
        int back = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(back, started(publish, Group_Homework_manager.class).getFlags() & back);
        // The server's list for camp 3 also holds three homeworks.
        assertEquals(3, new GroupModel().Camp_CampGetList(me.getUser_id(), me.getToken(), 3, 1, 10)
                .execute().body().getData().getList().size());
    }

    /** Fills the assign form's two steps (title and text, then tomorrow's times and points) and assigns it. */
    private static void assignHomework(master_publish_homework2 publish, String title, String text) {
        type(publish, R.id.id_work_title, title);
        type(publish, R.id.id_edit_content, text);
        // Moves to the second step, whose time and point fields are filled next.
        publish.findViewById(R.id.id_next_step).performClick();
        // Times carry an HH:mm part after the date; both fall on tomorrow, from 08:00 to 22:00.
        type(publish, R.id.id_start_time, day(1) + " 08:00");
        type(publish, R.id.id_end_time, day(1) + " 22:00");
        // Point fields take signed text such as "+5", and "0" for the last two.
        type(publish, R.id.id_good_num, "+5");
        type(publish, R.id.id_hege_num, "+2");
        type(publish, R.id.id_buhege_num, "0");
        type(publish, R.id.id_nosubmit, "0");
        publish.findViewById(R.id.id_next_step).performClick();
    }

    /** Camp homework: an attached file the image decoder can't read doesn't stop the owner assigning the homework. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeworkWithUndecodableAttachmentIsAssigned() throws Exception {
        UserLogin me = login(OWNER);
        master_publish_homework2 publish = Robolectric.buildActivity(master_publish_homework2.class,
                new Intent().putExtra("ant_id", 3)).setup().get();
        // Writes plain text under a .jpg name, so the image decoder cannot read the attachment.
        File file = new File(publish.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        pickFile(publish, file);
        assignHomework(publish, "第4天：抄一段原文", "附件见图。");
        // Reaching the manager shows the assign went through despite the unreadable attachment.
        started(publish, Group_Homework_manager.class);
        assertEquals(3, new GroupModel().Camp_CampGetList(me.getUser_id(), me.getToken(), 3, 1, 10)
                .execute().body().getData().getList().size());
    }

    /** Camp homework: a picture the image store can't take keeps the homework from going in; handed in again, it goes in with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeworkIsNotHandedInWithoutItsPicture() throws Exception {
        UserLogin me = login(MEMBER);
        publish_group_homework submit = Robolectric.buildActivity(publish_group_homework.class,
                new Intent().putExtra("id", 2)).setup().get();
        // A real JPEG this time, so only the store being unreachable can stop the hand-in.
        File jpg = jpeg(new File(submit.getCacheDir(), "page.jpg"));
        pickFile(submit, jpg);
        type(submit, R.id.id_edit_content, "摘抄配图");
        String store = UrlConstant.data_wanxiang;
        // Same unreachable-port trick as createWithStoreGone: nothing listens on the chosen port
        // once the socket closes.
        try (ServerSocket gone = new ServerSocket(0)) {
            UrlConstant.data_wanxiang = "http://127.0.0.1:" + gone.getLocalPort() + "/files/";
        }
        submit.findViewById(R.id.id_click_publish).performClick();
        // The publish button being enabled again marks the end of the failed attempt.
        await(() -> submit.findViewById(R.id.id_click_publish).isEnabled());
        assertFalse(submit.isFinishing());
        // The stored status must still read -9 after the failed attempt.
        assertEquals(-9, new GroupModel().Camp_TasksGetInfo(me.getUser_id(), me.getToken(), 2).execute().body().getData().getStatus());

        UrlConstant.data_wanxiang = store;
        submit.findViewById(R.id.id_click_publish).performClick();
        await(submit::isFinishing);
        // After the retry the stored homework carries exactly one image.
        assertEquals(1, new GroupModel().Camp_TasksGetInfo(me.getUser_id(), me.getToken(), 2).execute().body().getData().getImgs().size());
    }

    /** Camp homework: the picture camp 4's owner attaches is stored, under the address the homework names. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void assignedHomeworksPictureIsStored() throws Exception {
        // This account is camp 4's owner.
        UserLogin me = login("13800000004");
        master_publish_homework2 publish = Robolectric.buildActivity(master_publish_homework2.class,
                new Intent().putExtra("ant_id", 4)).setup().get();
        File jpg = jpeg(new File(publish.getCacheDir(), "task.jpg"));
        pickFile(publish, jpg);
        assignHomework(publish, "第1天：配一幅插图", "见附图。");
        started(publish, Group_Homework_manager.class);
        // Picks the new homework by title from camp 4's list and reads its image address; get()
        // throws if no homework has that title.
        String img = new GroupModel().Camp_CampGetList(me.getUser_id(), me.getToken(), 4, 1, 10).execute().body().getData()
                .getList().stream().filter(w -> "第1天：配一幅插图".equals(w.getTitle())).findFirst().get().getImg();
        // Fetches the stored image over HTTP and requires the server to report it as image/jpeg.
        assertEquals("image/jpeg", new URL(img).openConnection().getContentType());
    }

    /** Camp homework: the member hands in a homework, the owner finds it to grade and grades it "excellent", and it is stored so. */
    @Test
    public void memberSubmitsAndOwnerGrades() throws Exception {
        login(MEMBER);
        publish_group_homework submit = Robolectric.buildActivity(publish_group_homework.class,
                new Intent().putExtra("id", 2)).setup().get();
        // Empty content is refused with a toast before the real hand-in is typed.
        submit.findViewById(R.id.id_click_publish).performClick();
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.id_edit_content, "摘抄：人是为活着本身而活着。");
        submit.findViewById(R.id.id_click_publish).performClick();
        await(submit::isFinishing);

        UserLogin owner = login(OWNER);
        Group_Homework_manager manager = Robolectric.buildActivity(Group_Homework_manager.class,
                new Intent().putExtra("ant_id", 3)).setup().get();
        RecyclerView pending = manager.findViewById(R.id.RecyclerViewId);
        // Camp 3's manager list shows two homeworks for the owner.
        await(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2);

        group_homework_status detail = Robolectric.buildActivity(group_homework_status.class,
                new Intent().putExtra("id", 2)).setup().get();
        // The grading button appears only once the detail has loaded for the owner.
        await(() -> detail.findViewById(R.id.id_click_correct_homework).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.id_click_correct_homework).performClick();
        // Gives the grading sheet time to appear before it is read as the latest dialog.
        settle(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // id_radio_two is the excellent grade, and id_click_correct then submits it.
        sheet.findViewById(R.id.id_radio_two).performClick();
        sheet.findViewById(R.id.id_click_correct).performClick();
        await(detail::isFinishing);
        // Passes the camp id as the String "3" with the notcorrection filter; one homework still
        // waits to be graded afterwards.
        assertEquals(1, new GroupModel().AppCamp_TasksGetList(owner.getUser_id(), owner.getToken(), "3", 1, 10, "notcorrection")
                .execute().body().getData().getList().size());
        // The graded homework's stored status reads 2.
        assertEquals(2, new GroupModel().Camp_TasksGetInfo(owner.getUser_id(), owner.getToken(), 2).execute().body().getData().getStatus());
    }

    /** Camp homework: a picture's save sheet, opened by a long press in its preview, still saves that picture after the screen turns. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savePictureSheetSavesAfterRotation() throws Exception {
        login(MEMBER);
        publish_group_homework submit = Robolectric.buildActivity(publish_group_homework.class,
                new Intent().putExtra("id", 2)).setup().get();
        File jpg = jpeg(new File(submit.getCacheDir(), "page.jpg"));
        // Hands in a homework with a picture so the detail screen has an image to show.
        pickFile(submit, jpg);
        type(submit, R.id.id_edit_content, "摘抄配图");
        submit.findViewById(R.id.id_click_publish).performClick();
        await(submit::isFinishing);

        ActivityController<group_homework_status> controller = Robolectric.buildActivity(group_homework_status.class,
                new Intent().putExtra("id", 2)).setup();
        ViewGroup grid = controller.get().findViewById(R.id.id_big_parent);
        // The image grid fills only after the detail loads, so the first image is tapped once the
        // grid has children.
        await(() -> grid.getChildCount() > 0);
        grid.findViewById(R.id.id_image1).performClick();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                started(controller.get(), ImagePreviewActivity.class)).setup().get();
        // The image view is the first child of the content root's first child in the preview
        // layout.
        View image = ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN, with no UP, then advances the looper one second, so the press
        // lasts long enough to count as a long press and opens the save sheet.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finishes the preview before the detail is recreated.
        preview.finish();

        // Recreating the detail stands for the screen turning; the save sheet opened earlier must
        // still save its picture afterwards.
        controller.recreate();
        settle(100);
        // The storage permission is granted only now, just before the save tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_savepicture).performClick();
        // The success toast is the only sign the save finished, so the wait is on its text.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A member recalls a handed-in homework to edit it and hands it in again. */
    @Test
    public void memberRecallsHomeworkAndHandsItInAgain() throws Exception {
        UserLogin me = login(MEMBER);
        publish_group_homework submit = Robolectric.buildActivity(publish_group_homework.class,
                new Intent().putExtra("id", 2)).setup().get();
        type(submit, R.id.id_edit_content, "第一稿");
        submit.findViewById(R.id.id_click_publish).performClick();
        await(submit::isFinishing);

        group_homework_status detail = Robolectric.buildActivity(group_homework_status.class,
                new Intent().putExtra("id", 2)).setup().get();
        // The publish button's text turning to 撤回编辑 marks a handed-in homework that the member can
        // still recall.
        await(() -> "撤回编辑".equals(text(detail, R.id.id_click_publish)));
        detail.findViewById(R.id.id_click_publish).performClick();
        // Recalling starts a new publish screen, which is built from the Intent the detail
        // started.
        publish_group_homework edit = Robolectric.buildActivity(publish_group_homework.class,
                started(detail, publish_group_homework.class)).setup().get();
        type(edit, R.id.id_edit_content, "第二稿");
        edit.findViewById(R.id.id_click_publish).performClick();
        await(edit::isFinishing);
        // After the second hand-in the stored status reads 0.
        assertEquals(0, new GroupModel().Camp_TasksGetInfo(me.getUser_id(), me.getToken(), 2).execute().body().getData().getStatus());
    }

    /** Camp owner settings and money: the owner's settings turn sharing off, set the deposit refund and show the profit. */
    @Test
    public void ownerSettingsAndMoney() throws Exception {
        UserLogin me = login(OWNER);
        group_setest settings = Robolectric.buildActivity(group_setest.class, new Intent().putExtra("id", 3)).setup().get();
        // A member count of 2 marks the settings screen as loaded.
        await(() -> "2".equals(text(settings, R.id.id_ant_number)));
        // Toggling the switch sends the change, and the toast confirms sharing is now off.
        settings.findViewById(R.id.my_switch).performClick();
        await(() -> "不允许动态分享全公开".equals(ShadowToast.getTextOfLatestToast()));
        // The server's manage info must also read 0 for sharing to all.
        assertEquals(0, new AntModel().AntHome_AntHomegetMasterManageInfo(me.getUser_id(), me.getToken(), "3")
                .execute().body().getData().is_allowshareall());

        settings.findViewById(R.id.id_click_yajin).performClick();
        yajin_manager deposit = Robolectric.buildActivity(yajin_manager.class, started(settings, yajin_manager.class)).setup().get();
        // Gives the deposit screen time to load before an option is chosen.
        settle(300);
        ((RadioButton) deposit.findViewById(R.id.id_click_select3)).setChecked(true);
        type(deposit, R.id.id_price_string, "60");
        deposit.findViewById(R.id.id_click_ok).performClick();
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("points", new GroupModel().AppAntHome_AntHomeGetRefundDepositSet(me.getUser_id(), me.getToken(), 3)
                .execute().body().getData().getDeposit_refund_type());

        settings.findViewById(R.id.id_click_look_shouyi).performClick();
        group_look_shouyi profit = Robolectric.buildActivity(group_look_shouyi.class, started(settings, group_look_shouyi.class)).setup().get();
        // The profit screen must show 49 for camp 3 once its data loads.
        await(() -> "49".equals(text(profit, R.id.id_text_price)));
    }

    /** Muting a camp member: with the days field emptied, + gives 1 day. */
    @Test
    public void emptiedMuteDaysPlusGivesOneDay() throws Exception {
        UserLogin me = login(OWNER);
        group_memberList screen = Robolectric.buildActivity(group_memberList.class, new Intent().putExtra("ant_id", 3)).setup().get();
        tapMoreOnOther(screen, me.getUser_id());
        // id_jinyan in the member sheet opens the dialog for the mute days.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_jinyan).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_center_2) != null);
        Dialog days = ShadowDialog.getLatestDialog();
        ((TextView) days.findViewById(R.id.id_center_2)).setText("");
        days.findViewById(R.id.id_add_but).performClick();
        // With the field empty, + must give "1".
        assertEquals("1", ((TextView) days.findViewById(R.id.id_center_2)).getText().toString());
    }

    /** The camp member list, turned to landscape, still follows or unfollows a member from its sheet. */
    @Test
    public void memberListFollowsAfterRotation() throws Exception {
        UserLogin me = login(OWNER);
        ActivityController<group_memberList> controller = Robolectric.buildActivity(group_memberList.class, new Intent().putExtra("ant_id", 3)).setup();
        // Waits for the list to load before recreating, so the rotation happens with members on
        // screen.
        memberPage(controller.get());
        controller.recreate();
        tapMoreOnOther(controller.get(), me.getUser_id());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_attion).performClick();
        // String.valueOf keeps a null latest toast from throwing; endsWith accepts any text in
        // front of 关注成功.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("关注成功"));
    }

    /** A camp live: the owner schedules a live; the camp page shows it and deletes it. */
    @Test
    public void ownerSchedulesAndDeletesLive() throws Exception {
        UserLogin me = login(OWNER);
        Create_zhibo create = Robolectric.buildActivity(Create_zhibo.class, new Intent().putExtra("ant_id", 3)).setup().get();
        // Publish stays disabled until title, start time and duration are all filled.
        assertFalse(create.findViewById(R.id.id_click_publish).isEnabled());
        type(create, R.id.id_input_title, "周末答疑直播");
        type(create, R.id.id_start_time, day(1) + " 20:30");
        type(create, R.id.id_select_zhibo_time, "60");
        // Enabled after the three fields are typed, which shows the form reacts to typed text.
        assertTrue(create.findViewById(R.id.id_click_publish).isEnabled());
        create.findViewById(R.id.id_click_publish).performClick();
        await(create::isFinishing);

        Group_page2 camp = Robolectric.buildActivity(Group_page2.class, new Intent().putExtra("ant_id", 3)).setup().get();
        await(() -> "周末答疑直播".equals(text(camp, R.id.id_live_title)));
        // id_nolive_view is visible while the scheduled live is shown, and tapping it opens the
        // live's sheet.
        assertEquals(View.VISIBLE, camp.findViewById(R.id.id_nolive_view).getVisibility());
        camp.findViewById(R.id.id_nolive_view).performClick();
        // Delete in the live's sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_delete_text).performClick();
        // The live view turns GONE once the delete returns.
        await(() -> camp.findViewById(R.id.id_nolive_view).getVisibility() == View.GONE);
        bean_anthomebyid home = new AntModel().AntHomeGetById(me.getUser_id(), me.getToken(), "3").execute().body().getData();
        // live_info may be null when no live is set, so it maps to an empty title; either way the
        // deleted live's title must be gone.
        assertFalse("周末答疑直播".equals(home.getLive_info() == null ? "" : home.getLive_info().getTitle()));
    }

    /** The live form, once closed, no longer hears its duration and minute dialogs. */
    @Test
    public void closedLiveFormHearsNoDialogs() throws Exception {
        login(OWNER);
        // Builds, sets up and destroys the form in one chain, so no instance is left running.
        Robolectric.buildActivity(Create_zhibo.class, new Intent().putExtra("ant_id", 3)).setup().destroy();
        // No registered receiver for the duration action shows the form unregistered it on
        // destroy.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Sp.INSTANCE.getLive_select_timelong())));
    }
}
