/*
 * Binds recommendation items to company rows in a RecyclerView, showing each item's title, logo
 * and count, and caps the list at eight rows. The constructor gets a LayoutInflater from the given
 * context, and onCreateViewHolder uses it to inflate the company_item layout. onBindViewHolder
 * then fills that row's ViewHolder from the item at its position. A tap anywhere on a row's main
 * layout passes that row's item to the callback supplied at construction.
 */
package dorvovia.app1111.view.home.CompanyChoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.NewHomeRecommedData;

import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

import java.util.ArrayList;

public class CompanyChoiceAdapter extends RecyclerView.Adapter<CompanyChoiceAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Upper limit on rows. getItemCount returns the smaller of this and the list size.
     */
    private static final int pageCount = 8;

    private ArrayList<NewHomeRecommedData.RecommedItem> mDataList;
    private OnChoiceItemCallback mCallBack;

    public CompanyChoiceAdapter(Context context, ArrayList<NewHomeRecommedData.RecommedItem> data, OnChoiceItemCallback callBack){
        mContext = context;
        mDataList = data;
        mCallBack = callBack;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.company_item, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        // A null entry returns before anything is written, so the row keeps whatever it showed on
        // its last bind, including its previous click listener.
        final NewHomeRecommedData.RecommedItem data = mDataList.get(position);

        if(data == null){
            return;
        }

        // The listener captures this row's item and is replaced on every bind, so a recycled row
        // reports the item it now shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onChoiceItemCallback(data);
            }
        });

        // A null title throws from isEmpty(). The catch stops that from crashing the list, but it
        // leaves the row partly bound.
        try{
            if(!data.getTitle().isEmpty()){
                holder.title.setText(data.getTitle());
                holder.image.setText(data.getTitle());
            }

            if(data.getCompanyLogo() != null && !data.getCompanyLogo().isEmpty()){

            }else{
                holder.image.setBackground(null);
            }

            // The LogoView gets the title as its text and the logo with a second argument of 2.
            // The logo is passed here whether it is null, empty or set.
            holder.image.setText(data.getTitle());
            holder.image.setImage(data.getCompanyLogo(), 2);

            // Only a non-zero count is written and made visible. A zero clears and hides the
            // count view.
            if(data.getTotalCount() !=0){
                holder.count.setText(String.valueOf( data.getTotalCount()));
                holder.count.setVisibility(View.VISIBLE);
            }else{
                holder.count.setText("");
                holder.count.setVisibility(View.GONE);
            }

        }catch(Exception e){
            e.getStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Example: 12 items give 8 rows, 5 items give 5, and an empty list gives none. The list is
        // held by reference, not copied, so its size is read again on each call.
        return mDataList.size() <= pageCount ? mDataList.size():pageCount;
    }


    /**
     * Holds the row's views, each looked up once by id when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LogoView image;// 公司圖片
        private TextView title; // 公司名稱
        private TextView count; //　已配對人數
        private LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.company_item_layout);
            image = itemView.findViewById(R.id.company_item_icon);
            title = itemView.findViewById(R.id.company_item_title);
            count = itemView.findViewById(R.id.company_item_count);
        }
    }
}
