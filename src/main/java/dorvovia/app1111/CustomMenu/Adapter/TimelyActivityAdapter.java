/*
 * Turns the recommended-item list that DataManager holds under ACTIVITY_DATA into rows with a
 * title, content text and an image or a gray placeholder. The list reference is fetched once, in
 * the constructor, so replacing the stored object later does not reach an existing adapter. A tap
 * on a row first sends an analytics event through the fragment, using the row index. It then opens
 * the item's web address in BaseWebViewActivity, passing the login flag read at that moment.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.RecommendData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

import java.util.ArrayList;

public class TimelyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the Context for inflation, DataManager, ImageUtils and string lookups, and hosts
     * the web view it opens.
     */
    private BaseActivity baseActivity;
    /**
     * Receives the click event for each tapped row.
     */
    private JobBaseFragment baseFragment;
    /**
     * Stays null when DataManager has nothing under ACTIVITY_DATA. In that case getItemCount
     * reports 0, so onBindViewHolder never indexes it.
     */
    private ArrayList<RecommendData> recommendData;

    private LayoutInflater mInflater;

    public TimelyActivityAdapter(BaseActivity baseActivity, JobBaseFragment baseFragment) {
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
        mInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The store is read twice, once to test for null and once to fetch. The cast is unchecked,
        // so the element type is not verified here.
        if (DataManager.getInstance(baseActivity).getData(DataManagerKey.ACTIVITY_DATA) != null) {
            recommendData = (ArrayList<RecommendData>) DataManager.getInstance(baseActivity).getData(DataManagerKey.ACTIVITY_DATA);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.timely_activity_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.title.setText(recommendData.get(position).getTitle());
        viewHolder.content.setText(recommendData.get(position).getContent());
        // An image loads only for a non-null, non-empty address. Otherwise the placeholder is set
        // explicitly, because a recycled holder would still show the previous row's image.
        if (recommendData.get(position).getImageS() != null && !recommendData.get(position).getImageS().isEmpty()) {
            // The third argument joins a fixed prefix with the title, so two items with the same
            // title pass the same string.
            ImageUtils.getInstance(baseActivity).display(viewHolder.imageView, recommendData.get(position).getImageS(), "chosen_recommend_" + recommendData.get(position).getTitle(), true);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.background_gray);
        }

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without logging or navigating if the entry at the captured position is
                // null.
                if (recommendData.get(position) == null) return;

                // The row index fills the event_activity_position format, so a tap on the third
                // row sends a name built with 2.
                baseFragment.sendFireBaseandGAEvent(String.format(baseActivity.getString(R.string.event_activity_position), position), "click", false);

                if (recommendData.get(position).getPush()) {
                    // Passes the item's title and web address, plus the login state read freshly
                    // through isLogin().
                    BaseWebViewActivity.open(recommendData.get(position).getTitle(), recommendData.get(position).getWeb(), isLogin(), baseActivity);
                } else {
                    BaseWebViewActivity.open(recommendData.get(position).getTitle(), recommendData.get(position).getWeb(), isLogin(), baseActivity);
                }
            }
        });
    }

    /**
     * Reads ISLOGIN from DataManager and returns false when nothing is stored. It is called on
     * each click, so a login that happens after binding is still seen.
     */
    private boolean isLogin() {
        boolean isLogin = false;
        if (DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            isLogin = (boolean) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true);
        }
        return isLogin;
    }

    @Override
    public int getItemCount() {
        // An absent list yields an empty list view rather than an exception.
        if (recommendData != null) {
            return recommendData.size();
        }
        return 0;
    }

    /**
     * Looks each row's views up once per inflated layout, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        private ImageView imageView;
        private TextView title;
        private TextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.activity_img);
            title = (TextView) itemView.findViewById(R.id.activity_title);
            content = (TextView) itemView.findViewById(R.id.content_text);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.activity_layout);
        }
    }
}
