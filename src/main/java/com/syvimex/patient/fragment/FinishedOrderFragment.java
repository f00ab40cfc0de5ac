/*
 * Shows the patient's finished orders in a list. Once the view is created, it registers with
 * EventBus and posts the patient id and token to the finished-orders URL. It then fills or
 * refreshes the list from the parsed reply and switches the loading state to success, empty or
 * failed. A ToMyOrderEvent of type WWConstant.event2 repeats the same request, and tapping a row
 * opens the order preview. onDestroyView undoes the binding, the registration and the adapter, so
 * that a later view starts fresh.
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
import com.syvimex.patient.adapter.FinishedOrderAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.eventbus.ToMyOrderEvent;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinishedOrderFragment extends BaseFragment
{
    @Bind(R.id.finished_listview)
	ListView finished_listview;

    ArrayList<OrderEntity> orderEntities;

    private FinishedOrderAdapter finishedOrderAdapter;
    @Override

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setBaseContentView(R.layout.fragment_finishedorder);
        // Binding must come before finished() and setListOnItemClick(), since both use
        // finished_listview, which is null until bound.
        ButterKnife.bind(this, view);
        setTitleLayoutVisible(false);

        // This registration is paired with the unregister in onDestroyView; EventBus throws if the
        // same object registers twice, so the two must stay matched.
        EventBus.getDefault().register(this);

        finished();

        setListOnItemClick();
    }

    @Subscribe
    public void onEvent(ToMyOrderEvent messageEvent) {

        int eventType = messageEvent.eventType;
        // Any other event type is ignored.
        if(eventType == WWConstant.event2) finished();
    }

    private void finished() {

        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());

        IRequest.post(mActivity, ConstantsUrls.FINISHED, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                // 离开页面、视图已解绑后到达的回复不再显示
                if (finished_listview == null) return;
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds an
                // ArrayList of OrderEntity instead of a list of maps.
                Type type = new TypeToken<BaseApiResponse<ArrayList<OrderEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<OrderEntity>> baseApiResponse = gson.fromJson(result, type);

                // The list is kept in a field because the item click handler indexes into it; a
                // null or empty list shows the empty state instead.
                orderEntities = baseApiResponse.getData();
                if(!EmptyUtil.isEmpty(orderEntities)){
                    setOrder_listview(orderEntities);
                }else {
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

    private void setOrder_listview(ArrayList<OrderEntity> orderEntities) {
        // The first reply creates and attaches the adapter; later reloads hand the new list to the
        // existing one.
        if(finishedOrderAdapter==null){

            finishedOrderAdapter = new FinishedOrderAdapter(mActivity, orderEntities);
            finished_listview.setAdapter(finishedOrderAdapter);

        } else{
            finishedOrderAdapter.setOrderList(orderEntities);
        }
        loadingSucess();

    }

    private void setListOnItemClick() {
        finished_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into orderEntities, the list last handed
                // to the adapter.
                Intent intent = new Intent(mActivity, OrderPreviewActivity.class).putExtra("order",orderEntities.get(position))
                        .putExtra("finish",1);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls finished_listview, which is the check requestSuccess relies on to drop
        // late replies.
        ButterKnife.unbind(this);
        // Unregistering stops event2 reloads against a destroyed view and lets the next
        // onViewCreated register again.
        EventBus.getDefault().unregister(this);
        // 新的视图要重新设置适配器
        finishedOrderAdapter = null;
    }
}
