/*
 * Tests the profile tab of MainActivity and the screens it opens, logged in through loginToMain as
 * one of two stub users. The static TIMCommonConstants.IS_SHOW_TRANSFER flag is shared state.
 * setUp sets it to false, and tests wait for it to change to know that the server's feature switch
 * has been applied. tap returns the intent a row starts, and open builds the target screen from
 * that intent, so a test can follow a row into its screen and check it. Other tests cover forced
 * logout after a login elsewhere, the about and update flow, real-name verification, editing one's
 * own details, and buying goods through to PayActivity.
 */
package com.tencent.qcloud.tim.demo.profile;

import static com.tencent.qcloud.tim.demo.AppTestSupport.click;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.EmptyDataActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.alipay.PayActivity;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.util.UrlManager;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonConstants;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** 张三, user 100001, verified. */
    private static final String VERIFIED = "13800000001";
    /** 李四, user 100002, a woman, not verified. */
    private static final String UNVERIFIED = "13800000002";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The flag is static and outlives a test, so it is reset here. The switch-off test sets it
        // to true instead, so that it can watch the server turn it off.
        TIMCommonConstants.IS_SHOW_TRANSFER = false;
    }

    private static MainActivity tab(String phone) {
        // Both stub users share the password abc123456.
        return loginToMain(phone, "abc123456");
    }

    @Test
    public void tabShowsUserAndSwitchOnShowsWallet() throws Exception {
        MainActivity main = tab(VERIFIED);
        // The flag turns true only after the server's switch reply arrives, and the wallet icon is
        // expected to be visible from then on.
        waitUntil(() -> TIMCommonConstants.IS_SHOW_TRANSFER);
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_wallet_iv).getVisibility());
        assertEquals("张三", text(main, R.id.profile_user_name_tv));
        assertEquals("100001", text(main, R.id.profile_account_id_tv));
        assertEquals("你好，世界", text(main, R.id.profile_user_signature_tv));
        // The sex icon is compared by the resource id it was created from.
        assertEquals(R.drawable.sex_man, shadowOf(((ImageView) main.findViewById(R.id.profile_user_sex_iv)).getDrawable()).getCreatedFromResId());

        // The copy icon puts the account id on the clipboard and shows "已复制".
        click(main, R.id.profile_account_copy_iv);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchOffHidesWalletAndTransfer() {
        // The switch is turned off on the stub before login, and the flag is set to true so the
        // wait below can see it go false.
        StubServer.setFeatureSwitch(false);
        TIMCommonConstants.IS_SHOW_TRANSFER = true;
        MainActivity main = tab(UNVERIFIED);
        waitUntil(() -> !TIMCommonConstants.IS_SHOW_TRANSFER);
        assertEquals(View.GONE, main.findViewById(R.id.profile_wallet_iv).getVisibility());
        assertEquals(R.drawable.sex_woman, shadowOf(((ImageView) main.findViewById(R.id.profile_user_sex_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.profile_user_signature_tv).getVisibility());
    }

    @Test
    public void loginElsewhereLogsOutOnNextTap() throws Exception {
        MainActivity main = tab(VERIFIED);
        // A second password login for the same user is sent straight to the stub with
        // AppTestSupport.KNOWN_DEVICE as deviceNo. The new-device test shows that an unknown
        // device is sent to SMS login instead. The response is closed at once.
        String body = "{\"phoneNumber\":\"" + VERIFIED + "\",\"password\":\"abc123456\",\"type\":0}";
        new OkHttpClient().newCall(new Request.Builder().url(UrlManager.formatUrl("/api/v1/user/login"))
                .header("deviceNo", AppTestSupport.KNOWN_DEVICE)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().close();

        // The forced logout is expected only after this tap: the main screen must then finish,
        // start LoginActivity and clear the token to "".
        tap(main, R.id.profile_dynamics_ll);
        waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已在其他设备登录"));
        assertEquals("", UserInfo.getInstance().getToken());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = tab(VERIFIED);
        // tap returns the started intent, and open builds the target screen from it.
        EmptyDataActivity empty = open(EmptyDataActivity.class, tap(main, R.id.profile_collect_ll));
        assertEquals("我的收藏", text(empty, R.id.page_title));

        Intent chat = tap(main, R.id.profile_customer_ll);
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        // The customer-service row opens a C2C chat with user 100000.
        assertEquals("100000", chat.getStringExtra("chatId"));
        Intent shop = tap(main, R.id.profile_shop_ll);
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://mall.example/shop.html", shop.getStringExtra("url"));

        RealNameAuthedActivity authed = open(RealNameAuthedActivity.class, tap(main, R.id.profile_realname_ll));
        assertEquals("张三", text(authed, R.id.authed_name_tv));
        // The card number is masked: the first four and last four digits are kept with ten stars
        // between them, 18 characters in all.
        assertEquals("1101**********1234", text(authed, R.id.authed_card_id_tv));
    }

    @Test
    public void aboutShowsVersionUpdateAndLinks() {
        MainActivity main = tab(VERIFIED);
        AboutUsActivity about = open(AboutUsActivity.class, tap(main, R.id.profile_about_ll));
        assertEquals("版本号：1.0.0", text(about, R.id.about_us_version_tv));

        click(about, R.id.about_us_update_ll);
        // The update check answers asynchronously, so the test waits for the started intent
        // instead of taking it at once.
        Intent update = waitForStarted(about);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString().endsWith("/page/download"));

        Intent link = tap(about, R.id.about_us_child_policy_ll);
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.policyhost.example/childProtocol.html", link.getStringExtra("url"));
    }

    @Test
    public void newestVersionOnlySaysSo() {
        // The installed versionName is raised to 1.0.1 in Robolectric's package info, and with it
        // the update check only shows a toast and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.1";
        AboutUsActivity about = open(AboutUsActivity.class);
        click(about, R.id.about_us_update_ll);
        waitForToast("当前已经是最新版本");
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void unverifiedWalletLeadsToVerification() {
        MainActivity main = tab(UNVERIFIED);
        // For an unverified user the wallet icon opens verification, with a toast explaining why.
        RealNameAuthActivity auth = open(RealNameAuthActivity.class, tap(main, R.id.profile_wallet_iv));
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());

        click(auth, R.id.auth_btn_tv);
        // The name is checked first, so an empty form reports the name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.auth_name_et, "李四");
        type(auth, R.id.auth_card_id_et, "110101199501011238");
        type(auth, R.id.auth_phone_et, UNVERIFIED);
        click(auth, R.id.auth_btn_tv);
        waitUntil(auth::isFinishing);
        // Success sets authentication to 1 in UserInfo, and the realname row then opens the
        // verified screen.
        assertEquals(1, UserInfo.getInstance().getAuthentication());
        // no pay password yet: the server's page to set one opens
        assertEquals(WebActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        assertEquals(RealNameAuthedActivity.class.getName(), tap(main, R.id.profile_realname_ll).getComponent().getClassName());
    }

    @Test
    public void verificationRefusedStays() {
        tab(UNVERIFIED);
        ActivityController<RealNameAuthActivity> form = Robolectric.buildActivity(RealNameAuthActivity.class).setup();
        RealNameAuthActivity turned = form.get();
        // recreate() replaces the activity as a configuration change does. The old instance must
        // not finish, and form.get() now returns the new one.
        form.recreate();
        assertFalse(turned.isFinishing());
        RealNameAuthActivity auth = form.get();
        type(auth, R.id.auth_name_et, "李四");
        // A five-digit card number must be refused, leaving authentication at 0 and the screen
        // open.
        type(auth, R.id.auth_card_id_et, "12345");
        type(auth, R.id.auth_phone_et, UNVERIFIED);
        click(auth, R.id.auth_btn_tv);
        waitForToast("身份证号码格式不正确");
        assertFalse(auth.isFinishing());
        assertEquals(0, UserInfo.getInstance().getAuthentication());
    }

    @Test
    public void selfDetailSavesAndTheTabShowsIt() {
        MainActivity main = tab(VERIFIED);
        SelfDetailActivity detail = open(SelfDetailActivity.class, tap(main, R.id.profile_detail_tv));
        assertEquals("张三", text(detail, R.id.self_detail_nickname_et));
        // The birthday of the first user shows as yyyy-MM-dd.
        assertEquals("1990-03-07", text(detail, R.id.self_detail_birthday_et));
        type(detail, R.id.self_detail_nickname_et, "张小三");
        ((RadioButton) detail.findViewById(R.id.self_detail_woman_rb)).setChecked(true);
        type(detail, R.id.self_detail_slogan_et, "新的签名");
        click(detail, R.id.self_detail_save_btn_tv);
        waitUntil(detail::isFinishing);

        // A new MainActivity is opened to check that the saved name and signature reach the tab.
        MainActivity again = open(MainActivity.class);
        assertEquals("张小三", text(again, R.id.profile_user_name_tv));
        assertEquals("新的签名", text(again, R.id.profile_user_signature_tv));
        assertEquals(1, UserInfo.getInstance().getGender());
    }

    @Test
    public void goodsMarketOpensPayWithQuantity() {
        MainActivity main = tab(VERIFIED);
        GoodsListActivity list = open(GoodsListActivity.class, tap(main, R.id.profile_goods_iv));
        GridView grid = list.findViewById(R.id.goods_list_gv);
        waitUntil(() -> grid.getAdapter() != null);
        // The stub lists three goods. The first one, 会员月卡, has id 1 and price 30.
        assertEquals(3, grid.getAdapter().getCount());
        // getView with a null convertView builds a cell, and clicking that cell starts the detail
        // screen.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("会员月卡", ((TextView) cell.findViewById(R.id.goods_item_title_iv)).getText().toString());
        cell.performClick();

        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, nextStarted(list)).setup();
        GoodsDetailActivity detail = screen.get();
        // A price of 30 shows as "￥30.0".
        assertEquals("￥30.0", text(detail, R.id.goods_detail_price_tv));
        WebView page = detail.findViewById(R.id.goods_webView);
        String shown = shadowOf(page).getLastLoadedUrl();
        // The page's WebViewClient leaves the view on its current page for example.com, but loads
        // the yingqiu.tv link into the same view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/");
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://yingqiu.tv/goods");
        assertEquals("https://yingqiu.tv/goods", shadowOf(page).getLastLoadedUrl());
        click(detail, R.id.goods_detail_buy_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Minus at quantity 1 is refused with a toast, and one press of plus raises the quantity
        // to 2.
        dialog.findViewById(R.id.tv_minus).performClick();
        assertEquals("数量最少是1！", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_add).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.ed_num)).getText().toString());
        // leaving the app for a moment keeps the quantity
        screen.pause().stop().restart().start().resume();
        dialog.findViewById(R.id.goods_pay_tv).performClick();

        // Pressing pay closes the dialog and starts PayActivity with amount 2 and goods id 1.
        assertFalse(dialog.isShowing());
        Intent pay = nextStarted(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("amount", 0));
        assertEquals(1, ((GoodsInfo) pay.getSerializableExtra("goods_info")).id);
    }
}
