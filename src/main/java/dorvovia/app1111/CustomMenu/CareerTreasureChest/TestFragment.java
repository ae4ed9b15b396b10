/*
 * Shows the test tab: a two-line heading and a vertical list built from the examine entries of the
 * UsefullyData stored under USEFULLY_LIST, using the same adapter class as the analysis tab. Its
 * nested scroll view reports to the listener shared through ScrollChangeListenerFragment. Row taps
 * open the item's page in BaseWebViewActivity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.AnalysisAdapter;
import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class TestFragment extends ScrollChangeListenerFragment implements CareerListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.test_layout, container, false);

        TextView title = view.findViewById(R.id.test_title);
        TextView smalleTitle = view.findViewById(R.id.test_title_small);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // The listener comes from the static field that CareerFragment sets before it creates the
        // tabs.
        nestedScrollView.setOnScrollChangeListener(getScrollChangeListener());

        RecyclerView recyclerView = view.findViewById(R.id.test_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        // The stored data is read once, when the view is created; if nothing is stored, the list
        // has no adapter and the layout titles stay.
        Object obj = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (obj != null) {
            UsefullyData usefullyData = (UsefullyData) obj;
            // A heading needs at least two lines to be shown. A heading without a newline splits
            // to length 1 and is not shown, and lines after the second are dropped.
            String[] titleList = usefullyData.getExamineTitle().split("\n");
            if (titleList.length >= 2) {
                title.setText(titleList[0]);
                smalleTitle.setText(titleList[1]);
            }

            // This fragment is passed as the listener, so taps reach listItemListener.
            AnalysisAdapter adapter = new AnalysisAdapter(getBaseActivity(), usefullyData.getExamineList(), this);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void listItemListener(UsefullyData.ListItem item, int position) {
        // Unlike the course tab, the login flag here is taken from the item itself.
        BaseWebViewActivity.open(item.getTitle(), item.getWeb(), item.isLogin(), getBaseActivity());
    }
}
