/*
 * Shows the analysis tab of the career box: a two-line heading and a vertical list built from the
 * UsefullyData that CareerFragment stores in DataManager under USEFULLY_LIST before it creates the
 * tabs. The fragment is the list's click listener, so tapping a row opens that row's page in
 * BaseWebViewActivity.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class AnalysisFragment extends ScrollChangeListenerFragment implements CareerListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.analysis_layout, container, false);

        TextView title = view.findViewById(R.id.analysis_title);
        TextView smallTitle = view.findViewById(R.id.analysis_title_small);

        RecyclerView recyclerView = view.findViewById(R.id.analysis_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        // The stored data is read once, when the view is created; if nothing is stored, the view
        // keeps its layout titles and the list gets no adapter.
        Object obj = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (obj != null) {
            UsefullyData usefullyData = (UsefullyData) obj;
            // The heading is split on newlines. A two-line heading fills the title and the
            // sub-title. A one-line heading splits to length 1 and leaves both text views at their
            // layout text. Any lines after the second are ignored.
            String[] titleList = usefullyData.getAnalyzeTitle().split("\n");
            if (titleList.length >= 2) {
                title.setText(titleList[0]);
                smallTitle.setText(titleList[1]);
            }

            // This fragment is passed as the listener, so row taps come back to listItemListener.
            AnalysisAdapter adapter = new AnalysisAdapter(getBaseActivity(), usefullyData.getAnalyzeList(), this);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void listItemListener(UsefullyData.ListItem item, int position) {
        // The title, the address and the login requirement all come from the tapped item.
        BaseWebViewActivity.open(item.getTitle(), item.getWeb(), item.isLogin(), getBaseActivity());
    }
}
