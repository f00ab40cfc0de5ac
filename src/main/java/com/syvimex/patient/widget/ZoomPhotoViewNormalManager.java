/*
 * Opens a full-screen, swipeable, zoomable viewer for a list of image URLs on top of the hosting
 * activity's content. The constructor stores the list size in a static field and passes the list
 * and start index to switchToPhotoView. switchToPhotoView wraps the list in PhotoAdapter, gives it
 * to a new PhotoFragment and adds that fragment over the activity on the back stack. The fragment
 * inflates the pager layout, binds the adapter, jumps to the start page and keeps a
 * "current/total" counter updated as pages change. The context must be a BaseActivity, because
 * both the fragment transaction and the tap handler cast it.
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
import android.widget.TextView;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ZoomPhotoViewNormalManager {
	public Context mContext;
    /**
     * This is static, so all viewers share one count, and each new manager overwrites it. The
     * fragment's page counter reads it both at creation and on every page change.
     */
    public static int totalSize;
    /**
     * This is static and assigned in onCreateView, so the page listener always writes to the
     * counter of the most recently created view.
     */
    static TextView pagecount;
	/**
	 * Creating the manager shows the viewer right away, with no separate show call. position is a
	 * zero-based index into tempSelectBitmap.
	 */
	public ZoomPhotoViewNormalManager(ArrayList<String> tempSelectBitmap,Context mContext, int position) {
		this.mContext=mContext; 
		this.totalSize = tempSelectBitmap.size();
		switchToPhotoView(position, tempSelectBitmap);
	}
	
	private class PhotoAdapter extends PagerAdapter {
	    List<String> StringList;
	    
	    public PhotoAdapter(List<String> tempSelectBitmap) {
	    	this.StringList = tempSelectBitmap;
	    }
	    
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	    @Override
	    public int getCount() {
	        return StringList.size();
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // Pages are built on demand for the pages the ViewPager keeps around the current one,
	        // and destroyItem removes each one when the pager drops it.
	        PhotoView photoView = new PhotoView(container.getContext());
	        String url = StringList.get(position);
	        ImageLoaderUtils.ImageLoaderDefaultAppOptions(url, photoView);
	        // A single tap calls the activity's back handling, which pops the fragment added with
	        // addToBackStack and so closes the viewer. Double taps return true, which marks them
	        // as handled.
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
	        // The object returned by instantiateItem is the page view itself, so an identity
	        // comparison matches each view to its page.
	        return view == object;
	    }
	}
	
	/**
	 * The adapter and start page live only in fields, not arguments, so a fragment recreated by
	 * the system has a null adapter and closes itself.
	 */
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
	        View v = inflater.inflate(R.layout.zoomimagelayoutnormal, null);
	        SimpleViewPager Pager = (SimpleViewPager) v.findViewById(R.id.page_ave_view);
	        pagecount = (TextView)v.findViewById(R.id.page_count);
	        Pager.setBackgroundColor(Color.BLACK);
	        Pager.setAdapter(mPhotoAdapter);
	        Pager.setCurrentItem(mCurrentItem);
	        // Page numbers are shown one-based. For example, with mCurrentItem 0 and five URLs the
	        // counter reads "1/5".
	        pagecount.setText((mCurrentItem+1)+"/"+totalSize);
	        Pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageScrolled(int i, float v, int i1) {
	            }
	            @Override
	            public void onPageSelected(int i) {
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
	 * Adds the viewer as a fragment that fills android.R.id.content, above whatever the activity
	 * shows. The transaction goes on the back stack, so pressing back removes it.
	 */
	private void switchToPhotoView(int currentItem, List<String> tempSelectBitmap) {
        PhotoAdapter adapter = new PhotoAdapter(tempSelectBitmap);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setPhotoAdapter(adapter);
        fragment.setCurrentItem(currentItem);
        ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
	
}
