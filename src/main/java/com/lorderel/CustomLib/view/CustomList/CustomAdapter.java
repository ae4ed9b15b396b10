/*
 * Binds a list of DataInfo rows to list_item_normal rows for a ListView. getView inflates a row
 * only when no recycled view is given and keeps its child views in a holder stored as the view's
 * tag, so reused rows skip the lookups. Each row's title, content, colors and right icon come from
 * the DataInfo at that position.
 */
package com.lorderel.CustomLib.view.CustomList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorderel.CustomLib.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    /**
     * Holds a row's looked-up child views; stored in and read back from the row's tag.
     */
    static class ViewHoler {
        ImageView IvIcon;
        TextView tvText;
        TextView tvTextContent;
    }

    private LayoutInflater mInflater = null;
    private ArrayList<DataInfo> mItems;
    private int spType = ListType.TYPE_NORMAL;
    private Context mCtx;

    public CustomAdapter(ArrayList<DataInfo> items, int spTyp, Context ctx) {
        mItems = items;
        spType = spTyp;
        mCtx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }
    /**
     * Only swaps the list reference; callers must then call notifyDataSetChanged, as
     * CustomListView.updateData does.
     */
    public void updateItem(ArrayList<DataInfo> items){
        mItems = items;
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    //回傳位置"position"的"item"		
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    // 回傳項目的"id"
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than identifying items.
        return position;
    }

    //設定顯示內容
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            // Only TYPE_NORMAL inflates a layout; for any other type convertView is still null on
            // the next line.
            if (spType == ListType.TYPE_NORMAL) {
                convertView = mInflater.inflate(R.layout.list_item_normal, null);
            }
            holer = new ViewHoler();
            holer.tvText = (TextView) convertView.findViewById(R.id.titleText);
            holer.tvTextContent = (TextView) convertView.findViewById(R.id.contentText);
            holer.IvIcon = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        if (mItems != null) {
            holer.tvText.setText(mItems.get(position).TitleName);
            // A null color leaves whatever color the row already had, which on a recycled row may
            // come from an earlier item.
            if (mItems.get(position).TitleColor != null) {
                holer.tvText.setTextColor(mItems.get(position).TitleColor);
            }
            holer.tvTextContent.setText(mItems.get(position).Content);
            if (mItems.get(position).ContentColor != null) {
                holer.tvTextContent.setTextColor(mItems.get(position).ContentColor);
            }
            if (!mItems.get(position).ContentShow) {
                holer.tvTextContent.setVisibility(View.GONE);
            } else {
                holer.tvTextContent.setVisibility(View.VISIBLE);
            }
            if (mItems.get(position).RightImg != null) {
                holer.IvIcon.setImageResource(mItems.get(position).RightImg);
            }
            if (mItems.get(position).RightArrow) {
                holer.IvIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned
                // whether or not the arrow shows.
                holer.IvIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
