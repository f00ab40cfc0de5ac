// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatManager (the SDK is not served here).
// Accounts, the session, conversations and listeners live in memory in this process; the
// static test* methods and reset() are the stand-in's own hooks for tests, not SDK calls.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat accounts, login/logout, conversations, sending, and the listeners the app registers.
 * Callbacks of login, logout and sendMessage run on the caller's thread before the call returns;
 * event and connection listeners are called on the main thread.
 */
public class EMChatManager {

    /** createAccountOnServer: the name is already taken. */
    private static final int ERROR_USER_ALREADY_EXIST = -1015;
    /** login: unknown name or wrong password (this stand-in's code). */
    private static final int ERROR_INVALID_USER_OR_PASSWORD = -1005;
    /** sendMessage: no chat user is logged in (this stand-in's code). */
    private static final int ERROR_NOT_LOGGED_IN = -1003;

    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<String, String>();
    // owner -> (peer -> conversation)
    private final Map<String, Map<String, EMConversation>> conversations =
            new HashMap<String, Map<String, EMConversation>>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<EMConnectionListener>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Registers a chat account; blocks like a server call.
     *
     * @throws EaseMobException -1015 when the name is already registered
     */
    public void createAccountOnServer(String userName, String password) throws EaseMobException {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            throw new IllegalArgumentException("user name and password must not be empty");
        }
        synchronized (this) {
            if (accounts.containsKey(userName)) {
                throw new EaseMobException(ERROR_USER_ALREADY_EXIST, "user already exist");
            }
            accounts.put(userName, password);
        }
    }

    /** Logs in when the account exists and the password matches; the callback gets the outcome. */
    public void login(String userName, String password, EMCallBack callback) {
        boolean ok;
        synchronized (this) {
            String known = userName == null ? null : accounts.get(userName);
            ok = known != null && known.equals(password);
            if (ok) {
                currentUser = userName;
            }
        }
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_INVALID_USER_OR_PASSWORD, "invalid user or password");
        }
    }

    /** Ends the session; the callback may be null. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in chat user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Conversations are held in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with the peer, created empty when new. */
    public synchronized EMConversation getConversation(String userName) {
        return conversationOf(currentUser == null ? "" : currentUser, userName);
    }

    /**
     * Sends a message to its receipt: it is stored in the sender's conversation with the receiver
     * and in the receiver's conversation with the sender; then onSuccess. onError when logged out.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (message.getTo() == null || message.getTo().length() == 0) {
            throw new IllegalArgumentException("message has no receipt");
        }
        boolean sent;
        synchronized (this) {
            sent = currentUser != null;
            if (sent) {
                message.setFrom(currentUser);
                getConversation(message.getTo()).addMessage(message);
                conversationOf(message.getTo(), currentUser).addMessage(message);
            }
        }
        if (callback == null) {
            return;
        }
        if (sent) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
        }
    }

    /** Registers (or re-registers) a listener for the given events; null or empty means all. */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        List<EMNotifierEvent.Event> wanted = events == null || events.length == 0
                ? Arrays.asList(EMNotifierEvent.Event.values())
                : Arrays.asList(events);
        eventListeners.put(listener, new ArrayList<EMNotifierEvent.Event>(wanted));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private EMConversation conversationOf(String owner, String peer) {
        Map<String, EMConversation> theirs = conversations.get(owner);
        if (theirs == null) {
            theirs = new HashMap<String, EMConversation>();
            conversations.put(owner, theirs);
        }
        EMConversation conversation = theirs.get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            theirs.put(peer, conversation);
        }
        return conversation;
    }

    private void dispatch(final EMNotifierEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EMEventListener> targets = new ArrayList<EMEventListener>();
                synchronized (EMChatManager.this) {
                    for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : eventListeners.entrySet()) {
                        if (e.getValue().contains(event.getEvent())) {
                            targets.add(e.getKey());
                        }
                    }
                }
                for (EMEventListener listener : targets) {
                    listener.onEvent(event);
                }
            }
        });
    }

    // ---- test hooks of this stand-in (no SDK counterpart) ----

    /**
     * Test hook: a peer (e.g. a doctor's chat account) sends a text to the logged-in user. The
     * message is stored in their conversation and posted to the main thread as EventNewMessage
     * to the listeners registered for it.
     *
     * @return the delivered message
     * @throws IllegalStateException when no chat user is logged in
     */
    public static EMMessage testDeliverFromPeer(String from, String text) {
        EMChatManager manager = getInstance();
        EMMessage message = new EMMessage();
        synchronized (manager) {
            if (manager.currentUser == null) {
                throw new IllegalStateException("no chat user is logged in");
            }
            message.setFrom(from);
            message.setReceipt(manager.currentUser);
            message.addBody(new TextMessageBody(text));
            manager.getConversation(from).addMessage(message);
            manager.conversationOf(from, manager.currentUser).addMessage(message);
        }
        manager.dispatch(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        return message;
    }

    /**
     * Test hook: the server drops this session with an error code (-1023 account removed, -1014
     * logged in on another device). The session ends (-1023 also deletes the account) and the
     * connection listeners get onDisconnected(errorCode) on the main thread.
     */
    public static void testConnectionLost(final int errorCode) {
        final EMChatManager manager = getInstance();
        synchronized (manager) {
            if (errorCode == -1023 && manager.currentUser != null) {
                manager.accounts.remove(manager.currentUser);
            }
            manager.currentUser = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : manager.connectionListeners) {
                    listener.onDisconnected(errorCode);
                }
            }
        });
    }

    /** Test hook: forgets all accounts, the session, conversations and listeners. */
    public static void reset() {
        EMChatManager manager = getInstance();
        synchronized (manager) {
            manager.accounts.clear();
            manager.conversations.clear();
            manager.eventListeners.clear();
            manager.currentUser = null;
        }
        manager.connectionListeners.clear();
    }
}
