/*
 * Shows a vertical list of activities built by TimelyActivityAdapter, then passes the inflated
 * layout through setMenu, whose result becomes the fragment's root view. On resume it sets the
 * analytics event name before the base resume runs, then titles the navigation bar.
 */
package dorvovia.app1111.CustomMenu.TimelyActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.CustomMenu.Adapter.TimelyActivityAdapter;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class TimelyActivityFragment extends JobBaseFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is discarded; this fragment inflates its own layout.
        super.onCreateView(inflater, container,savedInstanceState);
        View view = inflater.inflate(R.layout.timely_activity_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.activity_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this fragment as its second argument.
        TimelyActivityAdapter adapter = new TimelyActivityAdapter(getBaseActivity(),this);
        recyclerView.setAdapter(adapter);
        // The recycler is looked up and set up before this call.
        view = setMenu(view, container, inflater);
        recyclerView.addOnScrollListener(onScrollListener);
        return view;
    }

    @Override
    public void onResume() {
        // Set before super.onResume() so the value is already in place when the base resume logic
        // runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_activity_main);
        super.onResume();
        showNavBar(getBaseActivity().getString(R.string.now_activity));
    }

}
