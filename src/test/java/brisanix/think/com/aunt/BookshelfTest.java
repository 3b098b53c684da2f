/*
 * Exercises the shop tab, the shelf tab, a shelf book's detail and rating screens, share cards,
 * the upload form and the recommended-reviews screen against this class's local server. Each test
 * signs in with login, builds its screen with Robolectric, and waits with await or settle for
 * answers to reach the main looper. It then acts through view clicks and checks both the views
 * and, via model calls run synchronously, what the server now stores. Several tests point
 * UrlConstant.BASE_URL at port 1 so the screen's first calls fail, then restore it before pulling
 * up. answering makes an address whose every call gets one fixed body.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import brisanix.think.com.aunt.adapter.adapter_bookcase_detail_comment;
import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.bean.bean_bookcase_type_item;
import brisanix.think.com.aunt.bean.bean_bookping_detail_item;
import brisanix.think.com.aunt.customview.MymainMoreclickdialog;
import brisanix.think.com.aunt.customview.Mywebview_view;
import brisanix.think.com.aunt.model.BookcaseModel;
import brisanix.think.com.aunt.model.BookshopModel;
import brisanix.think.com.aunt.utils.SelectImageActivity;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.view.fragment.BookShop;
import brisanix.think.com.aunt.view.fragment.Bookcase;
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail;
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_mark;
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_uploadbook;
import brisanix.think.com.aunt.view.fragment.bookcasebag.bookcase_shuyouxianshu;
import brisanix.think.com.aunt.view.fragment.bookcasebag.sharebookcase1;
import brisanix.think.com.aunt.view.fragment.bookcasebag.sharebookcase3;
import brisanix.think.com.mynettest.net.UrlConstant;

/** The book shop, a shelf book's detail and reviews, my shelf, share cards, contributing a book. */
public class BookshelfTest extends AppTestBase {
    /**
     * The Robolectric application, used here for permissions, the clipboard, the content resolver
     * and explicit intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bookShopListsServerBooksAndAddsOneToMyShelf() throws Exception {
        UserLogin me = login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shop = ((BookShop) main.getBottom_tabist().get(2)).requireView();
        RecyclerView best = shop.findViewById(R.id.id_gaofenselect_list);
        RecyclerView recmd = shop.findViewById(R.id.id_sishu_book_list);
        RecyclerView reviews = shop.findViewById(R.id.id_book_pinglun_list);
        // The three lists are filled by separate requests that can answer in any order, so all
        // three adapters must exist before any count is read.
        await(() -> best.getAdapter() != null && recmd.getAdapter() != null && reviews.getAdapter() != null);
        // The best and recommended counts are fixed expectations for this user. The review count
        // is fetched from the server with the same paging (page 1, 10 per page) so the check
        // follows the data.
        assertEquals(2, best.getAdapter().getItemCount());
        assertEquals(3, recmd.getAdapter().getItemCount());
        assertEquals(new BookcaseModel().BookShelf_CommentIndexList(me.getUser_id(), me.getToken(), 1, 10).execute()
                .body().getData().getList().size(), reviews.getAdapter().getItemCount());

        // 《非暴力沟通》, second in the recommended list, is not on my shelf yet.
        row(recmd, 1).findViewById(R.id.fc_action).performClick();
        // getTextOfLatestToast returns only the last toast shown, so the wait ends once the
        // add-to-shelf answer has produced its toast.
        await(() -> "加入书架成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's "recmd" collection, read with page 1 and size -1, must now contain book id
        // 3, the tapped row's book.
        assertTrue(shelf(me, "recmd").contains(3));
    }

    @Test
    public void shopReviewShowsTheLikeCountTheServerAnswers() throws Exception {
        // The other reader signs in first only to obtain their id and token. The second login then
        // becomes the user the app works as, since login overwrites the stored user_id.
        UserLogin other = login("13800000003");
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookShop shop = (BookShop) main.getBottom_tabist().get(2);
        RecyclerView reviews = shop.requireView().findViewById(R.id.id_book_pinglun_list);
        await(() -> reviews.getAdapter() != null);
        // The label is a two-character prefix followed by the count, so substring(2) leaves the
        // number: "赞 5" gives 5.
        int likes = Integer.parseInt(((TextView) row(reviews, 0).findViewById(R.id.fc_action)).getText().toString().substring(2));
        row(reviews, 0).findViewById(R.id.fc_action).performClick();
        await(() -> ("赞 " + (likes + 1)).equals(((TextView) row(reviews, 0).findViewById(R.id.fc_action)).getText().toString()));
        // Moves the main looper's clock one second on, so the second tap comes a second after the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Meanwhile another reader likes it too; taking my like back leaves theirs.
        new BookcaseModel().BookShelf_CommentZan(other.getUser_id(), other.getToken(), shop.getList_bookping().get(0).getId()).execute();
        row(reviews, 0).findViewById(R.id.fc_action).performClick();
        // The row's like flag turning false shows the unlike answer has been handled.
        await(() -> !shop.getList_bookping().get(0).getIszan());
        // The other reader's like is still counted, so the label stays at likes + 1. For example,
        // 5 before, 6 after liking, and still 6 after the other reader likes and this user
        // unlikes.
        assertEquals("赞 " + (likes + 1), ((TextView) row(reviews, 0).findViewById(R.id.fc_action)).getText().toString());
    }

    @Test
    public void shopReviewsPulledUpAfterAFailedFirstPageKeepTheShop() throws Exception {
        UserLogin me = login("13800000001");
        // Eight more reviews of book 3 give the list something to load when it is pulled up.
        for (int i = 0; i < 8; i++) {
            new BookcaseModel().BookShelf_CommentAdd(me.getUser_id(), me.getToken(), 3, 0, "好书" + i, 0, 0, "8", 0).execute();
        }
        // The shop opens while the server can't be reached, then the network is back.
        String server = UrlConstant.BASE_URL;
        // No listener is expected on port 1, so the shop's first requests fail.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        // The environment is set to the same address, so MainActivity's server check keeps the
        // login, as login() does for the real address.
        functionClass.INSTANCE.setEnvi(UrlConstant.BASE_URL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookShop shop = (BookShop) main.getBottom_tabist().get(2);
        // The no-data view showing marks the failed first load as handled.
        await(() -> shop.requireView().findViewById(R.id.id_nodata_view).getVisibility() == View.VISIBLE);
        // Without the shop's tabs the more-tabs button shows nothing.
        shop.requireView().findViewById(R.id.id_click_more_top).performClick();
        // The more-tabs dialog must not appear, since no tab data arrived.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MymainMoreclickdialog);
        // Only the address is restored; the shop is not refreshed, so the next call goes through
        // the load-more path alone.
        UrlConstant.BASE_URL = server;
        shop.onLoadMore((com.scwang.smartrefresh.layout.api.RefreshLayout) shop.requireView().findViewById(R.id.refreshLayout));
        settle(1000);
        // After a second of answers, the pull-up onto an empty first page leaves the no-data view
        // shown.
        assertEquals(View.VISIBLE, shop.requireView().findViewById(R.id.id_nodata_view).getVisibility());
    }

    @Test
    public void shelfBookDetailShowsReviewsAndTakesARating() throws Exception {
        UserLogin me = login("13800000003");
        // Book id 2 is passed as an int extra here, unlike the String id used on the paid-book
        // page.
        Bookcase_detail detail = Robolectric.buildActivity(Bookcase_detail.class,
                new Intent(app, Bookcase_detail.class).putExtra("id", 2)).setup().get();
        RecyclerView reviews = detail.findViewById(R.id.id_book_pinglun_list);
        // the book and its reviews come from two requests, answered in either order
        await(() -> reviews.getAdapter() != null && "百年孤独".equals(((TextView) detail.findViewById(R.id.id_bookname)).getText().toString()));
        // Book 2 has one review before this user rates it.
        assertEquals(1, reviews.getAdapter().getItemCount());

        detail.findViewById(R.id.id_click_mark).performClick();
        // Robolectric does not launch the started activity, so the rating screen is built from the
        // intent the detail screen started.
        Bookcase_mark mark = Robolectric.buildActivity(Bookcase_mark.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Picks a score, which the submit requires (see the rating test below). settle runs its
        // handling before the text is typed.
        mark.findViewById(R.id.id_image7).performClick();
        settle(100);
        ((EditText) mark.findViewById(R.id.id_edittext)).setText("值得一读");
        mark.findViewById(R.id.click_submit).performClick();
        // The rating screen finishes only after its submit has been handled.
        await(mark::isFinishing);
        // The detail screen, still open and not rebuilt, must grow its list to two.
        await(() -> reviews.getAdapter().getItemCount() == 2);
        // The new review is expected first in the server's list for book 2.
        bean_bookping_detail_item.bean_bookping_detail_item_item mine = reviews(me, 2).get(0);
        assertEquals("值得一读", mine.getContent());
    }

    @Test
    public void reviewSheetCopiesRepliesAndDeletes() throws Exception {
        UserLogin me = login("13800000003");
        Bookcase_detail detail = Robolectric.buildActivity(Bookcase_detail.class,
                new Intent(app, Bookcase_detail.class).putExtra("id", 1)).setup().get();
        RecyclerView list = detail.findViewById(R.id.id_book_pinglun_list);
        // Book 1 starts with two reviews, so both rows are bound before reviewSheet searches them
        // by text.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // In the sheet, id_content_text2 copies the review text; the clipboard check below
        // confirms it.
        reviewSheet(list, "读了三遍，每次都哭。").findViewById(R.id.id_content_text2).performClick();
        settle(100);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("读了三遍，每次都哭。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // id_content_text1 opens the reply box on the detail screen itself.
        reviewSheet(list, "读了三遍，每次都哭。").findViewById(R.id.id_content_text1).performClick();
        await(() -> detail.findViewById(R.id.id_edit_big).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.id_edit)).setText("我也是");
        detail.findViewById(R.id.id_edit_send).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply to the review itself names no one it answers.
        await(() -> "我也是".equals(((TextView) row(row(list, 0).findViewById(R.id.RecyclerViewId_in), 0).findViewById(R.id.id_content)).getText().toString()));
        // Checks that the reply is stored on the server, not only shown in the nested row.
        assertTrue(new BookcaseModel().BookShelf_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, 1, 1).execute().body()
                .getData().getList().stream().anyMatch(reply -> "我也是".equals(reply.getContent())));
        // The reply does not add to the plain review list, which still holds two entries for book
        // 1.
        assertEquals(2, reviews(me, 1).size());

        // My own review's sheet deletes it once confirmed.
        settle(300);
        // On the user's own review, id_content_text3 opens a confirmation dialog whose
        // id_modify_ok2 button deletes it.
        reviewSheet(list, "语言朴素，力量巨大。").findViewById(R.id.id_content_text3).performClick();
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok2).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the other review of book 1 remains on the server.
        assertEquals(1, reviews(me, 1).size());
    }

    @Test
    public void myShelfShowsMySectionsAndRemovesABook() throws Exception {
        UserLogin me = login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bookcase tab = (Bookcase) main.getBottom_tabist().get(3);
        View shelf = tab.requireView();
        LinearLayout sections = shelf.findViewById(R.id.id_mytype_list);
        RecyclerView maybe = shelf.findViewById(R.id.id_love_book_list);
        // Both the three section views and the maybe-like adapter must be in before either is
        // read.
        await(() -> sections.getChildCount() == 3 && maybe.getAdapter() != null);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) sections.getChildAt(i).findViewById(R.id.id_type_title)).getText().toString());
        }
        // Titles are compared as a set, so the order in which sections are added does not matter.
        assertEquals(new HashSet<>(java.util.Arrays.asList("精选", "新书", "推荐")), titles);
        // The maybe-like count must match what the server answers for page 1 with 10 per page.
        assertEquals(new BookshopModel().AppBookShelf_BookinfoGetMaybeLikeList(me.getUser_id(), me.getToken(), 1, 10).execute()
                .body().getData().getList().size(), maybe.getAdapter().getItemCount());

        // 《活着》 in "maybe you like" is on my shelf: its button takes it off.
        int huozhe = 0;
        while (tab.getList_data().get(huozhe).getId() != 1) huozhe++;
        // The inner loop has no bound, so if book id 1 were absent from the tab's data it would
        // end in IndexOutOfBoundsException. Otherwise huozhe is book 1's adapter position.
        row(maybe, huozhe).findViewById(R.id.fc_action).performClick();
        await(() -> "移出书架成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's "selected" collection no longer lists book 1.
        assertFalse(shelf(me, "selected").contains(1));
    }

    @Test
    public void twoQuickRefreshesOfMyShelfShowEachSectionOnce() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bookcase tab = (Bookcase) main.getBottom_tabist().get(3);
        LinearLayout sections = tab.requireView().findViewById(R.id.id_mytype_list);
        await(() -> sections.getChildCount() == 3);
        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.refreshLayout_bookcase);
        // Two refreshes back to back both send their section requests before either answers.
        tab.onRefresh(refresh);
        tab.onRefresh(refresh);
        settle(1500);
        // The sections still number three, not six, after both answers.
        assertEquals(3, sections.getChildCount());
    }

    @Test
    public void reviewShareCardShowsTheReviewAndQqShareIsCancelled() throws Exception {
        login("13800000002");
        // Storage is granted up front, so the QQ tap goes straight to sharing; the Weibo test
        // covers the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sharebookcase1 card = Robolectric.buildActivity(sharebookcase1.class,
                new Intent(app, sharebookcase1.class).putExtra("dyid", 1)).setup().get();
        await(() -> ((TextView) card.findViewById(R.id.id_content)).length() > 0);
        assertEquals("读了三遍，每次都哭。", ((TextView) card.findViewById(R.id.id_content)).getText().toString());
        assertEquals("活着", ((TextView) card.findViewById(R.id.id_bookname)).getText().toString());
        card.findViewById(R.id.id_click_qq).performClick();
        // The QQ share must end with this toast text.
        await(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));

        // The shelf card is built with no extras, from the signed-in user's data; it shows three
        // section children and the user's name.
        sharebookcase3 myShelf = Robolectric.buildActivity(sharebookcase3.class).setup().get();
        LinearLayout big = myShelf.findViewById(R.id.id_big_view);
        await(() -> big.getChildCount() == 3);
        assertEquals("周墨", ((TextView) myShelf.findViewById(R.id.id_user_name)).getText().toString());
    }

    @Test
    public void weiboShareAskedBeforeStorageIsGrantedGoesToWeibo() throws Exception {
        login("13800000002");
        sharebookcase1 card = Robolectric.buildActivity(sharebookcase1.class,
                new Intent(app, sharebookcase1.class).putExtra("dyid", 1)).setup().get();
        await(() -> ((TextView) card.findViewById(R.id.id_content)).length() > 0);
        card.findViewById(R.id.id_click_weibo).performClick();
        // Storage is not yet granted, so the tap records a permission request. The test then
        // answers it with the same request code and permissions, as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        // Also granted in the shadow, so any check made inside the callback sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myShelfCardMadeAgainShowsEachSectionOnce() throws Exception {
        login("13800000002");
        sharebookcase3 myShelf = Robolectric.buildActivity(sharebookcase3.class).setup().get();
        LinearLayout big = myShelf.findViewById(R.id.id_big_view);
        await(() -> big.getChildCount() == 3);
        TextView name = myShelf.findViewById(R.id.id_user_name);
        // Clears the name so the wait can tell when the card has been made again.
        name.setText("");
        myShelf.findViewById(R.id.id_click_create).performClick();
        await(() -> "周墨".equals(name.getText().toString()));
        // Making the card again must not add the three sections a second time.
        assertEquals(3, big.getChildCount());
    }

    @Test
    public void contributedBookIsPostedWithItsCover() throws Exception {
        UserLogin me = login("13800000002");
        Bookcase_uploadbook upload = Robolectric.buildActivity(Bookcase_uploadbook.class).setup().get();
        pickCover(upload);
        // Fills the first page of the form; fill takes id and text pairs.
        fill(upload, R.id.id_book_name, "活法", R.id.id_author_name, "稻盛和夫", R.id.id_chubanshe, "东方出版社",
                R.id.id_book_banci, "2019", R.id.id_book_isbn, "9787506000000", R.id.id_book_price, "39.00");
        // Next leads to the second page, which holds the contents and the two summaries.
        upload.findViewById(R.id.id_click_next).performClick();
        fill(upload, R.id.id_book_dirs, "第一章", R.id.id_author_summary, "企业家", R.id.id_book_summary, "人生的意义");
        // Submit is enabled only once the second page's fields are filled.
        assertTrue(upload.findViewById(R.id.id_submit).isEnabled());
        upload.findViewById(R.id.id_submit).performClick();
        await(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Searches the server by title (page 1, 10 per page) to confirm exactly one such book was
        // stored, with its author.
        List<bean_bookcase_type_item.bean_bookcase_type_item_item> found = new BookcaseModel()
                .BookShelf_BookinfoGetListFront(me.getUser_id(), me.getToken(), "活法", 1, 10).execute().body().getData().getList();
        assertEquals(1, found.size());
        assertEquals("稻盛和夫", found.get(0).getBook_author());
    }

    @Test
    public void uploadFormNeedsACoverAndEveryField() throws Exception {
        login("13800000002");
        Bookcase_uploadbook upload = Robolectric.buildActivity(Bookcase_uploadbook.class).setup().get();
        View next = upload.findViewById(R.id.id_click_next);
        fill(upload, R.id.id_book_name, "活法", R.id.id_author_name, "稻盛和夫", R.id.id_chubanshe, "东方出版社",
                R.id.id_book_banci, "2019", R.id.id_book_isbn, "9787506000000", R.id.id_book_price, "39.00");
        // Every first-page field is filled but no cover is chosen, so Next stays disabled.
        assertFalse(next.isEnabled());
        pickCover(upload);
        assertTrue(next.isEnabled());
        ((EditText) upload.findViewById(R.id.id_book_isbn)).setText("");
        // Emptying one field disables Next again, so the button follows each edit, not only the
        // last step.
        assertFalse(next.isEnabled());
    }

    @Test
    public void anotherCoverPickReplacesTheChosenCover() throws Exception {
        login("13800000002");
        Bookcase_uploadbook upload = Robolectric.buildActivity(Bookcase_uploadbook.class).setup().get();
        pickCover(upload);
        String first = upload.getBook_image();
        // Tapping the cover again starts SelectImageActivity. The test builds it from that intent
        // and drives it by hand.
        upload.findViewById(R.id.id_book_image).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, pick).setup().get();
        Uri chosen = Uri.parse("content://media/external/images/media/2");
        // Registers content for the chosen URI, so the picker can read the image it is handed.
        shadowOf(app.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8}));
        // Hands the URI to the picker as the result of the activity the picker itself started.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(chosen));
        // Passes the picker's own result code and intent back to the upload screen, chaining the
        // two results.
        shadowOf(upload).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The cover path must change and point to a file that exists.
        assertNotEquals(first, upload.getBook_image());
        assertTrue(new File(upload.getBook_image()).exists());
    }

    @Test
    public void ratingNeedsAScoreAndARecommendationNeedsWords() throws Exception {
        UserLogin me = login("13800000004");
        // Opened directly with the extras the screen reads: book id 4, a user score of "0" and an
        // empty image.
        Bookcase_mark mark = Robolectric.buildActivity(Bookcase_mark.class, new Intent(app, Bookcase_mark.class)
                .putExtra("book_name", "人类简史").putExtra("book_author", "尤瓦尔·赫拉利").putExtra("book_press", "中信出版社")
                .putExtra("user_score", "0").putExtra("book_image", "").putExtra("book_id", 4)).setup().get();
        mark.findViewById(R.id.click_submit).performClick();
        // With no score, submit shows the rating prompt.
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        mark.findViewById(R.id.id_image9).performClick();
        settle(100);
        mark.findViewById(R.id.click_submit).performClick();
        // With a score but no words, submit shows the second prompt.
        assertEquals("留下您对本书的看法", ShadowToast.getTextOfLatestToast());
        // settle gives any request time to reach the server before the check that book 4 still has
        // no reviews.
        settle(300);
        assertEquals(0, reviews(me, 4).size());
    }

    /** The shown row of a list item, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        // The list is measured at an exact width of 1080 and at most 1920 high, then laid out at
        // its measured height, so it binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // For a position that is not laid out, findViewHolderForAdapterPosition returns null, and
        // this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the action sheet of the shown review with the given text. */
    private static Dialog reviewSheet(RecyclerView list, String review) {
        // Walks positions from 0 with no upper bound, laying out each time. A text that is never
        // found ends in a NullPointerException from row rather than a null result.
        for (int i = 0; ; i++) {
            row(list, i);
            adapter_bookcase_detail_comment.ItemViewHolder row = (adapter_bookcase_detail_comment.ItemViewHolder) list.findViewHolderForAdapterPosition(i);
            if (review.equals(row.getId_content().getText().toString())) {
                // Tapping the row's top area opens the sheet; settle lets the dialog show before
                // it is returned.
                row.getId_top_big().performClick();
                settle(100);
                return ShadowDialog.getLatestDialog();
            }
        }
    }

