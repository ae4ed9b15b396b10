/*
 * Lists companies from a CompanyData list in detail_same_company_item rows, each showing the
 * company name and its total count. At most the first six entries are shown, and a row tap passes
 * its position to the ItemLstener.
 */
package dorvovia.app1111.view.CompanyDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SameCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CompanyData> companyData;
    private ItemLstener itemLstener;

    public SameCompanyAdapter(Context mContext, ArrayList<CompanyData> companyData, ItemLstener itemLstener) {
        this.mContext = mContext;
        this.companyData = companyData;
        this.itemLstener = itemLstener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.detail_same_company_item, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.title.setText(companyData.get(position).getCompanyName());
        // Concatenating with "" turns the count into a String whatever its type, so setText
        // receives text.
        myViewHolder.content.setText("" + companyData.get(position).getTotalCount());
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of getItemCount, the position is always below six, so the listener only
                // sees indexes of the first six companies.
                itemLstener.ItemListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Caps the list at six rows. A list of 10 shows 6, a list of 4 shows all 4, and an empty
        // list shows none.
        if (companyData.size() < 6) {
            return companyData.size();
        } else {
            return 6;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, content;
        RelativeLayout relativeLayout;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.same_title);
            content = view.findViewById(R.id.same_count);
            relativeLayout = view.findViewById(R.id.same_company_layout);

        }
    }
}
