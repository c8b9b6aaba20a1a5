/*
 * Backs a list of sale items for order entry and can narrow that list to one item group. The
 * constructor stores the given list as both the full list and the shown list, and creates the
 * group filter at once. A call such as getFilter().filter("12") runs performFiltering off the UI
 * thread and publishResults on it. publishResults swaps in the new shown list and refreshes the
 * view. getCount, getItem and getView all read the shown list, while getItemList always hands back
 * the full list.
 */
package com.ixrara.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixrara.entity.gson.MasterItem;
import com.ixrara.viewholders.OrderItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import salesorder.PadminiSales.R;

public class ProductListAdapter extends BaseAdapter implements Filterable {
    private static final String TAG = "SalesOrderApp";
    Activity activity;
    private List<MasterItem> itemList;
    /**
     * List that getCount, getItem and getView read. It starts as the same reference as itemList
     * and is replaced on each publishResults.
     */
    private List<MasterItem> filteredItemList;
    boolean show_discount;
    private ItemListFilter itemListFilter;


    public ProductListAdapter(List<MasterItem> items, Activity activity) {
        this.filteredItemList = items;
        this.itemList = items;
        this.activity = activity;
        // Builds the filter now, so every later getFilter call returns this same instance.
        getFilter();
    }


    @Override
    public int getCount() {
        // A null list yields an empty view rather than an exception.
        return (filteredItemList != null) ? filteredItemList.size() : 0;
    }

    @Override
    public MasterItem getItem(int position) {
        // Position indexes the filtered list, so after filtering, position 0 is the first item of
        // the chosen group, not of itemList.
        return filteredItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewHolder holder;
        View row = convertView;
        // Only a fresh row is inflated and looked up. A recycled row reuses the holder stored in
        // its tag, so each view is found once per row.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            row = layoutInflater.inflate(R.layout.list_item_order, parent, false);
            holder = new OrderItemViewHolder();
            holder.txtName = row.findViewById(R.id.txtName);
            holder.txtPrice = row.findViewById(R.id.txtPrice);
            holder.txtQty = row.findViewById(R.id.txtQty);
            holder.txtCase = row.findViewById(R.id.txtCase);
            holder.txtTotal = row.findViewById(R.id.txtTotal);
            row.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) row.getTag();
        }

        // A failure while binding is printed and swallowed, so the row is still returned, possibly
        // showing values left from its previous item.
        try {
            MasterItem masterItem = filteredItemList.get(position);

            holder.txtName.setText(masterItem.getItem_name());
            holder.txtPrice.setText(String.format("%.2f", masterItem.getItem_price()));
            holder.txtQty.setText(String.valueOf(masterItem.getQty()));
            holder.txtCase.setText(String.valueOf(masterItem.getCaseNo()));
            holder.txtTotal.setText(String.format("%.2f", masterItem.getTotal()));
            // A nonzero total, meaning the item has been ordered, gets the highlight colour. The
            // else branch resets recycled rows to white so an old highlight does not carry over.
            if (masterItem.getTotal() != 0) {
                row.setBackgroundColor(activity.getApplicationContext().getResources().getColor(R.color.party_order));
            } else {
                row.setBackgroundColor(activity.getApplicationContext().getResources().getColor(android.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Returns the unfiltered list, so callers see every item whatever group is shown.
     */
    public List<MasterItem> getItemList() {
        return itemList;
    }

    @Override
    public Filter getFilter() {
        if (itemListFilter == null) {
            itemListFilter = new ItemListFilter();
        }
        return itemListFilter;
    }

    private class ItemListFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence itemGroup) {
            // -1 means no group was given. Null, text such as "abc" or an empty string fail to
            // parse and leave it at -1, and so does the input "-1" itself.
            int groupCode = -1;
            try {
                groupCode = Integer.parseInt(itemGroup.toString().toLowerCase(Locale.ENGLISH));
                Log.e(TAG, "groupCode " + String.valueOf(groupCode));
            } catch (Exception e) {
            }

            FilterResults filterResults = new FilterResults();
            // For example, "12" keeps only items whose group equals 12. Otherwise the full list
            // itself is returned, not a copy.
            if (groupCode != -1) {
                List<MasterItem> tempList = new ArrayList<MasterItem>();
                for (MasterItem item : itemList) {
                    if (item.getItem_group() == groupCode) {
                        tempList.add(item);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = itemList.size();
                filterResults.values = itemList;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence itemGroup, Filter.FilterResults results) {
            // The results replace the shown list, and notifyDataSetChanged makes the list view
            // call getCount and getView again.
            filteredItemList = (ArrayList<MasterItem>) results.values;
            notifyDataSetChanged();
        }
    }

}
