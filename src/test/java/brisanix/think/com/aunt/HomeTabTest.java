/*
 * Drives the main screen's first tab and the screens it opens, then checks the results against the
 * server's own data. startMain builds MainActivity, optionally signed in. page finds a fragment's
 * view among the activity's fragments and their direct children. feed reads the news list straight
 * from the server through AntModel with a user's id and token. To follow a tap to the next screen,
 * a test takes the started intent from StartAppTest.nextStarted and builds that activity from it,
 * so extras such as typecode carry over. Some tests feed screens directly, with broadcasts,
 * onRefresh or onLoadMore calls, or by replacing UrlConstant.BASE_URL with a server built by
 * BookshelfTest.answering.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import brisanix.think.com.aunt.adapter.adapter_all_search;
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main;
import brisanix.think.com.aunt.adapter.adapter_search_ant_list;
import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.ant_newsgetlist;
import brisanix.think.com.aunt.customview.Mywebview_view;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.activity.launactivity_new;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_type;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_selecthome;
import brisanix.think.com.aunt.view.fragment.framgnet_group_ant;
import brisanix.think.com.aunt.view.fragment.main_fragment;
import brisanix.think.com.aunt.view.fragment.mainpage.main_fragment_onepage;
import brisanix.think.com.aunt.view.fragment.mainpage.mainpage_task_list;
import brisanix.think.com.mynettest.net.UrlConstant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Home feed, discovering ant homes, search and pending tasks: the main screen's first tab. */
public class HomeTabTest extends AppTestBase {

