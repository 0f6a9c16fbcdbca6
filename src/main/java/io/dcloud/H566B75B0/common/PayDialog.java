/*
 * Builds and shows a payment dialog for one order. The order number and trimmed price are printed,
 * and a coupon check starts as soon as the dialog is built. The pay button posts order_id plus an
 * optional coupon flag to submit_payment. The coupon flag is a field: the coupon answer writes it
 * and each pay tap reads it, so paying before that answer arrives sends no coupon.
 */
package io.dcloud.H566B75B0.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.AcouponEntity;
import io.dcloud.H566B75B0.entity.PayEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 支付: shows what is paid for, whether a coupon applies (a_coupon verified 1), and sends the
 * payment for orderNo. The server's answer is shown as it comes; the dialog stays open until it
 * is closed, and closing it calls the OnDissmissLister.
 */
public class PayDialog {
    private Context context;
    private String name;
    private String orderNo;
    private String price;
    private boolean showName;
    /**
     * Starts false and becomes true only when a_coupon answers with verified 1; a failed check
     * leaves it false.
     */
    private boolean coupon;
    private OnDissmissLister lister;

    public interface OnDissmissLister {
        void onDismislister();
    }

    /**
     * The short form passes no name and hides the name row.
     */
    public PayDialog(Context context, String orderId, String price) {
        this(context, null, orderId, price, false);
    }

    public PayDialog(Context context, String name, String orderNo, String price, boolean showName) {
        this.context = context;
        this.name = name;
        this.orderNo = orderNo;
        // A null price prints as an empty amount instead of the text null, and surrounding spaces
        // are dropped.
        this.price = price == null ? "" : price.trim();
        this.showName = showName;
    }

    public void setOnDissmissLister(OnDissmissLister lister) {
        this.lister = lister;
    }

    public void showpayDialog() {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(name);
        tvName.setVisibility(showName ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_order)).setText("订单号：" + orderNo);
        ((TextView) view.findViewById(R.id.tv_price)).setText("金额：¥" + price);
        final TextView tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        final TextView tvResult = (TextView) view.findViewById(R.id.tv_result);
        // Errors are ignored here, so on failure the coupon row keeps its layout text and no
        // coupon is sent.
        HttpData.getInstance().a_coupon(new Subscriber<AcouponEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AcouponEntity o) {
                coupon = o.getVerified() == 1;
                tvCoupon.setText(coupon ? "优惠券：可使用" : "优惠券：无");
            }
        });
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("order_id", orderNo);
                // When no coupon applies, the coupon key is left out entirely rather than sent as
                // 0.
                if (coupon) map.put("coupon", "1");
                // Each tap sends a new request, and the dialog stays open whatever the answer is.
                HttpData.getInstance().submit_payment(map, new Subscriber<PayEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvResult.setText("支付失败");
                    }

                    @Override
                    public void onNext(PayEntity o) {
                        tvResult.setText(o.getInfo());
                        Toast.makeText(context, o.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, including one caused by the back key, not only on the
                // close button; a missing listener is skipped.
                if (lister != null) lister.onDismislister();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
