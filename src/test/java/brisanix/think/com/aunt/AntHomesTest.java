/*
 * Drives the app's ant-home screens end to end under Robolectric: each test logs in a seeded user,
 * builds a screen from an Intent, taps and types into its views, and then checks both what the
 * screen shows and what the server now holds, through synchronous AntModel calls. Screens are
 * chained the way a user moves through them: started() finds the Intent a screen launched, and
 * open() builds the next screen from that Intent, so its extras carry over. Some tests point the
 * static UrlConstant.data_wanxiang or BASE_URL at an unreachable port to make uploads or requests
 * fail. Those fields are shared by every test in the run.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.bean_ant_deatil;
import brisanix.think.com.aunt.bean.bean_anthomebyid;
import brisanix.think.com.aunt.bean.menber_info;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_jubao_gerenzhongx;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_tip_off;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.CreateAnt;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.CreateAnt_step2_new;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_fufei;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_modify;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.huidapage;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.publish_wenti;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wendacost;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.huatiList;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.huati_AntHome;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.longhaibao.share_haibao;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.member_management;
import brisanix.think.com.mynettest.net.RetrofitManager;
import brisanix.think.com.mynettest.net.UrlConstant;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ant homes and their posts against the stand-in server. Seed: free home 1 (owner
 * 13800000002, members 13800000001 and 13800000003, posts 5 and 2, questions 1 and 2), paid home 2
 * (owner 13800000003, 99).
 */
public class AntHomesTest extends AppTestBase {
    /**
     * OWNER owns seeded home 1 and MEMBER belongs to it. OUTSIDER is in none of the seeded member
     * lists, so it sees any home as a non-member.
     */
    private static final String OWNER = "13800000002", MEMBER = "13800000001", OUTSIDER = "13800000004";

