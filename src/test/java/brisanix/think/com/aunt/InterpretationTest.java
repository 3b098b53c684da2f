/*
 * Robolectric tests for the interpretations tab, an interpretation's detail screen and the music
 * service that plays its audio. Most tests sign in with login, build an activity, then poll with
 * await until views filled by asynchronous server loads reach the expected state. The audio tests
 * register a duration with ShadowMediaPlayer, so preparing succeeds without a real file. They also
 * start music_play_service themselves, from the intent the detail screen requested, because
 * Robolectric records started services instead of running them.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import brisanix.think.com.aunt.service.music_play_service;
import brisanix.think.com.aunt.view.fragment.fragment1;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce;

/** The interpretations tab and listening to one interpretation. */
public class InterpretationTest extends AppTestBase {
    /**
     * Application used both to build intents and, through its shadow, to read the services that
     * activities asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void interpretationsTabListsRecommendationsAndOpensOne() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 of the bottom tab list is the interpretations fragment; requireView works
        // here because setup() has already created and resumed the activity and its fragments.
        View tab = ((fragment1) main.getBottom_tabist().get(1)).requireView();
        RecyclerView books = tab.findViewById(R.id.RecyclerViewId);
        RecyclerView experts = tab.findViewById(R.id.RecyclerViewId_daka);
        // The adapters are attached only once the server responses arrive, so counting before this
        // wait could read a null adapter.
        await(() -> books.getAdapter() != null && experts.getAdapter() != null);
        assertEquals(2, books.getAdapter().getItemCount());
        assertEquals(2, experts.getAdapter().getItemCount());
        assertEquals("新书推荐", ((TextView) tab.findViewById(R.id.id_newbook_title)).getText().toString());

        ((ViewGroup) BookshelfTest.row(books, 0).findViewById(R.id.id_big_view)).getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read exactly once here.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(book_introduce.class.getName(), open.getComponent().getClassName());
        // The first recommended row carries interpretation id "2" in the test server's data.
        assertEquals("2", open.getStringExtra("id"));
    }

    @Test
    public void interpretationPlaysThroughTheMusicService() throws Exception {
        login("13800000001");
        String url = "http://127.0.0.1/media/interp3.mp3";
        // MediaInfo(1110000, 0) gives a duration of 1110000 ms and no preparation delay, so
        // prepare finishes as soon as it runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1110000, 0));
        book_introduce book = Robolectric.buildActivity(book_introduce.class,
                new Intent(app, book_introduce.class).putExtra("id", "3")).setup().get();
        // peek leaves the recorded service intent in place, so getNextStartedService below can
        // still take it.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("《人类简史》精讲", ((TextView) book.findViewById(R.id.text_id)).getText().toString());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(url, start.getStringExtra("url"));
        // The service is built from exactly the intent the screen sent, and startCommand(0, 1)
        // delivers it with flags 0 and start id 1.
        ServiceController<music_play_service> player = Robolectric.buildService(music_play_service.class, start).create().startCommand(0, 1);

        // The first tap leads to the seek bar's maximum being set to the 1110000 ms duration,
        // while playback has not started yet.
        book.findViewById(R.id.id_play_but).performClick();
        SeekBar seek = book.findViewById(R.id.timeline_seekbar);
        await(() -> seek.getMax() == 1110000);
        assertFalse(book.getPlay_status());
        // Only this second tap turns playback on.
        book.findViewById(R.id.id_play_but).performClick();
        await(() -> book.getPlay_status());
        // Destroying the service ends its lifecycle so it does not outlive this test.
        player.destroy();
    }

    @Test
    public void floatingPlayTappedTwiceWhilePreparingPlaysOnce() throws Exception {
        String url = "http://127.0.0.1/media/interp1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1110000, 0));
        Intent start = new Intent(app, music_play_service.class).putExtra("url", url).putExtra("name", "")
                .putExtra("title", "").putExtra("bar_img", "").putExtra("float", 0);
        ServiceController<music_play_service> player = Robolectric.buildService(music_play_service.class, start).create().startCommand(0, 1);
        music_play_service service = player.get();
        // as on a device, a call in a state that doesn't allow it throws IllegalStateException
        shadowOf(service.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Shows the floating player view whose play button is tapped below.
        service.showView();
        View play = service.getView().findViewById(R.id.play_btn);
        // Both taps land while the player is still preparing, so under the emulated state rules
        // any start or pause issued too early would throw out of the click.
        play.performClick();
        play.performClick(); // still preparing
        // The two taps toggle, so the status settles back to not playing.
        await(() -> !service.getPlay_status());
        player.destroy();
    }

    @Test
    public void commentOnAnInterpretationShowsInItsList() throws Exception {
        login("13800000003");
        book_introduce book = Robolectric.buildActivity(book_introduce.class,
                new Intent(app, book_introduce.class).putExtra("id", "1")).setup().get();
        RecyclerView comments = book.findViewById(R.id.recyclerView);
        await(() -> comments.getAdapter() != null);
        // The count before sending is kept because the list already holds the interpretation's
        // earlier comments.
        int before = comments.getAdapter().getItemCount();
        View send = book.findViewById(R.id.id_edit_send);
        book.findViewById(R.id.id_click_common).performClick();
        await(() -> book.findViewById(R.id.id_edit_big).getVisibility() == View.VISIBLE);
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled());
        ((EditText) book.findViewById(R.id.id_edit)).setText("福贵让人难忘");
        send.performClick();
        // A successful submit adds exactly one row to the list.
        await(() -> comments.getAdapter().getItemCount() == before + 1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeOnAnInterpretationShowsAsLikedAndCounted() throws Exception {
        login("13800000003");
        book_introduce book = Robolectric.buildActivity(book_introduce.class,
                new Intent(app, book_introduce.class).putExtra("id", "1")).setup().get();
        // Waiting for the title ensures the detail data, including the like count, has loaded
        // before the like is tapped.
        await(() -> "《活着》精讲".equals(((TextView) book.findViewById(R.id.text_id)).getText().toString()));
        View like = book.findViewById(R.id.id_zan_num_btn);
        like.performClick();
        await(like::isSelected);
        // After liking, the counter reads 2.
        assertEquals("2", ((TextView) book.findViewById(R.id.id_zan_num_text1)).getText().toString());
        like.performClick();
        // A second tap removes the like again.
        await(() -> !like.isSelected());
    }

    @Test
    public void interpretationTheServerLacksClosesWithItsMessage() throws Exception {
        login("13800000001");
        book_introduce book = Robolectric.buildActivity(book_introduce.class,
                new Intent(app, book_introduce.class).putExtra("id", "99")).setup().get();
        // The screen finishes itself and shows the server's error text as a toast.
        await(book::isFinishing);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
