/*
 * Robolectric tests that drive the one-to-one chat from login onward, against a server started
 * before each test and the in-process message store. They cover sending text to the peer and
 * sending a transfer through the amount screen, consent dialog and web payment page. They also
 * cover receiving or returning it on the detail page and server-side state changes. Robolectric
 * records started activities instead of launching them, so helpers take each started intent from a
 * shadow, open that screen themselves, and hand results back with receiveResult. toTransfer and
 * toDetail keep the request intents between opening a screen and returning its result. Checks read
 * bubble texts and icons, the state stored in the message JSON, and balances asked of the server.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import static com.tencent.qcloud.tim.demo.AppTestSupport.open;
import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.profile.GetBalanceInfoRequest;
import com.tencent.qcloud.tim.demo.transfer.TransferActivity;
import com.tencent.qcloud.tim.demo.transfer.TransferDetailActivity;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonConstants;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTransferMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The chat from the login on: text between two seed accounts, and a transfer sent by 张三
 * (available 1000, pay password 123456) to 李四 (available 50), received or returned by 李四.
 */
@RunWith(RobolectricTestRunner.class)
public class TUIC2CChatActivityTest {
    /**
     * Phone numbers are used to log in, and the matching user IDs are used as chat peers: ZHANG
     * logs in with ZHANG and is reached as ZHANG_ID.
     */
    private static final String ZHANG = "13800000001";
    private static final String LI = "13800000002";
    private static final String ZHANG_ID = "100001";
    private static final String LI_ID = "100002";

