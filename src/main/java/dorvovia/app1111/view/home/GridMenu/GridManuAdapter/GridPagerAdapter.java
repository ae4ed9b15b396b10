/*
 * Pages a ViewPager through GridView objects that are built beforehand, one per page. Each page is
 * added to the container when it is instantiated and removed when it is destroyed. The GridView
 * itself serves as the page key, which is why isViewFromObject compares by identity.
 */
package dorvovia.app1111.view.home.GridMenu.GridManuAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GridPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<GridView> dataList;

    public GridPagerAdapter(Context context, ArrayList<GridView> dataList) {

        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so the pager must destroy a page before it instantiates
        // that page again.
        container.addView(dataList.get(position));
        return dataList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
