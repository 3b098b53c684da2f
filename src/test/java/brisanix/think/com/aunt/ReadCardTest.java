/*
 * Opens the finished-reading share card from MainActivity's Me tab and checks the QQ share with
 * storage permission granted, denied, and before the card image has loaded. openCard builds
 * MainActivity, logs in, and clicks the tab's button. It then builds the card from the intent that
 * button started and puts a blank 300×400 bitmap in the card image view. Each test then sets the
 * shadow application's permission state and taps a share button.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.view.fragment.fragment1_pack.sharereadcompletebook;

/** The "finished reading" card, opened from the "me" tab and shared. */
public class ReadCardTest extends AppTestBase {

    private sharereadcompletebook openCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login("13800000001");
        main.findViewById(R.id.id_click1_4).performClick();
        main.findViewById(R.id.id_read_complete).performClick();
        // A one-element array lets the lambda store the matching intent.
        Intent[] found = new Intent[1];
        await(() -> { // skips the first-run page the main screen opens by itself
            Intent i = shadowOf(main).getNextStartedActivity();
            // getNextStartedActivity consumes each intent, so intents for other screens are
            // dropped while the search continues on the next poll.
            if (i != null && i.getComponent().getClassName().equals(sharereadcompletebook.class.getName())) found[0] = i;
            return found[0] != null;
        });
        Intent intent = found[0];
        // The image address for the card comes from the Me tab and travels in the "image" extra.
        assertEquals("https://ext.bookclub.example/share/read_complete.png", intent.getStringExtra("image"));
        sharereadcompletebook card = Robolectric.buildActivity(sharereadcompletebook.class, intent).setup().get();
        // The card as the image loader would have fetched it (the test host has no network).
        ((ImageView) card.findViewById(R.id.id_image_center)).setImageBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        return card;
    }

    @Test
    public void finishedReadingCardIsSharedToQq() throws Exception {
        sharereadcompletebook card = openCard();
        assertEquals("分享", ((TextView) card.findViewById(R.id.id_top_title_tv)).getText().toString());
        // With storage granted, the share goes past the permission step and shows the waiting
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.id_click_qq).performClick();
        // No QQ app here: the share comes back cancelled and the waiting dialog closes.
        await(() -> "分享取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The waiting dialog must exist and be closed once the cancelled result arrives.
        assertEquals(false, card.getDialog().isShowing());
    }

    @Test
    public void qqShareWithStorageRefusedTellsTheUser() throws Exception {
        sharereadcompletebook card = openCard();
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.id_click_qq).performClick();
        // The denial is delivered by calling the card's permission callback by hand, with request
        // code 201 and a denied result.
        card.onRequestPermissionsResult(201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // A refused permission ends in a toast and not in a share.
        assertEquals("您拒绝了相关权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTappedBeforeTheCardLoadsKeepsTheScreen() throws Exception {
        sharereadcompletebook card = openCard();
        // The card's image has not arrived yet.
        ((ImageView) card.findViewById(R.id.id_image_center)).setImageDrawable(null);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.id_click_qq).performClick();
        // Both id_click_qq and id_click_weixfreiend are tapped with no image in place. Neither
        // creates the waiting dialog, and the screen stays open.
        card.findViewById(R.id.id_click_weixfreiend).performClick();
        assertNull(card.getDialog());
        assertFalse(card.isFinishing());
    }
}
