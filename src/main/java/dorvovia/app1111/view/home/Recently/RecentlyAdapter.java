/*
 * Recycler adapter for recently viewed jobs that shows at most the first ten entries of a shared
 * list. Each row shows position name, company and salary, and a tap passes that row's ReadData to
 * the OnRecentlyItemCallback. Null entries and empty fields blank the recycled views so text from
 * an earlier row does not remain.
 */
package dorvovia.app1111.view.home.Recently;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.OnRecentlyItemCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;

/**
 * 最近瀏覽紀錄
 */

public class RecentlyAdapter extends RecyclerView.Adapter<RecentlyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Upper bound on rows shown, however long the data list grows.
     */
    private static final int pageCount = 10;
    private ArrayList<ReadData> mDataList;
    private OnRecentlyItemCallback mCallBack;
    private LayoutInflater inflater;

    public RecentlyAdapter(Context mContext, ArrayList<ReadData> mDataList, OnRecentlyItemCallback mCallBack) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mCallBack = mCallBack;
        // Inflater is fetched once here and reused for every row that is created.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.recently_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The list is read live at bind time, so the caller's changes show after a notify call.
        final ReadData data = mDataList.get(i);
        // A null entry clears the recycled row and binds no click.
        if (data == null) {
            viewHolder.title.setText("");
            viewHolder.value.setText("");
            viewHolder.salary.setText("");
            viewHolder.mainLayout.setOnClickListener(null);
            return;
        }
        // Any exception, such as one thrown by a field that is null rather than empty, is caught
        // and ends binding for this row at that point.
        try {
            // Empty fields clear the previous text.
            if (!data.getPositionName().isEmpty())
                viewHolder.title.setText(data.getPositionName());
            else
                viewHolder.title.setText("");
            if (!data.getPositionCompany().isEmpty())
                viewHolder.value.setText(data.getPositionCompany());
            else
                viewHolder.value.setText("");
            if (!data.getSalary().isEmpty())
                viewHolder.salary.setText(data.getSalary());
            else
                viewHolder.salary.setText("");

            // A new listener is set on every bind so that a recycled row reports the data of its
            // current position.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallBack.OnItemClick(data);
                }
            });
        } catch (Exception e) {
            // getStackTrace only fetches the trace, so the exception is swallowed without being
            // printed.
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 25 entries give 10 rows, and 4 entries give 4 rows.
        return mDataList.size() <= pageCount ? mDataList.size() : pageCount;
    }

    /**
     * Holds the four views looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private TextView title;
        private TextView value;
        private TextView salary;

        public ViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.recent_main_layout);
            title = view.findViewById(R.id.recent_item_title);
            value = view.findViewById(R.id.recent_item_value);
            salary = view.findViewById(R.id.recent_item_salary);
        }

    }

}
