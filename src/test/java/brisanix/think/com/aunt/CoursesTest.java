/*
 * Runs the course and expert-column screens against the app's server and then checks the server's
 * own records. layOut measures and lays out a list so its rows exist. next takes the activity the
 * previous screen started, checks its class and builds it from that intent, so its extras carry
 * over. The course test walks from the course page through a chapter to a lesson and posts a
 * comment. The second test shows that an unbuying user is refused. The third lists experts, opens
 * one column and unlocks it with balance, then checks the balance the server keeps.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.model.goodbook_detailModel;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan_list;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce;

/** Courses and expert columns, from their entry screens against the stand-in server. */
public class CoursesTest extends AppTestBase {

    /** Lays a list out so that its rows exist, as the screen does once shown. */
    static void layOut(View v) {
        // The width is exactly 1080, and the height is the content's height but at most 1920. Only
        // rows that fit in that height are created as children.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays out at the measured height, so getChildAt indexes match the first visible adapter
        // rows.
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Must follow a click that started an activity. getNextStartedActivity removes that intent
     * from Robolectric's queue, so each started screen can be taken only once.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void courseShowsChaptersAndItsLessonTakesAComment() throws Exception {
        UserLogin user = login("13800000001"); // has bought course 1
        goodbook_introduce course = Robolectric.buildActivity(goodbook_introduce.class,
                new Intent().putExtra("id", "1")).setup().get();
        RecyclerView chapters = course.findViewById(R.id.recyclerView);
        // Waits for the chapter list and the bought status; the chapter rows need both to open
        // lessons.
        await(() -> chapters.getAdapter() != null && "1".equals(course.getStatus_buy()));
        assertEquals("经典文学二十讲", ((TextView) course.findViewById(R.id.top_text)).getText().toString());
        assertEquals(2, chapters.getAdapter().getItemCount());

        // Without a layout pass the list has no child views to click.
        layOut(chapters);
        // The first chapter row holds its lessons in id_line_biggroup, and the first of them is
        // tapped.
        ViewGroup lessons = chapters.getChildAt(0).findViewById(R.id.id_line_biggroup);
        lessons.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take it.
        await(() -> shadowOf(course).peekNextStartedActivity() != null);
        book_detail_chagegood lesson = next(course, book_detail_chagegood.class);
        TextView title = lesson.findViewById(R.id.id_title_text);
        // The title is filled in only after the lesson's data arrives.
        await(() -> title.getText().length() > 0);
        assertEquals("第1讲 《活着》与苦难", title.getText().toString());

        // This user bought course 1, so the comment entry opens; compare the refusal in the next
        // test.
        lesson.findViewById(R.id.id_click_common).performClick();
        settle(300);
        ((EditText) lesson.findViewById(R.id.id_edit)).setText("讲得透彻");
        lesson.findViewById(R.id.id_edit_send).performClick();
        await(() -> "提交成功，等待后台审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Reads topic 1's comments straight from the server and expects 3 once this one is sent.
        assertEquals(3, new goodbook_detailModel().TopicCommentGetList(user.getUser_id(), user.getToken(), 1, 10, "0", "1")
                .execute().body().getData().getList().size());
    }

    @Test
    public void lessonOfAnUnboughtCourseRefusesCommentsAndEmptyTextCannotBeSent() throws Exception {
        // User 3 opens lesson 2 without owning its course.
        UserLogin user = login("13800000003");
        book_detail_chagegood lesson = Robolectric.buildActivity(book_detail_chagegood.class,
                new Intent().putExtra("id", "2")).setup().get();
        TextView title = lesson.findViewById(R.id.id_title_text);
        await(() -> title.getText().length() > 0);
        lesson.findViewById(R.id.id_click_common).performClick();
        // The refusal comes on tapping the comment entry, before any input is shown.
        assertEquals("您尚未购买该课程，无法回复评论", ShadowToast.getTextOfLatestToast());

        ((EditText) lesson.findViewById(R.id.id_edit)).setText("x");
        ((EditText) lesson.findViewById(R.id.id_edit)).setText("");
        // Text is typed and then cleared so the change path runs; with empty text the send button
        // must stay disabled.
        assertFalse(lesson.findViewById(R.id.id_edit_send).isEnabled());
        // Nothing reached the server: topic 2 still has no comments.
        assertEquals(0, new goodbook_detailModel().TopicCommentGetList(user.getUser_id(), user.getToken(), 1, 10, "0", "2")
                .execute().body().getData().getList().size());
    }

    @Test
    public void expertColumnIsListedAndUnlockedWithBalance() throws Exception {
        UserLogin user = login("13800000002"); // 30 coins, pay password 123456
        Book_dakazhuanlan_list list = Robolectric.buildActivity(Book_dakazhuanlan_list.class).setup().get();
        RecyclerView experts = list.findViewById(R.id.RecyclerViewId);
        await(() -> experts.getAdapter() != null);
        // Two expert rows are expected from the server.
        assertEquals(2, experts.getAdapter().getItemCount());
        layOut(experts);
        // Each row's id_big_view opens the column for that expert.
        experts.getChildAt(0).findViewById(R.id.id_big_view).performClick();
        Book_dakazhuanlan column = next(list, Book_dakazhuanlan.class);

        TextView unlock = column.findViewById(R.id.id_click_buy);
        // Waits until the column's bottom dialog holds the 30-coin balance, so the unlock sheet
        // can offer balance pay for the 20 price.
        await(() -> "30".equals(column.getDialog_bottom().getCoins()));
        assertEquals("¥ 20  解锁专栏", unlock.getText().toString());
        unlock.performClick();
        settle(300);
        // Confirms on the sheet; with balance chosen, this opens the password dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.okTo_Pay).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_edittext) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.id_edittext)).setText("123456");
        password.findViewById(R.id.id_modify_ok).performClick();
        // The unlock button is hidden once the column is bought.
        await(() -> unlock.getVisibility() == View.GONE);
        // The balance string is compared exactly: 30 − 20 gives "10.00".
        assertEquals("10.00", new AntModel().UserExtGetCoinsPoints(user.getUser_id(), user.getToken())
                .execute().body().getData().getCoins());
    }
}
