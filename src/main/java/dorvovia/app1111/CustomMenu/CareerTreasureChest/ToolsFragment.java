/*
 * Shows the tools tab: a two-line heading plus two horizontally scrolling grids, each with its own
 * heading. One is a two-row quick job search section and the other a one-row section of other
 * tools, both built from the utilize part of the UsefullyData stored under USEFULLY_LIST. The
 * layout managers are set before the data lookup, so the grids are configured even when nothing is
 * stored; adapters are added only when data is present. Both adapters report taps to
 * listItemListener, which opens the item's page in BaseWebViewActivity.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.CareerToolsAdapter;
import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class ToolsFragment extends ScrollChangeListenerFragment implements CareerListener {

    /**
     * The section headings are fields; onCreateView sets them from the utilize list.
     */
    private TextView quicklyFindJobTitle;
    private TextView otherTitle;
    /**
     * Type codes that tell the shared CareerToolsAdapter class which section each instance serves.
     */
    final int QUICKLY = 1;
    final int OTHER = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.tools_layout, container, false);

        quicklyFindJobTitle = view.findViewById(R.id.quickly_find_job_title);
        otherTitle = view.findViewById(R.id.other_title);
        TextView title = view.findViewById(R.id.tools_title);
        TextView smallTitle = view.findViewById(R.id.tools_title_small);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Reports scrolling to the listener shared through ScrollChangeListenerFragment.
        nestedScrollView.setOnScrollChangeListener(getScrollChangeListener());

        RecyclerView quicklyRecycle = view.findViewById(R.id.quickly_find_job_recycle);
        RecyclerView  otherRecycle = view.findViewById(R.id.other_recycle);

        //設置預設列數
        setRecyclerView(quicklyRecycle, 2);
        setRecyclerView(otherRecycle, 1);

        Object obj = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (obj != null) {
            UsefullyData usefullyData = (UsefullyData) obj;
            // A heading needs at least two lines to be shown; a single line splits to length 1 and
            // the layout text stays.
            String[] titleList = usefullyData.getUtilizeTitle().split("\n");
            if (titleList.length >= 2) {
                title.setText(titleList[0]);
                smallTitle.setText(titleList[1]);
            }

            quicklyFindJobTitle.setText(usefullyData.getUtilizeList().getSearchTitle());
            otherTitle.setText(usefullyData.getUtilizeList().getOthersTitle());

            CareerToolsAdapter quicklyAdapter = new CareerToolsAdapter(getBaseActivity(), usefullyData.getUtilizeList().getSearchUnit(), this, QUICKLY);
            quicklyRecycle.setAdapter(quicklyAdapter);
            // The padding helper gets the same span count as the grid: 2 here and 1 below.
            Utils.setRecyclerViewPadding(quicklyRecycle, quicklyAdapter, 2);

            CareerToolsAdapter otherAdapter = new CareerToolsAdapter(getBaseActivity(), usefullyData.getUtilizeList().getOthersUnit(), this, OTHER);
            otherRecycle.setAdapter(otherAdapter);
            Utils.setRecyclerViewPadding(otherRecycle, otherAdapter, 1);
        }

        return view;
    }

    private void setRecyclerView(RecyclerView recyclerView, int spanCount) {
        // In a horizontal grid the span count is the number of rows; for example, 7 items with
        // span 2 make four columns, the last holding one item.
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void listItemListener(UsefullyData.ListItem item, int position) {
        // The title, the address and the login flag all come from the tapped item.
        BaseWebViewActivity.open(item.getTitle(), item.getWeb(), item.isLogin(), getBaseActivity());
    }
}
