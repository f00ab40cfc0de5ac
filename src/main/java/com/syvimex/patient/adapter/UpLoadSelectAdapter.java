/*
 * Backs an image-picker grid in which each cell uploads its picture to OSS and then shows
 * progress, a retry button or a tap-to-zoom view, depending on the item's upload status. The
 * caller owns the ImageItem list. getView starts an upload for pending items, and startUpLoad
 * sends the file. The put and progress callbacks write the new status and object key back onto the
 * item and call notifyDataSetChanged, so the next redraw shows the result. An item whose id is
 * "-1" is drawn as the add-photo cell, which forwards taps to the listener given to
 * setAlertSelect. The context must be a BaseActivity, because the callbacks cast it to reach
 * runOnUiThread.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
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
import com.syvimex.patient.widget.CustomProgressView;
import com.syvimex.patient.widget.ZoomPhotoViewWithDeleteManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UpLoadSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater; //视图容器
    /**
     * Held by reference, not copied: removals made here change the caller's list, and update()
     * swaps in a new one.
     */
    public ArrayList<ImageItem> tempSelectBitmap = null;   //选择的图片的临时列表
    /**
     * Set to true for each position that getView binds.
     */
    public HashMap<Integer, Boolean> showMap;
    private Context context;
    private View.OnClickListener alertSelect;
    /**
     * Main-looper dispatcher handed to every upload and progress callback this adapter creates.
     */
    private UIDispatcher uiDispatcher;
    private OssService ossService;

    public UpLoadSelectAdapter(Context context, ArrayList<ImageItem> tempSelectBitmap) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.tempSelectBitmap = tempSelectBitmap;
        this.showMap = new HashMap<>();
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        ossService = OssUtils.initOSS(context);

    }



    @Override
    public int getCount() {
        // For a limit of 9 and a list of 10 items the count is 9, so the item at index 9 is never
        // drawn; at any other size every item is shown.
        if ((tempSelectBitmap.size() - 1) == (WWConstant.MAXPHOTONUM))  //添加图片按钮会占一个 所以-1
        {
            return WWConstant.MAXPHOTONUM;  //不显示添加按钮
        }
        return tempSelectBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position; getView reads cells straight
        // from tempSelectBitmap instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a cell only when no recycled view is given; the holder stored on the view's tag
        // saves repeating the findViewById lookups on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder.again_button = (TextView) convertView.findViewById(R.id.again_button);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.item_grida_progress = (CustomProgressView) convertView.findViewById(R.id.item_grida_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem imageItem = tempSelectBitmap.get(position);
        final String imageid = imageItem.getImageId();
        LogUtil.d("===position=="+position+"==imageid=="+imageid);
        // A null or empty id, or any id other than "-1", marks a photo; only "-1" marks the
        // add-photo cell.
        if (EmptyUtil.isEmpty(imageid) || !imageid.equals("-1")) {  //如果不是添加按钮
            holder.image.setImageBitmap(imageItem.getBitmap());
            // Status 0 means pending, 3 uploading, 1 uploaded and 2 failed. Only a pending cell
            // starts an upload, so a redraw while it uploads does not start a second one.
            if(imageItem.UploadStutas == 0 || imageItem.UploadStutas == 3){
                holder.item_grida_progress.setVisibility(View.VISIBLE);
                holder.again_button.setVisibility(View.GONE);
                if(imageItem.UploadStutas == 0){
                    startUpLoad(imageItem,position,holder.image,holder.again_button,holder.item_grida_progress);
                }
            }else if(imageItem.UploadStutas == 1){
                // Only uploaded items open the zoom viewer on tap; startUpLoad clears the image
                // click listener, so an item that is uploading or being retried does not open it.
                setImageZoomPicture(holder.image, position);
                holder.item_grida_progress.setVisibility(View.GONE);
                holder.again_button.setVisibility(View.GONE);
            }else if(imageItem.UploadStutas == 2){
                holder.item_grida_progress.setVisibility(View.GONE);
                holder.again_button.setVisibility(View.VISIBLE);
                // A tap retries the upload at once; a long press instead offers resend or delete
                // in a popup.
                holder.again_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startUpLoad(imageItem,position,holder.image,holder.again_button,holder.item_grida_progress);
                    }
                });
                holder.again_button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showPop(view,imageItem,position,holder.image,holder.again_button,holder.item_grida_progress);
                        return true;
                    }
                });
            }
        } else {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_add_photo_s));
            holder.item_grida_progress.setVisibility(View.GONE);
            holder.again_button.setVisibility(View.GONE);
            // The add cell keeps its slot but its image is hidden when it sits at the index equal
            // to the limit.
            if (position == WWConstant.MAXPHOTONUM) {
                holder.image.setVisibility(View.GONE);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alertSelect must be set through setAlertSelect before this cell is tapped.
                    alertSelect.onClick(v);
                }
            });
        }
        showMap.put(position, true);
        return convertView;
    }

    //显示弹出框
    private void showPop(View v, final ImageItem imageItem, final int position, final ImageView imageView, final TextView again_button, final CustomProgressView item_grida_progress) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measures the popup with no width constraint so its size is known before it is shown. It
        // is then placed centred over the anchor, with its bottom edge at the anchor's top; an
        // anchor at x=100 that is 60 wide, with an 80-wide popup, puts the popup at x=90.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(widthMeasureSpec, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
        popupView.findViewById(R.id.resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpLoad(imageItem,position,imageView,again_button,item_grida_progress);
                popupWindow.dismiss();

            }
        });
        popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item by identity and redraws; no OSS delete is made here, unlike the
                // zoom viewer's delete.
                tempSelectBitmap.remove(imageItem);
                notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }


    private void setImageZoomPicture(final ImageView imageView, final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the whole list and opens at this cell's position.
                ZoomPhotoViewWithDeleteManager zoomPhotoView = new ZoomPhotoViewWithDeleteManager(tempSelectBitmap, context, position);
                zoomPhotoView.setSelectDelete(new ZoomPhotoViewWithDeleteManager.selectDelete() {
                    @Override
                    public void delete(ImageItem imageItem, int position) {
                        // The object is deleted from OSS first. The list entry is removed, by the
                        // index the viewer reports, only when deleteOss invokes the listener, and
                        // that removal is switched to the UI thread before the list changes.
                        ossService.deleteOss(imageItem.objectKey,new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                ((BaseActivity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tempSelectBitmap.remove(position);
                                        notifyDataSetChanged();
                                    }
                                });

                            }
                        });

                    }
                });
            }
        });
    }



    public void update(ArrayList<ImageItem> tempSelectBitmap) {
        // Replaces the list reference rather than copying it, so later changes the caller makes
        // show on the next redraw.
        this.tempSelectBitmap = tempSelectBitmap;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView image;
        public TextView again_button;
        public CustomProgressView item_grida_progress;
    }

    public void setAlertSelect(View.OnClickListener onClickListener) {
        this.alertSelect = onClickListener;
    }

    /**
     * When offline, the item is marked failed and no upload is attempted.
     */
    private void startUpLoad(final ImageItem imageItem,final int position,final ImageView imageView ,final TextView again_button,final CustomProgressView item_grida_progress){
        // Clearing the listener stops taps from opening the zoom viewer while the item has no
        // uploaded object.
        imageView.setOnClickListener(null);
        if(!NetWorkUtils.isConnected(context)){
            // When offline, status 2 and a redraw show the retry button, and no request is sent.
            imageItem.setUploadStutas(2);
            notifyDataSetChanged();
            return;
        }
        // Set before the asynchronous put, so the redraws that happen while it runs see 3 and
        // getView does not start it again.
        imageItem.setUploadStutas(3);
        // Each attempt uploads under a new random key in development_picture/, so a retry never
        // reuses an earlier attempt's key.
        ossService.asyncPutImage("development_picture/" + UUIDUtil.randomUUID() + ".png", imageItem.getImagePath(),getPutCallback(imageItem,position,imageView,again_button,item_grida_progress), new ProgressCallbackFactory<PutObjectRequest>().get(item_grida_progress));
    }

    /**
     * Builds the UICallback for one item; the runnables it passes to addCallback update that item
     * on the UI thread, and notifyDataSetChanged redraws its cell.
     */
    public UICallback<PutObjectRequest, PutObjectResult> getPutCallback(final ImageItem imageItem, final int position, final ImageView imageView, final TextView again_button, final CustomProgressView item_grida_progress) {
        return new UICallback<PutObjectRequest, PutObjectResult>(uiDispatcher) {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The request's key is stored on the item so a later zoom-viewer delete can remove
                // the object from OSS.
                final String object = request.getObjectKey();
                result.getETag();
                result.getRequestId();
                result.getServerCallbackReturnBody();
                // Success fills the first addCallback argument and failure the second; setting
                // status 1 makes the next getView attach the zoom viewer.
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageItem.setObjectKey(object);
                                imageItem.setUploadStutas(1);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }, null);
                super.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    LogUtil.d("ErrorCode===" + serviceException.getErrorCode());
                    LogUtil.d("RequestId===" + serviceException.getRequestId());
                    LogUtil.d("HostId===" + serviceException.getHostId());
                    LogUtil.d("RawMessage===" + serviceException.getRawMessage());
                    serviceException.toString();
                }
                // Status 2 makes the redraw show the retry button with its long-press popup.
                addCallback(null, new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("失败回调===");
                        ((BaseActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageItem.setUploadStutas(2);
                                notifyDataSetChanged();
                            }
                        });

                    }
                });
                super.onFailure(request, clientExcepion, serviceException);
            }
        };
    }

    /**
     * Builds progress callbacks tied to one cell's progress view, so each upload reports to the
     * view captured when it started.
     */
    private class ProgressCallbackFactory<T> {

        public UIProgressCallback<T> get(final CustomProgressView item_grida_progress) {
            return new UIProgressCallback<T>(uiDispatcher) {
                @Override
                public void onProgress(T request, long currentSize, long totalSize) {
                    // Multiplies as a long before dividing so large files do not overflow an int:
                    // 512 of 2048 bytes gives 25. A totalSize of 0 throws ArithmeticException.
                    final int progress = (int) (100L * currentSize / totalSize);

                    addCallback(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    item_grida_progress.setProgress(progress);
                                }
                            });
                        }
                    });
                    super.onProgress(request, currentSize, totalSize);
                }
            };
        }
    }

}
