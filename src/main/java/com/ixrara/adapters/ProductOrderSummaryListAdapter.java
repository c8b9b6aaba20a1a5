/*
 * Binds the items of an order summary to rows that show name, price, quantity, case, total,
 * discount amount and discount percent. The list is fixed at construction and is never filtered,
 * so positions index it directly. Rows for free items get their own background colour.
 */
package com.ixrara.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrara.entity.gson.MasterItem;
import com.ixrara.viewholders.OrderSummaryItemViewHolder;

import java.util.List;

import salesorder.PadminiSales.R;

public class ProductOrderSummaryListAdapter extends BaseAdapter {
    private static final String TAG = "SalesOrderApp";
    Activity activity;
    private List<MasterItem> itemList;

    public ProductOrderSummaryListAdapter(List<MasterItem> items, Activity activity) {
        this.itemList = items;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return (itemList != null) ? itemList.size() : 0;
    }

    @Override
    public MasterItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSummaryItemViewHolder holder;
        View row = convertView;
        // A new row is inflated and its seven views are looked up once. A recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            row = layoutInflater.inflate(R.layout.list_item_order_summary, parent, false);
            holder = new OrderSummaryItemViewHolder();
            holder.txtName = row.findViewById(R.id.txtName);
            holder.txtPrice = row.findViewById(R.id.txtPrice);
            holder.txtQty = row.findViewById(R.id.txtQty);
            holder.txtCase = row.findViewById(R.id.txtCase);
            holder.txtTotal = row.findViewById(R.id.txtTotal);
            holder.txtDiscount = row.findViewById(R.id.txtDiscount);
            holder.txtDiscountPerc = row.findViewById(R.id.txtDiscountPerc);
            row.setTag(holder);
        } else {
            holder = (OrderSummaryItemViewHolder) row.getTag();
        }
        // An exception during binding is printed and the row is returned anyway, which can leave
        // values from a recycled row on screen.
        try {
            MasterItem masterItem = itemList.get(position);
            // Logs every item at error level each time a row is bound, including during scrolling.
            Log.e(TAG, "item " + masterItem.toString());
            holder.txtName.setText(masterItem.getItem_name());
            // String.format with "%.2f" rounds to two decimals in the default locale, for example
            // 12.5 becomes "12.50".
            holder.txtPrice.setText(String.format("%.2f", masterItem.getItem_price()));
            holder.txtQty.setText(String.valueOf(masterItem.getQty()));
            holder.txtCase.setText(String.valueOf(masterItem.getCaseNo()));
            holder.txtTotal.setText(String.format("%.2f", masterItem.getTotal()));
            holder.txtDiscount.setText(String.format("%.2f", masterItem.getDisc_amount()));
            holder.txtDiscountPerc.setText(String.format("%.2f", masterItem.getDisc_perc()));
            // Free items are coloured and all others reset to white, so a recycled row never keeps
            // the free colour.
            if (masterItem.isFree()) {
                row.setBackgroundColor(activity.getResources().getColor(R.color.free_item));
            } else {
                row.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

}
