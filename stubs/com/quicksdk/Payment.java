// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Answers unpaid unless a test's own call has set it paid. */
public class Payment {
    private static final Payment INSTANCE = new Payment();
    private boolean paid;
    private OrderInfo lastOrder;
    private int orders;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For a test only: whether the next payments succeed. */
    public void setPaid(boolean paid) { this.paid = paid; }
    public OrderInfo getLastOrder() { return lastOrder; }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess("QK" + (++orders), order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no payment was made");
        }
    }
}
