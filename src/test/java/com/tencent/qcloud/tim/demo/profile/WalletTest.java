/*
 * Drives the wallet screens end to end under Robolectric against a stub server that is started
 * before each test, mostly as the verified user in ZHANG. The tests cover the balance and its
 * links, the pay-password gate, bill paging and month choice, card binding by SMS code, ID-card
 * photo capture and upload, payment-account binding, pay-password reset and the receipt QR code
 * with user lookup by phone. Screens are driven through the shared AppTestSupport helpers. Results
 * that arrive asynchronously are awaited with waitUntil or waitForToast before anything is
 * asserted. Server state is built with the app's own requests, such as WithdrawalRequest, and SMS
 * codes are read back through StubServer.lastCode.
 */
package com.tencent.qcloud.tim.demo.profile;

import static com.tencent.qcloud.tim.demo.AppTestSupport.answerDialog;
import static com.tencent.qcloud.tim.demo.AppTestSupport.click;
import static com.tencent.qcloud.tim.demo.AppTestSupport.endCountdown;
import static com.tencent.qcloud.tim.demo.AppTestSupport.login;
import static com.tencent.qcloud.tim.demo.AppTestSupport.loginToMain;
import static com.tencent.qcloud.tim.demo.AppTestSupport.nextStarted;
import static com.tencent.qcloud.tim.demo.AppTestSupport.open;
import static com.tencent.qcloud.tim.demo.AppTestSupport.tap;
import static com.tencent.qcloud.tim.demo.AppTestSupport.text;
import static com.tencent.qcloud.tim.demo.AppTestSupport.type;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitForStarted;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitForToast;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.alipay.RechargeActivity;
import com.tencent.qcloud.tim.demo.alipay.WithdrawalActivity;
import com.tencent.qcloud.tim.demo.alipay.WithdrawalRequest;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /** 张三, user 100001, verified, pay password 123456, 1000 available. */
    private static final String ZHANG = "13800000001";
    /** 李四, user 100002, no pay password. */
    private static final String LI = "13800000002";
    /** A card number of a bank the server supports. */
    private static final String CARD_NO = "6222020000000001";

    @Before
    public void setUp() {
        // Each test relies on the accounts described on the constants above, so the server has to
        // be up before any login.
        AppTestSupport.startServer();
    }

    /**
     * Returns as soon as the activity is open, before its balance or status has loaded, so callers
     * that check server data must wait for it.
     */
    private static MyWalletActivity wallet(String phone) {
        login(phone, "abc123456");
        return open(MyWalletActivity.class);
    }

    @Test
    public void walletFromProfileTabShowsBalanceAndOpensItsScreens() {
        Activity main = loginToMain(ZHANG, "abc123456");
        MyWalletActivity wallet = open(MyWalletActivity.class, tap(main, R.id.profile_wallet_iv));
        // The balance is loaded asynchronously, so the test waits for the total before it checks
        // the available and frozen line.
        waitUntil(() -> "1000.0".equals(text(wallet, R.id.wallet_total_money_tv)));
        assertEquals("可用余额 1000.0 元　冻结 0.0 元", text(wallet, R.id.wallet_available_tv));

        Intent withdraw = tap(wallet, R.id.btn_withdraw_iv);
        assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The default of 0 makes a missing extra fail, because the expected balance is 1000.0.
        assertEquals(1000.0, withdraw.getDoubleExtra("availableBalance", 0), 0);
        assertEquals(RechargeActivity.class.getName(), tap(wallet, R.id.btn_recharge_iv).getComponent().getClassName());
        Intent chat = tap(wallet, R.id.wallet_customer_tv);
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        // The customer-service row opens a one-to-one chat with user 100000.
        assertEquals("100000", chat.getStringExtra("chatId"));
        assertEquals(RealNameAuthedActivity.class.getName(), tap(wallet, R.id.wallet_information_ll).getComponent().getClassName());
    }

    @Test
    public void withoutPayPasswordRechargeLeadsToTheSetPasswordPage() {
        MyWalletActivity wallet = wallet(LI);
        // This user has no pay password, so recharge is refused with a toast and the pay-password
        // web page is opened instead.
        click(wallet, R.id.btn_recharge_iv);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        // The web page is started after the toast, so the test waits for the started intent rather
        // than polling it at once.
        Intent next = waitForStarted(wallet);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The url is passed as the assertion message so a failure shows the address that was
        // actually built.
        assertTrue(url, url.contains("/page/pay_password?t="));
        assertEquals(RealNameAuthActivity.class.getName(), tap(wallet, R.id.wallet_information_ll).getComponent().getClassName());
    }

    @Test
    public void billShowsTheMonthPagesToTheEndAndPicksAnotherMonth() throws Exception {
        login(ZHANG, "abc123456");
        // Twenty-five withdrawals of 3 each produce 25 bill rows in the current month, 25 × 3 =
        // 75.0 spent in total.
        for (int i = 0; i < 25; i++) {
            new WithdrawalRequest(RuntimeEnvironment.getApplication(), 3, "123456").execute(true);
        }
        BillingActivity bill = open(BillingActivity.class);
        ListView list = bill.findViewById(R.id.listview);
        // The adapter count includes the footer: 20 rows on the first page plus 1 footer = 21.
        waitUntil(() -> list.getAdapter().getCount() == 21);
        // The total covers all 25 withdrawals even though only the first page of rows has loaded.
        assertEquals("收入 ￥0.0　支出 ￥75.0", text(bill, R.id.billing_total_value_tv));
        assertEquals(1, list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现", ((TextView) row.findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("-3.0", ((TextView) row.findViewById(R.id.item_amount_tv)).getText().toString());

        // Scrolling stops at the last row while the server can't be reached: the list stays and
        // says so. Once it is back, the second and last page is appended and the footer goes.
        SharedPreferences settings = bill.getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE);
        // The real server URL is kept so that it can be restored after the failed load.
        String server = settings.getString("serverUrl", null);
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so requests to it fail at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        settings.edit().putString("serverUrl", "http://127.0.0.1:" + closedPort).commit();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // These arguments report that all 21 entries are visible, which means the last row is on
        // screen; the idle state change that follows starts the next-page load.
        scroll.onScroll(list, 0, 21, 21);
        // The toast count is read first so the wait below can see the new failure toast appear.
        int toasts = ShadowToast.shownToastCount();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // After the failed load the list stays visible instead of giving way to the empty view.
        assertEquals(View.VISIBLE, list.getVisibility());
        settings.edit().putString("serverUrl", server).commit();
        // The same scroll is repeated with the server back: 20 rows + 5 rows = 25. The footer is
        // removed, so the count is 25 with no footer.
        scroll.onScroll(list, 0, 21, 21);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getCount() == 25);
        assertEquals(0, list.getFooterViewsCount());

        Calendar last = Calendar.getInstance();
        // Calendar.add rolls the year as well, so a January run picks December of the year before.
        last.add(Calendar.MONTH, -1);
        click(bill, R.id.billing_select_date_iv);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) sheet.findViewById(R.id.billing_year_np)).setValue(last.get(Calendar.YEAR));
        ((NumberPicker) sheet.findViewById(R.id.billing_month_np)).setValue(last.get(Calendar.MONTH) + 1);
        sheet.findViewById(R.id.confirm_btn_tv).performClick();
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(bill, R.id.billing_current_date_tv));
        // The previous month has no entries, so the empty view replaces the list and both totals
        // are 0.
        waitUntil(() -> bill.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("收入 ￥0.0　支出 ￥0.0", text(bill, R.id.billing_total_value_tv));
    }

    @Test
    public void cardIsBoundBySmsCodePickedAndUnbound() throws Exception {
        MyWalletActivity wallet = wallet(ZHANG);
        // The screen is built with a controller so the test can later run it through restart, the
        // way it runs when the user returns from the add screen.
        ActivityController<CardManageActivity> manageController =
                Robolectric.buildActivity(CardManageActivity.class, tap(wallet, R.id.card_management_ll)).setup();
        CardManageActivity manage = manageController.get();
        AddCardActivity add = open(AddCardActivity.class, tap(manage, R.id.card_add_btn_tv));
        // The supported-card grid is filled asynchronously, so the test waits for its adapter
        // before counting the six entries.
        waitUntil(() -> ((GridView) add.findViewById(R.id.add_card_list_gv)).getAdapter() != null);
        assertEquals(6, ((GridView) add.findViewById(R.id.add_card_list_gv)).getAdapter().getCount());

        type(add, R.id.add_card_name_et, "张三");
        type(add, R.id.add_card_no_et, CARD_NO);
        type(add, R.id.add_card_phone_et, ZHANG);
        click(add, R.id.add_card_captcha_send_tv);
        // The send button is disabled once the code request succeeds, so after this wait
        // StubServer.lastCode holds the code that was sent.
        waitUntil(() -> !add.findViewById(R.id.add_card_captcha_send_tv).isEnabled());
        type(add, R.id.add_card_captcha_et, StubServer.lastCode(ZHANG));
        click(add, R.id.add_card_bind_btn_tv);
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Ends the resend countdown on the send button, using a new instance of the activity's own
        // runnable.
        endCountdown(add.new MyRunnable(), add.findViewById(R.id.add_card_captcha_send_tv));

        // Back on the card list, it reloads.
        manageController.pause().stop().restart().start().resume();
        ListView list = manage.findViewById(R.id.card_list_lv);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        // A caller that passes "from" gets the tapped card back.
        Intent pick = new Intent(wallet, CardManageActivity.class).putExtra("from", CardManageActivity.FROM_RECHARGE);
        CardManageActivity picker = open(CardManageActivity.class, pick);
        ListView pickList = picker.findViewById(R.id.card_list_lv);
        waitUntil(() -> pickList.getAdapter().getCount() == 1);
        // A null view with position 0 is enough for the list's item click listener to select the
        // first card.
        pickList.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CardInfo card = (CardInfo) shadowOf(picker).getResultIntent().getSerializableExtra("card_info");
        assertEquals(CARD_NO, card.bankAccountNo);
        assertEquals("中国工商银行", card.bankName);

        // The unbind button is taken from a row of the first card list, not the picker. The row is
        // built fresh from that list's adapter.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.card_item_unbind_tv).performClick();
        answerDialog(true);
        waitForToast("解绑成功");
        assertEquals(0, list.getAdapter().getCount());
        // The card list is fetched from the server again to show that the unbind took effect
        // there, not only on screen.
        assertTrue(new GetCardListRequest(wallet).execute(false).isEmpty());
    }

    @Test
    public void cardBindNeedsTheSentCode() {
        login(ZHANG, "abc123456");
        AddCardActivity add = open(AddCardActivity.class);
        type(add, R.id.add_card_name_et, "张三");
        type(add, R.id.add_card_no_et, CARD_NO);
        type(add, R.id.add_card_phone_et, ZHANG);
        // No code has been sent yet, so the bind is rejected on the device and the toast is shown
        // at once, with no wait.
        type(add, R.id.add_card_captcha_et, "000000");
        click(add, R.id.add_card_bind_btn_tv);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        click(add, R.id.add_card_captcha_send_tv);
        waitUntil(() -> !add.findViewById(R.id.add_card_captcha_send_tv).isEnabled());
        // Picks a code that differs from the one sent: if the stub sent 000000, 111111 is used,
        // otherwise 000000.
        String wrong = StubServer.lastCode(ZHANG).equals("000000") ? "111111" : "000000";
        type(add, R.id.add_card_captcha_et, wrong);
        click(add, R.id.add_card_bind_btn_tv);
        waitForToast("验证码错误或已过期");
        // After the server rejects the code the screen stays open, so the user can try again.
        assertFalse(add.isFinishing());
        endCountdown(add.new MyRunnable(), add.findViewById(R.id.add_card_captcha_send_tv));
    }

    /** Plays the camera and the crop app for one side of the card. */
    private static void takePhoto(UploadIdcardActivity upload, int side) throws Exception {
        upload.findViewById(side).performClick();
        Intent capture = nextStarted(upload);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The activity expects the photo at the file named by the last segment of the EXTRA_OUTPUT
        // uri in its files directory, so a real 40×30 JPEG is written there.
        File photo = new File(upload.getFilesDir(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A RESULT_OK from the camera makes the activity start the crop intent, which is checked
        // and then answered the same way.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = nextStarted(upload);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void idCardPhotosAreTakenUploadedAndSupplied() throws Exception {
        MyWalletActivity wallet = wallet(ZHANG);
        Intent uploadIntent = tap(wallet, R.id.supply_card_pic_ll);
        UploadIdcardActivity upload = open(UploadIdcardActivity.class, uploadIntent);
        // the rights to the camera and the files are refused: they are not asked for again
        click(upload, R.id.idcard_front_iv);
        nextStarted(upload);
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        // Each requested permission is answered as denied, so the array matches the request in
        // length.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // The same request object means no new permission request was made after the denial.
        assertSame(asked, shadowOf(upload).getLastRequestedPermission());

        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and a capture activity is registered, so the camera intent
        // resolves from here on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // the camera is left without a picture: nothing is cropped
        click(upload, R.id.idcard_front_iv);
        // A cancelled capture starts no crop, so nothing more is queued.
        shadowOf(upload).receiveResult(nextStarted(upload), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(upload).getNextStartedActivity());
        // no app on the device crops pictures: the user is told
        shadowOf(app).checkActivities(true);
        click(upload, R.id.idcard_front_iv);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(upload).receiveResult(nextStarted(upload), Activity.RESULT_OK, null);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Checking is turned off again so that the crop intents in takePhoto start without a
        // registered app.
        shadowOf(app).checkActivities(false);

        ImageView front = upload.findViewById(R.id.idcard_front_iv);
        ImageView back = upload.findViewById(R.id.idcard_back_iv);
        // The placeholders are kept so that the waits can tell, by identity, when each side shows
        // the new photo.
        Drawable frontPlaceholder = front.getDrawable();
        Drawable backPlaceholder = back.getDrawable();
        takePhoto(upload, R.id.idcard_front_iv);
        waitUntil(() -> front.getDrawable() != frontPlaceholder);
        takePhoto(upload, R.id.idcard_back_iv);
        waitUntil(() -> back.getDrawable() != backPlaceholder);

        click(upload, R.id.idcard_upload_tv);
        waitUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The upload's result is handed to the wallet as the framework would on return, and the
        // wallet then marks the status as done.
        shadowOf(wallet).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), null);
        assertEquals("已完成", text(wallet, R.id.card_supply_status_tv));

        // A freshly opened wallet shows the status loaded from the server, not the result from the
        // previous screen.
        MyWalletActivity again = open(MyWalletActivity.class);
        waitUntil(() -> "已完成".equals(text(again, R.id.card_supply_status_tv)));
    }

    @Test
    public void idCardUploadNeedsBothSides() {
        // No login is needed, because the check that both sides are chosen comes before any
        // request.
        UploadIdcardActivity upload = open(UploadIdcardActivity.class);
        click(upload, R.id.idcard_upload_tv);
        assertEquals("请确认人像面和国徽面都已选择", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void alipayAccountIsBoundAndUnbound() {
        MyWalletActivity wallet = wallet(ZHANG);
        // Binding needs no confirmation, but unbinding asks first. The row text and the shared
        // UserInfo flag switch each time.
        click(wallet, R.id.bind_or_unbind_alipay_ll);
        waitForToast("支付宝绑定成功");
        assertEquals("支付宝解绑", text(wallet, R.id.bind_or_unbind_alipay_tv));
        assertTrue(UserInfo.getInstance().isAlipayBind());

        click(wallet, R.id.bind_or_unbind_alipay_ll);
        answerDialog(true);
        waitForToast("支付宝解绑成功");
        assertEquals("支付宝绑定", text(wallet, R.id.bind_or_unbind_alipay_tv));
        assertFalse(UserInfo.getInstance().isAlipayBind());
    }

    @Test
    public void payPasswordIsResetBySmsCode() throws Exception {
        login(ZHANG, "abc123456");
        // The activity is built with a controller so that it can be destroyed at the end of the
        // test.
        ActivityController<ResetPayPwdActivity> controller = Robolectric.buildActivity(ResetPayPwdActivity.class).setup();
        ResetPayPwdActivity reset = controller.get();
        // The phone number comes from the logged-in user and is not typed.
        assertEquals(ZHANG, text(reset, R.id.reset_pwd_phone_tv));
        click(reset, R.id.reset_pwd_btn_captcha_tv);
        waitUntil(() -> !reset.findViewById(R.id.reset_pwd_btn_captcha_tv).isEnabled());
        type(reset, R.id.reset_pwd_first_et, "654321");
        type(reset, R.id.reset_pwd_second_et, "654321");
        type(reset, R.id.reset_pwd_captcha_et, StubServer.lastCode(ZHANG));
        click(reset, R.id.reset_pwd_btn_tv);
        waitUntil(reset::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // A withdrawal that passes with the new password shows the reset reached the server.
        assertTrue(new WithdrawalRequest(reset, 3, "654321").execute(true));
        controller.pause().stop().destroy();
    }

    @Test
    public void receiptCodeShowsTheUserAndTransferFindsAUserByPhone() throws Exception {
        login(ZHANG, "abc123456");
        Application app = RuntimeEnvironment.getApplication();
        ReceiptAndPaymentActivity receipt = open(ReceiptAndPaymentActivity.class);
        // The QR bitmap is read straight from the ImageView and decoded with ZXing; its text is
        // the logged-in user's id.
        Bitmap qr = ((BitmapDrawable) ((ImageView) receipt.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource takes the ARGB pixel array in row order, width by height, as
        // getPixels filled it.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("100001", new QRCodeReader().decode(image).getText());

        click(receipt, R.id.tv_transfer);
        // The transfer screen is started through the application, so its intent is taken from the
        // application's queue and not the activity's.
        AddMoreActivity find = open(AddMoreActivity.class, shadowOf(app).getNextStartedActivity());
        type(find, R.id.add_more_phone_et, "13700000000");
        click(find, R.id.add_more_search_btn_tv);
        // An unknown number gives a toast; a registered one closes the screen and opens a chat
        // with that user's id and name.
        waitForToast("用户不存在");
        type(find, R.id.add_more_phone_et, LI);
        click(find, R.id.add_more_search_btn_tv);
        waitUntil(find::isFinishing);
        Intent chat = nextStarted(find);
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100002", chat.getStringExtra("chatId"));
        assertEquals("李四", chat.getStringExtra("chatName"));
    }
}
