/*
 * Renders one tile of a photo grid and uploads its image through the Alibaba OSS SDK. setImageItem
 * uses the item's imageId and UploadStutas to decide whether the tile is the add-photo button, an
 * upload in progress, a finished upload or a failed one, and it starts an upload for a fresh item.
 * startUpLoad puts the image under a random object key. The put and progress callbacks move
 * results back to the UI thread, either marking the item done or calling upFail, which shows the
 * retry button. Status is stored on the ImageItem, so it survives rebinding. Taking and deleting
 * photos are left to listeners the host sets. The context must be a BaseActivity, because UI
 * updates go through its runOnUiThread.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.ImageItem;
import com.syvimex.patient.oss.OssService;
import com.syvimex.patient.oss.UICallback;
import com.syvimex.patient.oss.UIDispatcher;
import com.syvimex.patient.oss.UIProgressCallback;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LogUtil;
import com.syvimex.patient.utils.NetWorkUtils;
import com.syvimex.patient.utils.OssUtils;
import com.syvimex.patient.utils.UUIDUtil;

import java.util.ArrayList;

public class UpLoadView extends RelativeLayout {
    private OssService ossService;
    /**
     * Index of the bound item in tempSelectBitmap; set on each setImageItem and read when a zoom
     * or delete is triggered.
     */
    private int position;
    /**
     * The host's full item list, handed to the zoom viewer so it can page through every photo.
     */
    private ArrayList<ImageItem> tempSelectBitmap;
    private DeletePhoto deletePhoto;
    private DeletePhotoNoNet deletePhotoNoNet;
    public Context context;
    /**
     * Dispatcher tied to the main looper, passed to the OSS put and progress callbacks.
     */
    private UIDispatcher uiDispatcher;
    public CustomProgressView item_grida_progress;
    public ImageView item_grida_image;
    public TextView again_button;
    public View view;
    private TakePhoto takePhoto;
    /**
     * Each constructor creates the main-looper dispatcher and the OSS service before inflating, so
     * a view built by any path can upload.
     */
    public UpLoadView(Context context) {
        super(context);
        this.context = context;
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        ossService = OssUtils.initOSS(context);
        initView();
    }

    public UpLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        ossService = OssUtils.initOSS(context);
        initView();
    }

    public UpLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        ossService = OssUtils.initOSS(context);
        initView();
    }


    /**
     * Inflates into this view and caches the image, progress and retry views that setImageItem and
     * the callbacks update.
     */
    private void initView() {
        view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_published_grida, this);
        this.item_grida_image = (ImageView) view.findViewById(R.id.item_grida_image);

        item_grida_progress = (CustomProgressView) view.findViewById(R.id.item_grida_progress);
        again_button = (TextView) view.findViewById(R.id.again_button);

    }

    /**
     * The same view may be rebound to another item, so each branch sets the visibility of both the
     * progress view and the retry button explicitly.
     */
    public void setImageItem(final ImageItem imageItem, int position, ArrayList<ImageItem> tempSelectBitmap){
        this.position = position;
        this.tempSelectBitmap = tempSelectBitmap;
        LogUtil.d("imageId=="+imageItem.imageId);
        // An imageId of -1 marks the add-photo tile; the emptiness check runs first so a null id
        // never reaches equals.
        if (!EmptyUtil.isEmpty(imageItem.imageId) && imageItem.imageId.equals("-1")) {
            this.item_grida_image.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_add_photo_s));
            item_grida_progress.setVisibility(View.GONE);
            again_button.setVisibility(View.GONE);
            this.item_grida_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // takePhoto must be set by the host before this tile is tapped.
                    takePhoto.toTake();
                }
            });
        }else{
            this.item_grida_image.setImageBitmap(imageItem.getBitmap());
            // UploadStutas 0 means not yet uploaded and starts an upload on bind, 3 means uploading,
            // 1 means done and opens the zoom view, 2 means failed and shows the retry button.
            if(imageItem.UploadStutas==0||imageItem.UploadStutas==3){
                item_grida_progress.setVisibility(View.VISIBLE);
                again_button.setVisibility(View.GONE);
                // Status 3 only shows progress, so rebinding during an upload does not start a
                // second one.
                if(imageItem.UploadStutas==0){
                    startUpLoad(imageItem);
                }
            }else if(imageItem.UploadStutas==1){
                item_grida_progress.setVisibility(View.GONE);
                again_button.setVisibility(View.GONE);
                // Tapping a finished tile opens the zoom viewer at this item's position.
                setImageZoomPicture(item_grida_image,position);
            }else if(imageItem.UploadStutas==2){
                item_grida_progress.setVisibility(View.GONE);
                again_button.setVisibility(View.VISIBLE);
                //重新上传
                again_button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startUpLoad(imageItem);
                    }
                });
                //删除
                again_button.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so the retry click does not also
                        // fire.
                        showPop(view, imageItem);
                        return true;
                    }
                });
            }


        }


    }

    private void startUpLoad(final ImageItem imageItem) {
        // Clears the tap handler first, so a tile being uploaded or failed opens neither the zoom
        // viewer nor the camera; a successful upload installs it again.
        item_grida_image.setOnClickListener(null);

        // Without a connection only the failure UI is shown; no upload is attempted.
        if (!NetWorkUtils.isConnected(context)) {
            upFail(imageItem);
            return;
        }
        // Marked as uploading before the async call, so a rebind in the meantime shows progress
        // and does not restart the upload.
        imageItem.setUploadStutas(3);
        // Each attempt, retries included, gets a fresh random key under image/order/, so a retry
        // never reuses the key of a failed attempt.
        String object = "image/order/" + UUIDUtil.randomUUID() + ".png";
        ossService.asyncPutImage(object, imageItem.getImagePath(),getPutCallback(imageItem,object), new ProgressCallbackFactory<PutObjectRequest>().get());
    }
    /**
     * Builds the put callback; object is captured so the success path records the key that was
     * actually uploaded.
     */
    public UICallback<PutObjectRequest, PutObjectResult> getPutCallback(final ImageItem imageItem, final String object) {
        return new UICallback<PutObjectRequest, PutObjectResult>(uiDispatcher) {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String objectKey = request.getObjectKey();

                String eTag = result.getETag();
                String requestId = result.getRequestId();
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                // The success work runs inside runOnUiThread because it touches views; it stores
                // the key and status 1 on the item, which later rebinds read.
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageItem.setObjectKey(object);
                                imageItem.setUploadStutas(1);
                                // Turns tapping back on, which startUpLoad cleared, now opening
                                // the zoom viewer.
                                setImageZoomPicture(item_grida_image,position);
                                item_grida_progress.setVisibility(View.GONE);
                                again_button.setVisibility(View.GONE);
                            }
                        });
                    }
                }, null);
                super.onSuccess(request, result);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 请求异常。
                    clientExcepion.printStackTrace();
                    String clientBackMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常。
                    String serviceBackMsg = serviceException.toString();
                }
                // Client and service errors both end in the same failure state.
                upFail(imageItem);
            }
        };
    }


    //进度回调
    private class ProgressCallbackFactory<T> {
        /**
         * Creates a progress callback that reports the upload percentage to this tile's progress
         * view.
         */
        public UIProgressCallback<T> get() {
            return new UIProgressCallback<T>(uiDispatcher) {
                @Override
                public void onProgress(T request, long currentSize, long totalSize) {

                    // Multiplies before dividing so integer division keeps the percentage: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25.
                    final int progress = (int) (currentSize *100 / totalSize);
                    addCallback(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  item_grida_progress .setProgress(progress);
                                }
                            });
                        }
                    });
                    super.onProgress(request, currentSize, totalSize);
                }
            };
        }
    }


    /**
     * Wrapped in runOnUiThread because it is reached both from startUpLoad on the UI thread and
     * from the OSS failure callback.
     */
    public void upFail(final ImageItem imageItem){
        ((BaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 2 is stored on the item so a later rebind shows the retry state too.
                imageItem.setUploadStutas(2);
                item_grida_progress.setVisibility(View.GONE);
                // The retry and long-press handlers below are the same as in the status 2 branch
                // of setImageItem; here they cover a failure that happens while the tile is bound.
                again_button.setVisibility(View.VISIBLE);
                //重新上传
                again_button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startUpLoad(imageItem);
                    }
                });
                //删除
                again_button.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showPop(view, imageItem);
                        return true;
                    }
                });
            }
        });
    }

    //长按删除对话框
    private void showPop(View v, final ImageItem imageItem) {
        // Shows a popup with resend and delete actions just above the pressed view.
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Measuring with unspecified specs gives the popup's natural size before it is shown,
        // which the position below needs.
        popupView.measure(0, 0);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Centers the popup horizontally over v, with its bottom edge at v's top: with v at x=100,
        // 200 wide, and a popup 80 wide, x is 100 + 100 - 40 = 160.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - width / 2,
                location[1] - height);


        popupView.findViewById(R.id.resend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpLoad(imageItem);
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes through the no-network listener, which the host must have set, using the
                // position from the last bind.
                deletePhotoNoNet.toDeletePhoto(imageItem,position);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The position is captured when the listener is set, so it is the one from the bind or upload
     * completion that installed it.
     */
    private void setImageZoomPicture(final ImageView imageView, final int position) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("点击position=="+position);
                // The zoom viewer gets the shared list and a starting position; its delete action
                // is forwarded to the deletePhoto listener.
                ZoomPhotoViewWithDeleteManager zoomPhotoViewManager = new ZoomPhotoViewWithDeleteManager(tempSelectBitmap,context,position);
                zoomPhotoViewManager.setSelectDelete(new ZoomPhotoViewWithDeleteManager.selectDelete() {
                    @Override
                    public void delete(ImageItem imageItem, int position) {
                        LogUtil.d("删除position=="+position);
                        deletePhoto.toDeletePhoto(imageItem,position);
                    }
                });

            }
        });
    }

    /**
     * The add tile uses takePhoto, the zoom viewer's delete uses deletePhoto and the long-press
     * popup uses deletePhotoNoNet; each must be set before its action can occur.
     */
    public void setTakePhoto(TakePhoto takePhoto){
        this.takePhoto = takePhoto;
    }
    public interface TakePhoto {
        void toTake();
    }
    public void setDeletePhoto(DeletePhoto deletePhoto){
        this.deletePhoto = deletePhoto;
    }
    public interface DeletePhoto {
        void toDeletePhoto(ImageItem imageItem, int position);
    }

    public void setDeletePhotoNoNet(DeletePhotoNoNet deletePhotoNoNet){
        this.deletePhotoNoNet = deletePhotoNoNet;
    }
    public interface DeletePhotoNoNet {
        void toDeletePhoto(ImageItem imageItem, int position);
    }
}