    /** The next activity the screen started, of the given class (others are skipped). */
    private static Intent started(Activity from, Class<?> target) {
        // Polls until the wanted activity is at the head of the started-activity queue. Each poll
        // drops non-matching Intents, so unrelated launches such as pickers do not hide the
        // target.
        await(() -> {
            Intent i;
            while ((i = shadowOf(from).peekNextStartedActivity()) != null) {
                // peek does not consume, so on a match the Intent stays queued for the final
                // getNextStartedActivity call below.
                if (target.getName().equals(i.getComponent().getClassName())) return true;
                // Pops the non-matching Intent so the next peek sees the one after it.
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        // Consumes the matching Intent that the await left at the head of the queue.
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and visible, so the layout and its views exist before
        // the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView or a subclass such as EditText; a missing id gives a
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly instead of sending key events; TextWatchers on the field still fire,
     * as setText triggers them.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Presses the confirm button of whichever dialog was shown last, so it must be called right
     * after the action that opens that dialog.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
    }

    /**
     * Reads the home as the given user sees it. In these tests getIdentify() is 1 for the creator,
     * 9 after a join, and 0 for a non-member.
     */
    private static bean_anthomebyid ant(UserLogin me, String id) throws Exception {
        return new AntModel().AntHomeGetById(me.getUser_id(), me.getToken(), id).execute().body().getData();
    }

    /** Creating an ant home: step 1 (avatar + name) and step 2 (agreement, confirm) create the home, opened as its owner's. */
    @Test
    public void createAntHome() throws Exception {
        // MEMBER creates the home, so it must come back as its owner.
        UserLogin me = login(MEMBER);
        CreateAnt step1 = open(CreateAnt.class, new Intent());
        // The name is typed before the avatar is picked; Next stays disabled until both are set,
        // as createAntNeedsAvatarAndFreeName shows.
        type(step1, R.id.id_edit_content, "周末读书会");
        pickAvatar(step1);
        step1.findViewById(R.id.id_next_step).performClick();
        // Step 2 is built from the Intent that step 1 launched, so it receives the name and avatar
        // step 1 passed along.
        CreateAnt_step2_new step2 = open(CreateAnt_step2_new.class, started(step1, CreateAnt_step2_new.class));
        step2.findViewById(R.id.id_next_step).performClick();
        // Accepts the agreement dialog that step 2's Next button opens; the home is only created
        // after this.
        confirmLatestDialog();

        // Once the home is created, step 2 opens AntHome_cost with the new home's id in the "id"
        // extra.
        Intent created = started(step2, AntHome_cost.class);
        AntHome_cost home = open(AntHome_cost.class, created);
        await(() -> "周末读书会".equals(text(home, R.id.id_title_ant)));
        // Identify 1 is what the owner's view of a home returns.
        assertEquals(1, ant(me, created.getStringExtra("id")).getIdentify());
    }

    /** Creating an ant home whose avatar the image store can't take: no home is created and step 2 stays open. */
    @Test
    public void createAntHomeNeedsItsAvatarStored() throws Exception {
        login(MEMBER);
        CreateAnt step1 = open(CreateAnt.class, new Intent());
        type(step1, R.id.id_edit_content, "夜读小组");
        pickAvatar(step1);
        step1.findViewById(R.id.id_next_step).performClick();
        CreateAnt_step2_new step2 = open(CreateAnt_step2_new.class, started(step1, CreateAnt_step2_new.class));
        // Changed only after step 2 is open, so step 1's name check has already passed and only
        // step 2's avatar upload meets the unreachable store.
        UrlConstant.data_wanxiang = "http://127.0.0.1:1/files/";
        step2.findViewById(R.id.id_next_step).performClick();
        confirmLatestDialog();
        // Waits for either outcome, so a wrongly finished step 2 fails at the assertion below
        // rather than timing out.
        await(() -> step2.isFinishing() || "创建蚁窝失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step2.isFinishing());
    }

    /**
     * Stands in for the user picking and cropping a picture: the click with storage permission
     * granted registers the gallery listener, and cropAfter hands it a real JPEG path.
     */
    private static void pickAvatar(CreateAnt form) throws Exception {
        // Without this grant the upload button's click is not expected to reach the gallery, and
        // no crop listener would be set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.id_uploadImage).performClick();
        File jpg = jpeg(new File(form.getCacheDir(), "avatar.jpg"));
        // Calls the crop callback directly, as if the gallery had returned this cropped file.
        RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(jpg.getPath());
    }

    /** Creating an ant home, rules: Next waits for an avatar; a name already taken is refused and step 2 never opens. */
    @Test
    public void createAntNeedsAvatarAndFreeName() throws Exception {
        login(MEMBER);
        CreateAnt step1 = open(CreateAnt.class, new Intent());
        type(step1, R.id.id_edit_content, "经典共读会");
        // With a name but no avatar, Next is disabled.
        assertFalse(step1.findViewById(R.id.id_next_step).isEnabled());
        pickAvatar(step1);
        step1.findViewById(R.id.id_next_step).performClick();
        // "经典共读会" is the name of seeded home 1 (see publishPostInHome), so the server rejects it
        // as taken.
        await(() -> "名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every launched Intent and checks that none of them opens step 2.
        for (Intent i; (i = shadowOf(step1).getNextStartedActivity()) != null; ) {
            assertNotEquals(CreateAnt_step2_new.class.getName(), i.getComponent().getClassName());
        }
    }

    /** Joining an ant home: an outsider opens a new free home, is asked to join by the publish button, joins; the owner opens from the header. */
    @Test
    public void openFreeHomeAndJoin() throws Exception {
        UserLogin owner = login(OWNER);
        // The add call returns the new home's id in the status field of its response data.
        String id = new AntModel().AntHome_AntHomeAdd(owner.getUser_id(), owner.getToken(), "晨读小组", "", "0", "", 1)
                .execute().body().getData().getStatus();
        UserLogin me = login(OUTSIDER);
        // The home is opened by OUTSIDER, who is not a member.
        AntHome_cost home = open(AntHome_cost.class, new Intent().putExtra("id", id));
        await(() -> "晨读小组".equals(text(home, R.id.id_title_ant)));
        assertEquals("周墨", text(home, R.id.createuser_show_text));
        // The member count starts at "1": only the owner.
        assertEquals("1", text(home, R.id.id_jh_num));

        // For a non-member the publish button offers to join instead of the publish sheet; the
        // confirm dialog accepts.
        home.findViewById(R.id.id_click_publish).performClick();
        confirmLatestDialog();
        // The count going from "1" to "2" shows the join reached the screen; identify 9 shows it
        // reached the server.
        await(() -> "2".equals(text(home, R.id.id_jh_num)));
        assertEquals(9, ant(me, id).getIdentify());

        // Tapping the header's creator area opens the owner's profile screen.
        home.findViewById(R.id.id_click_user).performClick();
        ant_fangkezhongx profile = open(ant_fangkezhongx.class, started(home, ant_fangkezhongx.class));
        await(() -> "周墨".equals(text(profile, R.id.id_textname)));
    }

    /** Joining an ant home: a non-member of paid home 2 gets its join page; WeChat pay ends unpaid and he stays outside. */
    @Test
    public void paidHomeJoinEndsUnpaid() throws Exception {
        // MEMBER belongs to home 1 but not to paid home 2, so home 2 opens on its join page.
        UserLogin me = login(MEMBER);
        addAntHomepage page = open(addAntHomepage.class, new Intent().putExtra("id", "2"));
        await(() -> "职场写作营".equals(text(page, R.id.id_title)));
        page.findViewById(R.id.id_click_add).performClick();
        // Gives the payment sheet time to appear before it is read as the latest dialog.
        settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // 99 is home 2's seeded price.
        assertEquals("99", ((TextView) sheet.findViewById(R.id.id_price_show)).getText().toString());
        sheet.findViewById(R.id.okTo_Pay).performClick();
        // The WeChat payment cannot complete here; the wait lets any payment callback run before
        // the checks.
        settle(1500);
        // Identify stays 0, so the failed payment did not make him a member.
        assertEquals(0, ant(me, "2").getIdentify());
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertFalse(page.isFinishing());
    }

    /**
     * The fragment's view must already be created, or getView() returns null.
     */
    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.RecyclerViewId);
    }

    private static int rows(RecyclerView list) {
        // -1 means the adapter is not attached yet, which differs from an empty list (0);
        // askAndAnswerQuestion waits for >= 0 for exactly that reason.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps the view with the id (0: the row itself) in the row at the position. */
    private static void tapRow(RecyclerView list, int position, int id) {
        // Robolectric does not lay out detached lists on its own. Measuring 1080 wide (exact) and
        // up to 1920 high binds only the rows that fit in that height, so a position below that
        // gives a null view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Publishing a post: a member picks "post" in the home's publish sheet, writes it, and the home's post list shows it. */
    @Test
    public void publishPostInHome() throws Exception {
        login(MEMBER);
        AntHome_cost home = open(AntHome_cost.class, new Intent().putExtra("id", "1"));
        // Home 1 shows three tabs; the wait also needs the first tab's post list to have loaded
        // rows.
        await(() -> home.getMFragments().size() == 3 && rows(list(home.getMFragments().get(0))) > 0);
        int before = rows(list(home.getMFragments().get(0)));
        home.findViewById(R.id.id_click_publish).performClick();
        // The publish sheet is built asynchronously, so its post option is looked up only once it
        // exists.
        await(() -> home.findViewById(R.id.id_click_dongtai) != null);
        home.findViewById(R.id.id_click_dongtai).performClick();

        ant_publish compose = open(ant_publish.class, started(home, ant_publish.class));
        // The composer shows home 1's name, passed along from the home screen.
        assertEquals("经典共读会", text(compose, R.id.id_title_huati));
        type(compose, R.id.id_edit_content, "今天读完了第三章。");
        compose.findViewById(R.id.id_click_publish).performClick();
        await(compose::isFinishing);
        // The home's post list refreshes after the composer finishes and gains exactly one row.
        await(() -> rows(list(home.getMFragments().get(0))) == before + 1);
    }

    /** Publishing a post, rules: a paid post needs content and a price above 0; until then nothing reaches the home. */
    @Test
    public void paidPostNeedsContentAndPrice() throws Exception {
        UserLogin me = login(OWNER);
        // The count is taken from the server, so the check below does not depend on what the
        // screen shows.
        int before = posts(me, "1");
        ant_publish_fufei compose = open(ant_publish_fufei.class, new Intent().putExtra("id", "1").putExtra("title", "经典共读会"));
        // An empty composer is refused before any request is made.
        compose.findViewById(R.id.id_click_publish).performClick();
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        type(compose, R.id.id_edit_content, "本月导读笔记");
        // A price of "0" is refused; per the toast the price must be greater than 0, so "9.9"
        // passes in the next test.
        type(compose, R.id.id_edit_price, "0");
        compose.findViewById(R.id.id_click_publish).performClick();
        assertEquals("价格必须大于0才能提交", ShadowToast.getTextOfLatestToast());
        // Waits so that any request wrongly sent would already have reached the server before the
        // count is compared.
        settle(300);
        assertEquals(before, posts(me, "1"));
    }

    /** Publishing a paid post with an attached file the image decoder can't read: the post is published once the image store takes the file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidPostWithUndecodableImageIsPublished() throws Exception {
        UserLogin me = login(OWNER);
        int before = posts(me, "1");
        ant_publish_fufei compose = open(ant_publish_fufei.class, new Intent().putExtra("id", "1").putExtra("title", "经典共读会"));
        // A .jpg name with text bytes: the name looks like an image, but the decoder cannot read
        // the contents.
        File file = new File(compose.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        // The first cell of the photo grid is its add button; tapping it starts the picker for a
        // result.
        tapRow(compose.findViewById(R.id.snpl_moment_add_photos), 0, 0);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getPath());
        // Answers that picker request with a "selectItems" list, as the picker returns its choice.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
        type(compose, R.id.id_edit_content, "本月导读笔记");
        type(compose, R.id.id_edit_price, "9.9");
        // Saves the real store address so it can be restored for the second attempt.
        String store = UrlConstant.data_wanxiang;
        UrlConstant.data_wanxiang = "http://127.0.0.1:1/files/"; // the image store can't be reached: nothing is published
        compose.findViewById(R.id.id_click_publish).performClick();
        // The test takes the publish button becoming enabled again as the sign that the failed
        // attempt is over.
        await(() -> compose.isFinishing() || compose.findViewById(R.id.id_click_publish).isEnabled());
        assertFalse(compose.isFinishing());
        assertEquals(before, posts(me, "1"));
        // With the store restored, the same form is sent again unchanged and must publish exactly
        // one post.
        UrlConstant.data_wanxiang = store;
        compose.findViewById(R.id.id_click_publish).performClick();
        await(compose::isFinishing);
        assertEquals(before + 1, posts(me, "1"));
    }

    /** Editing a post: a picture newly picked for it is stored, under the address the post is saved with. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedPostsNewPictureIsStored() throws Exception {
        UserLogin me = login(MEMBER);
        // Seeded post 5 is MEMBER's to edit; the wait lets its current text load.
        ant_publish_modify edit = open(ant_publish_modify.class, new Intent().putExtra("id", "5"));
        await(() -> text(edit, R.id.id_edit_content).length() > 0);
        File jpg = jpeg(new File(edit.getCacheDir(), "scene.jpg"));
        pickFile(edit, jpg);
        edit.findViewById(R.id.id_click_publish).performClick();
        await(edit::isFinishing);
        // Reads the post back from the server and takes the first picture address it was saved
        // with.
        String img = new AntModel().AntNews_NewsGetInfo(me.getUser_id(), me.getToken(), "5").execute().body().getData().getImgs().get(0);
        // Fetching that address must return a JPEG, so the saved address points at a stored file.
        assertEquals("image/jpeg", new URL(img).openConnection().getContentType());
    }

    /** Commenting: a reply typed and then closed unsent is not put in the box for a new comment on the post. */
    @Test
    public void closedReplyIsNotOfferedAsComment() throws Exception {
        login(MEMBER);
        ant_item_details post = open(ant_item_details.class, new Intent().putExtra("id", "5"));
        RecyclerView comments = post.findViewById(R.id.RecyclerViewId);
        await(() -> rows(comments) > 0);
        // Tapping id_top_big in the first comment row opens a dialog listing its replies.
        tapRow(comments, 0, R.id.id_top_big);
        settle(100);
        // The dialog's bottom item opens the reply box for that comment.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycleview), 0, R.id.id_big_view_adapter_finally_bottom_item);
        await(() -> post.findViewById(R.id.id_edit_big).getVisibility() == View.VISIBLE);
        type(post, R.id.id_edit, "回复一半的话");
        // Tapping the zhezhao mask closes the reply box without sending.
        post.findViewById(R.id.zhezhao).performClick();
        // Opening the comment box for the post itself must start empty, with no leftover reply
        // text.
        post.findViewById(R.id.id_click_common).performClick();
        await(() -> post.findViewById(R.id.id_edit_big).getVisibility() == View.VISIBLE);
        assertEquals("", text(post, R.id.id_edit));
    }

    /** Commenting with a picture: the picture reaches the image store and the comment carries its address. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentPictureIsStored() throws Exception {
        UserLogin me = login(MEMBER);
        ant_item_details post = open(ant_item_details.class, new Intent().putExtra("id", "5"));
        RecyclerView comments = post.findViewById(R.id.RecyclerViewId);
        await(() -> rows(comments) > 0);
        int before = rows(comments);
        // Opens the comment box before attaching the picture to it.
        post.findViewById(R.id.id_click_common).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permission granted, the picture button starts the picker for a result,
        // answered just below.
        post.findViewById(R.id.id_image_diaplay).performClick();
        File jpg = jpeg(new File(post.getCacheDir(), "page.jpg"));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(jpg.getPath());
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
        type(post, R.id.id_edit, "配一张书页。");
        post.findViewById(R.id.id_edit_send).performClick();
        await(() -> rows(comments) == before + 1);
        // Finds the new comment by its text rather than by position, then checks that its picture
        // address serves a JPEG.
        String img = new AntModel().AntNews_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, "5", "0").execute().body().getData()
                .getList().stream().filter(c -> c.getContent().equals("配一张书页。")).findFirst().get().getImg();
        assertEquals("image/jpeg", new java.net.URL(img).openConnection().getContentType());
    }

    private static int posts(UserLogin me, String ant) throws Exception {
        // Asks for one page of 100, so the count is right only while the home has at most 100
        // posts.
        return new AntModel().AntNews_NewsGetListByAnt(me.getUser_id(), me.getToken(), 1, 100, ant, "", "1", "")
                .execute().body().getData().getList().size();
    }

    /** Reading a post: post 5 shows its comments; the reader comments, replies to the comment, likes and collects the post. */
    @Test
    public void readPostCommentLikeCollect() throws Exception {
        UserLogin me = login(MEMBER);
        ant_item_details post = open(ant_item_details.class, new Intent().putExtra("id", "5"));
        RecyclerView comments = post.findViewById(R.id.RecyclerViewId);
        await(() -> rows(comments) > 0);
        int before = rows(comments);
        post.findViewById(R.id.id_click_common).performClick();
        await(() -> post.findViewById(R.id.id_edit_big).getVisibility() == View.VISIBLE);
        type(post, R.id.id_edit, "福贵的平静也打动了我。");
        post.findViewById(R.id.id_edit_send).performClick();
        await(() -> rows(comments) == before + 1);
        // Replies to the first comment through its replies dialog, using the same route as
        // closedReplyIsNotOfferedAsComment.
        tapRow(comments, 0, R.id.id_top_big);
        settle(100);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycleview), 0, R.id.id_big_view_adapter_finally_bottom_item);
        type(post, R.id.id_edit, "补充一句：结尾也很好。");
        post.findViewById(R.id.id_edit_send).performClick();
        // The top-level row count stays at before + 1 because a reply is nested under its comment;
        // the server shows it as the first comment's only child.
        await(() -> rows(comments) == before + 1 && replies(me) == 1);

        // The like button is found as a sibling of the collect view in the same parent.
        View like = ((View) post.findViewById(R.id.id_click_collect).getParent()).findViewById(R.id.id_zan_num_btn);
        like.performClick();
        // The selected state turns on once each request returns, so both are awaited before the
        // server is read.
        await(like::isSelected);
        post.findViewById(R.id.id_click_collect_but).performClick();
        await(() -> post.findViewById(R.id.id_click_collect_but).isSelected());
        // The server must agree with the screen: the post is liked and collected by this reader.
        bean_ant_deatil held = new AntModel().AntNews_NewsGetInfo(me.getUser_id(), me.getToken(), "5").execute().body().getData();
        assertTrue(held.getIszan());
        assertTrue(held.getIscollection());
    }

    /**
     * Unlike posts(), wraps IOException in an unchecked exception, so callers such as the await
     * lambda in readPostCommentLikeCollect need not handle it.
     */
    private static int replies(UserLogin me) {
        try {
            // Reads the reply count of the first comment on page 1 of post 5.
            return new AntModel().AntNews_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, "5", "0")
                    .execute().body().getData().getList().get(0).getChildInfo().getList().size();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Q&A: a member asks in the home's Q&A tab, it is listed; the owner answers it from the question page. */
    @Test
    public void askAndAnswerQuestion() throws Exception {
        UserLogin me = login(MEMBER);
        AntHome_cost home = open(AntHome_cost.class, new Intent().putExtra("id", "1"));
        // Seeded home 1 has three tabs; the third (index 2) is Q&A.
        await(() -> home.getMFragments().size() == 3);
        home.findViewById(R.id.id_line3).performClick();
        // Waits only for the Q&A list's adapter to be attached; an empty list (0) also passes.
        await(() -> rows(list(home.getMFragments().get(2))) >= 0);
        Fragment qa = home.getMFragments().get(2);
        int before = rows(list(qa));
        // The Q&A tab's ask button opens the question composer from the home activity, which is
        // why started() looks at the home.
        qa.getView().findViewById(R.id.id_click_goto_quiz).performClick();
        publish_wenti ask = open(publish_wenti.class, started(home, publish_wenti.class));
        type(ask, R.id.id_edit_content, "有适合入门的书推荐吗？");
        ask.findViewById(R.id.id_click_publish).performClick();
        await(ask::isFinishing);
        await(() -> rows(list(qa)) == before + 1);

        // Takes the first listed question of home 1 as the one just asked.
        String id = new AntModel().AntNews_QandaGetList(me.getUser_id(), me.getToken(), 1, 10, "1", 0, "")
                .execute().body().getData().getList().get(0).getId();
        UserLogin owner = login(OWNER);
        // The owner opens the question page directly with its id.
        huidapage question = open(huidapage.class, new Intent().putExtra("id", id).putExtra("self", "it"));
        await(() -> "有适合入门的书推荐吗？".equals(text(question, R.id.id_content_text)));
        question.findViewById(R.id.id_click_huidato).performClick();
        publish_wenti answer = open(publish_wenti.class, started(question, publish_wenti.class));
        // The answer is saved through the same composer and read back from the server below.
        type(answer, R.id.id_edit_content, "先读《活着》。");
        answer.findViewById(R.id.id_click_publish).performClick();
        await(answer::isFinishing);
        assertEquals("先读《活着》。", new AntModel().AntNews_QandaGetInfo(owner.getUser_id(), owner.getToken(), id)
                .execute().body().getData().getAnswer());
    }

    /** Q&A: a load-more lost to a network drop is asked again by the next one, so that page's questions are listed. */
    @Test
    public void questionsOfAFailedLoadMoreAreListedByTheNext() throws Exception {
        UserLogin me = login(OWNER);
        String id = new AntModel().AntHome_AntHomeAdd(me.getUser_id(), me.getToken(), "问答小组", "", "0", "", 1)
                .execute().body().getData().getStatus();
        // Eleven questions: the first page shows 10 (see the wait below), which leaves one for the
        // load-more.
        for (int i = 0; i < 11; i++) {
            new AntModel().AppAntNews_QandaQuestion(me.getUser_id(), me.getToken(), "", id, "问题" + i).execute();
        }
        AntHome_cost home = open(AntHome_cost.class, new Intent().putExtra("id", id));
        // This new home shows four tabs, unlike seeded home 1; the Q&A tab is still at index 2.
        await(() -> home.getMFragments().size() == 4);
        home.findViewById(R.id.id_line3).performClick();
        wendacost qa = (wendacost) home.getMFragments().get(2);
        await(() -> rows(list(qa)) == 10);
        SmartRefreshLayout more = qa.getView().findViewById(R.id.refreshLayout);
        // Points the app's base address at a port that refuses connections, then fetches the
        // service again so the next request uses it.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        RetrofitManager.getService();
        // This load-more fails on the network.
        qa.onLoadMore(more);
        settle(500);
        // Restores the app's server before the second load-more.
        pointAppAtServer();
        qa.onLoadMore(more);
        // The second load-more must fetch the page the first one lost, so the 11th question is
        // listed.
        await(() -> rows(list(qa)) > 10);
    }

    /** Q&A, rule: an empty question shows the hint and nothing is asked. */
    @Test
    public void emptyQuestionIsRefused() throws Exception {
        UserLogin me = login(MEMBER);
        // Counts the questions of home 1 on the server before the attempt.
        int before = new AntModel().AntNews_QandaGetList(me.getUser_id(), me.getToken(), 1, 100, "1", 0, "")
                .execute().body().getData().getList().size();
        // The "newquest" extra and "title1" put the composer into asking a new question in home 1.
        publish_wenti ask = open(publish_wenti.class, new Intent().putExtra("id", "1").putExtra("newquest", "newquest").putExtra("title1", "提问"));
        // Only spaces: the composer treats this as empty, shows the hint and stays open.
        type(ask, R.id.id_edit_content, "  ");
        ask.findViewById(R.id.id_click_publish).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        settle(300);
        assertEquals(before, new AntModel().AntNews_QandaGetList(me.getUser_id(), me.getToken(), 1, 100, "1", 0, "")
                .execute().body().getData().getList().size());
    }

    /** Reporting: the post's action sheet opens the report screen; a reason from the server's list is sent. */
    @Test
    public void reportPost() throws Exception {
        login(MEMBER);
        // Seeded post 2; its author's name appearing shows the post has loaded.
        ant_item_details post = open(ant_item_details.class, new Intent().putExtra("id", "2"));
        await(() -> "周墨".equals(text(post, R.id.id_user)));
        // The share icon opens an action sheet whose report entry leads to the report screen.
        post.findViewById(R.id.id_share_icon).performClick();
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_jubao).performClick();
        Intent report = started(post, Ant_tip_off.class);
        // The report screen receives the post's id.
        assertEquals("2", report.getStringExtra("id"));
        Ant_tip_off screen = open(Ant_tip_off.class, report);
        RecyclerView reasons = screen.findViewById(R.id.RecyclerView1);
        // The server provides three report reasons; submit stays disabled until one is tapped.
        await(() -> rows(reasons) == 3);
        assertFalse(screen.findViewById(R.id.id_click_submit).isEnabled());
        tapRow(reasons, 0, 0);
        assertTrue(screen.findViewById(R.id.id_click_submit).isEnabled());
        screen.findViewById(R.id.id_click_submit).performClick();
        await(screen::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Reporting, rule: a user report with no text is refused and the screen stays. */
    @Test
    public void emptyUserReportIsRefused() throws Exception {
        login(MEMBER);
        // The reported user's id and nickname come only from the extras; the nickname is shown as
        // passed.
        Ant_jubao_gerenzhongx screen = open(Ant_jubao_gerenzhongx.class, new Intent().putExtra("id", "3").putExtra("nickname", "陈一"));
        assertEquals("陈一", text(screen, R.id.id_nickname_text));
        // Submitting with no text is refused with a toast, and the screen stays open.
        screen.findViewById(R.id.id_click_submit).performClick();
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Topics: the topic list switches pages by its tabs; a topic page's publish button opens the post composer. */
    @Test
    public void browseTopics() {
        huatiList topics = open(huatiList.class, new Intent());
        ViewPager pages = topics.findViewById(R.id.view_pager);
        // Two topic pages; the second tab switches to page index 1.
        assertEquals(2, pages.getAdapter().getCount());
        topics.findViewById(R.id.id_line2).performClick();
        assertEquals(1, pages.getCurrentItem());

        // Opened with no extras; its publish button must still launch the post composer.
        huati_AntHome topic = open(huati_AntHome.class, new Intent());
        topic.findViewById(R.id.id_click_publish).performClick();
        started(topic, ant_publish.class);
    }

    /** The owner mutes a member from the home's member list: the days start at 1, + makes 2, and he is muted until 2 days from now. */
    @Test
    public void ownerMutesMember() throws Exception {
        UserLogin owner = login(OWNER);
        member_management members = open(member_management.class, new Intent().putExtra("id", "1"));
        RecyclerView list = members.findViewById(R.id.RecyclerViewId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The owner may be listed first; in that case the second row is used, so he never mutes
        // himself.
        tapRow(list, members.getList().get(0).getUser_id().equals(owner.getUser_id()) ? 1 : 0, R.id.id_click_more_do);
        // The row's more button opens an action sheet built asynchronously, so the test waits for
        // its mute entry.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_jinyan) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_jinyan).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        // The days dialog starts at 1, + makes 2, and the confirm button submits it.
        assertEquals("1", ((TextView) days.findViewById(R.id.id_center_2)).getText().toString());
        days.findViewById(R.id.id_add_but).performClick();
        days.findViewById(R.id.id_modify_ok2).performClick();
        await(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The forbidden list of home 1 on the server; its first entry is the member just muted.
        menber_info muted = new AntModel().AntHome_AntMemberGetForbiddenListByAid(owner.getUser_id(), owner.getToken(), "1", 1, 10).execute().body().getData();
        // Two days ahead in local time, as yyyy-MM-dd (86400000 ms is one day): a run on day N
        // expects the mute to end on day N + 2.
        String inTwoDays = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        assertTrue(muted.getList().get(0).getForbidden_end().startsWith(inTwoDays));
    }

    /** Reading a post with two pictures: its picture banner shows a dot for each picture. */
    @Test
    public void postPicturesShowTheirDots() throws Exception {
        UserLogin me = login(OWNER);
        // Keeps the post's summary so the update below changes only its pictures.
        String summary = new AntModel().AntNews_NewsGetInfo(me.getUser_id(), me.getToken(), "2").execute().body().getData().getSummary();
        String store = UrlConstant.data_wanxiang;
        // Saves post 2 with two picture addresses, joined by a comma.
        new AntModel().AntNews_NewsUpdate(me.getUser_id(), me.getToken(), "2", store + "a.jpg," + store + "b.jpg", summary, "", "").execute();
        ant_item_details post = open(ant_item_details.class, new Intent().putExtra("id", "2"));
        ViewGroup banner = post.findViewById(R.id.bannerId2);
        await(() -> banner.getChildCount() > 0);
        // The banner's last child is its dot indicator, which holds one dot per picture.
        View dots = banner.getChildAt(banner.getChildCount() - 1);
        assertTrue(dots instanceof LinearLayout);
        assertEquals(2, ((ViewGroup) dots).getChildCount());
    }

    /** Poster sharing: 生成 makes the poster again with the post's pictures of now, each once. */
    @Test
    public void posterMadeAgainShowsEachPictureOnce() throws Exception {
        login(MEMBER);
        // Builds a raw service request that sets post 1's pictures to p1 and p2, sent with a plain
        // HTTP GET below.
        String pictures = "?service=App.AntNews_News.Update&id=1&imgs=" + UrlConstant.BASE_URL + "files/p1.jpg," + UrlConstant.BASE_URL + "files/p2.jpg";
        // Opening the stream sends the request; the response is not read.
        new URL(UrlConstant.BASE_URL + pictures).openStream().close();
        share_haibao poster = open(share_haibao.class, new Intent().putExtra("dyid", 1));
        ViewGroup images = poster.findViewById(R.id.id_top_view);
        // The poster first shows the two pictures.
        await(() -> images.getChildCount() == 2);
        // Adds p3 on the server after the poster is built, so only making the poster again can
        // show it.
        new URL(UrlConstant.BASE_URL + pictures + "," + UrlConstant.BASE_URL + "files/p3.jpg").openStream().close();
        poster.findViewById(R.id.id_click_create).performClick();
        await(() -> images.getChildCount() != 2);
        // Exactly 3, not 2 + 3: the new poster replaces the old pictures instead of appending to
        // them.
        assertEquals(3, images.getChildCount());
    }
}
