/*
 * Runs a shared chat on the Firebase Realtime Database "messages" node. A child listener appends
 * every message under that node to the list adapter, first the existing ones and then each new
 * one. The send button pushes a new child holding the typed text and the sender's name. The list
 * is filled only by that listener, so a sent message shows once the database reports it back. The
 * listener is attached in onCreate and removed in onDestroy.
 */
package com.renlania.hindishayariimages.version13.chatpackage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.renlania.hindishayariimages.R;

/**
 * The group chat: lists the group's messages as they are added and sends new ones as the signed-in
 * user, or ANONYMOUS.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Child of the database root under which every message is stored.
     */
    public static final String MESSAGES_CHILD = "messages";
    public static final String ANONYMOUS = "ANONYMOUS";
    /**
     * Applies when no limit is stored under CodelabPreferences.FRIENDLY_MSG_LENGTH.
     */
    public static final int DEFAULT_MSG_LENGTH_LIMIT = 140;

    private DatabaseReference messagesReference;
    private ChildEventListener messagesListener;
    private ArrayAdapter<FriendlyMessage> messageAdapter;
    private EditText messageEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        // simple_list_item_2 has text1 and text2. The base adapter first fills text1 with the
        // item's toString, and getView then overwrites it with the sender's name.
        messageAdapter = new ArrayAdapter<FriendlyMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                FriendlyMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(message.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getText());
                return view;
            }
        };
        ((ListView) findViewById(R.id.message_list)).setAdapter(messageAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        messageEditText = findViewById(R.id.message_edit);
        // LengthFilter caps what can be typed or pasted. With nothing stored, the cap is 140
        // characters, and longer input is cut at that point.
        messageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                sharedPreferences.getInt(CodelabPreferences.FRIENDLY_MSG_LENGTH, DEFAULT_MSG_LENGTH_LIMIT))});

        messagesReference = FirebaseDatabase.getInstance().getReference().child(MESSAGES_CHILD);
        // addChildEventListener returns the listener it was given; it is kept so onDestroy can
        // remove exactly that one.
        messagesListener = messagesReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                // Fires once for each existing child when the listener is attached, then for each
                // new child; every message is appended to the end of the list.
                messageAdapter.add(snapshot.getValue(FriendlyMessage.class));
            }
        });

        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = messageEditText.getText().toString();
                // Empty input sends nothing, but whitespace-only text is still sent.
                if (text.isEmpty()) {
                    return;
                }
                // push makes a new child key that sorts after earlier pushed keys, so messages
                // keep their sending order.
                messagesReference.push().setValue(new FriendlyMessage(text, userName()));
                // The box is cleared at once, without waiting for the write to complete.
                messageEditText.setText("");
            }
        });
    }

    /**
     * The signed-in user's display name, or ANONYMOUS when nobody is signed in or the name is empty.
     */
    private String userName() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getDisplayName() == null || user.getDisplayName().isEmpty()) {
            return ANONYMOUS;
        }
        return user.getDisplayName();
    }

    @Override
    protected void onDestroy() {
        // Without this, the listener would keep adding to the adapter of a destroyed activity and
        // keep that activity referenced.
        messagesReference.removeEventListener(messagesListener);
        super.onDestroy();
    }
}
