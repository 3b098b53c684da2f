/*
 * Covers sign-in and points history, purchase records, wallet top-up with its pay sheet and
 * password dialog, and income with withdrawal, against two seeded accounts. wallet() reads the
 * current user's balance from the server, so the tests can compare screen values with server state
 * before and after an action. openPaySheet waits for the packages and amounts, picks the first
 * package and opens the sheet. The top-up tests then drive the pay-type buttons and the password
 * dialog. The rule tests check that refused inputs leave the server's coins or withdrawal count
 * unchanged.
 */
package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brisanix.think.com.aunt.bean.remainifo;
import brisanix.think.com.aunt.customview.MyPayDialog_wallet;
import brisanix.think.com.aunt.customview.Mypaypassword_dialog;
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan;
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tixianqueren;
import brisanix.think.com.aunt.model.WalletModel;
import brisanix.think.com.aunt.utils.functionClass;
import brisanix.think.com.aunt.db.donefun.loginUpdata;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.My_score_activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.My_signIn_Activity;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.buyed_record;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.Get_deposit;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_yue;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.my_shouyi_item;
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.tixian_activity;

/** Daily sign-in and points, purchases, wallet top-up, income and withdrawal. */
public class WalletTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen) {
        // Each call builds a new instance from a plain intent for the class, with no extras.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.RecyclerViewId);
        // Returns -1 while no adapter is set, so a wait on a row count cannot pass on an unbound
        // list. A missing RecyclerViewId view throws.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static remainifo wallet() throws Exception {
        // Reads the stored pair for the current user id; [0] and [1] are the first two arguments
        // of the wallet call.
        String[] me = loginUpdata.getUser(functionClass.INSTANCE.getUser_id());
        return new WalletModel().AppUserExtRemainInfo(me[0], me[1]).execute().body().getData();
    }

    /** The wallet with the first package (60 coins for 6) picked and the pay sheet open. */
    private static MyPayDialog_wallet openPaySheet(My_wallet wallet) {
        // Needs the three package views and the loaded amounts; the first view is the package that
        // adds 60 coins for 6.
        await(() -> wallet.getList_view().size() == 3 && !wallet.getAmounts().isEmpty());
        wallet.getList_view().get(0).performClick();
        wallet.findViewById(R.id.now_tochongzhi).performClick();
        return wallet.getShowdialog();
    }

    @Test
    public void signInShowsCalendarAndPointsHistory() throws Exception {
        login("13800000001");
        My_signIn_Activity sign = open(My_signIn_Activity.class);
        // The score text reads "125" once the sign-in data has loaded.
        await(() -> text(sign, R.id.id_text_scroe).equals("125"));
        assertEquals("今日", text(sign, R.id.id_text_date_one));
        // After the load, the free-area row holds two children.
        await(() -> ((ViewGroup) sign.findViewById(R.id.id_main_freeArea_lin)).getChildCount() == 2);

        My_score_activity points = open(My_score_activity.class);
        // This account's points history has three rows.
        await(() -> rows(points) == 3);
    }

    @Test
    public void purchasesListShowsPaidOrders() throws Exception {
        login("13800000001");
        buyed_record bought = open(buyed_record.class);
        // Two paid orders for this account.
        await(() -> rows(bought) == 2);
    }

    @Test
    public void topUpFromBalanceAddsCoins() throws Exception {
        login("13800000002");
        remainifo before = wallet();
        My_wallet wallet = open(My_wallet.class);
        MyPayDialog_wallet sheet = openPaySheet(wallet);
        // With this account the sheet starts on pay type 3, while for the first account it starts
        // on 1 (see the tests below).
        assertEquals(3, sheet.getPay_type());
        sheet.getOkTo_Pay().performClick();
        Mypaypassword_dialog pwd = (Mypaypassword_dialog) ShadowDialog.getLatestDialog();
        // The test types the password that pays; "999999" in the next test is refused.
        pwd.getId_edittext().setText("123456");
        pwd.getId_modify_ok().performClick();
        await(() -> ShadowToast.showedToast("充值成功"));
        // The first package adds 60 coins and costs 6 from the balance. If the account had 10
        // coins and 100 to spend before, the wallet should show 70 and 94.
        double coins = Double.parseDouble(before.getCoins()) + 60;
        // An exact double comparison works here because both sides are whole numbers parsed from
        // text.
        await(() -> Double.parseDouble(text(wallet, R.id.id_Y_value)) == coins);
        assertEquals(Double.parseDouble(before.getAmounts()) - 6, Double.parseDouble(text(wallet, R.id.id_wallet_value)), 0.001);
        // The server must agree with the screen on the new coin count.
        assertEquals(coins, Double.parseDouble(wallet().getCoins()), 0.001);
    }

    @Test
    public void topUpRulesNoPackageShortBalanceWrongPassword() throws Exception {
        login("13800000002");
        My_wallet wallet = open(My_wallet.class);
        await(() -> wallet.getList_view().size() == 3);
        // Tapping recharge with no package picked shows a toast and leaves the sheet hidden.
        wallet.findViewById(R.id.now_tochongzhi).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertFalse(wallet.getShowdialog().isShowing());

        // The coin count is taken before the wrong password, to prove that the refusal charges
        // nothing.
        String coins = wallet().getCoins();
        MyPayDialog_wallet sheet = openPaySheet(wallet);
        sheet.getOkTo_Pay().performClick();
        Mypaypassword_dialog pwd = (Mypaypassword_dialog) ShadowDialog.getLatestDialog();
        pwd.getId_edittext().setText("999999");
        pwd.getId_modify_ok().performClick();
        // A wrong password shows the error view inside the dialog and leaves the dialog open.
        await(() -> pwd.getId_pay_password().getVisibility() == View.VISIBLE);
        assertEquals(coins, wallet().getCoins());

        // Switches to the first account, which is not allowed to pay by balance below.
        login("13800000001");
        My_wallet poor = open(My_wallet.class);
        MyPayDialog_wallet poorSheet = openPaySheet(poor);
        // Choosing balance pay there is refused with a toast, and the pay type stays 1.
        poorSheet.getId_pay_yuepay().performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, poorSheet.getPay_type());
    }

    @Test
    public void weChatAndAlipayEndUnpaid() throws Exception {
        login("13800000001");
        My_wallet wallet = open(My_wallet.class);
        MyPayDialog_wallet sheet = openPaySheet(wallet);
        // Pay type 1 is tried first, then the second button switches the sheet to type 2.
        assertEquals(1, sheet.getPay_type());
        sheet.getOkTo_Pay().performClick();
        sheet.getId__pay_weixpay().performClick();
        assertEquals(2, sheet.getPay_type());
        sheet.getOkTo_Pay().performClick();
        // Gives both attempts time to come back. Neither completes under the host, so coins stay
        // "0" on the server and on screen.
        settle(2000);
        assertEquals("0", wallet().getCoins());
        assertEquals("0", text(wallet, R.id.id_Y_value));
        // The success string must never have been shown as a toast.
        assertFalse(ShadowToast.showedToast(wallet.getString(R.string.pay_success)));
    }

    @Test
    public void incomeAndWithdrawalToWeChat() throws Exception {
        login("13800000002");
        // The balance before the withdrawal; after it, the deposit screen must show exactly 100
        // less.
        double amounts = Double.parseDouble(wallet().getAmounts());
        My_yue income = open(My_yue.class);
        await(() -> rows(income) == 2);
        // The total is shown with two decimals.
        await(() -> text(income, R.id.id_total_amounts).equals("268.50"));
        RecyclerView list = income.findViewById(R.id.RecyclerViewId);
        // Rows exist only after measure and layout, so the first row can then be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.id_big_view).performClick();
        // The row click starts the detail screen, which is built from the intent it recorded.
        my_shouyi_item detail = Robolectric.buildActivity(my_shouyi_item.class, shadowOf(income).getNextStartedActivity()).setup().get();
        await(() -> text(detail, R.id.id_pay_title_text).equals("21天阅读训练营"));
        // For this account, the withdraw button starts the deposit screen instead of showing a
        // dialog.
        income.findViewById(R.id.id_i_want_get).performClick();
        await(() -> shadowOf(income).peekNextStartedActivity() != null);

        Get_deposit deposit = Robolectric.buildActivity(Get_deposit.class, shadowOf(income).getNextStartedActivity()).setup().get();
        await(() -> text(deposit, R.id.id_yue_num).length() > 0);
        // The deposit screen shows the same balance the server reported before.
        assertEquals(amounts, Double.parseDouble(text(deposit, R.id.id_yue_num)), 0.001);
        ((EditText) deposit.findViewById(R.id.id_num_now)).setText("100");
        deposit.findViewById(R.id.id_ok_tixian).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof Myzidingyi_dialog_guifan_tixianqueren);
        // For a request of 100, the confirm dialog shows the amount received as "100.00元".
        assertEquals("100.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_real_get_text)).getText().toString());
        ((Myzidingyi_dialog_guifan_tixianqueren) ShadowDialog.getLatestDialog()).getId_modify_ok2().performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof Mypaypassword_dialog);
        Mypaypassword_dialog pwd = (Mypaypassword_dialog) ShadowDialog.getLatestDialog();
        pwd.getId_edittext().setText("123456");
        pwd.getId_modify_ok().performClick();
        // The password confirms the withdrawal, and the balance text then drops by exactly 100.
        await(() -> Double.parseDouble(text(deposit, R.id.id_yue_num)) == amounts - 100);

        deposit.findViewById(R.id.id_click_tixian).performClick();
        tixian_activity records = Robolectric.buildActivity(tixian_activity.class, shadowOf(deposit).getNextStartedActivity()).setup().get();
        // The records screen, opened from id_click_tixian, lists three withdrawals.
        await(() -> rows(records) == 3);
    }

    @Test
    public void withdrawalRulesRealNameAndAmount() throws Exception {
        login("13800000001");
        My_yue income = open(My_yue.class);
        // For the first account, the withdraw button shows a Myzidingyi_dialog_guifan, and no
        // screen is started.
        income.findViewById(R.id.id_i_want_get).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof Myzidingyi_dialog_guifan);
        assertNull(shadowOf(income).getNextStartedActivity());

        login("13800000002");
        String[] me = loginUpdata.getUser(functionClass.INSTANCE.getUser_id());
        // The withdrawal count before the refused requests, compared again at the end.
        int drawn = new WalletModel().AppWithdrawGetList(me[0], me[1], 1, 50).execute().body().getData().getList().size();
        Get_deposit deposit = open(Get_deposit.class);
        await(() -> !text(deposit, R.id.id_yue_num).isEmpty());
        // An empty amount is refused with a toast.
        deposit.findViewById(R.id.id_ok_tixian).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) deposit.findViewById(R.id.id_num_now)).setText("1000");
        deposit.findViewById(R.id.id_ok_tixian).performClick();
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        // Neither refused request added a withdrawal on the server.
        assertEquals(drawn, new WalletModel().AppWithdrawGetList(me[0], me[1], 1, 50).execute().body().getData().getList().size());
    }

    /** The withdrawal amount: digits typed over a selection replace it; a pasted text with a second dot is refused. */
    @Test
    public void withdrawalAmountReplacesSelectionAndRefusesSecondDot() throws Exception {
        login("13800000002");
        // Edits go through the Editable directly. Any input filter on the field therefore applies
        // to them as it would to typed or pasted text.
        EditText amount = open(Get_deposit.class).findViewById(R.id.id_num_now);
        amount.setText("100");
        // Replacing the whole of "100" (range 0 to 3) with "5" is allowed, because the result
        // holds no dot.
        amount.getText().replace(0, 3, "5");
        assertEquals("5", amount.getText().toString());
        amount.setText("12.34");
        // Replacing all five characters of "12.34" with "7" removes the dot along with the digits.
        amount.getText().replace(0, 5, "7");
        assertEquals("7", amount.getText().toString());
        // Appending "1.2.3" to "7" would put two dots in the text, so the whole insert is refused,
        // even the digits before the first dot.
        amount.getText().append("1.2.3");
        assertEquals("7", amount.getText().toString());
        amount.setText("1.2");
        // Appending "3.4" to "1.2" would add a second dot, so nothing is added and the text stays
        // "1.2".
        amount.getText().append("3.4");
        assertEquals("1.2", amount.getText().toString());
    }
}
