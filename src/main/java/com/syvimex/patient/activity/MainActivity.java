/*
 * Hosts the app's three main pages behind a radio group, swapping fragments in one container by
 * hiding all of them and then adding or showing the chosen one; the middle page requires login. It
 * bridges the chat SDK into the screen: a connection listener reacts to disconnect codes, and an
 * event listener forwards messages to the notifier between onResume and onStop. On creation it
 * asks the server for version info, compares versions segment by segment, and shows an optional or
 * a forced update dialog. The dialog's download runs through the system download manager, its id
 * is kept in preferences, and progress returns through mHandler into the dialog's bar.
 */
package com.syvimex.patient.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.appupdate.FileDownloadManager;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.ease.ChatActivity;
import com.syvimex.patient.ease.EaseHelper;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.entity.UpGrade;
import com.syvimex.patient.eventbus.ToMainEvent;
import com.syvimex.patient.fragment.MyDoctorFragment;
import com.syvimex.patient.fragment.PersonalCenterFragment;
import com.syvimex.patient.fragment.WeiWeiFragment;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.receivers.DownloadObserver;
import com.syvimex.patient.utils.ACache;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.FileUtils;
import com.syvimex.patient.utils.LogUtil;
import com.syvimex.patient.utils.MainInitUtils;
import com.syvimex.patient.utils.SPUtil;
import com.syvimex.patient.utils.SystemUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;
import com.syvimex.patient.widget.ForceUpdateProgressLayout;
import com.syvimex.patient.widget.NumberProgressBar;
import com.syvimex.patient.widget.UpdateProgressLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements EMEventListener {
    /**
     * Preference key for the id of the latest update download; -1 is written and read back as
     * meaning no download is on record.
     */
    private static final String KEY_DOWNLOAD_ID = "downloadId";

    @Bind(R.id.one_radio)
    RadioButton oneRadio;
    @Bind(R.id.two_radio)
    RadioButton twoRadio;
    @Bind(R.id.three_radio)
    RadioButton threeRadio;
    @Bind(R.id.main_radiogroup)
    RadioGroup mainRadiogroup;
    private WeiWeiFragment weiWeiFragment = null; //微微课堂
    private MyDoctorFragment myDoctorFragment = null; //我的医生

    private PersonalCenterFragment personalCenterFragment = null; //个人中心

    /**
     * Shared by radioGroupChange, hideAll and switchContent: the listener must begin it before the
     * other two touch it, and switchContent commits it.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;
    private MyConnectionListener connectionListener = null;
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always fall
     * outside the two-second window.
     */
    private long exitTime = 0;
    /**
     * The update dialog currently shown; the progress handler and download dismiss it once the
     * download finishes or is installed.
     */
    AlertView mAlertView = null;
    /**
     * Set from the update layout just before its dialog is shown; mHandler writes download
     * progress into it, so it must be set before any progress message arrives.
     */
    NumberProgressBar currentNumberProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_main);
        super.setTitleLayoutVisible(false);
        // Views must be bound before radioGroupChange and the check below reach mainRadiogroup and
        // its buttons.
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // The listener is attached before the first button is checked, so that check fires it and
        // shows the first page on start.
        radioGroupChange();
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        EventBus.getDefault().register(this);
        ((RadioButton) mainRadiogroup.getChildAt(0)).setChecked(true);
        // 注册一个监听连接状态的listener
        connectionListener = new MyConnectionListener();
        // Removed again in onDestroy.
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        // 友盟
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Starts the version check; its dialog appears only later, when the server replies.
        appVersionUpgrade(mContext);
        //存储所有的城市
        MainInitUtils.initAllCity(mContext);

        // Posted rather than run inline so the chat screen opens after onCreate has returned; it
        // opens only if a doctor object was cached under the key intentdoctor.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DoctorInfoEntity doctorInfoEntity = (DoctorInfoEntity) ACache.get(getApplication(), WWConstant.ChatDoctorCache).getAsObject("intentdoctor");
                if (!EmptyUtil.isEmpty(doctorInfoEntity)) {
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra(WWConstant.DECOTERNAME, doctorInfoEntity));
                }
            }
        });


    }

    private void radioGroupChange() {
        mainRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh transaction is begun on every change, since the previous one was already
                // committed or dropped.
                transaction = manager.beginTransaction();
                hideAll();
                switch (checkedId) {
                    case R.id.one_radio:
                        if (weiWeiFragment == null) {
                            weiWeiFragment = new WeiWeiFragment();
                        }
                        switchContent(weiWeiFragment);
                        break;
                    case R.id.two_radio:
                        if (Account.getInstance().isLogin(mContext)) {
                            if (myDoctorFragment == null) {
                                myDoctorFragment = new MyDoctorFragment();
                            }
                            switchContent(myDoctorFragment);
                        } else {
                            // Without login the middle page is not shown: the transaction begun
                            // above is never committed, and the button of whichever other page is
                            // still visible is checked again, which reruns this listener for that
                            // page.
                            if (!EmptyUtil.isEmpty(weiWeiFragment) && weiWeiFragment.isVisible()) {
                                oneRadio.setChecked(true);
                            }
                            if (!EmptyUtil.isEmpty(personalCenterFragment) && personalCenterFragment.isVisible()) {
                                threeRadio.setChecked(true);
                            }
                        }
                        break;
                    case R.id.three_radio:
                        if (personalCenterFragment == null) {
                            personalCenterFragment = new PersonalCenterFragment();
                        }
                        switchContent(personalCenterFragment);
                        break;
                }
            }
        });
    }

    /**
     * Hides each page that has been created; pages not yet created are skipped because they were
     * never added.
     */
    private void hideAll() {
        if (weiWeiFragment != null)
            transaction.hide(weiWeiFragment);
        if (myDoctorFragment != null)
            transaction.hide(myDoctorFragment);
        if (personalCenterFragment != null)
            transaction.hide(personalCenterFragment);
    }

    private void switchContent(BaseFragment currentFragment) {
        transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out);
        // Adding an already-added fragment again is not allowed, so the first visit adds it into
        // add_content and later visits only show it. commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        if (!currentFragment.isAdded()) { // 先判断是否被add过
            transaction.add(R.id.add_content, currentFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中

        } else {
            transaction.show(currentFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
    }


    /**
     * 跳转到主页面
     */
    @Subscribe
    public void onEvent(ToMainEvent event) {
        int type = event.eventType;
        LogUtil.d("ToMainEvent==" + type);
        // Only these two event types switch tabs. Checking a button goes through the radio group
        // listener, so the page change follows from it.
        if (type == WWConstant.event3) {
            threeRadio.setChecked(true);
        }
        if (type == WWConstant.event5) {
            oneRadio.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //账户信息变更，刷新
        if (!EmptyUtil.isEmpty(personalCenterFragment)) {
            personalCenterFragment.setData();
        }
        //接收推送信息，更新界面
        EaseHelper.getInstance().pushActivity(this);
        // Registered on each resume and unregistered in onStop, so message events reach this
        // screen only while it sits between those calls.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});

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
        EventBus.getDefault().unregister(this);
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The data's type depends on the event: a single message for a new message and a list for
        // offline messages. The casts below rely on that pairing.
        switch (event.getEvent()) {
            case EventNewMessage: { // 新消息
                //获取消息body
                EMMessage message = (EMMessage) event.getData();
                //提示新消息
                EaseHelper.getInstance().getNotifier().onNewMsg(message);
                break;
            }
            case EventOfflineMessage: { // 离线消息
                List<EMMessage> messages = (List<EMMessage>) event.getData();
                EaseHelper.getInstance().getNotifier().onNewMesg(messages);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only disconnects do anything; onConnected is empty.
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // Each branch's UI work is posted to the main thread, since dialogs and activity
            // starts must run there.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only two error codes are handled, and any other disconnect is ignored. Both
                    // handled codes also close the chat screen if one is open.
                    if (error == -1023) {
                        // 帐号已经被移除
                        EaseHelper.getInstance().logout(true, null);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    } else if (error == -1014) {
                        // 显示帐号在其他设备登陆
                        Account.getInstance().exitLogin();
                        // After logging out, MainActivity is started again and a dialog with one
                        // button is shown; tapping it (position 0) opens QuickLoginActivity.
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        // This local dialog shadows the mAlertView field, so the update handler's
                        // dismiss never touches it.
                        AlertView mAlertView = new AlertView("提示", "您的帐号在其他设备登录", null, new String[]{"去登录"}
                                , null, MainActivity.this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    Intent intentlogin = new Intent(mContext, QuickLoginActivity.class);
                                    mContext.startActivity(intentlogin);
                                }
                            }
                        });
                        mAlertView.show();
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                    }
                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the hint and stores t. A second press before t+2000
            // exits the app, while a later one restarts the window. Returning true consumes the
            // back key so the default handling does not run.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                TMApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives progress from the DownloadObserver registered in start; msg.obj must be an Integer
     * percentage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = (Integer) msg.obj;
                    LogUtil.d("(int) msg.obj==" + progress);
                    currentNumberProgressBar.setProgress(progress);
                    // At 100 the update dialog is dismissed if it is still showing.
                    if (progress == 100) {
                        if (!EmptyUtil.isEmpty(mAlertView) && mAlertView.isShowing()) {
                            mAlertView.dismiss();
                        }
                    }
                }
            });
        }
    };

    /**
     * @param mContext
     * @description app版本更新
     */
    public void appVersionUpgrade(final Context mContext) {
        RequestParams params = new RequestParams();
        // Asks for the patient platform's version info. requestError is empty, so on failure no
        // dialog appears.
        params.put("systemPlatform", "PATIENT");
        IRequest.post(mContext, ConstantsUrls.APPVERSIONUPGRADE, params,
                new RequestListener() {
                    @Override
                    public void requestSuccess(String json) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseApiResponse<UpGrade>>() {
                        }.getType();
                        BaseApiResponse<UpGrade> data = gson.fromJson(json, type);
                        final UpGrade upGrade = data.getData();
                        String currentVersion = SystemUtils.getVersionName(mContext);
                        LogUtil.d("appVersionUpgrade==" + json);
                        // Nothing happens unless the status is SUCCESS and an UpGrade object came
                        // back.
                        if (data.status.equals("SUCCESS")) {
                            if (!EmptyUtil.isEmpty(upGrade)) {
                                String lowestVersion = upGrade.lowestVersion;
                                String lastVersion = upGrade.lastVersion;
                                final String downloadUrl = upGrade.downloadUrl;
                                int currentVersionToLast = compareVersion(lastVersion, currentVersion);
                                int currentVersionToLowest = compareVersion(lowestVersion, currentVersion);
                                LogUtil.d("currentVersionToLast==" + currentVersionToLast);
                                LogUtil.d("currentVersionToLowest==" + currentVersionToLowest);
                                // compareVersion(a, current) is positive when a is newer than
                                // current. Example with lowest 1.2 and last 1.5: current 1.3 gives
                                // -1 and 2, so the optional dialog shows. Current 1.2 gives 0 for
                                // lowest, so the forced dialog shows. Current 1.5 gives a negative
                                // value and 0, so it falls to the cleanup branch.
                                if (currentVersionToLowest < 0 && currentVersionToLast > 0) {
                                    //普通更新页面
                                    UpdateProgressLayout up = new UpdateProgressLayout(mContext, new UpdateProgressLayout.CompleteProgress() {
                                        @Override
                                        public void complete() {
                                            mAlertView.dismiss();
                                        }

                                        @Override
                                        public void startLoad() {
                                            // The download starts only when the server gave a URL.
                                            if (!EmptyUtil.isEmpty(downloadUrl)) {
                                                download(mContext, downloadUrl, mContext.getResources().getString(R.string.app_name));
                                            }
                                        }
                                    });
                                    up.setUpdateContent(upGrade.updateContant);
                                    // The bar is captured before the dialog shows so mHandler can
                                    // report download progress into it.
                                    currentNumberProgressBar = up.numberbar1;
                                    mAlertView = new AlertView(mContext, up, AlertView.Style.Alert);
                                    mAlertView.show();

                                } else if (currentVersionToLowest >= 0) {
                                    //强制更新页面
                                    ForceUpdateProgressLayout fup = new ForceUpdateProgressLayout(mContext, new ForceUpdateProgressLayout.CompleteProgress() {
                                        @Override
                                        public void complete() {
                                            mAlertView.dismiss();
                                        }

                                        @Override
                                        public void startLoad() {
                                            if (!EmptyUtil.isEmpty(downloadUrl)) {
                                                download(mContext, downloadUrl, mContext.getResources().getString(R.string.app_name));
                                            }
                                        }
                                    });
                                    fup.setUpdateContent(upGrade.updateContant);
                                    currentNumberProgressBar = fup.numberbar1;
                                    // Same setup as the optional dialog, but with the layout used
                                    // when the current version is at or below the lowest one.
                                    mAlertView = new AlertView(mContext, fup, AlertView.Style.Alert);
                                    mAlertView.show();
                                } else {
                                    // When the app is already current, any earlier downloaded apk
                                    // is deleted and the id reset to -1, so the next update starts
                                    // a fresh download.
                                    LogUtil.d("删除本地apk==");
                                    //清除本地早期下载的apk，并清掉记录的下载id
                                    FileUtils.deleteFile(WWConstant.updatepath + "/" + WWConstant.updateapk);
                                    SPUtil.getInstance(mContext).putLong(KEY_DOWNLOAD_ID, -1);
                                }
                            }
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {

                    }
                });
    }

    /**
     * 按段比较版本号，每段按数值比较（1.10.0 高于 1.9.0），缺的段按 0
     */
    private static int compareVersion(String version, String other) {
        // Example: 1.10.0 against 1.9 compares 1 with 1, then 10 with 9, where the longer segment
        // wins, giving 1. With 1.0 against 1, the missing segment of the shorter one counts as 0,
        // giving 0.
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < otherParts.length ? otherParts[i] : "0";
            // 位数多的数值大，位数相同时逐字比较
            int result = part.length() != otherPart.length() ? part.length() - otherPart.length() : part.compareTo(otherPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * 附加下载器
     *
     * @param context
     * @param url
     * @param title
     */
    public void download(Context context, String url, String title) {
        // -1 means no download is on record, so a new one starts.
        long id = SPUtil.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1);
        if (id != -1) {
            FileDownloadManager fdm = FileDownloadManager.getInstance(context);
            int status = fdm.getDownloadStatus(id);
            // A successful download installs at once and a failed one is restarted. Any other
            // status, such as still running, leaves things as they are.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                //如果下载成功直接安装
                Uri uri = fdm.getDownloadUri(id);
                if (uri != null) {
                    if (!EmptyUtil.isEmpty(mAlertView) && mAlertView.isShowing()) {
                        mAlertView.dismiss();
                    }
                    startInstall(context, uri);
                }
            } else if (status == DownloadManager.STATUS_FAILED) {
                start(context, url, title);
            }
        } else {
            start(context, url, title);
        }
    }

    private void start(Context context, String url, String title) {
        // The id is stored right away so later calls to download find it and install or restart
        // instead of downloading twice.
        long id = FileDownloadManager.getInstance(context).startDownload(url, title, "下载完成后点击打开");
        SPUtil.getInstance(context).putLong(KEY_DOWNLOAD_ID, id);
        //下载通知
        mContext.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, new DownloadObserver(mHandler, mContext, id, FileDownloadManager.getInstance(mContext).getDm()));
    }

    /**
     * 安装应用
     *
     * @param context
     * @param data
     */
    public static void startInstall(Context context, Uri data) {
        // The package-archive type sends the file to the installer. FLAG_ACTIVITY_NEW_TASK is
        // needed because the context may not be an activity.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(data, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
