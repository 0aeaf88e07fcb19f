/*
 * Drives ChatActivity in Robolectric through its real views: it types into the text field, clicks
 * send or back, and reads the list's items back as ChatMessage objects. Replies only show up after
 * time passes, so tests advance the main looper's clock with ShadowLooper before reading them.
 * Each test starts a fresh activity, so no state carries between tests.
 */
package com.rm.girlschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
    }

    private static ChatActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chatEt)).setText(text);
        activity.findViewById(R.id.send).performClick();
    }

    private static ListView list(ChatActivity activity) {
        return activity.findViewById(R.id.messagesContainer);
    }

    private static ChatMessage row(ChatActivity activity, int position) {
        // Items come back from the adapter as ChatMessage, so tests check the data rather than the
        // row views.
        return (ChatMessage) list(activity).getItemAtPosition(position);
    }

    private static void assertPicture(int drawable, ChatActivity activity) {
        ImageView icon = activity.findViewById(R.id.icoimg);
        // Compares constant states, since the ImageView holds its own Drawable instance, while
        // drawables loaded from the same resource share one constant state.
        assertSame(ResourcesCompat.getDrawable(activity.getResources(), drawable, null).getConstantState(),
                icon.getDrawable().getConstantState());
    }

    @Test
    public void opensWithNameAndPictureFromExtras() {
        ChatActivity activity = start(intent().putExtra("name", "Lina").putExtra("pos", 2));
        assertEquals("Lina", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        assertPicture(R.drawable.three, activity);

        // With no extras the name is empty and the picture falls back to R.drawable.one.
        activity = start(intent());
        assertEquals("", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        assertPicture(R.drawable.one, activity);
    }

    @Test
    public void sendShowsMyMessageAndClearsTheField() {
        ChatActivity activity = start(intent());
        // An empty field must add no row.
        send(activity, "");
        assertEquals(0, list(activity).getCount());

        send(activity, "hello there");
        assertEquals(1, list(activity).getCount());
        assertTrue(row(activity, 0).isMe());
        assertEquals("hello there", row(activity, 0).getMessage());
        assertEquals("", ((EditText) activity.findViewById(R.id.chatEt)).getText().toString());
    }

    @Test
    public void replyComesAfterSevenToTenSeconds() {
        ChatActivity activity = start(intent());
        send(activity, "how are you");
        // At 6999 ms the reply must not be there yet; another 3001 ms brings the clock to exactly
        // 10000 ms, by which point it must be.
        ShadowLooper.idleMainLooper(6999, TimeUnit.MILLISECONDS);
        assertEquals(1, list(activity).getCount());

        ShadowLooper.idleMainLooper(3001, TimeUnit.MILLISECONDS);
        assertEquals(2, list(activity).getCount());
        assertFalse(row(activity, 1).isMe());
        assertEquals("good", row(activity, 1).getMessage());
    }

    /** Each reply is matched afresh: an exact phrase with spaces around it, then a known word. */
    @Test
    public void repliesMatchTheExactPhraseThenAKnownWord() {
        ChatActivity activity = start(intent());
        send(activity, " how are you ");
        // Idling 10 s after each send lets that reply land before the next send, so rows alternate
        // me, reply and the replies sit at 1 and 3.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        send(activity, "I love pizza");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("good", row(activity, 1).getMessage());
        assertEquals("love you too", row(activity, 3).getMessage());
    }

    /** Unmatched texts get fallback replies, and the last fallback can be picked too. */
    @Test
    public void unmatchedTextGetsAnyFallbackReply() {
        ChatActivity activity = start(intent());
        List<String> fallbacks = Arrays.asList(activity.autoRandomResponse);
        // If the pick is uniform, 3000 sends make it all but certain that every fallback, the last
        // one included, is drawn at least once.
        for (int i = 0; i < 3000; i++) {
            send(activity, "zzz qqq");
        }
        // One 10 s idle releases all 3000 pending replies together, after the 3000 sent rows, so
        // replies start at index 3000.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Set<String> replies = new HashSet<>();
        for (int i = 3000; i < list(activity).getCount(); i++) {
            replies.add(row(activity, i).getMessage());
        }
        assertEquals(6000, list(activity).getCount());
        assertTrue(fallbacks.containsAll(replies));
        // Fails if the random pick can never reach the array's last index.
        assertTrue(replies.contains(fallbacks.get(fallbacks.size() - 1)));
    }

    @Test
    public void backFinishesTheScreen() {
        ChatActivity activity = start(intent());
        activity.findViewById(R.id.back).performClick();
        // isFinishing turns true once the back click has called finish.
        assertTrue(activity.isFinishing());
    }
}
