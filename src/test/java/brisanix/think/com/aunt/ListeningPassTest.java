/*
 * Tests for the listening pass page, its payment flow and the gift pages reached from it. openPass
 * builds the pass page and waits until the price text has loaded. payWith taps buy and waits for
 * the payment sheet. The purchase test then confirms in the sheet, answers the pay password dialog
 * and checks the remaining balance on the server. The gift tests move between activities with
 * CoursesTest.next. The last test points the network layer at an unreachable address to check how
 * the gift page handles data it could not load.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_send;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_zengsonglist;
import brisanix.think.com.mynettest.net.RetrofitManager;
import brisanix.think.com.mynettest.net.UrlConstant;

/** The listening-pass page, bought with the balance after the pay password. */
public class ListeningPassTest extends AppTestBase {

    private changtingbao_class openPass() {
        changtingbao_class pass = Robolectric.buildActivity(changtingbao_class.class, new Intent()).setup().get();
        TextView left = pass.findViewById(R.id.id_price_text_left);
        // The price label stays empty until the server's prices arrive, so a non-empty text means
        // the page's data has loaded.
        await(() -> left.getText().length() > 0);
        return pass;
    }

    private Dialog payWith(changtingbao_class pass) {
        pass.findViewById(R.id.id_click_buy).performClick();
        // The latest dialog is taken only once it holds okTo_Pay, so a different dialog shown
        // earlier is not mistaken for the payment sheet.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okTo_Pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void passBoughtWithBalanceTurnsThePageToRenewal() throws Exception {
        UserLogin user = login("13800000002"); // 30 coins, pay password 123456
        changtingbao_class pass = openPass();
        TextView buy = pass.findViewById(R.id.id_click_buy_text);
        // The page opens on the 18-per-year plan.
        assertEquals("18/年", ((TextView) pass.findViewById(R.id.id_price_text_left)).getText().toString());
        assertEquals("18/年  购买", buy.getText().toString());

        // Confirming the balance payment opens the pay password dialog.
        payWith(pass).findViewById(R.id.okTo_Pay).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_modify_ok) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.id_edittext)).setText("654321");
        // A wrong password makes the error view visible, and the dialog stays open so the password
        // can be entered again.
        password.findViewById(R.id.id_modify_ok).performClick();
        View wrong = password.findViewById(R.id.id_pay_password);
        await(() -> wrong.getVisibility() == View.VISIBLE);

        ((EditText) password.findViewById(R.id.id_edittext)).setText("123456");
        password.findViewById(R.id.id_modify_ok).performClick();
        // After a successful payment the buy button's label changes to the renewal text.
        await(() -> buy.getText().toString().endsWith("续购"));
        // The balance drops from 30 to 12.00 (30 minus the 18 price); it is read directly from the
        // server through a synchronous execute.
        assertEquals("12.00", new AntModel().UserExtGetCoinsPoints(user.getUser_id(), user.getToken())
                .execute().body().getData().getCoins());
    }

    @Test
    public void yearlyPassAboveTheBalanceCannotBePaidFromIt() throws Exception {
        login("13800000002");
        changtingbao_class pass = openPass();
        // Switches to the 168-per-year plan.
        pass.findViewById(R.id.id_click_right).performClick();
        assertTrue(((TextView) pass.findViewById(R.id.id_click_buy_text)).getText().toString().startsWith("168/年"));
        Dialog sheet = payWith(pass);
        RadioButton balance = sheet.findViewById(R.id.img_yue_right_icon);
        // Because 168 exceeds the 30-coin balance, the balance option is hidden and the recharge
        // entry is shown.
        assertEquals(View.GONE, balance.getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.id_chongzhi).getVisibility());
        // Tapping the balance row cannot select it, so WeChat stays the selected method.
        sheet.findViewById(R.id.id_pay_yuepay).performClick();
        assertFalse(balance.isChecked());
        assertTrue(((RadioButton) sheet.findViewById(R.id.img_weix_right_icon)).isChecked());
    }

    @Test
    public void giftNeedsAPhoneAndTheGiftsGivenAreListed() throws Exception {
        login("13800000001");
        changtingbao_class pass = openPass();
        pass.findViewById(R.id.id_share_icon_big).performClick();
        changtingbao_send gift = CoursesTest.next(pass, changtingbao_send.class);
        gift.findViewById(R.id.id_click_buy).performClick();
        // Buying without a phone number only shows a toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        gift.findViewById(R.id.id_click_send_record).performClick();
        changtingbao_zengsonglist given = CoursesTest.next(gift, changtingbao_zengsonglist.class);
        RecyclerView list = given.findViewById(R.id.id_RecyclerView);
        await(() -> list.getAdapter() != null);
        // This user has given two passes in the test server's data.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Gift: when the balance and price could not be loaded (no network), paying from the balance asks to try again. */
    @Test
    public void giftFromAnUnloadedBalanceAsksToTryAgain() throws Exception {
        login("13800000001");
        // Nothing listens on port 1, so every request from here on fails.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        RetrofitManager.getService();
        changtingbao_send gift = Robolectric.buildActivity(changtingbao_send.class, new Intent()).setup().get();
        // Gives the failing price and balance requests time to finish.
        settle(500);
        ((EditText) gift.findViewById(R.id.id_phone)).setText("13900000009");
        ((EditText) gift.findViewById(R.id.id_phone2)).setText("13900000009");
        // Selects payment from the balance, which was never loaded.
        gift.findViewById(R.id.id_click_payment3).performClick();
        gift.findViewById(R.id.id_click_buy).performClick();
        // Without a loaded balance the page asks the user to try again instead of paying.
        assertEquals("请再次尝试", ShadowToast.getTextOfLatestToast());
    }
}