    /** The recommended reviews, pulled up after their first page failed, keep the screen; closed, it hears no likes. */
    @Test
    public void recommendedReviewsPulledUpAfterAFailedFirstPageKeepTheScreen() throws Exception {
        UserLogin me = login("13800000001");
        for (int i = 0; i < 9; i++) {
            // Nine reviews of book 3 are added with a last argument of 1, which the next test
            // relies on for more than one page of this screen's list.
            new BookcaseModel().BookShelf_CommentAdd(me.getUser_id(), me.getToken(), 3, 0, "好书" + i, 0, 0, "8", 1).execute();
        }
        String server = UrlConstant.BASE_URL;
        // The screen opens while the server cannot be reached, so its first page fails.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        ActivityController<bookcase_shuyouxianshu> controller = Robolectric.buildActivity(bookcase_shuyouxianshu.class).setup();
        bookcase_shuyouxianshu screen = controller.get();
        await(() -> screen.findViewById(R.id.id_nodata_view).getVisibility() == View.VISIBLE);
        UrlConstant.BASE_URL = server;
        // Pulls up with the server back after the failed first page.
        screen.onLoadMore(screen.findViewById(R.id.refreshLayout));
        settle(1000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_nodata_view).getVisibility());
        // Destroying the screen must leave no application receiver registered for the action it
        // listens on.
        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Sp.INSTANCE.getGotozanbookcase2())));
    }

    /** A page of recommended reviews that failed to load comes with the next pull-up. */
    @Test
    public void recommendedReviewsPageThatFailedComesWithTheNextPullUp() throws Exception {
        UserLogin me = login("13800000001");
        for (int i = 0; i < 9; i++) {
            new BookcaseModel().BookShelf_CommentAdd(me.getUser_id(), me.getToken(), 3, 0, "好书" + i, 0, 0, "8", 1).execute();
        }
        bookcase_shuyouxianshu screen = Robolectric.buildActivity(bookcase_shuyouxianshu.class).setup().get();
        RecyclerView reviews = screen.findViewById(R.id.id_book_pinglun_list);
        await(() -> reviews.getAdapter() != null);
        // The first page holds ten rows.
        assertEquals(10, reviews.getAdapter().getItemCount());
        String server = UrlConstant.BASE_URL;
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        // While the server cannot be reached, this pull-up fails.
        screen.onLoadMore(screen.findViewById(R.id.refreshLayout));
        settle(1000);
        UrlConstant.BASE_URL = server;
        // Pulling up again with the server back must ask for page 2 again, not page 3.
        screen.onLoadMore(screen.findViewById(R.id.refreshLayout));
        await(() -> reviews.getAdapter().getItemCount() > 10);
        // Row 10, the first of the second page, must equal the first item of page 2 (size 10)
        // fetched directly. Had page 2 been skipped, it would be page 3's first item.
        assertEquals(new BookcaseModel().BookShelf_CommentGetList_istj(me.getUser_id(), me.getToken(), 2, 10, 1).execute()
                .body().getData().getList().get(0).getId(), screen.getList_bookping().get(10).getId());
    }

    /**
     * Collects the ids of the user's books in one shelf category, read with page 1 and size -1.
     */
    private static Set<Integer> shelf(UserLogin me, String category) {
        Set<Integer> ids = new HashSet<>();
        try {
            for (bean_bookcase_type_item.bean_bookcase_type_item_item b : new BookshopModel().AppBookShelf_BookinfoGetCollectionByUidCode(
                    me.getUser_id(), me.getToken(), 1, -1, category).execute().body().getData().getList()) {
                ids.add(b.getId());
            }
        } catch (java.io.IOException e) {
            // IOException is rethrown unchecked, so callers need not declare it.
            throw new RuntimeException(e);
        }
        return ids;
    }

    private static List<bean_bookping_detail_item.bean_bookping_detail_item_item> reviews(UserLogin me, int book) throws Exception {
        // The server's first page of ten for the given book, read with a last argument of 0.
        return new BookcaseModel().BookShelf_CommentGetList(me.getUser_id(), me.getToken(), 1, 10, book, 0)
                .execute().body().getData().getList();
    }

    /** Picks a small cover through the app's picker, as the user does. */
    private void pickCover(Activity upload) throws Exception {
        // Storage is granted before the cover tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A small file under the app's cache directory serves as the cover.
        File cover = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        upload.findViewById(R.id.id_book_image).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(cover.getAbsolutePath());
        // The result carries the file path in the selectItems list extra, the same shape pickFile
        // in AppTestBase uses.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
    }

    private static void fill(Activity a, Object... idsAndTexts) {
        // Arguments alternate view id then text. An odd count throws
        // ArrayIndexOutOfBoundsException on the last id, and a wrong type throws
        // ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** A shop refreshed while the server answers 200 with no lists hides its sections and keeps the shop. */
    @Test
    public void shopRefreshedWhenTheServerSendsNoListsKeepsTheShop() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookShop shop = (BookShop) main.getBottom_tabist().get(2);
        View page = shop.requireView();
        RecyclerView reviews = page.findViewById(R.id.id_book_pinglun_list);
        await(() -> reviews.getAdapter() != null && page.findViewById(R.id.id_gaofenselect).getVisibility() == View.VISIBLE);
        settle(1000); // the home tab's feed has loaded all its pages
        // From here on, every call the app makes gets the 200 answer with null data.
        UrlConstant.BASE_URL = answering("no-lists", "{\"ret\":200,\"msg\":\"\",\"data\":null}");
        shop.onRefresh((RefreshLayout) page.findViewById(R.id.refreshLayout));
        // Each section must hide and the no-data view show, rather than the shop failing on the
        // null data.
        await(() -> page.findViewById(R.id.id_gaofenselect).getVisibility() == View.GONE
                && page.findViewById(R.id.id_zuiduogoumai).getVisibility() == View.GONE
                && page.findViewById(R.id.id_hot_book).getVisibility() == View.GONE
                && page.findViewById(R.id.id_sishu_book).getVisibility() == View.GONE
                && page.findViewById(R.id.id_nodata_view).getVisibility() == View.VISIBLE);
        // The review list is emptied by the refresh.
        assertEquals(0, reviews.getAdapter().getItemCount());
        shop.onLoadMore((RefreshLayout) page.findViewById(R.id.refreshLayout));
        settle(500);
        // Pulling up with the same answer still adds no rows.
        assertEquals(0, reviews.getAdapter().getItemCount());
    }

    /** Leaving the shop while its sections and a shelf change are still loading keeps the app. */
    @Test
    public void leavingTheShopWhileItLoads() throws Exception {
        login("13800000004");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BookShop shop = (BookShop) main.get().getBottom_tabist().get(2);
        RecyclerView recmd = shop.requireView().findViewById(R.id.id_sishu_book_list);
        // Waits until the shop has its lists and shows no empty state, so the tap and refresh
        // below act on a loaded shop.
        await(() -> recmd.getAdapter() != null && shop.requireView().findViewById(R.id.id_nodata_view).getVisibility() == View.GONE);
        settle(500);
        row(recmd, 1).findViewById(R.id.fc_action).performClick(); // adds a book to my shelf
        shop.onRefresh((RefreshLayout) shop.requireView().findViewById(R.id.refreshLayout));
        main.pause().stop().destroy(); // left before the shop's answers arrive
        // Any answers that arrive after destroy run here; the test passes only if none of them
        // throws.
        settle(1000);
        assertTrue(main.get().isDestroyed());
    }

    /** The shop's two banners open an ad that names no ant home. */
    @Test
    public void shopBannerAdsWithoutAntInfoOpenTheirPages() throws Exception {
        // Set before MainActivity starts and without a login, so every call, both banners'
        // included, returns this one ad with antInfo null.
        UrlConstant.BASE_URL = answering("shop-ad",
                "{\"ret\":200,\"msg\":\"\",\"data\":[{\"id\":\"4\",\"types\":\"web\",\"title\":\"本周新书\",\"param\":\"http://127.0.0.1/new\",\"img\":\"\",\"antInfo\":null}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shop = ((BookShop) main.getBottom_tabist().get(2)).requireView();
        for (int id : new int[] {R.id.id_banner2, R.id.id_banner}) {
            ViewGroup banner = shop.findViewById(id);
            await(() -> banner.getChildCount() > 0);
            tapBanner(banner);
            // Each banner tap must start the web page screen with the ad's param as its URL.
            assertEquals("http://127.0.0.1/new", StartAppTest.nextStarted(main, Mywebview_view.class).getStringExtra("param"));
        }
    }

    /** Taps the shown page of an image banner, laid out as on screen. */
    static void tapBanner(ViewGroup banner) {
        // Lays the banner out at 1080 by 360 so it has laid-out children to click. The click goes
        // to the first child of its first child.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 360);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
    }

    /** A base address at which the stand-in server answers every call with this body (a file of its upload store). */
    static String answering(String name, String body) throws IOException {
        // The returned base ends in a slash, which Retrofit requires of a base URL before it
        // appends each relative API path.
        String base = UrlConstant.BASE_URL + name + "/";
        HttpURLConnection put = (HttpURLConnection) new URL(base).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The upload must be accepted with 200 before the address is handed out.
        assertEquals(200, put.getResponseCode());
        return base;
    }
}
