/*
 * Runs a surgery-appointment form. Hospital, department and doctor come from intent extras, from a
 * cached snapshot, or from picker activities; the user can attach photos from an album or the
 * camera; the entered fields are checked and posted to the surgery-order endpoint. Photos live in
 * tempSelectBitmap, where index i is drawn by the i-th of twelve UpLoadView tiles and an item with
 * id "-1" is the add-photo tile. setAlbmuGridView redraws the grid recursively, so every change
 * first resets currentPosition to 0 and hides all tiles. checkInputContent must run before
 * toAppointment because it fills the *Str fields the request sends. onStop saves the form to an
 * ACache snapshot that setCacheData reads in onCreate, and onDestroy clears that snapshot and the
 * camera temp directory.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.entity.AppointmentCache;
import com.syvimex.patient.entity.DepartmentEntity;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.entity.HospitalDetailEntity;
import com.syvimex.patient.entity.ImageItem;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.oss.OssService;
import com.syvimex.patient.utils.ACache;
import com.syvimex.patient.utils.AlbumBitmapUtils;
import com.syvimex.patient.utils.CheckInfoUtil;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.FileUtils;
import com.syvimex.patient.utils.InputTools;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.utils.LogUtil;
import com.syvimex.patient.utils.MaxLengthWatcher;
import com.syvimex.patient.utils.OssUtils;
import com.syvimex.patient.utils.ScreenUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.utils.UUIDUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;
import com.syvimex.patient.widget.BeginTimeView;
import com.syvimex.patient.widget.EndTimeView;
import com.syvimex.patient.widget.UpLoadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickAppointmentActivity extends BaseActivity {
    @Bind(R.id.appointment_hospital_layout)
    RelativeLayout appointmentHospitalLayout;
    @Bind(R.id.elsehospital)
    LinearLayout elsehospital;
    @Bind(R.id.else_hospital)
    EditText elseHospital;
    @Bind(R.id.doctor_name)
    EditText doctorName;
    @Bind(R.id.appointment_deperment_layout)
    RelativeLayout appointmentDepermentLayout;
    @Bind(R.id.patient_name)
    EditText patientName;
    @Bind(R.id.patient_age)
    EditText patientAge;
    @Bind(R.id.tip_text)
    TextView tipText;
    @Bind(R.id.patient_gender)
    TextView patientGender;
    @Bind(R.id.gender_layout)
    RelativeLayout genderLayout;
    @Bind(R.id.patient_phone)
    EditText patientPhone;
    @Bind(R.id.begin_time)
    TextView beginTime;
    @Bind(R.id.text_apphosp)
    TextView text_apphosp;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.disease_name)
    EditText diseaseName;
    @Bind(R.id.disease_describe)
    EditText diseaseDescribe;
    @Bind(R.id.appointment_deperment)
    TextView appointment_deperment;
    @Bind(R.id.limit_text)
    TextView limit_text;
    @Bind(R.id.disease_describeclick)
    TextView disease_describeclick;
    @Bind(R.id.submit_button)
    Button submitButton;
    /**
     * Twelve photo tiles in groups of three. phoneOneLines to phoneFourLines are the rows that
     * setAlbmuGridView shows or hides based on the photo count.
     */
    @Bind(R.id.iamge1)
    UpLoadView iamge1;
    @Bind(R.id.iamge2)
    UpLoadView iamge2;
    @Bind(R.id.iamge3)
    UpLoadView iamge3;
    @Bind(R.id.phone_one_lines)
    LinearLayout phoneOneLines;
    @Bind(R.id.iamge4)
    UpLoadView iamge4;
    @Bind(R.id.iamge5)
    UpLoadView iamge5;
    @Bind(R.id.iamge6)
    UpLoadView iamge6;
    @Bind(R.id.phone_second_lines)
    LinearLayout phoneSecondLines;
    @Bind(R.id.iamge7)
    UpLoadView iamge7;
    @Bind(R.id.iamge8)
    UpLoadView iamge8;
    @Bind(R.id.iamge9)
    UpLoadView iamge9;
    @Bind(R.id.phone_three_lines)
    LinearLayout phoneThreeLines;
    @Bind(R.id.iamge10)
    UpLoadView iamge10;
    @Bind(R.id.iamge11)
    UpLoadView iamge11;
    @Bind(R.id.iamge12)
    UpLoadView iamge12;
    @Bind(R.id.phone_four_lines)
    LinearLayout phoneFourLines;

    /**
     * These are set from intent extras in onCreate. When one is present, onClick will not open the
     * matching picker, and a doctor also fixes both hospital and department.
     */
    private DepartmentEntity currentDepartmentEntity;
    private HospitalDetailEntity currentHospital;
    private DoctorInfoEntity currentDoctor;
    public static final int CODE_GALLERY_REQUEST = 1;
    public static final int CODE_CAMERA_REQUEST = 2;
    /**
     * Holds the picked photos plus the add-photo item with id "-1". Position i is drawn by
     * upLoadViews.get(i). The list is set to null after Back is confirmed and in onDestroy.
     */
    public ArrayList<ImageItem> tempSelectBitmap = null;   //选择的图片列表
    /**
     * mAlertView holds confirm dialogs and alertView holds pickers. onKeyDown checks only
     * alertView, so Back closes an open picker before anything else.
     */
    private AlertView mAlertView;
    private AlertView alertView;
    /**
     * An empty hospitalId means the user chose a hospital that is not in the list, typed into
     * elseHospital.
     */
    private String hospitalId;
    private String otherHospital;
    private String otherDoctor;
    private String doctorId;
    private String departmentId;
    private String patientNameStr;
    private String patientSexStr;
    private String patientAgeStr;
    private String patientPhoneStr;
    /**
     * The last chosen start date. The end-date picker opens only when this is set and receives it
     * as an argument; setCacheData restores it.
     */
    private String currentBeginTime;
    private String startTimeStr;
    private String endTimeStr;
    private String diseaseNameStr;
    private String diseaseDescStr;
    private List<String> diseaseImgUrl;
    private ArrayList<UpLoadView> upLoadViews;
    private OssService ossService;
    /**
     * The cursor of the recursive grid fill in setAlbmuGridView. Every caller sets it back to 0
     * before a redraw.
     */
    private int currentPosition = 0;
    private int screenWidth;
    private ArrayList<LinearLayout> linearLayouts;
    /**
     * The snapshot that onStop writes to ACache. Its hospital name is also updated after every
     * activity result.
     */
    AppointmentCache appointmentCache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_quickappointment);
        super.setTitleLayoutVisible(true);
        title.setText("预约手术");
        life_text.setVisibility(View.VISIBLE);
        // Binding comes after setBaseContentView so the ids can be found, and before every use of
        // the view fields below.
        ButterKnife.bind(this);
        ossService = OssUtils.initOSS(mContext);//图片服务器
        // initUpLoadList below uses screenWidth to size the tiles, so it has to be read here
        // first.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        currentHospital = (HospitalDetailEntity) getIntent().getSerializableExtra("hospital");
        currentDoctor = (DoctorInfoEntity) getIntent().getSerializableExtra("intentdoctor");
        currentDepartmentEntity = (DepartmentEntity) getIntent().getSerializableExtra("depa");
        if (!EmptyUtil.isEmpty(currentDepartmentEntity)) {
            departmentId = currentDepartmentEntity.departmentId;
            appointment_deperment.setText(currentDepartmentEntity.name);
        }
        if (!EmptyUtil.isEmpty(currentHospital)) {
            text_apphosp.setText(currentHospital.getName());
            hospitalId = currentHospital.hospitalId;
        }
        // A doctor extra overrides any hospital or department set above and locks the doctor-name
        // field.
        if (!EmptyUtil.isEmpty(currentDoctor)) {
            doctorName.setText(currentDoctor.getName());
            appointment_deperment.setText(currentDoctor.departmentName);
            text_apphosp.setText(currentDoctor.hospitalName);
            hospitalId = currentDoctor.hospitalId;
            departmentId = currentDoctor.departmentId;
            doctorId = currentDoctor.doctorId;
            doctorName.setEnabled(false);
        }
        // Order matters here. The tile list and the list holding the add item must both exist
        // before setAlbmuGridView draws. setCacheData runs after the intent values, so a cached
        // snapshot overwrites them.
        initUpLoadList();//初始化数组
        initPhotoLayoutList();
        addDefItem();//添加-1项
        setAlbmuGridView();//显示图片
        setdiseaseDescribeChange();//设置输入内容变化
        initLoadingLayout();
        LogUtil.d( "onCreate");
        setCacheData();
        // This is created after setCacheData, which reads the cache into a local variable of the
        // same name. The field therefore starts empty except for the hospital name.
        appointmentCache=new AppointmentCache();
        appointmentCache.setHospitalname(text_apphosp.getText().toString());//设置初始信息
    }
    /**
     *设置图片添加的gridview
     */
    private void setAlbmuGridView() {
        // The extra rows are hidden and then reopened by count: 1 to 3 items use only the first
        // row, 4 to 6 add the second, 7 to 9 the third, and 10 or more the fourth.
        phoneSecondLines.setVisibility(View.GONE);
        phoneThreeLines.setVisibility(View.GONE);
        phoneFourLines.setVisibility(View.GONE);
        int totalSize = tempSelectBitmap.size();
        if (3 < totalSize && totalSize <= 6) {
            phoneSecondLines.setVisibility(View.VISIBLE);
        }
        if (6 < totalSize && totalSize <= 9) {
            phoneThreeLines.setVisibility(View.VISIBLE);
            phoneSecondLines.setVisibility(View.VISIBLE);
        }
        if (9 < totalSize) {
            phoneFourLines.setVisibility(View.VISIBLE);
            phoneThreeLines.setVisibility(View.VISIBLE);
            phoneSecondLines.setVisibility(View.VISIBLE);
        }
        // Each call draws one item and then recurses. With 4 items the calls bind positions 0, 1,
        // 2 and 3, and the fifth call, where currentPosition is 4, stops. The rows are reset on
        // every call but come out the same because the count does not change.
        if (currentPosition <= totalSize - 1) {
            final ImageItem imageItem = tempSelectBitmap.get(currentPosition);
            final UpLoadView upLoadView = upLoadViews.get(currentPosition);
            upLoadView.setVisibility(View.VISIBLE);
            // A tile's take-photo action opens the album-or-camera chooser.
            upLoadView.setTakePhoto(new UpLoadView.TakePhoto() {
                @Override
                public void toTake() {
                    selectPic();
                }
            });
            // This delete also removes the stored object by its objectKey through ossService. The
            // list changes only in that call's callback, and the update is wrapped in
            // runOnUiThread so the views are touched on the main thread.
            upLoadView.setDeletePhoto(new UpLoadView.DeletePhoto() {
                @Override
                public void toDeletePhoto(final ImageItem imageItem, final int deleteposition) {
                    mAlertView = new AlertView("提示", "确定要删除此图片？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first entry of the other-buttons array, which is
                            // the confirm button.
                            if (position == 0) {
                                ossService.deleteOss(tempSelectBitmap.get(deleteposition).objectKey,new View .OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.d("移除第" + deleteposition + "个===objecKey==" + imageItem.objectKey);
                                                // Removing an item shifts the later items down, so
                                                // every tile is hidden and the grid is redrawn from
                                                // position 0. isAddImageItem first puts back an add
                                                // tile if none is left.
                                                tempSelectBitmap.remove(deleteposition);
                                                isAddImageItem();//要移除完所有图片的时候先加一个初始图标
                                                currentPosition = 0;
                                                goneAll();
                                                setAlbmuGridView();
                                                ToastUtil.showShort("删除成功");
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                    mAlertView.show();
                }
            });
            // The local-only delete does the same list update and redraw, with no call to
            // ossService.
            upLoadView.setDeletePhotoNoNet(new UpLoadView.DeletePhotoNoNet() {
                @Override
                public void toDeletePhoto(ImageItem imageItem, final int deleteposition) {
                    mAlertView = new AlertView("提示", "确定要删除此图片？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                LogUtil.d("移除第" + deleteposition + "个");
                                tempSelectBitmap.remove(deleteposition);
                                isAddImageItem();//要移除完所有图片的时候先加一个初始图标
                                currentPosition = 0;
                                goneAll();
                                setAlbmuGridView();
                                ToastUtil.showShort("删除成功");
                            }
                        }
                    });
                    mAlertView.show();
                }
            });
            // currentPosition is passed before it is incremented, so the tile receives its own
            // index.
            upLoadView.setImageItem(imageItem, currentPosition, tempSelectBitmap);
            currentPosition++;
            setAlbmuGridView();
        }
    }

    /**
     * 如果移除完也要再添加一个初始图标
     */
    private void isAddImageItem() {
        // Looks for an item whose id is "-1". equals is called on imageId, so every item needs a
        // non-null id. If the list holds only photos, one add item is appended at the end.
        boolean ishavelast = false;
        for (ImageItem imageItem : tempSelectBitmap) {
            if (imageItem.imageId.equals("-1")) {
                ishavelast = true;
                break;
            }
        }
        if (!ishavelast) {
            // The blank item is built by reading an empty Parcel through ImageItem.CREATOR and is
            // then given id "-1". The parcel is recycled once the item exists.
            Parcel parcel = Parcel.obtain();
            ImageItem addPhotoItem = ImageItem.CREATOR.createFromParcel(parcel);
            addPhotoItem.setImageId("-1");
            tempSelectBitmap.add(addPhotoItem);
            parcel.recycle();
        }
    }

    public void selectPic() {
        // Position 0 opens AlbumActivity with the current list under "templist" and waits for
        // CODE_GALLERY_REQUEST. Position 1 starts the camera.
        alertView = new AlertView("上传头像", null, "取消", null,
                new String[]{"从相册中选择", "拍照"},
                mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("templist", tempSelectBitmap);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_GALLERY_REQUEST);
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                }
                if (position == 1) {
                    openCamera();
                }
            }
        });
        alertView.show();
    }
    /**
     * The target file of the last camera launch, read in onActivityResult. Null there means no
     * file was set.
     */
    File outFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes into outFile, so the intent data is not read. The photo becomes an
        // item with id "-2" inserted at index 0, in front of the add tile.
        if (CODE_CAMERA_REQUEST == requestCode && resultCode == Activity.RESULT_OK) {
            if (outFile == null) {
                ToastUtil.showShort("拍照失败");
                return;
            }
            Uri uri = Uri.fromFile(outFile);
            Parcel parcel = Parcel.obtain();
            ImageItem takePhoto = ImageItem.CREATOR.createFromParcel(parcel);
            takePhoto.setImageId("-2");
            LogUtil.d("onAct==" + uri.getPath());
            takePhoto.setImagePath(uri.getPath());
            tempSelectBitmap.add(0, takePhoto);
            parcel.recycle();
            AlbumBitmapUtils.isRemoveLastItem(tempSelectBitmap);
            currentPosition = 0;
            goneAll();
            setAlbmuGridView();
        }
        if (CODE_GALLERY_REQUEST == requestCode && resultCode == Activity.RESULT_OK) {
            // The album returns the whole edited list, and it replaces tempSelectBitmap instead of
            // being merged into it.
            tempSelectBitmap = (ArrayList<ImageItem>) data.getSerializableExtra("templist");
            currentPosition = 0;
            goneAll();
            setAlbmuGridView();
        }
        if (requestCode == WWConstant.APPOINTMENTCODE && resultCode == Activity.RESULT_OK) {
            // The chosen hospital comes back through the static TMApplication.AppointmentHos, not
            // through the intent. A hospital with no id is a free-text one, so the elsehospital
            // row is shown and hospitalId is set to empty.
            if (!EmptyUtil.isEmpty(TMApplication.AppointmentHos)) {
                text_apphosp.setText(TMApplication.AppointmentHos.getName());
                if (EmptyUtil.isEmpty(TMApplication.AppointmentHos.getHospitalId())) {
                    elsehospital.setVisibility(View.VISIBLE);
                    hospitalId = "";
                } else {
                    elsehospital.setVisibility(View.GONE);
                    hospitalId = TMApplication.AppointmentHos.getHospitalId();
                }
            }
        }
        if (requestCode == WWConstant.APPOINTMENTDEPARTCODE && resultCode == Activity.RESULT_OK) {
            if (!EmptyUtil.isEmpty(TMApplication.Appointmentdic)) {
                departmentId = TMApplication.Appointmentdic.getDictionaryId();
                appointment_deperment.setText(TMApplication.Appointmentdic.getName());
            }
        }
        // This runs for every result, cancelled ones included, so the cached hospital name always
        // matches the label.
        appointmentCache.setHospitalname(text_apphosp.getText().toString());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.submit_button, R.id.appointment_hospital_layout, R.id.appointment_deperment_layout, R.id.gender_layout, R.id.begin_time, R.id.end_time,R.id.disease_describeclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                //提交
                if (Account.getInstance().isLogin(mContext) && checkInputContent()) {
                    // The button is disabled before the request and enabled again in both
                    // callbacks, so a second tap cannot send a duplicate order while one is
                    // pending. checkInputContent also fills the fields that toAppointment sends.
                    submitButton.setEnabled(false);
                    toAppointment();
                }
                break;
            case R.id.appointment_hospital_layout:
                //预约医院
                if (EmptyUtil.isEmpty(currentHospital) && EmptyUtil.isEmpty(currentDoctor)) {
                    // The picker opens only when no hospital was fixed by the intent's hospital or
                    // doctor extra; the department case below works the same way.
                    Intent intent = new Intent(mContext, AppointmentHospitalOnStepActivity.class);
                    startActivityForResult(intent, WWConstant.APPOINTMENTCODE);
                }
                break;
            case R.id.appointment_deperment_layout:
                //预约科室
                if (EmptyUtil.isEmpty(currentDepartmentEntity) && EmptyUtil.isEmpty(currentDoctor)) {
                    Intent intent1 = new Intent(mContext, SelectDepartmentActivity.class);
                    startActivityForResult(intent1, WWConstant.APPOINTMENTDEPARTCODE);
                }
                break;
            case R.id.gender_layout:
                InputTools.HideKeyboard(genderLayout);
                selectGender();
                break;
            case R.id.begin_time:
                InputTools.HideKeyboard(beginTime);
                // The sheet is stored in alertView, so onKeyDown can close it on Back.
                alertView = new AlertView(mContext, new BeginTimeView(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertView.dismiss();
                    }
                }, new BeginTimeView.SelectBeginTime() {
                    @Override
                    public void beginTime(String s) {
                        currentBeginTime = s;
                        beginTime.setText(s);
                        alertView.dismiss();
                    }
                }), AlertView.Style.ActionSheet).setCancelable(false);
                alertView.show();
                break;
            case R.id.end_time:
                InputTools.HideKeyboard(endTime);
                // The end picker needs a start date, which it receives as currentBeginTime.
                // Without one, a toast asks for it.
                if (!EmptyUtil.isEmpty(currentBeginTime)) {
                    alertView = new AlertView(mContext, new EndTimeView(mContext, currentBeginTime, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertView.dismiss();
                        }
                    }, new EndTimeView.SelectEndTime() {
                        @Override
                        public void endTime(String s) {
                            // Only the label is set for the end date; toAppointment reads it back
                            // from endTime.
                            endTime.setText(s);
                            alertView.dismiss();
                        }
                    }), AlertView.Style.ActionSheet).setCancelable(false);
                    alertView.show();
                } else {
                    ToastUtil.showShort("请选择起始日期");
                }
                break;
            case R.id.disease_describeclick:
                // Tapping the label makes the description box focusable and moves focus into it.
                diseaseDescribe.setFocusable(true);
                diseaseDescribe.setFocusableInTouchMode(true);
                diseaseDescribe.requestFocus();
                diseaseDescribe.findFocus();
                break;
            default:
                break;
        }
    }

    private void initLoadingLayout() {
        setLoadingLayoutRetry(new LoadingLayout.OnRetryListener() {
            @Override
            public void retry() {
                // Retry runs the same checks and request as submit but does not change the
                // button's enabled state.
                if (Account.getInstance().isLogin(mContext) && checkInputContent()) {
                    toAppointment();
                }
            }
        });
    }

    private void selectGender() {
        alertView = new AlertView("选择性别", null, "取消", null,
                new String[]{"男", "女"},
                mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The label keeps the Chinese text, and checkInputContent maps it to MALE or
                // FEMALE.
                if (position == 0) {
                    patientGender.setText("男");
                }
                if (position == 1) {
                    patientGender.setText("女");
                }
            }
        });
        alertView.show();
    }

    /**
     * 预约
     */
    private void toAppointment() {
        // Collects the keys of photos whose upload finished before the request is built.
        addSelectImagePath();
        startTimeStr = beginTime.getText().toString();
        // The default label texts mean no date was picked, so they are sent as empty strings.
        if (startTimeStr.equals("起始日期")) {
            startTimeStr = "";
        }
        endTimeStr = endTime.getText().toString();
        if (endTimeStr.equals("结束日期")) {
            endTimeStr = "";
        }
        // Hospital and doctor names are read fresh from the fields. The patient and disease values
        // come from the last run of checkInputContent.
        otherHospital = elseHospital.getText().toString();
        otherDoctor = doctorName.getText().toString();
        RequestParams params = new RequestParams();
        params.put("hospitalId", hospitalId);
        params.put("otherHospital", otherHospital);
        params.put("doctorId", doctorId);
        params.put("otherDoctor", otherDoctor);
        params.put("departmentId", departmentId);
        params.put("patientName", patientNameStr);
        params.put("patientSex", patientSexStr);
        params.put("patientAge", patientAgeStr);
        params.put("patientPhone", patientPhoneStr);
        params.put("startTimeStr", startTimeStr);
        params.put("endTimeStr", endTimeStr);
        params.put("diseaseName", diseaseNameStr);
        params.put("diseaseDesc", diseaseDescStr);
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        if (!EmptyUtil.isEmpty(diseaseImgUrl)) {
            // List.toString gives "[k1, k2]". Cutting off the first and last character leaves "k1,
            // k2", the comma-separated form sent as diseaseImgUrls.
            String diseaseString = diseaseImgUrl.toString();
            diseaseString = diseaseString.substring(1, diseaseString.length() - 1);
            params.put("diseaseImgUrls", diseaseString);
        }
        IRequest.post(mContext, ConstantsUrls.SURGERYORDER, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    String decription = jsonObject.getString("description");
                    String status = jsonObject.getString("status");
                    // Only the status "SUCCESS" opens the order list and closes this screen. The
                    // server's description is shown for every reply that parses.
                    if (status.equals("SUCCESS")) {
                        Intent intent = new Intent(mContext, PersonalOrderActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    }
                    ToastUtil.showShort(decription);
                    loadingSucess();
                    submitButton.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // A network error enables submit again and ends the loading state, so the form can
                // be sent once more.
                submitButton.setEnabled(true);
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                loadingSucess();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picker. Otherwise, if any patient or disease field has
            // content, it asks before discarding and consumes the key. An untouched form falls
            // through to the default Back handling.
            if (!EmptyUtil.isEmpty(alertView) && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }else{
                if (isEdit()) {
                    mAlertView = new AlertView("提示", "确定放弃已编辑内容？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position -1 is treated as cancel, and 0 confirms discarding and
                            // closes the screen.
                            if (position == -1) {
                                mAlertView.dismiss();
                            }
                            if (position == 0) {
                                tempSelectBitmap = null;
                                finish();
                            }
                        }
                    });
                    mAlertView.show();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {//退出的时候删除全部临时文件
        // Clears the snapshot that onStop wrote and deletes the camera temp directory. The next
        // opening therefore starts blank, unless the process ended without reaching this method.
        tempSelectBitmap = null;
        LogUtil.d("onDestroy");
        ACache.get(mContext, WWConstant.appointmentCache).clear();//清除缓存
        FileUtils.deleteDir(WWConstant.tmpDir.getPath());
        super.onDestroy();
    }

    private void addDefItem() {
        // Replaces the list with one that holds only the add tile. It must run before
        // setAlbmuGridView, which reads the list size.
        tempSelectBitmap = new ArrayList<ImageItem>();
        Parcel parcel = Parcel.obtain();
        ImageItem addPhotoItem = ImageItem.CREATOR.createFromParcel(parcel);
        addPhotoItem.setImageId("-1");
        tempSelectBitmap.add(addPhotoItem);
        parcel.recycle();
    }

    private void addSelectImagePath() {
        // The list is rebuilt on every submit, so photos deleted since the last attempt are not
        // sent again.
        diseaseImgUrl = new ArrayList<>();
        for (ImageItem imageItem : tempSelectBitmap) {
            if (imageItem.UploadStutas == 1) {//1上传成功
                diseaseImgUrl.add(imageItem.objectKey);
            }
        }
    }

    private void goneAll() {
        for (UpLoadView upLoadView : upLoadViews) {
            // INVISIBLE, unlike GONE, keeps each tile's space in its row, so the three-per-row
            // grid does not shift while tiles are hidden.
            upLoadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化所有图片
     */
    private void initUpLoadList() {
        // The order of this list maps tempSelectBitmap positions to tiles: index 0 is iamge1 and
        // index 11 is iamge12.
        upLoadViews = new ArrayList<>();
        upLoadViews.add(iamge1);
        upLoadViews.add(iamge2);
        upLoadViews.add(iamge3);
        upLoadViews.add(iamge4);
        upLoadViews.add(iamge5);
        upLoadViews.add(iamge6);
        upLoadViews.add(iamge7);
        upLoadViews.add(iamge8);
        upLoadViews.add(iamge9);
        upLoadViews.add(iamge10);
        upLoadViews.add(iamge11);
        upLoadViews.add(iamge12);

        for (UpLoadView uploadview : upLoadViews) {
            //设置上传图片框大小
            ViewGroup.LayoutParams lp = uploadview.getLayoutParams();
            // The tile height is a third of the screen width. For example, 1080 px gives 360 px
            // tiles, and integer division drops any remainder.
            lp.height = screenWidth / 3;
            uploadview.setLayoutParams(lp);
            uploadview.setVisibility(View.INVISIBLE);
        }
    }

    private void initPhotoLayoutList() {
        linearLayouts = new ArrayList<>();
        linearLayouts.add(phoneOneLines);
        linearLayouts.add(phoneSecondLines);
        linearLayouts.add(phoneThreeLines);
        linearLayouts.add(phoneFourLines);
    }

    private void setdiseaseDescribeChange() {
        // MaxLengthWatcher is given limit_text as its counter view and 200 as its limit.
        diseaseDescribe.addTextChangedListener(new MaxLengthWatcher(limit_text, 200, diseaseDescribe));
        diseaseDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept lets the description box scroll its own text
                // inside a scrolling parent. Returning false leaves normal touch handling to the
                // EditText.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private boolean checkInputContent() {
        // The checks run in form order and stop at the first failure, showing a toast. Along the
        // way they store the patient and disease *Str fields that toAppointment reads.
        String hstring = elseHospital.getText().toString();
        // The optional fields only have length caps: the other hospital's name may be up to 25
        // characters and the doctor's name up to 10.
        if (!EmptyUtil.isEmpty(hstring) && hstring.length() > 25) {
            ToastUtil.showShort("其他医院名称长度不能超过25个字");
            return false;
        }
        String doctorNames = doctorName.getText().toString();
        if (!EmptyUtil.isEmpty(doctorNames) && doctorNames.length() > 10) {
            ToastUtil.showShort("医生名称不能超过10个字");
            return false;
        }
        patientNameStr = patientName.getText().toString();
        if (EmptyUtil.isEmpty(patientNameStr)) {
            ToastUtil.showShort("请填写患者姓名");
            return false;
        }
        if (!EmptyUtil.isEmpty(patientNameStr) && patientNameStr.length() > 5) {
            ToastUtil.showShort("患者名称不能超过5个字");
            return false;
        }
        patientAgeStr = patientAge.getText().toString();
        if (EmptyUtil.isEmpty(patientAgeStr)) {
            ToastUtil.showShort("请填写患者年龄");
            return false;
        }
        // An age that is not a number, or too large for an int, is refused like one over 999.
        int age;
        try {
            age = Integer.parseInt(patientAgeStr);
        } catch (NumberFormatException e) {
            ToastUtil.showShort("患者年龄不对");
            return false;
        }
        // For example, "35" parses to 35 and passes, while 1000 fails here.
        if (!EmptyUtil.isEmpty(age) && age > 999) {
            ToastUtil.showShort("患者年龄不对");
            return false;
        }
        patientSexStr = patientGender.getText().toString();
        // Only the two gender label texts are accepted. The default label or any other text counts
        // as not filled in.
        if (patientSexStr.equals("男")) {
            patientSexStr = "MALE";
        } else if (patientSexStr.equals("女")) {
            patientSexStr = "FEMALE";
        } else {
            ToastUtil.showShort("请填写患者性别");
            return false;
        }
        patientPhoneStr = patientPhone.getText().toString();
        // Whether the phone number is valid is decided entirely by CheckInfoUtil.
        if (!CheckInfoUtil.isChineseMobilePhoneNumber(patientPhoneStr)) {
            ToastUtil.showShort("手机号格式不正确");
            return false;
        }
        diseaseNameStr = diseaseName.getText().toString();
        if (EmptyUtil.isEmpty(diseaseNameStr)) {
            ToastUtil.showShort("请填写疾病名称");
            return false;
        }
        if (!EmptyUtil.isEmpty(diseaseNameStr) && diseaseNameStr.length() > 50) {
            ToastUtil.showShort("疾病名称长度不能超过50字");
            return false;
        }
        diseaseDescStr = diseaseDescribe.getText().toString();
        // The description must not be empty and may be at most 250 characters. This check is
        // separate from the watcher's limit.
        if (EmptyUtil.isEmpty(diseaseDescStr)) {
            ToastUtil.showShort("请填写疾病描述");
            return false;
        }
        if (!EmptyUtil.isEmpty(diseaseDescStr) && diseaseDescStr.length() > 250) {
            ToastUtil.showShort("疾病描述不能超过250字");
            return false;
        }
        return true;
    }

    private boolean isEdit() {
        String gender=patientGender.getText().toString();
        // The gender label counts as edited only when it is neither empty nor the default text
        // "必填". Hospital, department, doctor, dates and photos are not checked.
        if(!EmptyUtil.isEmpty(patientName.getText().toString())
                ||!EmptyUtil.isEmpty(patientAge.getText().toString())
                ||((!EmptyUtil.isEmpty(gender))&&(!gender.equals("必填")))
                ||!EmptyUtil.isEmpty(patientPhone.getText().toString())
                ||!EmptyUtil.isEmpty(diseaseName.getText().toString())
                ||!EmptyUtil.isEmpty(diseaseDescribe.getText().toString())
                ){
            return true;
        }
        return false;
    }
    private void openCamera() {
        // Needs mounted external storage for tmpDir. mkdir creates only the last level of that
        // directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
            if (!WWConstant.tmpDir.exists()) {
                WWConstant.tmpDir.mkdir();
            }
            // A random name for each shot keeps earlier photos in tmpDir from being overwritten;
            // onDestroy deletes the whole directory.
            outFile = new File(WWConstant.tmpDir, UUIDUtil.randomUUID() + ".png");
            // EXTRA_OUTPUT makes the camera write the full image to outFile, which
            // onActivityResult then reads by its path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        } else {
            ToastUtil.showShort("请确认已经插入SD卡");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    protected void onResume() {
        LogUtil.d( "onResume");
        super.onResume();
    }



    @Override
    protected void onRestart() {
        LogUtil.d("onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        LogUtil.d( "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Saves the form as it is displayed, default label texts included, plus the three ids;
        // photos are not saved. This runs on every stop, so the snapshot follows the last visible
        // state.
        appointmentCache.setHospitalname(text_apphosp.getText().toString());
        appointmentCache.setHospitalId(hospitalId);
        appointmentCache.setPatientName(patientName.getText().toString());
        appointmentCache.setAppointmentdeperment(appointment_deperment.getText().toString());
        appointmentCache.setDepartmentId(departmentId);
        appointmentCache.setDiseaseDesc(diseaseDescribe.getText().toString());
        appointmentCache.setDiseaseName(diseaseName.getText().toString());
        appointmentCache.setDoctorId(doctorId);
        appointmentCache.setEndTimeStr(endTime.getText().toString());
        appointmentCache.setStartTimeStr(beginTime.getText().toString());
        appointmentCache.setOtherDoctor(doctorName.getText().toString());
        appointmentCache.setOtherHospital(elseHospital.getText().toString());
        appointmentCache.setPatientPhone(patientPhone.getText().toString());
        appointmentCache.setPatientAge(patientAge.getText().toString());
        appointmentCache.setPatientSex(patientGender.getText().toString());
        ACache.get(getApplication(), WWConstant.appointmentCache).put(
                WWConstant.appointmentCacheObject, appointmentCache);
        LogUtil.d( "onStop===" + text_apphosp.getText().toString());
        super.onStop();
    }
  private void setCacheData(){
      // Reads the cache into a local variable, not into the appointmentCache field. When there is
      // no snapshot, only a log line is written.
      AppointmentCache appointmentCache = (AppointmentCache) ACache.get(getApplication(), WWConstant.appointmentCache).getAsObject(WWConstant.appointmentCacheObject);
      if (EmptyUtil.isEmpty(appointmentCache)) {
          LogUtil.d("setCacheData===");
      } else {
          hospitalId=appointmentCache.getHospitalId();
          appointment_deperment.setText(appointmentCache.getAppointmentdeperment());
          text_apphosp.setText(appointmentCache.getHospitalname());
          elseHospital.setText(appointmentCache.getOtherHospital());
          // The other-hospital box is shown only when the snapshot has text for it.
          elsehospital.setVisibility(EmptyUtil.isEmpty(appointmentCache.getOtherHospital()) ? View.GONE : View.VISIBLE);
          doctorId=appointmentCache.getDoctorId();
          doctorName.setText(appointmentCache.getOtherDoctor());
          departmentId=appointmentCache.getDepartmentId();
          patientName.setText(appointmentCache.getPatientName());
          patientGender.setText(appointmentCache.getPatientSex());
          patientAge.setText(appointmentCache.getPatientAge());
          patientPhone.setText(appointmentCache.getPatientPhone());
          beginTime.setText(appointmentCache.getStartTimeStr());
          // Restoring currentBeginTime lets the end-date picker open without picking the start
          // date again.
          currentBeginTime = appointmentCache.getStartTimeStr();
          endTime.setText(appointmentCache.getEndTimeStr());
          diseaseName.setText(appointmentCache.getDiseaseName());
          diseaseDescribe.setText(appointmentCache.getDiseaseDesc());
          // The image list is not part of the snapshot, so the grid is redrawn from the current
          // list, which normally holds only the add tile.
          currentPosition=0;
          goneAll();
          setAlbmuGridView();
          LogUtil.d("appointmentCache==" + appointmentCache.getPatientSex());
      }
  }

}
