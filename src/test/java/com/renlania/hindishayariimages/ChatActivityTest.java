/*
 * Drives ChatActivity through its views alone: send types into message_edit, clicks send_button
 * and reads back the last item of message_list's adapter. The tests check that the sender name
 * follows the current FirebaseAuth user, that an empty field sends nothing, and that a stored
 * preference caps the length of the message. The FirebaseAuth instance is shared across tests, so
 * signOut runs after each one.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.chatpackage.CodelabPreferences;
import com.renlania.hindishayariimages.version13.chatpackage.FriendlyMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void signOut() {
        // Without this, a user set by updateCurrentUser in one test would still be signed in when
        // the next test starts.
        FirebaseAuth.getInstance().signOut();
    }

    private static FriendlyMessage send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_edit)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        ListView list = chat.findViewById(R.id.message_list);
        // The new message is read right after the click, with no looper idling, so the test
        // expects it to be appended at the end of the adapter synchronously.
        return (FriendlyMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void sentMessagesAppearWithTheSendersName() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The user is set only after the activity is built, so the name on a message is taken when
        // it is sent, not when the screen opens.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("Priya", Uri.parse("http://127.0.0.1/p.png")));
        FriendlyMessage signedIn = send(chat, "Namaste sabko");
        assertEquals("Priya", signedIn.getName());
        assertEquals("Namaste sabko", signedIn.getText());
        // A successful send leaves the input field empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_edit)).getText().toString());

        FirebaseAuth.getInstance().signOut();
        assertEquals(ChatActivity.ANONYMOUS, send(chat, "Kaun hai?").getName());
        ListView list = chat.findViewById(R.id.message_list);
        // Passing null as convertView makes the adapter build a fresh row, whose name and text sit
        // in the platform two-line ids text1 and text2.
        android.view.View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(ChatActivity.ANONYMOUS, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Kaun hai?", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // A second screen lists the messages already sent.
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView otherList = other.findViewById(R.id.message_list);
        // Equal counts show that messages are kept beyond the activity that sent them.
        assertEquals(list.getAdapter().getCount(), otherList.getAdapter().getCount());
    }

    @Test
    public void emptyFieldSendsNothing() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView list = chat.findViewById(R.id.message_list);
        int before = list.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.message_edit)).setText("");
        chat.findViewById(R.id.send_button).performClick();
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void messageLengthFollowsThePreference() {
        // commit writes synchronously, so the limit is stored before the activity reads it during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(CodelabPreferences.FRIENDLY_MSG_LENGTH, 5).commit();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        EditText field = chat.findViewById(R.id.message_edit);
        field.setText("Shubh prabhat");
        // "Shubh prabhat" has 13 characters; with the limit set to 5, only the first five,
        // "Shubh", remain in the field.
        assertEquals("Shubh", field.getText().toString());
    }
}
