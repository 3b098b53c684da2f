/*
 * Exercises MainActivity's Me tab and the profile, profile-editing, collection, post,
 * learning-record and book-interaction screens against the stub server. Tests log in as a seeded
 * account, or as a freshly registered one when the account's nickname must never have been
 * changed. Lists are read through shown(), which returns -1 until a list and its adapter exist, so
 * waits can key on an exact row count. Edits made through dialogs are asserted on screen and then
 * read back through fragment3Model. Three tests start refreshes and destroy the screen before the
 * answers arrive, asserting only that it ends destroyed.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.userext_info;
import brisanix.think.com.aunt.db.donefun.loginUpdata;
import brisanix.think.com.aunt.model.LoginModel;
import brisanix.think.com.aunt.model.fragment3Model;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.fragment.frament_newmyself;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.myself_threeview.fragment1;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.Mycollect_Activity_newant;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myself_datum;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.newview.hudong_book;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.newview.mydongtai_activity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import stubserver.StubServer;

/** The Me tab and the screens it opens: profile, profile editing, collections and posts, learning records. */
public class MeTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Items shown by the visible list with this id under root. */
    private static int shown(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // -1 marks a list that is absent or unbound, which keeps it apart from a bound but empty
        // list (0).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Waits for a started intent, checks that it targets the given class, then builds and sets up
     * that screen from the same intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent without a component is compared by its string form, which never equals a class
        // name. An implicit intent therefore fails here, and the message shows the intent.
        assertEquals(type.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void profileHubShowsMyAccount() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // id_click1_4 switches MainActivity to the Me tab.
        main.findViewById(R.id.id_click1_4).performClick();
        // The lookups search the whole window because the tab's views live inside a fragment of
        // the main screen.
        View me = main.getWindow().getDecorView();
        // The seeded name appears only after the tab's profile load. The counts and points are
        // asserted after that wait.
        await(() -> "林晓".equals(text(me, R.id.id_textname)));
        assertEquals("2", text(me, R.id.id_num_attent));
        assertEquals("2", text(me, R.id.id_num_attented));
        assertEquals("120", text(me, R.id.user_points));
        me.findViewById(R.id.click_learn_play).performClick();
        // next() fails unless the button started learn_recordactivity.
        next(main, learn_recordactivity.class);
    }

    @Test
    public void editProfileSignatureSexAndRegion() throws Exception {
        // The login result keeps the user id and token used at the end to read the saved profile.
        UserLogin me = login("13800000001");
        myself_datum screen = Robolectric.buildActivity(myself_datum.class).setup().get();
        View root = screen.getWindow().getDecorView();
        await(() -> "林晓".equals(text(root, R.id.id_nickname)));
        assertEquals("杭州市", text(root, R.id.id_city));
        screen.findViewById(R.id.id_signature_click).performClick();
        // The signature edit dialog is the latest dialog shown.
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.id_edittext)).setText("读书使人充实");
        sign.findViewById(R.id.id_modify_ok).performClick();
        await(() -> "读书使人充实".equals(text(root, R.id.id_signature)));
        screen.findViewById(R.id.id_click_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_man).performClick();
        // The sex label changes as soon as the option is tapped, so no wait is needed.
        assertEquals("男", text(root, R.id.id_sex));
        screen.findViewById(R.id.id_click_city).performClick(); // province, city, area from assets/province.json
        // Three nested pickers appear in turn: index 2 at the first level, then 1, then 1. With
        // the bundled data, this picks the values asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle(100);
        assertEquals("深圳市", text(root, R.id.id_city));
        // The saved record is checked only after the screen finishes, which happens once the save
        // has gone through.
        screen.findViewById(R.id.id_save_bottom).performClick();
        await(screen::isFinishing);
        userext_info info = new fragment3Model().AppUserExtGetInfo(me.getUser_id(), me.getToken()).execute().body().getData();
        assertEquals("读书使人充实", info.getSignature());
        // The choice made through id_man is stored as "1".
        assertEquals("1", info.getSex());
        // The server stores province, city and area joined by commas, while the screen shows only
        // the city.
        assertEquals("广东省,深圳市,南山区", info.getCity());
    }

    @Test
    public void nicknameCanBeChangedOnlyOnce() throws Exception {
        // Registers a new number so the account's nickname has never been changed.
        LoginModel model = new LoginModel();
        model.UserGetAuthCode("13900000011", "86").execute();
        // The stub server supplies the code it issued for this number, which stands in for the
        // code an SMS would deliver.
        UserLogin fresh = model.UserRefist("13900000011", StubServer.codeFor("13900000011"), "86").execute().body().getData();
        // Stores the registration result locally and makes its user id current, so the screen
        // loads this new account.
        loginUpdata.modifier(fresh);
        functionClass.INSTANCE.setUser_id(fresh.getUser_id());
        myself_datum screen = Robolectric.buildActivity(myself_datum.class).setup().get();
        // The screen reads "0" from getBoolen_name() while this account's nickname is still
        // unchanged.
        await(() -> "0".equals(screen.getBoolen_name()));
        screen.findViewById(R.id.id_nickname_click).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.id_edittext)).setText("新名字");
        // The first OK leads to a second confirm button on the same dialog, and only that second
        // click sends the change.
        name.findViewById(R.id.id_modify_ok).performClick();
        name.findViewById(R.id.id_modify_ok2).performClick();
        await(() -> "新名字".equals(text(screen.getWindow().getDecorView(), R.id.id_nickname)));
        // A second attempt shows an alert rather than the edit dialog. The server's flag then
        // reads "1".
        screen.findViewById(R.id.id_nickname_click).performClick();
        assertEquals("对不起，您的昵称已经修改过了，不能再次修改",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1", new fragment3Model().AppUserExtGetInfo(fresh.getUser_id(), fresh.getToken()).execute().body().getData().getNicknameisupd());
    }

    @Test
    public void collectionsAndMyPosts() throws Exception {
        login("13800000001");
        Mycollect_Activity_newant collect = Robolectric.buildActivity(Mycollect_Activity_newant.class).setup().get();
        // books, columns and posts the user collected, one tab each
        for (int tab = 0; tab < 3; tab++) {
            // Each page's view is read once, and the wait then requires that page's list to reach
            // two rows.
            View page = collect.getMFragments().get(tab).getView();
            await(() -> shown(page, R.id.RecyclerViewId) == 2);
        }

        mydongtai_activity posts = Robolectric.buildActivity(mydongtai_activity.class).setup().get();
        // This account has one post.
        await(() -> shown(posts.getWindow().getDecorView(), R.id.RecyclerViewId) == 1);
    }

    /** My posts: leaving the screen while its list is being refreshed closes it without a crash. */
    @Test
    public void leavingMyPostsWhileTheyRefresh() throws Exception {
        login("13800000001");
        ActivityController<mydongtai_activity> posts = Robolectric.buildActivity(mydongtai_activity.class).setup();
        View root = posts.get().getWindow().getDecorView();
        await(() -> shown(root, R.id.RecyclerViewId) == 1);
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        ((fragment1) posts.get().getSupportFragmentManager().getFragments().get(0)).onRefresh(refresh);
        // Destroyed while the refresh is pending. The settle lets its answer arrive afterwards,
        // and the test fails if handling it throws.
        posts.pause().stop().destroy();
        settle(1000);
        assertTrue(posts.get().isDestroyed());
    }

    @Test
    public void leavingCollectionsWhileTheListsRefresh() throws Exception {
        login("13800000001");
        ActivityController<Mycollect_Activity_newant> collect = Robolectric.buildActivity(Mycollect_Activity_newant.class).setup();
        for (Fragment page : collect.get().getMFragments()) { // each list pulled to refresh...
            ((OnRefreshListener) page).onRefresh((RefreshLayout) page.getView().findViewById(R.id.refreshLayout));
        }
        collect.pause().stop().destroy(); // ...and the screen left before the answers arrive
        // Leaves time for the pending answers to reach the destroyed screen before the final
        // check.
        settle(500);
        assertTrue(collect.get().isDestroyed());
    }

    /** The Me tab: leaving the app while the tab's pull-to-refresh still loads closes it without a crash. */
    @Test
    public void leavingTheMeTabWhileItRefreshes() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.id_click1_4).performClick();
        View me = main.get().getWindow().getDecorView();
        await(() -> "林晓".equals(text(me, R.id.id_textname)));
        // Lets the tab's first load finish, so the refresh below is the only request still pending
        // when the app closes.
        settle(500);
        // The Me tab is found by its type among the main screen's fragments rather than by index.
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof frament_newmyself) { // the tab pulled to refresh...
                ((frament_newmyself) tab).onRefresh((RefreshLayout) tab.requireView().findViewById(R.id.refreshLayout_big));
            }
        }
        main.pause().stop().destroy(); // ...and the app left before the answers arrive
        // One second lets the refresh answers arrive after the screen is gone; any exception they
        // cause fails the test.
        settle(1000);
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void learningRecordsAndBookInteractions() throws Exception {
        login("13800000001");
        learn_recordactivity records = Robolectric.buildActivity(learn_recordactivity.class).setup().get();
        View root = records.getWindow().getDecorView();
        // The first list this screen shows has two rows for this account.
        await(() -> shown(root, R.id.RecyclerViewId) == 2); // books studied
        records.findViewById(R.id.id_click_zl).performClick();
        // The second tab binds a second adapter. Waiting for getAdapter2() keeps the first tab's
        // two rows from meeting the count.
        await(() -> records.getAdapter2() != null && shown(root, R.id.RecyclerViewId) == 2); // courses studied
        records.findViewById(R.id.id_click_zhuanlan).performClick();
        // The third tab shows one row.
        await(() -> shown(root, R.id.RecyclerViewId) == 1); // followed experts' columns

        // The "category" extra selects which interactions are listed. With "like", this account
        // has one entry in id_book_pinglun_list.
        Intent likes = new Intent(records, hudong_book.class).putExtra("category", "like");
        hudong_book liked = Robolectric.buildActivity(hudong_book.class, likes).setup().get();
        await(() -> shown(liked.getWindow().getDecorView(), R.id.id_book_pinglun_list) == 1);
    }
}
