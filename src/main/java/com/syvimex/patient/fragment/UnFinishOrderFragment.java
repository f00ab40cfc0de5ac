/*
 * Shows the patient's unfinished orders in a list. When the view is created, it binds views,
 * subscribes to events and posts a request carrying the account's patient id and token. A
 * successful reply is parsed into orders that fill or refresh a single adapter. An empty reply
 * clears the list and shows the empty state, and a failed one shows the failed state and a toast.
 * A retry or a matching order event repeats the request, and tapping a row opens a preview of that
 * order.
 */
package com.syvimex.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.activity.OrderPreviewActivity;
import com.syvimex.patient.adapter.UnFinishAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.eventbus.ToMyOrderEvent;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnFinishOrderFragment  extends BaseFragment {
	@Bind(R.id.unfinish_listview) ListView unfinish_listview;
	private UnFinishAdapter unFinishAdapter;
	ArrayList<OrderEntity> orderEntities;
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setBaseContentView(R.layout.fragment_unfinishorder);
		ButterKnife.bind(this, view);
		setTitleLayoutVisible(false);
		// This is paired with the unregister in onDestroyView, so each created view registers
		// exactly once.
		EventBus.getDefault().register(this);
		unfinished();
		// This needs the list view bound above, since it sets the listener on it directly.
		setListOnItemClick();
		initLoadingLayout();
	}
	
	/**
	 * 网络错误回调
	 */
	private void initLoadingLayout() {
		setLoadingLayoutRetry(new LoadingLayout.OnRetryListener() {
			@Override
			public void retry() {
				unfinished();
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
		// 新的视图要重新设置适配器
		unFinishAdapter = null;
	}
	
	@Subscribe
	public void onEvent(ToMyOrderEvent event) {
		int eventType = event.eventType;
		// Only event0 triggers a reload; other event types are ignored.
		if (eventType == WWConstant.event0) {
			unfinished();
		}
	}
	
	private void setOrder_listview(ArrayList<OrderEntity> orderEntities){
		// The first data after a view is created builds the adapter and attaches it; later replies
		// only swap the adapter's list.
		if (unFinishAdapter == null) {
			unFinishAdapter = new UnFinishAdapter(mActivity, orderEntities);
			unfinish_listview.setAdapter(unFinishAdapter);
		} else {
			unFinishAdapter.setOrderList(orderEntities);
		}
		loadingSucess();
	}
	
	/**
	 * 未结束的订单信息
	 */
	public void unfinished() {
		RequestParams params = new RequestParams();
		params.put("patientId", Account.getInstance().getPatientId());
		params.put("token", Account.getInstance().getToken());
		IRequest.post(mActivity, ConstantsUrls.UNFINISHED, params,
				loading_layout, new RequestListener() {

					@Override
					public void requestSuccess(String response) {
						// 离开页面、视图已解绑后到达的回复不再显示
						if (unfinish_listview == null) return;
						Gson gson = new Gson();
						Type type = new TypeToken<BaseApiResponse<ArrayList<OrderEntity>>>() {}.getType();
						BaseApiResponse<ArrayList<OrderEntity>> baseApiResponse = gson.fromJson(response, type);

						orderEntities = new ArrayList<OrderEntity>();
						// The field keeps the reply's list so item clicks can find an order by
						// position.
						orderEntities = baseApiResponse.getData();
						if(!EmptyUtil.isEmpty(orderEntities)){
							setOrder_listview(orderEntities);
						}else {
							// Dropping the adapter here means the next non-empty reply builds and
							// attaches a new one.
							unFinishAdapter = null;
							unfinish_listview.setAdapter(null);
							loadingEmpty();
						}
					}
		
					@Override
					public void requestError(VolleyError error) {
						loadingFailed();
						ToastUtil.showShort(mActivity.getResources().getString(R.string.responseerror));
					}
		});	
	}
	
	private void setListOnItemClick() {
		unfinish_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  //获取被选中的条目对象
				 Intent intent =  new Intent(mActivity, OrderPreviewActivity.class).putExtra("order", orderEntities.get(position));
				 mActivity.startActivity(intent);
			}
		});
	}	
}
