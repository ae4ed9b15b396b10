/*
 * Shows company images in a RecyclerView from a list of CompanyDetail.Place, loading each link
 * image through ImageUtils into an image_item row. A play icon is shown over entries whose link
 * kind is one of two Youtube kinds. A tap on an image passes its position to the ItemLstener given
 * to the constructor.
 */
package dorvovia.app1111.view.CompanyDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.CompanyDetail;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ItemLstener itemLstener;
    ArrayList<CompanyDetail.Place> mImgarraylist;
    private LayoutInflater mInflater;


    public CompanyAdapter(Context context, ArrayList<CompanyDetail.Place> mImgarraylist, ItemLstener itemLstener) {
        this.context = context;
        this.mImgarraylist = mImgarraylist;
        this.itemLstener = itemLstener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyAdapter.MyViewHolder(mInflater.inflate(R.layout.image_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CompanyAdapter.MyViewHolder MyViewHolder = (CompanyAdapter.MyViewHolder) holder;
        ImageUtils.getInstance(context).display(MyViewHolder.mImageView, mImgarraylist.get(position).getLinkImg(), "");
        ViewGroup.LayoutParams layoutParams = MyViewHolder.mRelativeLayout.getLayoutParams();
        // A lone image is widened to match the parent. With two or more images, the row keeps the
        // width its layout gives it.
        if (mImgarraylist.size() == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }


        // getLinkKind must be non-null here. Only "Youtube" and "YoutubeBanner" show the video
        // icon. For any other kind it is set INVISIBLE, which still keeps its space in the layout.
        if (mImgarraylist.get(position).getLinkKind().equals("Youtube") || mImgarraylist.get(position).getLinkKind().equals("YoutubeBanner")) {
            MyViewHolder.mVideoButton.setVisibility(View.VISIBLE);
        } else {
            MyViewHolder.mVideoButton.setVisibility(View.INVISIBLE);
        }

        MyViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is reported, so the listener has to look the entry up in the
                // list given to this adapter.
                itemLstener.ItemListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImgarraylist.size();
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        ImageView mImageView;
        ImageView mVideoButton;

        public MyViewHolder(View view) {
            super(view);
            mRelativeLayout = view.findViewById(R.id.image_group_layout);
            mImageView = view.findViewById(R.id.company_image);
            mVideoButton = view.findViewById(R.id.video_Image);
        }

    }
}
