/*
 * Robolectric tests for the per-conversation search result screens (transfers, files, images and
 * videos). Each test seeds the message store by logging in as a sender and sending to a receiver.
 * It then opens a result screen with the conversation, element type and name extras and waits for
 * the list to reach an expected row count. Finally it reads row texts and taps a row to check the
 * chat intent that was started. Sends, loading and layout all run on the main looper, so the
 * helpers idle it before reading anything.
 */
package com.tencent.qcloud.tim.demo.search;

import static com.tencent.qcloud.tim.demo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.demo.AppTestSupport;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * One message manager, shared by every test, both creates and sends the seeded messages.
     */
    private static final V2TIMMessageManager MESSAGES = V2TIMManager.getMessageManager();

    /** Logs user in to the messaging stand-in and sends the messages to receiver. */
    private static void send(String user, String receiver, V2TIMMessage... messages) {
        // Messages are sent as whoever is logged in, so the login has to come first; the empty
        // password and null callback are ignored here.
        V2TIMManager.getInstance().login(user, "", null);
        for (V2TIMMessage message : messages) {
            // The receiver is a one-to-one peer: no group ID, priority 0, not online-only, and no
            // push info or callback.
            MESSAGES.sendMessage(message, receiver, null, 0, false, null, null);
        }
        // Runs whatever the send posted to the main thread, so the messages are stored before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static V2TIMMessage transfer(double amount, String desc) {
        // The amount is joined as a double, so transfer(30, "rent") gives amount 30.0 and
        // transferCode "T30.0". The desc goes in unescaped, so callers pass plain words only.
        String json = "{\"businessID\":\"transfer\",\"amount\":" + amount + ",\"desc\":\"" + desc
                + "\",\"state\":0,\"transferCode\":\"T" + amount + "\"}";
        return MESSAGES.createCustomMessage(json.getBytes());
    }

    /** A small picture file on this device. */
    private static String picture(String name) throws IOException {
        // The file sits in the app's files directory, so the path is valid on the test device; the
        // same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4×4 PNG, so image and video-snapshot paths point at decodable
            // pictures.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The conversation ID is "c2c_" plus the peer, e.g. "c2c_trade_b". elemType and name go to the
     * screen as they are given.
     */
    private static <T extends Activity> T open(Class<T> screen, String peer, int elemType, String name) {
        return AppTestSupport.open(screen, new Intent()
                .putExtra("conversation_id", "c2c_" + peer).putExtra("elem_type", elemType).putExtra("name", name));
    }

    /** Waits for the list to show count results, lays it out and answers it. */
    private static RecyclerView results(Activity activity, int count) {
        // Rows are read by child index below, so the list must be laid out before they exist.
        RecyclerView list = activity.findViewById(R.id.result_conversation_rc);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // The extra 100 ms of looper time lets the RecyclerView lay out its children after the
        // adapter count changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_empty_data_tv).getVisibility());
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // getChildAt counts visible children, not adapter positions, so this matches the adapter
        // only while the list is unscrolled and the row is on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Taps the result and answers the chat it opened. */
    private static Intent tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        // Under Robolectric a click does not launch the next screen; the started intent is only
        // recorded, and this takes it from the application.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    @Test
    public void tradeResultsListTransfersOfTheConversationAndOpenTheChat() {
        // The viewer ends up logged in as trade_a. The texts and the file in this conversation,
        // and the transfer to trade_c, must not be listed, which leaves 2 rows.
        send("trade_a", "trade_b", transfer(12.5, "lunch"), MESSAGES.createTextMessage("thanks"));
        send("trade_b", "trade_a", transfer(30, "rent"), MESSAGES.createFileMessage("/tmp/x.pdf", "x.pdf"));
        send("trade_a", "trade_c", transfer(99, "other chat"));

        // Element type 3 is passed as it stands, and the list is expected to hold exactly the two
        // transfers.
        RecyclerView list = results(open(SearchTradeResultActivity.class, "trade_b", 3, null), 2);
        assertEquals("trade_b", rowText(list, 0, R.id.search_msg_name_tv));
        // Newest first: rent (sent after lunch) comes before lunch. An amount of 30 is shown with
        // two decimals as ¥30.00, and 12.5 as ¥12.50.
        assertEquals("[转账] ¥30.00 rent", rowText(list, 0, R.id.search_msg_content_tv));
        assertEquals("[转账] ¥12.50 lunch", rowText(list, 1, R.id.search_msg_content_tv));

        // Row 1 is the older lunch transfer, and tapping it still opens the one-to-one chat with
        // trade_b.
        Intent chat = tap(list, 1);
        assertEquals("trade_b", chat.getStringExtra("chatId"));
        // chatType 1 is the same value openChat in the chat test passes for a one-to-one chat.
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void fileResultsListFilesOfTheConversation() {
        // Only the two file messages should match; the image, the transfer and the text are
        // filtered out.
        send("file_a", "file_b", MESSAGES.createFileMessage("/tmp/a.txt", "a.txt"),
                MESSAGES.createImageMessage("/tmp/a.png"), transfer(1, "x"));
        send("file_b", "file_a", MESSAGES.createFileMessage("/tmp/b.doc", "b.doc"), MESSAGES.createTextMessage("hi"));
        // The second send left file_b logged in, so this switches the viewer back to file_a before
        // opening the screen.
        V2TIMManager.getInstance().login("file_a", "", null);

        RecyclerView list = results(open(SearchFileResultActivity.class, "file_b", 3, null), 2);
        // b.doc was sent last, so it is row 0.
        assertEquals("[文件] b.doc 0B", rowText(list, 0, R.id.search_msg_content_tv));
        assertEquals("[文件] a.txt 0B", rowText(list, 1, R.id.search_msg_content_tv));
        assertEquals("file_b", tap(list, 0).getStringExtra("chatId"));
    }

    @Test
    public void imageResultsShowImagesOrVideosInAGridOfFour() throws IOException {
        // Two images and two videos are mixed with a text and a file, so each media type should
        // yield exactly 2 results.
        send("img_a", "img_b", MESSAGES.createImageMessage(picture("1.png")), MESSAGES.createTextMessage("look"),
                MESSAGES.createVideoMessage("/tmp/v.mp4", 3, picture("v.png")), MESSAGES.createImageMessage(picture("2.png")),
                MESSAGES.createFileMessage("/tmp/f.txt", "f.txt"), MESSAGES.createVideoMessage("/tmp/w.mp4", 5, picture("w.png")));

        // The "name" extra "Bob" is carried through to the chat opened from a result.
        RecyclerView images = results(open(SearchImgResultActivity.class, "img_b", V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, "Bob"), 2);
        // The layout manager is checked as a grid of four columns.
        assertEquals(4, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());
        Intent chat = tap(images, 1);
        assertEquals("img_b", chat.getStringExtra("chatId"));
        assertEquals("Bob", chat.getStringExtra("chatName"));

        // The same conversation searched by video type also shows only its 2 videos.
        results(open(SearchImgResultActivity.class, "img_b", V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, "Bob"), 2);
    }

    @Test
    public void noMatchShowsEmptyText() {
        // Neither a text nor an image counts as a transfer, so the trade search for this
        // conversation finds nothing.
        send("empty_a", "empty_b", MESSAGES.createTextMessage("hello"), MESSAGES.createImageMessage("/tmp/e.png"));

        SearchTradeResultActivity activity = open(SearchTradeResultActivity.class, "empty_b", 3, null);
        TextView empty = activity.findViewById(R.id.result_empty_data_tv);
        // The wait is on the empty label, because an empty result never gives the list a row count
        // to wait on.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.result_conversation_rc).getVisibility());
        assertTrue(empty.getText().length() > 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // 25 transfers with amounts 1 to 25, more than the 20 rows the first load is expected to
        // show.
        V2TIMMessage[] transfers = new V2TIMMessage[25];
        for (int i = 0; i < transfers.length; i++) {
            transfers[i] = transfer(i + 1, "t" + i);
        }
        send("page_a", "page_b", transfers);

        // Only 20 of the 25 rows come in the first load.
        RecyclerView list = results(open(SearchTradeResultActivity.class, "page_b", 3, null), 20);
        // Scrolling to the last loaded row, index 19, is what should trigger the next page.
        list.smoothScrollToPosition(19);
        waitUntil(() -> {
            // Each poll advances the looper, so the smooth scroll and the following load can
            // finish; loading the remaining 5 rows brings the count to 25.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 25;
        });
    }
}
