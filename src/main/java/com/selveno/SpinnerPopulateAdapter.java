/*
 * Feeds a spinner or list with rows built from a list of strings. Each row is inflated from
 * item_spinner, and its text is parsed as HTML. Recycled rows keep a ListContent holder in their
 * tag, so the TextView is looked up once per row view.
 */
package com.selveno;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopulateAdapter extends BaseAdapter {
      List<String> listSpinner =new ArrayList<>();
      Context mContext;

    private LayoutInflater mInflater;

    public SpinnerPopulateAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list, not a copy, so the caller's later changes appear after
        // notifyDataSetChanged; the initial empty list is replaced here.
        this.listSpinner = list;

    }



    @Override
    public int getCount() {
        return listSpinner.size();
    }

    @Override
    public Object getItem(int i) {
        return listSpinner.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup parent) {
        final ListContent holder;
        if (convertview == null) {

            convertview = mInflater.inflate(R.layout.item_spinner, parent, false);
            holder = new ListContent();
            holder.name = (TextView) convertview
                    .findViewById(R.id.txtitem);

            convertview.setTag(holder);
        } else {
            holder = (ListContent) convertview.getTag();
        }
        // Html.fromHtml interprets tags, so an item "<b>x</b>" shows as a bold x.
        holder.name.setText(Html.fromHtml(listSpinner.get(i)));

        return convertview;
    }


    static class ListContent {
        TextView name;
    }
}
