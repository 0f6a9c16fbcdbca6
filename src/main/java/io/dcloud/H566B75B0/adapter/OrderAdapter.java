/*
 * Binds each order to a row, picks the row's action buttons from its status, and sends an action
 * through HttpData. A Changed subscriber shows the server's message and, on success, calls
 * changed. changed either hands the order id to the host through notity or refetches the list with
 * the filter the rows share and redraws. Tapping a row opens a details screen chosen by order
 * type.
 */
package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.PayDialog;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.OrderEntity;
import io.dcloud.H566B75B0.entity.SimpleEntity;
import io.dcloud.H566B75B0.ui.CabinetDetailsActivity;
import io.dcloud.H566B75B0.ui.OrderActivity;
import io.dcloud.H566B75B0.ui.OrderDetailsActivity;

import java.util.List;

import rx.Subscriber;

/**
 * 订单列表. order_status is one of await, service, complete, cancel, the filters OrderFragment sends;
 * an await order is 待支付 or, once paid, 已支付 (order_status_name). Actions by status: await
 * cancel, and pay while unpaid; service complete; complete and cancel delete.
 * flag 1 (OrderFragment) reports a change through notity; otherwise the adapter reloads its list.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private List<OrderEntity.InfoBean> list;
    private Context context;
    private int flag;
    /**
     * Set through setNoeity; consulted only when flag is 1.
     */
    private notity notity;

    public interface notity {
        void Notity(String orderId);
    }

    public OrderAdapter(List<OrderEntity.InfoBean> list, Context context, int flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;
    }

    public void setNoeity(notity notity) {
        this.notity = notity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final OrderEntity.InfoBean bean = list.get(position);
        // The numeric id as text, used both as the request argument and as the extra for the
        // details screens.
        final String id = String.valueOf(bean.getOrder_id());
        String status = bean.getOrder_status();
        h.tv_type.setText(bean.getOrder_type_name());
        h.tv_status.setText(bean.getOrder_status_name());
        h.tv_title.setText(bean.getTitle());
        // Example: sub_title_1 数量, value 100, value_2 present and value_3 null give two lines,
        // 数量：100 then value_2; a null extra value adds no line.
        StringBuilder sub = new StringBuilder(bean.getSub_title_1() + "：" + bean.getSub_value_1());
        for (String s : new String[]{bean.getSub_value_2(), bean.getSub_value_3()}) {
            if (s != null) sub.append("\n").append(s);
        }
        h.tv_sub.setText(sub);
        h.tv_price.setText("¥" + bean.getPrice());
        Glide.with(context).load(bean.getImage()).into(h.iv_image);

        // Every button's visibility is set on each bind because holders are recycled; a row reused
        // from another order would otherwise keep that order's buttons. An await order already
        // marked 已支付 shows only cancel.
        show(h.btn_cancel, "await".equals(status));
        show(h.btn_pay, "await".equals(status) && !"已支付".equals(bean.getOrder_status_name()));
        show(h.btn_complete, "service".equals(status));
        show(h.btn_delete, "complete".equals(status) || "cancel".equals(status));
        // Listeners are replaced on each bind and capture this row's id, so a click acts on the
        // order now shown.
        h.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpData.getInstance().cancel(id, new Changed(id));
            }
        });
        h.btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpData.getInstance().complete(id, new Changed(id));
            }
        });
        h.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpData.getInstance().delete(id, new Changed(id));
            }
        });
        h.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay dialog gets the id and price; the list is refreshed from its dismiss
                // callback rather than from a server answer, so no message is shown here.
                PayDialog dia = new PayDialog(context, id, bean.getPrice());
                dia.showpayDialog();
                dia.setOnDissmissLister(new PayDialog.OnDissmissLister() {
                    @Override
                    public void onDismislister() {
                        changed(id);
                    }
                });
            }
        });
        // 验货 opens the inspection details, 监装 the supervision details, any other type OrderActivity.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if ("验货".equals(bean.getOrder_type_name())) {
                    intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("orderId", id);
                    intent.putExtra("orderStatus", bean.getOrder_status_name());
                } else if ("监装".equals(bean.getOrder_type_name())) {
                    intent = new Intent(context, CabinetDetailsActivity.class);
                    intent.putExtra("orderId", id);
                } else {
                    intent = new Intent(context, OrderActivity.class);
                    // The key here is order_id, while the two details screens get orderId; only
                    // OrderDetailsActivity also receives the status name.
                    intent.putExtra("order_id", id);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static void show(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void changed(String orderId) {
        // With flag 1 but no listener set, the code falls through and reloads the list itself.
        if (flag == 1 && notity != null) {
            notity.Notity(orderId);
            return;
        }
        // Reload with the filter the rows were listed under: their common status, or all.
        String filter = null;
        // Example: statuses await, await give await; await, service stop at an empty filter; an
        // empty list leaves null, which is sent as empty.
        for (OrderEntity.InfoBean b : list) {
            String s = b.getOrder_status();
            if (filter == null) {
                filter = s;
            } else if (!filter.equals(s)) {
                filter = "";
                break;
            }
        }
        // Errors are ignored, so the old rows stay. On success the same list object the caller
        // passed is emptied and refilled, which means the caller sees the new orders too.
        HttpData.getInstance().orders(filter == null ? "" : filter, new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(OrderEntity o) {
                list.clear();
                list.addAll(o.getInfo());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the server's message; a status 1 answer counts as a change.
     */
    private class Changed extends Subscriber<SimpleEntity> {
        private String orderId;

        Changed(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed request shows the error's message and changes nothing.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(SimpleEntity o) {
            // The message shows whenever the server sends one; only status 1 refreshes, so a
            // refused action leaves the rows as they were.
            if (o.getInfo() != null) Toast.makeText(context, o.getInfo(), Toast.LENGTH_SHORT).show();
            if (o.getStatus() == 1) changed(orderId);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        /**
         * The action buttons are plain TextViews; only their visibility and click listeners
         * change.
         */
        TextView tv_type, tv_status, tv_title, tv_sub, tv_price, btn_cancel, btn_pay, btn_complete, btn_delete;

        Holder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_sub = (TextView) v.findViewById(R.id.tv_sub);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
            btn_pay = (TextView) v.findViewById(R.id.btn_pay);
            btn_complete = (TextView) v.findViewById(R.id.btn_complete);
            btn_delete = (TextView) v.findViewById(R.id.btn_delete);
        }
    }
}
