/*
 * Extends the order row views with two discount text views.
 */
package com.ixrara.viewholders;

import android.widget.TextView;

public class OrderSummaryItemViewHolder extends OrderItemViewHolder {
    public TextView txtDiscount;
    public TextView txtDiscountPerc;
}
