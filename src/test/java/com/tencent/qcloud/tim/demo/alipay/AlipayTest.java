/*
 * Robolectric tests for the recharge, goods-payment and withdrawal screens, run against a stub
 * server that is started before each test. Most tests log in through AppTestSupport, drive views
 * by id, and then check the toast, the next started intent, the dialog text or the balance read
 * back from the server. The PayingTask shadow replaces PayTask.payV2 only in the test that
 * declares it. That test marks the order paid on the stub, while the plain Alipay test leaves it
 * unpaid. withdraw() fills the amount, opens the password dialog and fills it in, so each
 * withdrawal test continues from that dialog.
 */
package com.tencent.qcloud.tim.demo.alipay;

import static com.tencent.qcloud.tim.demo.AppTestSupport.click;
import static com.tencent.qcloud.tim.demo.AppTestSupport.login;
import static com.tencent.qcloud.tim.demo.AppTestSupport.nextStarted;
import static com.tencent.qcloud.tim.demo.AppTestSupport.open;
import static com.tencent.qcloud.tim.demo.AppTestSupport.text;
import static com.tencent.qcloud.tim.demo.AppTestSupport.type;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitForToast;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.GetBalanceInfoRequest;
import com.tencent.qcloud.tim.demo.profile.GoodsInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    @Before
    public void setUp() {
        // Each test talks to the stub server, so it is started before every test.
        AppTestSupport.startServer();
    }

    /** The payment service as a paying user would answer it: the order is paid on the server. */
    @Implements(PayTask.class)
    public static class PayingTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            // The regex keeps only the out_trade_no value: "a=1&out_trade_no=X9&b=2" becomes "X9".
            // If the field is absent, replaceAll returns the whole string, which is then passed as
            // the order number.
            StubServer.markPaid(orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            Map<String, String> result = new HashMap<>();
            // This map has a single entry. The test that uses this shadow expects the "充值成功"
            // toast, so it depends on the app treating this status as a completed payment.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** PayActivity as the goods detail starts it: the goods and the quantity. */
    private static PayActivity pay(int goodsId, int price, int quantity) throws Exception {
        // The goods are built through GoodsInfo.parse from JSON with id, title and price. They are
        // passed under "goods_info", and the quantity under "amount", as the screen reads them.
        GoodsInfo goods = new GoodsInfo().parse(new JSONObject()
                .put("id", goodsId).put("title", "商品" + goodsId).put("price", price));
        return open(PayActivity.class, new Intent().putExtra("goods_info", goods).putExtra("amount", quantity));
    }

    /** Withdraws the amount and types the pay password into the dialog that asks for it. */
    private static void withdraw(WithdrawalActivity activity, String amount, String password) {
        type(activity, R.id.withdraw_amount_et, amount);
        click(activity, R.id.withdraw_btn_tv);
        // The latest dialog is the one the withdraw click opened. It is null if the amount failed
        // validation, and the lookup below would then throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_common_view_input_edit);
        input.setText(password);
        // The password box reports a full password when it draws.
        input.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void rechargeFromPrechargeOpensTheOrderPage() {
        login("13800000001", "abc123456");
        PrechargeActivity precharge = open(PrechargeActivity.class);
        click(precharge, R.id.precharge_btn_tv);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted(precharge));

        type(recharge, R.id.incharge_amount_et, "100");
        click(recharge, R.id.incharge_btn_tv);
        // The recharge screen finishes once the order is created, and only after that is the
        // cashier page intent available.
        waitUntil(recharge::isFinishing);
        Intent page = nextStarted(recharge);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("/page/cashier?order="));
    }

    @Test
    public void rechargeChecksTheAmount() {
        login("13800000001", "abc123456");
        // Each row holds an input and its expected toast: empty gives "请输入充值金额", and "0" gives
        // "输入格式不正确". A fresh screen is opened per row, and it must stay open after the refusal.
        String[][] cases = {{"", "请输入充值金额"}, {"0", "输入格式不正确"}};
        for (String[] c : cases) {
            RechargeActivity recharge = open(RechargeActivity.class);
            type(recharge, R.id.incharge_amount_et, c[0]);
            click(recharge, R.id.incharge_btn_tv);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(recharge.isFinishing());
        }
    }

    @Test
    public void payForGoodsFromTheBalance() throws Exception {
        login("13800000001", "abc123456");
        // Price 30 times quantity 2 shows as "60" in the amount field.
        PayActivity activity = pay(1, 30, 2);
        assertEquals("60", text(activity, R.id.incharge_amount_et));
        // Selecting the purse pays from the balance. Without this click the pay button goes
        // through PayTask, as the two Alipay tests below rely on.
        click(activity, R.id.incharge_pay_type_purse_ll);
        click(activity, R.id.incharge_btn_tv);
        waitForToast("支付成功");
    }

    @Test
    public void balancePaymentLargerThanTheBalanceIsRefused() throws Exception {
        login("13800000002", "abc123456");
        // The expected "可用余额不足" toast means this second user's stub balance is below 298.
        PayActivity activity = pay(2, 298, 1);
        click(activity, R.id.incharge_pay_type_purse_ll);
        click(activity, R.id.incharge_btn_tv);
        waitForToast("可用余额不足");
    }

    @Test
    public void alipayPaymentStaysUnpaid() throws Exception {
        login("13800000001", "abc123456");
        // With no shadow installed, nothing marks the order paid on the stub server, so the app
        // reports a failed recharge.
        click(pay(3, 6, 1), R.id.incharge_btn_tv);
        waitForToast("充值失败");
    }

    @Test
    @Config(shadows = PayingTask.class)
    public void alipayPaymentPaidByTheService() throws Exception {
        login("13800000001", "abc123456");
        click(pay(3, 6, 1), R.id.incharge_btn_tv);
        waitForToast("充值成功");
    }

    @Test
    public void withdrawWithThePayPasswordClosesTheScreen() throws Exception {
        login("13800000001", "abc123456");
        WithdrawalActivity activity = open(WithdrawalActivity.class, new Intent().putExtra("availableBalance", 1000.0));
        withdraw(activity, "100", "123456");
        // drawn once more, the full box asks for nothing more
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_view_input_edit)
                .draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
        waitUntil(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // GetBalanceInfoRequest asks the stub server directly. 100 was withdrawn from this user,
        // so 900 must remain.
        assertEquals(900, new GetBalanceInfoRequest(activity).execute(false).availableBalance, 0);
    }

    @Test
    public void withdrawChecksTheAmount() {
        // No login is needed, because every case here is refused locally before any request, which
        // the null dialog check at the end confirms.
        WithdrawalActivity activity = open(WithdrawalActivity.class, new Intent().putExtra("availableBalance", 50.0));
        click(activity, R.id.withdraw_all_tv);
        // The "all" link copies the intent's availableBalance, printed as a double, so 50.0 shows
        // as "50.0".
        assertEquals("50.0", text(activity, R.id.withdraw_amount_et));
        // The cases cover empty input, zero, 2.5 (under the 3 yuan minimum) and 50.5 (over the
        // 50.0 balance). Each one must be refused with its own toast.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "输入格式不正确"}, {"2.5", "最低提现金额3元"},
                {"50.5", "当前余额不足"}};
        for (String[] c : cases) {
            type(activity, R.id.withdraw_amount_et, c[0]);
            click(activity, R.id.withdraw_btn_tv);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedWithdrawalShowsTheDialog() {
        login("13800000001", "abc123456");
        WithdrawalActivity activity = open(WithdrawalActivity.class, new Intent().putExtra("availableBalance", 1000.0));
        // 654321 is not the stub's pay password for this user, unlike the 123456 used in the
        // success test.
        withdraw(activity, "100", "654321");
        // The wait ends when the latest dialog is the result dialog with a message view, not the
        // password dialog opened earlier.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_view_message_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现失败", ((TextView) dialog.findViewById(R.id.dialog_common_view_title_text)).getText().toString());
        assertEquals("支付密码错误", ((TextView) dialog.findViewById(R.id.dialog_common_view_message_text)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