    /** Home feed: the feed lists the server's posts; a like reaches the server and its count shows on the row. */
    @Test
    public void feedShowsServerPostsAndALikeReachesTheServer() throws Exception {
        // User 4's like is checked against the server afterwards through feed(me).
        UserLogin me = login("13800000004");
        Activity main = startMain(true);
        RecyclerView feed = page(main, main_fragment_onepage.class).findViewById(R.id.RecyclerViewId);
        // The server's count is read first, and the wait below needs the adapter to show that
        // exact number, so the list has fully loaded.
        int onServer = feed(me).size();
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == onServer);
        // zan_num is a numeric string here; parseInt turns it into the count the row should raise
        // by one.
        ant_newsgetlist.ant_newsgetlist_item post = ((adapter_antscrllo_main) feed.getAdapter()).getMData().get(0);
        int likes = Integer.parseInt(post.getZan_num());

        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.id_zan_num_click).performClick();
        // The like button turning selected marks that the like request has been handled on the
        // row.
        await(() -> row.findViewById(R.id.id_zan_num_btn).isSelected());
        // For example, 4 likes before the tap must show "5" after it.
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.id_zan_num_text)).getText().toString());
        // Re-read from the server: the first post is still the same one, and it is now marked
        // liked for this user.
        ant_newsgetlist.ant_newsgetlist_item stored = feed(me).get(0);
        assertEquals(post.getId(), stored.getId());
        assertTrue(stored.getIszan());
    }

    /** Home feed: leaving the app while the feed's pull-to-refresh still loads closes it without a crash. */
    @Test
    public void leavingTheFeedWhileItRefreshes() throws Exception {
        login("13800000001");
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View page = page(main.get(), main_fragment_onepage.class);
        RecyclerView feed = page.findViewById(R.id.RecyclerViewId);
        // The feed must have its first rows before a refresh is started.
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        // Lets the first load finish, so the refresh below is the request still pending when the
        // activity goes away.
        settle(500);
        ((main_fragment_onepage) FragmentManager.findFragment(page)).onRefresh((RefreshLayout) page.findViewById(R.id.refreshLayout_big));
        main.pause().stop().destroy(); // left before the feed's answer arrives
        // Gives the late answer time to arrive after destroy; the test passes only if nothing
        // throws meanwhile.
        settle(1000);
        assertTrue(main.get().isDestroyed());
    }

    /** Signed out, the home tab's like, search and tasks ask for a login and send nothing. */
    @Test
    public void signedOutHomeActionsAskForLogin() throws Exception {
        // Built without setEnvi, so the main screen starts signed out.
        Activity main = startMain(false);
        RecyclerView feed = page(main, main_fragment_onepage.class).findViewById(R.id.RecyclerViewId);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The first post's like count is kept so the server can be checked afterwards.
        String likes = ((adapter_antscrllo_main) feed.getAdapter()).getMData().get(0).getZan_num();
        View home = page(main, main_fragment.class);
        // The three taps are the first row's like, the search entry and the task entry. Each one
        // must open launactivity_new instead of its action.
        for (View tap : new View[] {feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_zan_num_click),
                home.findViewById(R.id.id_click_searcher), home.findViewById(R.id.id_click_task)}) {
            tap.performClick();
            assertEquals(launactivity_new.class.getName(), StartAppTest.nextStarted(main, launactivity_new.class).getComponent().getClassName());
        }
        // A sign-in comes only now, to read the feed. An unchanged count shows the signed-out like
        // sent nothing.
        UserLogin someone = login("13800000003");
        assertEquals(likes, feed(someone).get(0).getZan_num());
    }

    /** Discovering ant homes: the ant-home page shows the recommended homes and types; "more" lists every recommended home. */
    @Test
    public void antHomesPageShowsRecommendedHomesAndMoreListsThem() {
        Activity main = startMain(false);
        // id_line3 on the home tab switches to the ant-home page.
        page(main, main_fragment.class).findViewById(R.id.id_line3).performClick();
        View homes = page(main, framgnet_group_ant.class);
        RecyclerView recommended = homes.findViewById(R.id.RecyclerViewId2);
        RecyclerView types = homes.findViewById(R.id.RecyclerViewId_ant_type);
        await(() -> recommended.getAdapter() != null && types.getAdapter() != null);
        assertEquals(3, recommended.getAdapter().getItemCount());
        assertEquals(3, types.getAdapter().getItemCount());
        // The section id_myyiwo_main_big stays hidden in this signed-out state.
        assertEquals(View.GONE, homes.findViewById(R.id.id_myyiwo_main_big).getVisibility());

        // The "more" link opens Ant_type with typecode "rmd_allant". Its list must then show the
        // same 3 homes as the recommended row.
        homes.findViewById(R.id.id_click_tuijiang_camp).performClick();
        Intent more = StartAppTest.nextStarted(main, Ant_type.class);
        assertEquals("rmd_allant", more.getStringExtra("typecode"));
        Activity list = Robolectric.buildActivity(Ant_type.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.RecyclerViewId2);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    /** A category without homes shows the empty view; a category with homes lists just those. */
    @Test
    public void categoryListsOnlyItsHomes() {
        // Ant_type is built straight from a typecode extra. "life" must show the empty view, and
        // "read" must list exactly 2 homes.
        Activity empty = Robolectric.buildActivity(Ant_type.class, new Intent().putExtra("typecode", "life")).setup().get();
        await(() -> empty.findViewById(R.id.id_nodata_view).getVisibility() == View.VISIBLE);
        Activity read = Robolectric.buildActivity(Ant_type.class, new Intent().putExtra("typecode", "read")).setup().get();
        RecyclerView rows = read.findViewById(R.id.RecyclerViewId2);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    /** Search: search from the home tab finds the server's posts, its ant homes and its columns on their tabs. */
    @Test
    public void searchFindsPostsAndAntHomes() throws Exception {
        login("13800000001");
        Activity main = startMain(true);
        page(main, main_fragment.class).findViewById(R.id.id_click_searcher).performClick();
        Activity search = Robolectric.buildActivity(SearchAnt_dynamic.class,
                StartAppTest.nextStarted(main, SearchAnt_dynamic.class)).setup().get();
        ((EditText) search.findViewById(R.id.id_search_edittext)).setText("读");
        // right_but runs the search for the key in the edit text.
        search.findViewById(R.id.right_but).performClick();
        RecyclerView results = search.findViewById(R.id.RecyclerViewId);
        // Each tab fills the same list with its own adapter class. Checking the class as well as
        // the count shows which tab's answer has arrived: here 3 posts on the default tab.
        await(() -> results.getAdapter() instanceof adapter_antscrllo_main && results.getAdapter().getItemCount() == 3);
        // id_click_two switches to homes; 3 match "读".
        search.findViewById(R.id.id_click_two).performClick();
        await(() -> results.getAdapter() instanceof adapter_search_ant_list && results.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.id_search_edittext)).setText("写作");
        // After the key changes, id_click_five searches again and must find 1 result.
        search.findViewById(R.id.id_click_five).performClick();
        await(() -> results.getAdapter() instanceof adapter_all_search && results.getAdapter().getItemCount() == 1);
    }

    /** Search: after a category is picked from the search popup, pull-to-refresh reloads that category. */
    @Test
    public void pickedCategoryIsTheOneRefreshed() throws Exception {
        login("13800000001");
        SearchAnt_dynamic search = Robolectric.buildActivity(SearchAnt_dynamic.class).setup().get();
        ((EditText) search.findViewById(R.id.id_search_edittext)).setText("读");
        // The broadcast action comes from Sp, and extra 2 picks the category that lists homes.
        // This mimics a choice in the search popup.
        search.sendBroadcast(new Intent(Sp.INSTANCE.getClick_search_smallblack()).putExtra("Click_search_smallblack", 2));
        RecyclerView results = search.findViewById(R.id.RecyclerViewId);
        await(() -> results.getAdapter() instanceof adapter_search_ant_list);
        // The current adapter is kept, so the wait below can tell when the refresh has swapped in
        // a new one.
        RecyclerView.Adapter<?> first = results.getAdapter();
        search.onRefresh((RefreshLayout) search.findViewById(R.id.refreshLayout));
        await(() -> results.getAdapter() != first);
        // The refreshed list must still show homes, not fall back to the posts of the default tab.
        assertTrue(results.getAdapter() instanceof adapter_search_ant_list);
    }

    /** An empty search key is refused with a hint and nothing is searched. */
    @Test
    public void emptySearchIsRefused() {
        Activity search = Robolectric.buildActivity(SearchAnt_dynamic.class).setup().get();
        // The search is tapped with the edit text left empty.
        search.findViewById(R.id.right_but).performClick();
        settle(300);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // No adapter was ever set, so no search was made.
        assertNull(((RecyclerView) search.findViewById(R.id.RecyclerViewId)).getAdapter());
    }

    /** Pending tasks: the home tab's task badge counts the open camp tasks; the task list shows the user's open tasks. */
    @Test
    public void pendingTasksShowTheUsersOpenTasks() throws Exception {
        login("13800000001");
        Activity main = startMain(true);
        View home = page(main, main_fragment.class);
        TextView badge = home.findViewById(R.id.id_small_pottop1);
        // The badge must be visible and read "1". This count differs from the 2 rows of the task
        // list below, since the two come from different counts.
        await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        home.findViewById(R.id.id_click_task).performClick();
        Activity tasks = Robolectric.buildActivity(mainpage_task_list.class,
                StartAppTest.nextStarted(main, mainpage_task_list.class)).setup().get();
        RecyclerView rows = tasks.findViewById(R.id.RecyclerViewId);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    /** Posting from the home tab: 发布 → 动态 → 选择蚁窝 lists the member's ordinary homes; the post lands in the one picked. */
    @Test
    public void postFromHomeTabLandsInThePickedHome() throws Exception {
        UserLogin me = login("13800000001");
        Activity main = startMain(true);
        ViewGroup home = (ViewGroup) page(main, main_fragment.class);
        home.getChildAt(home.getChildCount() - 1).performClick(); // 发布 (the ant-home page in its pager has one of the same id)
        // The publish tap adds a view over the screen to android.R.id.content. The wait needs a
        // second child, and the newest one is the last.
        ViewGroup screen = main.findViewById(android.R.id.content);
        await(() -> screen.getChildCount() > 1);
        // id_click_dongtai in that popup opens the compose screen.
        screen.getChildAt(screen.getChildCount() - 1).findViewById(R.id.id_click_dongtai).performClick();
        Activity compose = Robolectric.buildActivity(ant_publish.class, StartAppTest.nextStarted(main, ant_publish.class)).setup().get();
        compose.findViewById(R.id.id_click_select).performClick();
        Activity picker = Robolectric.buildActivity(ant_selecthome.class,
                StartAppTest.nextStarted(compose, ant_selecthome.class)).setup().get();
        RecyclerView homes = picker.findViewById(R.id.RecyclerViewId);
        // The picker must list exactly one home for this member.
        await(() -> homes.getAdapter() != null && homes.getAdapter().getItemCount() == 1);
        // BookshelfTest.row gives the view of row 0; tapping its id_big_view returns that home to
        // compose.
        BookshelfTest.row(homes, 0).findViewById(R.id.id_big_view).performClick();
        // The picked home's title showing on compose confirms that the choice came back.
        await(() -> "21天阅读训练营".equals(((TextView) compose.findViewById(R.id.id_title_huati)).getText().toString()));
        ((EditText) compose.findViewById(R.id.id_edit_content)).setText("第5天打卡完成。");
        compose.findViewById(R.id.id_click_publish).performClick();
        // Compose finishes once the post has been published.
        await(compose::isFinishing);
        // The newest post in the server's feed must belong to home 3, the one picked.
        assertEquals("3", feed(me).get(0).getAnt_id());
    }

    /** The main screen; signed in means the app ran against this server before (see MainActivity.init_envi). */
    private static Activity startMain(boolean signedIn) {
        // Must be set before the activity is built, because the sign-in check runs during setup.
        if (signedIn) functionClass.INSTANCE.setEnvi(UrlConstant.BASE_URL);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Searches the activity's fragments and one level of their children only; deeper fragments are
     * not found. requireView throws if a match has no view yet.
     */
    private static View page(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView();
            for (Fragment child : f.getChildFragmentManager().getFragments()) { // the home tab's own pages
                if (type.isInstance(child)) return child.requireView();
            }
        }
        // A missing fragment fails the test with its class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the news list from the server directly, independent of what any screen shows.
     */
    private static List<ant_newsgetlist.ant_newsgetlist_item> feed(UserLogin user) throws Exception {
        return new AntModel().AntNews_NewsIndexList(user.getUser_id(), user.getToken(), 1, 100, "-1").execute()
                .body().getData().getList();
    }

    /** A banner ad that opens a web page and names no ant home opens that page. */
    @Test
    public void bannerAdWithoutAntInfoOpensItsPage() throws Exception {
        // BASE_URL is replaced before startMain, so the main screen's banner request is answered
        // with one web ad whose antInfo is null.
        UrlConstant.BASE_URL = BookshelfTest.answering("banner-ad",
                "{\"ret\":200,\"msg\":\"\",\"data\":[{\"id\":\"1\",\"types\":\"web\",\"title\":\"共读会\",\"param\":\"http://127.0.0.1/read\",\"img\":\"\",\"antInfo\":null}]}");
        Activity main = startMain(false);
        ViewGroup banner = page(main, main_fragment.class).findViewById(R.id.id_banner);
        // The banner needs at least one child before it can be tapped.
        await(() -> banner.getChildCount() > 0);
        BookshelfTest.tapBanner(banner);
        // The web screen must receive the ad's param as its "param" extra.
        assertEquals("http://127.0.0.1/read", StartAppTest.nextStarted(main, Mywebview_view.class).getStringExtra("param"));
    }

    /** Search from the book shop opens on the bookshelf tab: a pull-up before its first page, and a book collected meanwhile, keep the screen. */
    @Test
    public void bookshelfTabBeforeItsFirstPage() throws Exception {
        login("13800000001");
        for (int i = 0; i < 11; i++) { // more than a page of matching books
            // Each request adds a book whose name contains the key, going straight to the server's
            // Add service; the names are URL-encoded as UTF-8.
            new URL(UrlConstant.BASE_URL + "?service=App.BookShelf_Bookinfo.Add&book_name=" + URLEncoder.encode("旅行手记" + i, "UTF-8")).openStream().close();
        }
        // flag_ 6 opens search on the bookshelf tab.
        SearchAnt_dynamic search = Robolectric.buildActivity(SearchAnt_dynamic.class, new Intent().putExtra("flag_", 6)).setup().get();
        ((EditText) search.findViewById(R.id.id_search_edittext)).setText("旅行手记");
        // A pull-up is started before any first page has loaded.
        search.onLoadMore((RefreshLayout) search.findViewById(R.id.refreshLayout));
        settle(500);
        // The broadcast action comes from Sp and carries id 1, p1 0 and collection_status 0. It
        // collects a book while the search screen is open.
        search.sendBroadcast(new Intent(Sp.INSTANCE.getBookcase_soucang()).putExtra("id", 1).putExtra("p1", 0).putExtra("collection_status", 0));
        await(() -> "加入书架成功".equals(ShadowToast.getTextOfLatestToast()));
        settle(300);
        // Neither the early pull-up nor the collection may close the screen.
        assertFalse(search.isFinishing());
    }
}
