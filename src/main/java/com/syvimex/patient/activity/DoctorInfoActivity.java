/*
 * Shows one doctor's profile, chosen by the intentdoctor string extra, and lets the patient share
 * it, book an appointment, follow or unfollow the doctor, or open a chat. onCreate styles the base
 * title bar, binds views through ButterKnife and posts a detail request. The request's success
 * handler fills doctorInfoEntity, which the share, appointment and chat actions read later, and
 * setData copies it into the views and the isAttention flag. The chat action first logs into the
 * Easemob chat manager if needed, creating the account on the server and then logging in, before
 * it starts ChatActivity. While in the foreground, the activity is registered for new and offline
 * message events and hands them to the EaseHelper notifier.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.ease.ChatActivity;
import com.syvimex.patient.ease.EaseHelper;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.ShareUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfoActivity extends BaseActivity implements
		EMEventListener {
	@Bind(R.id.doctor_icon)
	ImageView doctorIcon;
	@Bind(R.id.jobtitle)
	TextView jobtitle;
	@Bind(R.id.doctor_name)
	TextView doctorName;
	@Bind(R.id.professor)
	TextView professor;
	@Bind(R.id.appointment)
	Button appointment;
	@Bind(R.id.diagnosis)
	Button diagnosis;
	@Bind(R.id.attention)
	Button attention;

	@Bind(R.id.belongto_hosptial)
	TextView belongtoHosptial;
	@Bind(R.id.goodat_what)
	TextView goodatWhat;
	@Bind(R.id.recommendedreason)
	TextView recommendedreason;
	@Bind(R.id.practiceexperience)
	TextView practiceexperience;

	/**
	 * Doctor id from the launching intent, sent with the detail, follow and unfollow requests. It
	 * is null if the extra is absent.
	 */
	private String currentDoctorId;
	/**
	 * Stays null until the detail request returns data. The share click checks for this and shows
	 * a toast; the appointment and chat actions pass it along as it is.
	 */
	DoctorInfoEntity doctorInfoEntity;
	/**
	 * Decides whether a click on the attention button sends the follow or the unfollow request. It
	 * is set from the detail response and changed only when one of those requests reports SUCCESS.
	 */
	private boolean isAttention = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseContentView(R.layout.activity_doctor_info);
		super.setTitleLayoutVisible(true);
		titleLayout.setBackgroundColor(mContext.getResources().getColor(
				R.color.main_color));
		title.setText("");
		life_text.setVisibility(View.VISIBLE);
		bottom_line.setVisibility(View.GONE);
		((ImageView) life_text.findViewById(R.id.back_image))
				.setImageResource(R.mipmap.white_back);
		right_text.setVisibility(View.GONE);
		right_text.setText("分享");
		title.setTextColor(mContext.getResources().getColor(R.color.white));
		right_text.setTextColor(mContext.getResources().getColor(R.color.white));
		currentDoctorId = getIntent().getStringExtra("intentdoctor");
		// Fills the @Bind fields, which are null before this call. It must precede any use of them
		// by setData or the click handlers.
		ButterKnife.bind(DoctorInfoActivity.this);
		right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing needs the loaded entity. The share title joins hospital name, doctor
				// name and title with two spaces between each, e.g. "H  N  T".
				if (!EmptyUtil.isEmpty(doctorInfoEntity)) {
					String title=doctorInfoEntity.hospitalName+"  "+doctorInfoEntity.name+"  "+doctorInfoEntity.title;
					ShareUtils.share(DoctorInfoActivity.this, doctorInfoEntity.photoUrl, title, doctorInfoEntity.recommend, doctorInfoEntity.shareUrl);
				}else {
					ToastUtil.showShort("还没有医生信息");
				}
				
			}
		});

		getDoctorInfo(currentDoctorId);
	}

	/**
	 * Posts the patient id, token and doctor id to the detail endpoint. loading_layout is handed
	 * to IRequest, and loadingSucess is called on both the success and the error path.
	 */
	private void getDoctorInfo(String currentDoctorId) {
		RequestParams params = new RequestParams();
		params.put("patientId", Account.getInstance().getPatientId());
		params.put("token", Account.getInstance().getToken());
		params.put("doctorId", currentDoctorId);
		IRequest.post(mContext, ConstantsUrls.DOCTORDETAIL, params,
				loading_layout, new RequestListener() {

					@Override
					public void requestSuccess(String jsonString) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic argument, so Gson
						// builds BaseApiResponse<DoctorInfoEntity> rather than an erased type.
						Type type = new TypeToken<BaseApiResponse<DoctorInfoEntity>>() {
						}.getType();
						final BaseApiResponse<DoctorInfoEntity> data = gson
								.fromJson(jsonString, type);
						doctorInfoEntity = data.getData();
						// When the data payload is empty, the server's description is shown and
						// the views keep their layout defaults.
						if (!EmptyUtil.isEmpty(doctorInfoEntity)) {
							setData(doctorInfoEntity);
						} else {
							ToastUtil.showShort(data.description);
						}
						loadingSucess();
					}

					@Override
					public void requestError(VolleyError error) {
						loadingSucess();
						ToastUtil.showShort(mContext.getResources().getString(
								R.string.responseerror));
					}
				});
	}

	/**
	 * Copies each text field into its view. It then sets isAttention and the button label from the
	 * same entity value, so the flag and the label start out in agreement.
	 */
	private void setData(DoctorInfoEntity doctorInfoEntity) {
		doctorName.setText(doctorInfoEntity.getName());
		jobtitle.setText(doctorInfoEntity.title);
		professor.setText(doctorInfoEntity.duties);
		belongtoHosptial.setText(doctorInfoEntity.hospitalName);
		goodatWhat.setText(doctorInfoEntity.good);
		recommendedreason.setText(doctorInfoEntity.recommend);
		practiceexperience.setText(doctorInfoEntity.experience);
		isAttention = doctorInfoEntity.isAttention;
		if (doctorInfoEntity.isAttention) {
			attention.setText("取消关注");
		} else {
			attention.setText("加关注");
		}

		ImageLoaderUtils.loadCircleImage(doctorInfoEntity.photoUrl, doctorIcon);
	}

	@OnClick({ R.id.appointment, R.id.diagnosis, R.id.attention })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.appointment:
			// 快速预约
			Intent intent = new Intent(mContext, QuickAppointmentActivity.class)
					.putExtra("intentdoctor", doctorInfoEntity);
			startActivity(intent);
			break;
		case R.id.diagnosis:
			// 找他看病
			if (Account.getInstance().isLogin(mContext)) {
				goChatActivity();
			}
			break;
		case R.id.attention:
			// 关注 加关注或者取消关注
			if (Account.getInstance().isLogin(mContext)) {
				// The current flag picks the opposite action: a patient who does not follow the
				// doctor sends a follow, and one who does sends an unfollow.
				if (!isAttention) {
					Attention();
				} else {
					unAttention();
				}
			}

			break;

		}
	}

	/**
	 * Follow request. A SUCCESS status sets isAttention and relabels the button, so the next click
	 * unfollows. The server's description is shown as a toast whatever the status.
	 */
	private void Attention() {
		RequestParams params = new RequestParams();
		params.put("patientId", Account.getInstance().getPatientId());
		params.put("doctorId", currentDoctorId);
		params.put("token", Account.getInstance().getToken());
		IRequest.post(mContext, ConstantsUrls.PATIENTDOCTORATTENTION, params,
				loading_layout, new RequestListener() {

					@Override
					public void requestSuccess(String jsonString) {
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							String description = jsonObject
									.getString("description");
							if (jsonObject.getString("status").equals(
									"SUCCESS")) {
								isAttention = true;
								attention.setText("取消关注");
							}
							ToastUtil.showShort(description);
							loadingSucess();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						loadingSucess();
						ToastUtil.showShort(mContext.getResources().getString(
								R.string.responseerror));
					}
				});
	}

	/**
	 * Counterpart of Attention for the cancel endpoint. A SUCCESS status clears isAttention and
	 * restores the follow label.
	 */
	private void unAttention() {
		RequestParams params = new RequestParams();
		params.put("patientId", Account.getInstance().getPatientId());
		params.put("doctorId", currentDoctorId);
		params.put("token", Account.getInstance().getToken());
		IRequest.post(mContext, ConstantsUrls.CANCELPATIENTDOCTORATTENTION,
				params, loading_layout, new RequestListener() {

					@Override
					public void requestSuccess(String jsonString) {
						try {
							JSONObject jsonObject = new JSONObject(jsonString);
							String description = jsonObject
									.getString("description");
							if (jsonObject.getString("status").equals(
									"SUCCESS")) {
								isAttention = false;
								attention.setText("加关注");
							}
							loadingSucess();
							ToastUtil.showShort(description);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						loadingSucess();
						ToastUtil.showShort(mContext.getResources().getString(
								R.string.responseerror));
					}
				});
	}

	// 点击找他会诊用的全是环信的方法

	@Override
	protected void onResume() {
		super.onResume();
		// pushActivity here and popActivity in onStop bracket the period in which the activity
		// listens for chat events.
		EaseHelper.getInstance().pushActivity(this);
		// register the event listener when enter the foreground

		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] {
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage });

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here keeps the chat manager from delivering events to a stopped activity.
		EaseHelper.getInstance().popActivity(this);
		// unregister this event listener when this activity enters the
		// background
		EMChatManager.getInstance().unregisterEventListener(this);

	}

	/**
	 * 新消息EMNotifierEvent
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// A new message arrives as a single EMMessage and offline messages as a list. Each event
		// type therefore casts getData differently and calls its own notifier method.
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();

			// 提示新消息
			EaseHelper.getInstance().getNotifier().onNewMsg(message);

			break;
		}
		case EventOfflineMessage: {
			@SuppressWarnings("unchecked")
			List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
			EaseHelper.getInstance().getNotifier()
					.onNewMesg(offlineMessages);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * When already logged into chat, loads local conversations on a worker thread and then opens
	 * ChatActivity with the doctor entity. A failure while loading is only printed, and the chat
	 * still opens. Otherwise it goes through account creation and login, and the login success
	 * handler opens the chat.
	 */
	private void goChatActivity() {
		if (EMChat.getInstance().isLoggedIn()) {
			new Thread(new Runnable() {
				public void run() {
					try {
						// 从本地加载所有会话
						EMChatManager.getInstance().loadAllConversations();

					} catch (Exception e2) {
						e2.printStackTrace();
					}
					startActivity(new Intent(mContext, ChatActivity.class)
							.putExtra(WWConstant.DECOTERNAME, doctorInfoEntity));
				}
			}).start();

		} else {
			// The patient id serves as the chat account name and getHxPassword as its password.
			createRandomAccountAndLoginChatServer(
					Account.getInstance().getPatientId(), Account.getInstance()
							.getHxPassword());
		}
	}

	private void createRandomAccountAndLoginChatServer(
			final String randomAccount, final String userPwd) {
		createAccountToServer(randomAccount, userPwd, new EMCallBack() {

			@Override
			//createAccount
			public void onSuccess() {
				// createAccountToServer runs this callback on its worker thread, so the login is
				// moved onto the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loginHuanxinServer(randomAccount, userPwd);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int errorCode, final String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Code -1015, per the comment below, leads to a login exactly as on
						// success, and -1001 shows a network-unavailable toast. Every other code
						// does nothing.
						if (errorCode == -1001) {
							Toast.makeText(
									getApplicationContext(),
									 "网络不可用", Toast.LENGTH_SHORT)
									.show();
						} else if (errorCode == -1015) {
							// account already exists, just log in
							loginHuanxinServer(randomAccount, userPwd);
						} else if (errorCode == -1021) {
						} else if (errorCode == -1025) {
						} else {
						}
					}
				});
			}
		});
	}

	/**
	 * Runs the blocking createAccountOnServer off the calling thread and reports through callback,
	 * which may be null. Only an EaseMobException is turned into onError, carrying its error code
	 * and message.
	 */
	private void createAccountToServer(final String uname, final String pwd,
									   final EMCallBack callback) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// 创建

					EMChatManager.getInstance()
							.createAccountOnServer(uname, pwd);
					if (callback != null) {
						callback.onSuccess();
					}

				} catch (EaseMobException e) {
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.getMessage());
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 登录环信
	 */
	public void loginHuanxinServer(final String uname, final String upwd) {
		// On success, stores the name and password in EaseHelper, loads local conversations and
		// opens ChatActivity. If loading throws, it returns without opening the chat, unlike
		// goChatActivity.
		EMChatManager.getInstance().login(
				uname,
				upwd,
				new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						EaseHelper.getInstance().setCurrentUserName(uname);
						EaseHelper.getInstance().setCurrentPassword(upwd);
						try {
							EMChatManager.getInstance().loadAllConversations();

						} catch (Exception e2) {
							e2.printStackTrace();
							return;
						}
						startActivity(new Intent(mContext, ChatActivity.class)
								.putExtra(WWConstant.DECOTERNAME,
										doctorInfoEntity));

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// The toast text is a fixed resource string followed by the callback's
						// message, and it is posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										mContext,
										getResources()
												.getString(
														R.string.is_contact_customer_failure_seconed)
												+ message, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}

}
