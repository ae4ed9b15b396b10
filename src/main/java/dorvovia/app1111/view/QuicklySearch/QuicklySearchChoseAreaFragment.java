/*
 * Area picker inside quick search: a RecyclerView of region rows from QuicklyAreaAdapter, a title
 * formatted with the selection size and 10, and a collapsible flexbox of chips for the current
 * selection. The selection starts from DataManager's QUICKLY_AREALIST when one is stored. Tapping
 * a row opens the base fragment's bottom sheet on that region's entries; its check button replaces
 * the selection and rebuilds title, chips and badges. Chip deletes remove entries and remember
 * them, confirm hands the list to the listener set through setInstance, and back re-adds the
 * removed entries before leaving.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.android.flexbox.FlexboxLayout;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.ChoseView;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.util.ArrayList;

/**
 * 快速搜尋中的 地區選擇頁面
 * 有bottom sheet
 */

public class QuicklySearchChoseAreaFragment extends SearchBaseFragment implements BottomSheetCountListener, SearchAreaCallback {

    /**
     * The current selection. The bottom sheet's check button replaces it with a new list, while
     * chip deletes and the back button change it in place.
     */
    ArrayList<BaseOptionType> areaList = new ArrayList<>();
    ImageView openAndClose;
    QuicklySearchListClickListener quicklySearchListClickListener;
    TextView titleText;
    FlexboxLayout flexboxLayout;
    QuicklyAreaAdapter quicklyAreaAdapter;
    /**
     * Every entry removed through a chip's delete button; the back button appends them all to
     * areaList again.
     */
    ArrayList<BaseOptionType> removeList=new ArrayList<>();

    public void setInstance(QuicklySearchListClickListener quicklySearchListClickListener){
        this.quicklySearchListClickListener=quicklySearchListClickListener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater layoutInflater = inflater;
        View rootView = layoutInflater.inflate(R.layout.search_job_area_list,container,false);

        RecyclerView recyclerView=rootView.findViewById(R.id.chose_job_list);
        RelativeLayout titleBar=rootView.findViewById(R.id.title_bar);
        ImageView iconBack=rootView.findViewById(R.id.icon_back);
        titleText=rootView.findViewById(R.id.title_text);
        LinearLayout titleLayout=rootView.findViewById(R.id.title_layout);
        flexboxLayout=rootView.findViewById(R.id.flexbox);
        openAndClose=rootView.findViewById(R.id.img_open_close);
        TextView confirm=rootView.findViewById(R.id.confirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        quicklyAreaAdapter = new QuicklyAreaAdapter(getBaseActivity(),this);
        recyclerView.setAdapter(quicklyAreaAdapter);

        // Only when a stored list exists; otherwise the selection starts empty and every badge
        // stays hidden.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.QUICKLY_AREALIST) != null) {
            areaList = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.QUICKLY_AREALIST);
            quicklyAreaAdapter.setmSelectedList(areaList);

        }


        titleBar.setVisibility(View.VISIBLE);
        setTitleText();

        confirm.setOnClickListener(onClickListener);
        iconBack.setOnClickListener(onClickListener);
        titleLayout.setOnClickListener(onClickListener);
        return rootView;
    }


    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.title_layout://開關已選地區
                    // Expanding needs a non-empty selection, so an empty one always collapses.
                    if (flexboxLayout.getVisibility()==View.GONE && areaList.size()>0){
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_up);
                        flexboxLayout.setVisibility(View.VISIBLE);
                    }else {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }

                    break;
                case R.id.confirm:
                    // The listener receives the list object itself, not a copy.
                    quicklySearchListClickListener.ItemAreaOnClickListener(areaList);
                    gotoBack();

                    break;
                case R.id.icon_back:
                    areaList.addAll(removeList);
                    gotoBack();
                    break;
            }
        }
    };

    @Override
    public void searchTaiwanAreaCallback(ArrayList<BaseOptionType> id) {
        // The adapter's list always holds the tapped row's own entry, so get(0) exists; its nameB,
        // the row's label, becomes the sheet title.
        showBottomSheet(id,id.get(0).getNameB());
    }

    @Override
    public void searchOverseasAreaCallback(ArrayList<BaseOptionType> id) {

    }


    private void showBottomSheet(ArrayList<BaseOptionType> childList,String title) {
        setCustomBottomSheet(childList, areaList, 10, 1);
        customBottomSheet.setBottomSheetTitle(title);
        // The sheet's own counter is hidden; the count appears in the page title.
        customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check replaces the whole selection with the sheet's result, then rebuilds title
                // and chips and recounts the row badges.
                areaList=getOptionDes();
                setTitleText();
                quicklyAreaAdapter.setmSelectedList(getOptionDes());
                customBottomSheet.dismiss();
            }
        });
        customBottomSheet.show();

    }

    /**
     * set count 10
     */
    private void setTitleText() {
        String title = getBaseActivity().getString(R.string.chose_area, areaList.size(), 10);
        titleText.setText(Html.fromHtml(title));

        // Clearing first keeps repeated calls from stacking duplicate chips.
        flexboxLayout.removeAllViews();

        for (int i = 0; i <areaList.size() ; i++) {
            ChoseView choseView = new ChoseView(getBaseActivity());
            final BaseOptionType areaItem = areaList.get(i);

            choseView.setTitleText(areaItem.getNameA());
            choseView.getDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting one chip updates only that chip, the title and the badges, without
                    // rebuilding the other chips. The last deletion also collapses the chip area.
                    flexboxLayout.removeView(choseView);
                    removeList.add(areaItem);
                    areaList.remove(areaItem);
                    if (areaList.size()==0){
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    // The local variable shadows the field, hence the qualified
                    // QuicklySearchChoseAreaFragment.this.titleText just below.
                    String titleText = getBaseActivity().getString(R.string.chose_area, areaList.size(), 10);
                    QuicklySearchChoseAreaFragment.this.titleText.setText(Html.fromHtml(titleText));
                    quicklyAreaAdapter.setmSelectedList(areaList);
                }
            });

            flexboxLayout.addView(choseView);
        }
    }

}
