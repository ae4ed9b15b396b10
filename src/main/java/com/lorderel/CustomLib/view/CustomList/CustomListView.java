/*
 * Wraps a ListView filled by CustomAdapter inside a RelativeLayout. The constructor only creates
 * the list; init sizes it to match the parent, attaches the adapter and adds it as a child.
 * updateData swaps in a new list and refreshes the rows.
 */
package com.lorderel.CustomLib.view.CustomList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class CustomListView extends RelativeLayout {
    private ArrayList<DataInfo> mInfos;
    private CustomAdapter mAdapter;
    private ListView mListView;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
    }

    public void init(ArrayList<DataInfo> infos) {
        init(infos, ListType.TYPE_NORMAL);
    }

    /**
     * Only TYPE_NORMAL creates an adapter; for other types the list is added empty and mAdapter
     * stays null.
     */
    public void init(ArrayList<DataInfo> infos, int spType) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(lp);
        mInfos = infos;
        if (spType == ListType.TYPE_NORMAL) {
            mAdapter = new CustomAdapter(mInfos, ListType.TYPE_NORMAL, getContext());
            mListView.setAdapter(mAdapter);
        }
        addView(mListView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Needs a prior init with TYPE_NORMAL, since it uses the adapter created there; spType is not
     * read here.
     */
    public void updateData(ArrayList<DataInfo> infos, int spType) {
        mInfos = infos;
        mAdapter.updateItem(mInfos);
        mAdapter.notifyDataSetChanged();
    }

}
