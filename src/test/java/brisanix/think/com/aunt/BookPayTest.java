/*
 * Runs the paid-book flow against the local server. It signs in, opens the book page with extra id
 * "2" and waits for its study flag, then pays through the pay sheet and the password dialog. The
 * balance is read straight from the server through AntModel before and after paying. So the test
 * checks both the server-side deduction and the page's own switch of its study flag and buy
 * button.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce;

/** Buying a paid book (9.9 coins) from its page with the balance. */
public class BookPayTest extends AppTestBase {

    private book_introduce open() {
        // The id goes in as a String extra. The wait holds until getCanStudy() is non-empty, so
        // the checks below never compare against an unfilled flag.
        book_introduce book = Robolectric.buildActivity(book_introduce.class, new Intent().putExtra("id", "2")).setup().get();
        await(() -> !book.getCanStudy().isEmpty());
        return book;
    }

    private String coins(UserLogin user) throws Exception {
        // Reads the balance from the server synchronously, as a String. The test parses it to a
        // double, so a balance of "20" is expected to read "10.1" after the 9.9 purchase.
        return new AntModel().UserExtGetCoinsPoints(user.getUser_id(), user.getToken()).execute().body().getData().getCoins();
    }

    @Test
    public void bookBoughtWithBalanceOpensToTheBuyer() throws Exception {
        UserLogin user = login("13800000002");
        String before = coins(user);
        book_introduce book = open();
        // A book this user has not bought starts with the flag "0". The same page, without being
        // rebuilt, must reach "1" after paying.
        assertEquals("0", book.getCanStudy());
        book.findViewById(R.id.id_book_banzhezhao).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okTo_Pay) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The balance option is already checked in the sheet, so pressing pay goes straight on to
        // the password dialog.
        assertEquals(true, ((RadioButton) sheet.findViewById(R.id.img_Y_right_icon)).isChecked());
        sheet.findViewById(R.id.okTo_Pay).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_edittext) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.id_edittext)).setText("123456");
        password.findViewById(R.id.id_modify_ok).performClick();
        await(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The 0.001 tolerance absorbs binary floating-point error: 20 - 9.9 is only approximately
        // 10.1 as a double.
        assertEquals(Double.parseDouble(before) - 9.9, Double.parseDouble(coins(user)), 0.001);

        await(() -> "1".equals(book.getCanStudy())); // the page itself opens, without reopening it
        assertEquals(View.GONE, book.findViewById(R.id.id_book_banzhezhao).getVisibility());
    }
}
