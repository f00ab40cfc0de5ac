/*
 * Runs a one-to-one text chat with a doctor over the Easemob SDK, using the doctor id from the
 * intent as the other party's chat account. The list shows a copy of the conversation's messages,
 * which refreshMessages rebuilds in full after a successful send, on resume and on message events.
 * The event listener and the foreground entry in EaseHelper are added in onResume and removed in
 * onStop. Messages that arrive while the page is stopped are therefore picked up on the next
 * resume. The static activityInstance and the ACache entry record the open chat while the page
 * exists.
 */
package com.syvimex.patient.ease;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.utils.ACache;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 与医生聊天：医生的聊天账号是医生id，患者的是患者id
 */
public class ChatActivity extends BaseActivity implements EMEventListener {

    //打开着的聊天页，帐号失效时由主页关闭
    public static ChatActivity activityInstance;

    private DoctorInfoEntity doctor;
    //对方（医生）的聊天账号
    private String toChatUsername;
    private EMConversation conversation;
    /**
     * Backing list for the adapter. refreshMessages only ever clears and refills it as a whole.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;
    private ListView chatList;
    private EditText chatInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the doctor check, so a page that finishes at once is still registered
        // until onDestroy clears it.
        activityInstance = this;
        setBaseContentView(R.layout.activity_chat);
        super.setTitleLayoutVisible(true);
        life_text.setVisibility(View.VISIBLE);
        doctor = (DoctorInfoEntity) getIntent().getSerializableExtra(WWConstant.DECOTERNAME);
        // Without a doctor id there is no one to chat with. conversation and chatList then stay
        // null, which is why onResume checks conversation.
        if (doctor == null || EmptyUtil.isEmpty(doctor.doctorId)) {
            finish();
            return;
        }
        toChatUsername = doctor.doctorId;
        // The title falls back to the doctor id when the doctor has no name.
        title.setText(EmptyUtil.isEmpty(doctor.getName()) ? toChatUsername : doctor.getName());
        //记住正在聊天的医生，应用被杀后主页重新打开
        ACache.get(getApplication(), WWConstant.ChatDoctorCache).put("intentdoctor", doctor);

        chatList = (ListView) findViewById(R.id.chat_list);
        chatInput = (EditText) findViewById(R.id.chat_input);
        adapter = new MessageAdapter();
        chatList.setAdapter(adapter);
        // The conversation is keyed by the same doctor id that sendText addresses messages to.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        refreshMessages();

        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text made only of whitespace counts as empty.
                sendText(chatInput.getText().toString().trim());
            }
        });
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    private void sendText(String text) {
        if (EmptyUtil.isEmpty(text)) {
            ToastUtil.showShort("请输入消息内容");
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(toChatUsername);
        // The input is cleared before the send result arrives, so the text of a failed message is
        // not kept in the box.
        chatInput.setText("");
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK calls these methods outside of runOnUiThread, so the list refresh and
                // the toast are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message. An empty list passes -1.
        chatList.setSelection(messages.size() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this page as in the foreground in EaseHelper, and popActivity in onStop reverses
        // it.
        EaseHelper.getInstance().pushActivity(this);
        // Only new-message and offline-message events reach onEvent.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        //离开期间收到的消息
        if (conversation != null) {
            refreshMessages();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseHelper.getInstance().popActivity(this);
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so a newer chat page that has
        // replaced it stays registered.
        if (activityInstance == this) {
            activityInstance = null;
        }
        // The cached doctor is removed only when the page is really finishing. A destroy caused by
        // a configuration change keeps it.
        if (isFinishing() && doctor != null) {
            ACache.get(getApplication(), WWConstant.ChatDoctorCache).clear();
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                // The sender is compared with this chat's doctor id to decide between showing the
                // message here and raising a notification.
                if (toChatUsername.equals(message.getFrom())) {
                    refreshMessages();
                } else {
                    //其他医生的消息，提示
                    EaseHelper.getInstance().getNotifier().onNewMsg(message);
                }
                break;
            }
            case EventOfflineMessage: {
                @SuppressWarnings("unchecked")
                List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
                // Offline messages reload the list whatever their sender, and the whole batch is
                // also passed to the notifier.
                refreshMessages();
                EaseHelper.getInstance().getNotifier().onNewMesg(offlineMessages);
                break;
            }
            default:
                break;
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and reused through convertView. The text, alignment,
                // background and color are set again on every bind, so a reused row never keeps
                // another message's look.
                convertView = getLayoutInflater().inflate(R.layout.chat_message_item, parent, false);
            }
            EMMessage message = getItem(position);
            TextView chatText = (TextView) convertView.findViewById(R.id.chat_text);
            TextMessageBody body = message.getBody();
            // A null body shows an empty bubble instead of failing.
            chatText.setText(body == null ? "" : body.getMessage());
            //自己的消息靠右，医生的靠左
            boolean mine = !toChatUsername.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            chatText.setBackgroundResource(mine ? R.color.main_color : R.color.gray);
            chatText.setTextColor(getResources().getColor(mine ? R.color.white : R.color.color333333));
            return convertView;
        }
    }
}