    /**
     * Set by openTransfer and needed as the request intent when the amount screen's result is
     * handed back, so openTransfer must run first.
     */
    private Intent toTransfer;
    /**
     * Set by openLastTransferDetail and read by returnDetailResult, which therefore has to follow
     * it.
     */
    private Intent toDetail;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The flag is static and sendTextReachesPeer turns it off, so every test sets it on again
        // before it runs.
        TIMCommonConstants.IS_SHOW_TRANSFER = true;
    }

    @Test
    public void sendTextReachesPeer() {
        TIMCommonConstants.IS_SHOW_TRANSFER = false;
        TUIC2CChatActivity chat = openChat(ZHANG, LI_ID);
        assertEquals(View.GONE, chat.findViewById(R.id.chat_transfer_btn).getVisibility());
        // nanoTime makes the text unique, so the wait below matches only this send.
        String text = "你好 " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitUntil(() -> text.equals(lastText(chat)));
        // On the sender's side, the sent message shows the right-hand avatar.
        assertEquals(View.VISIBLE, lastHolder(chat).itemView.findViewById(R.id.right_user_icon_view).getVisibility());

        // Logging in as the peer and opening the chat back to the sender shows the same text with
        // the left-hand avatar.
        TUIC2CChatActivity peerChat = openChat(LI, ZHANG_ID);
        waitUntil(() -> text.equals(lastText(peerChat)));
        assertEquals(View.VISIBLE, lastHolder(peerChat).itemView.findViewById(R.id.left_user_icon_view).getVisibility());
    }

    @Test
    public void sendMoney() throws Exception {
        TUIC2CChatActivity chat = sendTransfer("12.5");
        CustomTransferMessage sent = lastTransfer(chat);
        assertEquals(12.5, sent.amount, 0);
        assertEquals(CustomTransferMessage.STATUS_PENDING, sent.state);
        waitUntil(() -> "你发起了一笔转账".equals(bubbleText(chat, R.id.transfer_right_info_tv)));
        // The pending transfer is already deducted: 1000 − 12.5 = 987.5.
        assertEquals(987.5, availableBalance(chat), 0);
    }

    @Test
    public void receiveMoneyAsPeer() throws Exception {
        sendTransfer("12.5");
        TUIC2CChatActivity chat = openChat(LI, ZHANG_ID);
        // Here the receiver is logged in, so the bubble is on the left and the detail page offers
        // receive.
        TransferDetailActivity detail = openLastTransferDetail(chat);
        detail.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_detail_receive_btn_tv).performClick();
        // The result is set only after the detail page hears back, so it is polled for.
        waitUntil(() -> shadowOf(detail).getResultIntent() != null);

        returnDetailResult(chat, detail);
        assertEquals("已收款", bubbleText(chat, R.id.transfer_left_info_tv));
        assertEquals(R.drawable.ic_transfer_received, bubbleIcon(chat));
        // As the receiver, the newest message with the sender is the transfer, and its stored
        // state is now received.
        assertEquals(CustomTransferMessage.STATUS_RECEIVED, storedState(ZHANG_ID));
        // The receiver's balance goes from 50 to 50 + 12.5 = 62.5.
        assertEquals(62.5, availableBalance(chat), 0);
    }

    @Test
    public void returnMoneyAsPeer() throws Exception {
        sendTransfer("12.5");
        TUIC2CChatActivity chat = openChat(LI, ZHANG_ID);
        TransferDetailActivity detail = openLastTransferDetail(chat);
        detail.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_detail_return_tv).performClick();
        waitUntil(() -> shadowOf(detail).getResultIntent() != null);

        returnDetailResult(chat, detail);
        assertEquals("已退还", bubbleText(chat, R.id.transfer_left_info_tv));
        assertEquals(R.drawable.ic_transfer_refund, bubbleIcon(chat));
        assertEquals(CustomTransferMessage.STATUS_RETURNED, storedState(ZHANG_ID));
        // Returning leaves the receiver at 50.
        assertEquals(50, availableBalance(chat), 0);
        // Opening the sender's chat logs the sender in again, whose 987.5 is back to 1000.
        TUIC2CChatActivity senderChat = openChat(ZHANG, LI_ID);
        assertEquals(1000, availableBalance(senderChat), 0);
    }

    @Test
    public void amountOverAvailableBalanceIsRefused() {
        TransferActivity transfer = openTransfer(openChat(LI, ZHANG_ID));
        ((EditText) transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_amount_et)).setText(".");
        transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_btn_tv).performClick();
        assertEquals("输入格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_amount_et)).setText("50.01");
        transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_btn_tv).performClick();
        assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
        // Neither refusal opens the consent dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentCountsDownBeforeAgreeing() {
        TransferActivity transfer = openTransfer(openChat(ZHANG, LI_ID));
        ((EditText) transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_amount_et)).setText("1");
        transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_btn_tv).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView agree = consent.findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_agree_btn);
        // The agree button counts down from 10 and stays disabled while it does.
        assertEquals("同意（10）", agree.getText().toString());
        assertFalse(agree.isEnabled());
        // After 9 of the 10 seconds the button shows 1 and is still disabled; the tenth second
        // enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("同意（1）", agree.getText().toString());
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("同意", agree.getText().toString());
        assertTrue(agree.isEnabled());

        // Disagreeing closes the dialog, and the idle lets the dismissal run.
        consent.findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_disagree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
    }

    @Test
    public void stateChangedOnServerIsWrittenIntoMessage() throws Exception {
        TUIC2CChatActivity chat = sendTransfer("3");
        // The older transfer is expired on the server side only; the message still says pending.
        StubServer.expireTransfer(lastTransfer(chat).transferCode);

        // Reopening the chat fetches the transfer's state. The change is expected both in the
        // bubble and written into the newest message stored with the receiver.
        TUIC2CChatActivity reopened = openChat(ZHANG, LI_ID);
        waitUntil(() -> "已过期".equals(bubbleText(reopened, R.id.transfer_right_info_tv)));
        waitUntil(() -> storedState(LI_ID) == CustomTransferMessage.STATUS_EXPIRED);
    }

    @Test
    public void bubbleReboundBeforeTheServerAnswersKeepsItsOwnState() throws Exception {
        // Two transfers are sent, 3 and then 4; the older one, with amount 3, is the one expired.
        String expiring = lastTransfer(sendTransfer("3")).transferCode;
        TUIC2CChatActivity chat = sendTransfer("4");
        StubServer.expireTransfer(expiring);

        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // last is the transfer of 4, and last − 1 is the transfer of 3 just before it.
        int last = adapter.getItemCount() - 1;
        // a bubble that scrolling rebinds to the newer transfer before the server answers for the older
        MessageContentHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last - 1);
        adapter.bindViewHolder(holder, last);
        // Gives the server's answer about the older transfer a second of wall-clock time to come
        // back.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        // The rebound holder must keep the newer transfer's pending text, not take the older one's
        // expired answer.
        assertEquals("你发起了一笔转账", ((TextView) holder.itemView.findViewById(R.id.transfer_right_info_tv)).getText().toString());
        // storedState reads only the newest message, which is the transfer of 4, still pending.
        assertEquals(CustomTransferMessage.STATUS_PENDING, storedState(LI_ID));
    }

    @Test
    public void transferWithUnreadablePayloadIsShown() {
        String peer = "100009";
        // Sending is done as the logged-in user, so the peer logs in to send a transfer whose
        // amount is a word, not a number.
        V2TIMManager.getInstance().login(peer, "", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                "{\"businessID\":\"transfer\",\"amount\":\"ten\"}".getBytes()), ZHANG_ID, null, 0, false, null, null);
        TUIC2CChatActivity chat = openChat(ZHANG, peer);
        // Even with the unreadable amount, the message is expected to become a transfer bean and
        // be laid out.
        waitUntil(() -> lastBean(chat) instanceof CustomTransferMessageBean && lastHolder(chat) != null);
        assertEquals(View.VISIBLE, lastHolder(chat).itemView.findViewById(R.id.transfer_left_layout).getVisibility());
    }

    private static TUIC2CChatActivity openChat(String phone, String peerId) {
        // Every account here uses the same login password.
        AppTestSupport.login(phone, "abc123456");
        Intent intent = new Intent()
                .putExtra("chatType", 1)
                .putExtra("chatId", peerId)
                .putExtra("chatName", peerId);
        // Idling lets the chat's first load of messages run before the caller reads the list.
        TUIC2CChatActivity chat = open(TUIC2CChatActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private TransferActivity openTransfer(TUIC2CChatActivity chat) {
        chat.findViewById(R.id.chat_transfer_btn).performClick();
        // The transfer button starts the amount screen for a result; its intent is kept for the
        // receiveResult call in sendTransfer.
        toTransfer = shadowOf(chat).getNextStartedActivityForResult().intent;
        TransferActivity transfer = open(TransferActivity.class, toTransfer);
        TextView available = transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_available_tv);
        // The available balance arrives from the server, so filled-in text marks the screen as
        // ready.
        waitUntil(() -> available.length() > 0);
        return transfer;
    }

    /**
     * 张三 sends amount to 李四 from the chat: amount, consent, the server's page with the pay
     * password, and the transfer message that the chat sends with the result.
     */
    private TUIC2CChatActivity sendTransfer(String amount) {
        TUIC2CChatActivity chat = openChat(ZHANG, LI_ID);
        TransferActivity transfer = openTransfer(chat);
        ((EditText) transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_amount_et)).setText(amount);
        transfer.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_btn_tv).performClick();
        // The consent dialog counts down 10 seconds, so the looper is advanced that far before
        // agree can work.
        Dialog consent = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        consent.findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_agree_btn).performClick();

        // A one-element array lets the lambda store the intent it finds, since a captured local
        // must be effectively final.
        Intent[] page = new Intent[1];
        waitUntil(() -> (page[0] = nextWebPage(transfer)) != null);
        // Submits the pay password to the page's URL directly and gets back the URL where the form
        // ended.
        String end = AppTestSupport.postForm(page[0].getStringExtra("url"), "payPassword=123456");
        // the page navigates to where the form ended: the page screen closes with its result
        WebActivity web = open(WebActivity.class, page[0]);
        WebView view = web.findViewById(R.id.webView);
        // end is the assertion message, so a failure shows where the form ended. Overriding that
        // URL must close the web screen.
        assertTrue(end, shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, end));
        assertTrue(web.isFinishing());
        // The web screen's result goes back with the page intent as the request and no data, and
        // the amount screen must then close.
        shadowOf(transfer).receiveResult(page[0], shadowOf(web).getResultCode(), null);
        assertTrue(transfer.isFinishing());

        // The chat gets the amount screen's result and, from it, sends the transfer message that
        // the wait below looks for.
        shadowOf(chat).receiveResult(toTransfer, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        waitUntil(() -> lastBean(chat) instanceof CustomTransferMessageBean);
        return chat;
    }

    /** The next server page that activity opened, skipping the other activities started. */
    private static Intent nextWebPage(Activity activity) {
        Intent intent;
        // Each call removes one recorded start, so intents skipped on the way are gone. null means
        // the page has not started yet.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (WebActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private TransferDetailActivity openLastTransferDetail(TUIC2CChatActivity chat) {
        // Both the transfer bean and a laid-out holder are needed, since the click goes to the
        // holder's content frame.
        waitUntil(() -> lastBean(chat) instanceof CustomTransferMessageBean && lastHolder(chat) != null);
        lastHolder(chat).msgContentFrame.performClick();
        toDetail = shadowOf(chat).getNextStartedActivityForResult().intent;
        TransferDetailActivity detail = open(TransferDetailActivity.class, toDetail);
        View receive = detail.findViewById(com.tencent.qcloud.tim.demo.R.id.transfer_detail_receive_btn_tv);
        // The receive button showing means the detail page has loaded the transfer.
        waitUntil(() -> receive.getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Hands the detail page's result to the chat that opened it, as closing the page does. */
    private void returnDetailResult(TUIC2CChatActivity chat, TransferDetailActivity detail) {
        shadowOf(chat).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Lets the chat handle the result and rebind the bubble before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TUIMessageBean lastBean(TUIC2CChatActivity chat) {
        MessageAdapter adapter = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getAdapter();
        // null for an empty list, so the instanceof checks in waits simply fail until a message
        // arrives.
        return adapter.getItemCount() == 0 ? null : adapter.getItem(adapter.getItemCount() - 1);
    }

    private static CustomTransferMessage lastTransfer(TUIC2CChatActivity chat) {
        // Throws a ClassCastException if the newest message is not a transfer, so callers wait for
        // one first.
        return ((CustomTransferMessageBean) lastBean(chat)).customMessage;
    }

    private static MessageContentHolder lastHolder(TUIC2CChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_message_list);
        // null while the newest row is not laid out, which the null checks in lastText and
        // bubbleText allow for.
        return (MessageContentHolder) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
    }

    private static String lastText(TUIC2CChatActivity chat) {
        MessageContentHolder holder = lastHolder(chat);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.msg_body_tv)).getText().toString();
    }

    private static String bubbleText(TUIC2CChatActivity chat, int id) {
        MessageContentHolder holder = lastHolder(chat);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int bubbleIcon(TUIC2CChatActivity chat) {
        ImageView icon = lastHolder(chat).itemView.findViewById(R.id.transfer_left_icon_iv);
        // Robolectric's shadow gives the resource ID the drawable was made from, compared against
        // the expected icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The state written into the newest message with peerId, as the messaging store holds it. */
    private static int storedState(String peerId) {
        // Asks the logged-in user's history for just the newest message with peerId, turning the
        // callback into a value.
        List<V2TIMMessage> found = AppTestSupport.valueOf(callback ->
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(peerId, 1, null, callback));
        // Throws if there is no message or it has no custom body; the bytes are read with the
        // default charset.
        String json = new String(found.get(0).getCustomElem().getData());
        return new com.google.gson.Gson().fromJson(json, CustomTransferMessage.class).state;
    }

    private static double availableBalance(Activity activity) throws Exception {
        // Asks the server for the balance of whoever is logged in through this activity.
        return new GetBalanceInfoRequest(activity).execute(false).availableBalance;
    }
}
