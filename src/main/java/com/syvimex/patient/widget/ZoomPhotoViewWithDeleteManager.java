/*
 * Shows local image files in a full-screen zoomable pager with a trash button, which closes the
 * viewer and reports the displayed item through the selectDelete callback. The constructor checks
 * whether the list holds an add-button placeholder, an item whose imageId is "-1". If it does, the
 * constructor drops the last element before building the pager. switchToPhotoView wraps the list
 * in PhotoAdapter and adds a PhotoFragment over the activity content on the back stack. The page
 * listener and the trash click share the static currentPosition. The counter, button and callback
 * are static too, so the newest viewer's values replace earlier ones. setSelectDelete has to be
 * called before the trash button is tapped.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.ImageItem;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.LogUtil;
import com.syvimex.patient.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ZoomPhotoViewWithDeleteManager {
	public Context mContext;
    public static int totalSize;
    /**
     * Holds the zero-based index of the displayed page. The constructor and onPageSelected set it,
     * and the trash click reads it to choose the item passed to the callback.
     */
    public static int currentPosition;
    static TextView pagecount;
    static Button trash_button;
    /**
     * This is static, so calling setSelectDelete on any instance replaces the callback for every
     * viewer.
     */
    private static selectDelete selectDelete;
	public ZoomPhotoViewWithDeleteManager(ArrayList<ImageItem> tempSelectBitmap,Context mContext, int position) {
		this.mContext=mContext; 
		currentPosition = position;
		// For example, the items [a, b, placeholder] give a totalSize of 2 and a pager holding
		// only a and b, so the counter reads "1/2" instead of "1/3".
		if (!isAddImageItem(tempSelectBitmap)) {//不包括了添加按钮功能的数据集大小
			totalSize = tempSelectBitmap.size();
			switchToPhotoView(position, tempSelectBitmap);
		}else {//包括了添加按钮功能的数据集大小
			totalSize = tempSelectBitmap.size()-1;
			// subList returns a view over the caller's list, not a copy, and it always excludes
			// the final element no matter where the "-1" item was found.
			List<ImageItem> SubList = tempSelectBitmap.subList(0, tempSelectBitmap.size()-1);
			switchToPhotoView(position, SubList);
		}
		
	}
	
	/**
	 * 设置删除回调
	 * @param selectDelete
	 */
	public void setSelectDelete(selectDelete selectDelete) {
		this.selectDelete = selectDelete;
	}
	/**
	 * 对集合中的数据是否包括了添加按钮功能的数据集大小进行判断
	 * 1、如果不包括就只显示当前条目的序号
	 * 2、如果包括就只显示当前条目的序号-1
	 * @param tempSelectBitmap
	 * @return
	 */
	private boolean isAddImageItem(List<ImageItem> tempSelectBitmap) {
    	// A "-1" item counts wherever it sits in the list, and the scan stops at the first match.
    	// An empty list returns false.
    	boolean ishavelast = false;//默认不包含添加按钮功能
        for (ImageItem imageItem : tempSelectBitmap) {
        	String imageId=imageItem.imageId;
        	if (imageId.equals("-1")) {//只要包含一个添加选项就返回真，依此来减去集合的一个写入UI
        		ishavelast = true;//包含添加按钮功能
    			break;
    		}
		}
		return ishavelast;
	}

	private class PhotoAdapter extends PagerAdapter {
	    List<ImageItem> imageItems;
	    
	    public PhotoAdapter(List<ImageItem> tempSelectBitmap) {
	    	this.imageItems = tempSelectBitmap;
	    }
	    
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	    @Override
	    public int getCount() {
	        return imageItems.size();
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, final int position) {
	        PhotoView photoView = new PhotoView(container.getContext());
	        final ImageItem imageItem = imageItems.get(position);
	        
	        int dw = ScreenUtils.getScreenWidth(mContext)*2 ;
	        int dh = ScreenUtils.getScreenHeight(mContext)*2;
	        ImageLoaderUtils.displayFromSDCard(imageItem.getImagePath(), photoView);
	        LogUtil.d("PagerAdapterPosition=="+currentPosition);
	        LogUtil.d("ImagePath=="+imageItem.getImagePath());
	        // Every page that gets built resets the listener on the one shared button, so the
	        // latest listener wins. This works because the handler uses currentPosition and the
	        // shared list, not this page's own position.
	        trash_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					((BaseActivity)mContext).onBackPressed();
					// 删除当前显示的条目，而不是最后一次加载的条目
					selectDelete.delete(imageItems.get(currentPosition), currentPosition);
				}
			});
	        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent arg0) {
					((BaseActivity)mContext).onBackPressed();
					return false;
				}
				
				@Override
				public boolean onDoubleTapEvent(MotionEvent arg0) {
					return true;
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent arg0) {
					return true;
				}
			});
	        container.addView(photoView);
	        return photoView;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	}
	
	public static class PhotoFragment extends Fragment {
	    private PhotoAdapter mPhotoAdapter;
	    private int mCurrentItem;

	    public void setPhotoAdapter(PhotoAdapter adapter) {
	        this.mPhotoAdapter = adapter;
	    }

	    public void setCurrentItem(int item) {
	        this.mCurrentItem = item;
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // 系统重建的查看器没有图片，直接关掉
	        if (mPhotoAdapter == null) {
	            getFragmentManager().popBackStack();
	            return null;
	        }
	        View v = inflater.inflate(R.layout.zoomimagelayoutwithdelete, null);
	        SimpleViewPager Pager = (SimpleViewPager) v.findViewById(R.id.page_ave_view);
	        pagecount = (TextView)v.findViewById(R.id.page_count);
	        // This is assigned before the adapter is set below, so it exists by the time
	        // instantiateItem attaches its click listener to it.
	        trash_button = (Button)v.findViewById(R.id.trash_button);
	        Pager.setBackgroundColor(Color.BLACK);
	        Pager.setAdapter(mPhotoAdapter);
	        Pager.setCurrentItem(mCurrentItem);
	        // The counter is shown one-based against totalSize, which leaves out any add-button
	        // placeholder.
	        pagecount.setText((mCurrentItem+1)+"/"+totalSize);
	        Pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageScrolled(int i, float v, int i1) {
	            }
	            @Override
	            public void onPageSelected(int i) {
	            	// Keeps the index that the trash click deletes in step with the page that is
	            	// visible.
	            	currentPosition = i;
	            	pagecount.setText((i+1)+"/"+totalSize);
                }
	            @Override
	            public void onPageScrollStateChanged(int i) {
	            }
	        });
	        
	        return v;
	    }
	} 
	
	/**
	 * Same as the plain viewer: the fragment fills android.R.id.content and goes on the back
	 * stack, so back or a single tap closes it.
	 */
	private void switchToPhotoView(int currentItem, List<ImageItem> tempSelectBitmap) {
        PhotoAdapter adapter = new PhotoAdapter(tempSelectBitmap);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setPhotoAdapter(adapter);
        fragment.setCurrentItem(currentItem);
        ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
	
	/**
	 * The caller implements this to remove the item from its own data. It receives the item and
	 * its zero-based index in the displayed list, after the viewer has asked the activity to go
	 * back.
	 */
	public interface selectDelete {
		public void delete(ImageItem imageItem,int Position);
	}
	
}
