/*
 * Fragment that shows an animated total job count with buttons to go back and forward. On view
 * creation it shows a progress indicator and requests position totals, with this fragment as the
 * listener. The response arrives in onResult, which adds up the counts of all areas and animates
 * the total into workCount. The next button opens QuicklySearchFragment.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class QuicklySearchMain extends JobBaseFragment implements ConnectListener
{
    //=======================================
    private TextView workCount;

    public QuicklySearchMain()
    {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quickly_main, container, false);

        LinearLayout gotoLastPage = (LinearLayout) v.findViewById(R.id.last);
        LinearLayout gotoNextPage = (LinearLayout) v.findViewById(R.id.next);

        TextView workTitle = (TextView) v.findViewById(R.id.work_title);
        // Kept as a field because onResult writes to it after the asynchronous request returns.
        workCount = (TextView) v.findViewById(R.id.work_count);

        gotoLastPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoBack();
            }
        });

        gotoNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextPage(new QuicklySearchFragment());
            }
        });

        SearchData searchData = new SearchData();
        // The type value set here is read back at once to fill the request's type argument.
        searchData.setType(23);
        showCustomProgressView(true);
        ApiManager.getInstance().getPositionTotalCount(20111, 0, searchData.getType(), null, this );

        return v;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);

        // Runs on every result, whether or not the request succeeded.
        getBaseActivity().noTitle();

        // Only a 200 code with non-null data updates the count; any other result leaves the label
        // as it is.
        if(resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null)
        {
            PositionTotalCount positionTotalCount = (PositionTotalCount) resultHttpData.getRtnData();

            ArrayList<PositionTotalCount.AreaData> area = positionTotalCount.getArea();
            int count = 0;
            // Adds up every area's count, e.g. areas with 3, 5 and 12 give 20; an empty area list
            // gives 0.
            for (int i = 0; i < area.size(); i++)
            {
                count += area.get(i).getCount();
            }

            Utils.startCountAnimation(workCount, count);
        }

        // Sits outside the success branch, so the progress view is dismissed on failure as well.
        dismissProgressView();
    }

    @Override
    public void onResume() {
        // Set before super.onResume() so the value is already in place while the base class's
        // onResume runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_fast_match_check);
        super.onResume();
    }
}
