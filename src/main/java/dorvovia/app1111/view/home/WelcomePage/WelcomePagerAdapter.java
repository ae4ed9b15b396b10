/*
 * Pager adapter over a fixed list of prebuilt views: each page attaches the view at its position
 * to the container and detaches it when the page is destroyed.
 */
package dorvovia.app1111.view.home.WelcomePage;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class WelcomePagerAdapter extends PagerAdapter {
    private ArrayList<View> dataList;

    public WelcomePagerAdapter(ArrayList<View> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflation happens beforehand, so this only attaches the stored view and returns that
        // view as the page key.
        container.addView(dataList.get(position));
        return dataList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }
}
