/*
 * Groups the five text views that show one order item's fields.
 */
package com.ixrara.viewholders;

import android.widget.TextView;

public class OrderItemViewHolder{

    public TextView txtName;
    public TextView txtQty;
    public TextView txtCase;
    public TextView txtPrice;
    public TextView txtTotal;
}
