/*
 * Renders orders as rows showing patient, disease, doctor, department, hospital, code, status and
 * fee, plus up to three action buttons chosen by each order's operateButton flags. Cancel first
 * asks for confirmation in an AlertView, then posts a cancel request and, on a SUCCESS status,
 * removes the order from the shared list and redraws. Pay and refund start PaymentActivity or
 * RefundMoneyActivity with the order under the extra key "order". mContext inflates no rows but is
 * used to start activities, show the dialog and read resources.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.PaymentActivity;
import com.syvimex.patient.activity.RefundMoneyActivity;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for OrderEntity rows with cancel, pay and refund actions. Items live in orderList, not
 * in ArrayAdapter's own store, so getCount and getView read only that field.
 */
public class UnFinishAdapter extends ArrayAdapter<OrderEntity> {
    private LayoutInflater mInflater;
    private List<OrderEntity> orderList;
    /**
     * startActivity is called on this context with no new-task flag, so the caller must pass an
     * Activity context.
     */
    private Context mContext;

    public UnFinishAdapter(Context context, List<OrderEntity> orders) {
        super(context, 0);
        mContext = context;
        this.orderList = orders;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference without copying, so cancelOrder later removes from this
     * same list.
     */
    public void setOrderList(List<OrderEntity> list) {
        this.orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return EmptyUtil.isEmpty(orderList) ? 0 : orderList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below capture the exact entity this row was drawn for.
        final OrderEntity orderentity  = orderList.get(position);
        UnFinishAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.unfinishorder_item, null);
            holder = new UnFinishAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UnFinishAdapter.ViewHolder) convertView.getTag();
        }

        // Every text field is set on each call because a recycled row still shows the previous
        // order's values.
        holder.orderName .setText(orderentity.patientName);
        holder.sickName. setText(orderentity.diseaseName);
        holder.orderDoctor. setText(orderentity.doctorName);
        holder.orderDepartment. setText(orderentity.departmentName);
        holder.orderHospital. setText(orderentity.hospitalName);
        holder.orderNum.setText(orderentity.orderCode);
        holder.orderStatus. setText(orderentity.status);
        holder.orderPrice. setText(orderentity.payFee);

        // A visible button gets a fresh listener bound to this row's order; the GONE branch leaves
        // any earlier listener attached, but a GONE view receives no clicks.
        if (orderentity.operateButton.cancelOrder ){
            holder.toCancel .setVisibility(View.VISIBLE);
            holder.toCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the single 确定 entry of the button array, so only that choice
                    // calls cancelOrder.
                    new AlertView("提示","确定取消订单？","取消",new String[]{"确定"},null,mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                cancelOrder(orderentity);
                            }
                        }
                    }).show();

                }
            });
        }else {
            holder.toCancel .setVisibility(View.GONE);
        }

        if (orderentity.operateButton.goPay ){
            holder.toPay .setVisibility(View.VISIBLE);
            holder.toPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentPay= new Intent(mContext, PaymentActivity.class).putExtra("order", orderentity);
                    mContext.startActivity(intentPay);
                }
            });
        }else {
            holder.toPay .setVisibility(View.GONE);
        }

        if (orderentity.operateButton.applyRefund ){
            holder.back_pay .setVisibility(View.VISIBLE);
            holder.back_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   Intent intentref= new Intent(mContext, RefundMoneyActivity.class). putExtra("order", orderentity);
                   mContext.startActivity(intentref);
                }
            });
        }else {
            holder.back_pay .setVisibility(View.GONE);
        }

        // The action strip shows when any of the three flags is set; for example, cancelOrder
        // false, goPay true and applyRefund false leaves it visible with only toPay shown, while
        // all three false hide it.
        if ((orderentity.operateButton.cancelOrder )||(orderentity.operateButton.goPay) ||(orderentity.operateButton.applyRefund )){
            holder.oper_layout .setVisibility(View.VISIBLE);
        }else {
            holder.oper_layout .setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Sends patientId and token from the current Account plus the order's orderId to
     * ConstantsUrls.SURGERYORDERCANCEL. On reply it parses the JSON, removes the order only when
     * status equals SUCCESS, and shows the description field in either case.
     */
    private void cancelOrder(final OrderEntity orderentity) {
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        params.put("orderId", orderentity.orderId);
        IRequest.post(mContext, ConstantsUrls.SURGERYORDERCANCEL, params, "", new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    // If the reply is not JSON or lacks status or description, a JSONException is
                    // thrown and only its stack trace is printed, so no toast appears.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        // Removes by object, so the entity captured when the row was drawn must
                        // still be in the list; after setOrderList swaps the list, nothing is
                        // removed.
                        orderList.remove(orderentity);
                        // Redraws so getCount picks up the shorter list.
                        notifyDataSetChanged();
                    }
                    ToastUtil.showShort(jsonObject.getString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // On a request error only the generic responseerror text is shown, and the order
                // stays in the list.
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * Holds one row's twelve views, filled by ButterKnife.bind through the matching ViewBinder,
     * which assigns these fields by name.
     */
    static class ViewHolder {
        @Bind(R.id.order_name)
        TextView orderName;
        @Bind(R.id.sick_name)
        TextView sickName;
        @Bind(R.id.order_doctor)
        TextView orderDoctor;
        @Bind(R.id.order_department)
        TextView orderDepartment;
        @Bind(R.id.order_hospital)
        TextView orderHospital;
         @Bind(R.id.order_num)
         TextView  orderNum;
        @Bind(R.id.order_status)
        TextView orderStatus;
        @Bind(R.id.order_price)
        TextView orderPrice;
        @Bind(R.id.to_pay)
        TextView toPay;
        @Bind(R.id.to_cancel)
        TextView toCancel;
        @Bind(R.id.back_pay)
        TextView back_pay;
        @Bind(R.id.oper_layout)
        LinearLayout oper_layout;



        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
