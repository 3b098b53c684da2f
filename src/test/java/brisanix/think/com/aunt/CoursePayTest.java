/*
 * Buys course 1 from its page through the pay sheet and checks each result on two sides: the
 * page's getStatus_buy flag and the coin balance the server reports. openSheetOnCheapOption signs
 * in, opens the page and selects the 20-coin option. passwordAsked then leads on to the password
 * dialog, or a test picks another pay way instead. The user and course fields are set by
 * openSheetOnCheapOption and read by coins(), so it must run first in every test. Name order runs
 * balancePay…, then buyingThrough…, and courseBought… last, so only the final test leaves the
 * course bought.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.model.AntModel;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce;

/** Buying a course from its page; the balance path checks the balance and the pay password. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refusals run while course 1 is still unbought
public class CoursePayTest extends AppTestBase {

    /**
     * Set on each openSheetOnCheapOption call; coins() needs its id and token to read the balance.
     */
    private UserLogin user;
    /**
     * The course page under test; getStatus_buy reads "0" while unbought and "1" once bought.
     */
    private goodbook_introduce course;

    /** Opens course 1 as user 2 (30 coins, pay password 123456), then its pay sheet, and picks the 20-coin option. */
    private Dialog openSheetOnCheapOption() throws Exception {
        user = login("13800000002");
        course = Robolectric.buildActivity(goodbook_introduce.class, new Intent().putExtra("id", "1")).setup().get();
        // Both must hold before the buy button is tapped: the course is still unbought and its
        // pay-way list has loaded.
        await(() -> "0".equals(course.getStatus_buy()) && course.getList_payway() != null);
        course.findViewById(R.id.buy_but_text).performClick();
        // Gives the sheet time to show, so that getLatestDialog returns it rather than an earlier
        // dialog.
        settle(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RadioButton balance = sheet.findViewById(R.id.img_yue_right_icon);
        // The first option, 990 coins, is more than the balance: balance pay is hidden and can't be chosen.
        assertEquals(View.GONE, balance.getVisibility());
        // Tapping the hidden balance row while the 990 option is selected must leave it unchecked.
        sheet.findViewById(R.id.id_pay_yuepay).performClick();
        assertFalse(balance.isChecked());
        ((ViewGroup) sheet.findViewById(R.id.id_big_payway)).getChildAt(2).performClick();
        assertTrue(balance.isChecked());
        return sheet;
    }

    /**
     * Confirming with balance pay chosen opens a second dialog. It is told apart from the sheet by
     * holding id_edittext.
     */
    private Dialog passwordAsked(Dialog sheet) {
        sheet.findViewById(R.id.okTo_Pay).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_edittext) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the balance from the server, not the screen, so it shows what a payment really took.
     */
    private String coins() throws Exception {
        return new AntModel().UserExtGetCoinsPoints(user.getUser_id(), user.getToken()).execute().body().getData().getCoins();
    }

    @Test
    public void courseBoughtWithBalanceOpensToTheBuyer() throws Exception {
        Dialog password = passwordAsked(openSheetOnCheapOption());
        // Read after the password dialog opens, so any change comes only from the confirmation.
        String before = coins();
        ((EditText) password.findViewById(R.id.id_edittext)).setText("123456");
        password.findViewById(R.id.id_modify_ok).performClick();
        await(() -> "1".equals(course.getStatus_buy()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Compared as numbers, since the server can format coins like "10.00". For example, 30 −
        // 20 gives 10 within 0.001.
        assertEquals(Double.parseDouble(before) - 20, Double.parseDouble(coins()), 0.001);
    }

    @Test
    public void balancePayRefusesAWrongPasswordAndTooLittleBalance() throws Exception {
        Dialog password = passwordAsked(openSheetOnCheapOption());
        String before = coins();
        ((EditText) password.findViewById(R.id.id_edittext)).setText("111111");
        password.findViewById(R.id.id_modify_ok).performClick();
        await(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", course.getStatus_buy());
        // A refused payment must leave the balance string exactly as it was.
        assertEquals(before, coins());
    }

    @Test
    public void buyingThroughWeChatLeavesTheCourseLockedAndTheBalanceAlone() throws Exception {
        Dialog sheet = openSheetOnCheapOption();
        String before = coins();
        sheet.findViewById(R.id.id__pay_weixpay).performClick();
        View pay = sheet.findViewById(R.id.okTo_Pay);
        pay.performClick();
        // The button becomes enabled again once the order request has been answered; only then are
        // status and balance checked.
        await(pay::isEnabled); // the order is made; without the WeChat app it stays unpaid
        settle(200);
        assertEquals("0", course.getStatus_buy());
        assertEquals(before, coins());
    }
}
