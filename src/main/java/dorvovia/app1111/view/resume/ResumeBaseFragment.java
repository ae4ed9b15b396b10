/*
 * Base fragment for the resume screens. It stores the host activity in SharedDataSet and sets up
 * the DataManager during its lifecycle, and hides the activity title bar on every resume. It
 * builds CustomBottomSheet pickers backed by a checkbox or option adapter. The adapters report
 * back through BottomSheetCountListener, which updates the sheet's count label and confirm button
 * using the isFirst and canClick state that each setCustomBottomSheet resets. It also opens the
 * job position search from cached JSON, joins lists into comma-separated strings, and runs the
 * storage permission flow.
 */
package dorvovia.app1111.view.resume;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.dataSet.PermissionSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.BottomSheetOptionAdapter;
import dorvovia.app1111.view.Search.SearchJobPositionFragment;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ResumeBaseFragment extends JobBaseFragment implements BottomSheetCountListener {
    public CustomBottomSheet customBottomSheet;
    public BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter;
    public BottomSheetOptionAdapter bottomSheetOptionAdapter;
    public DataManager dataManager;
    /**
     * Each setCustomBottomSheet sets isFirst to true and canClick to false. The first count
     * callback after that can latch canClick to true; after that first callback, isFirst stays
     * false until the next sheet is built.
     */
    boolean isFirst = true;
    boolean canClick = false;
    int mCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any view is built. requestWriteExternalStoragePermission later reads
        // its PermissionSet from this same SharedDataSet singleton.
        SharedDataSet.instance().setContext(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // dataManager is only assigned here, so searchTypeAndTrade must not be called before the
        // view is created, or dataManager.getData throws on null.
        dataManager=DataManager.getInstance(getBaseActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this fragment from another page hides the
        // title bar again.
        getBaseActivity().showTitleBar(false);
    }

    /**
     * Same as the full overload with no BackSaveResumeListener.
     */
    public void searchTypeAndTrade(String key, ArrayList<BaseOptionType>selectedArray, SearchCallback searchCallback, int fromWhere, int resumeId, boolean isRequired) {
        searchTypeAndTrade(key, selectedArray, searchCallback, fromWhere, resumeId, isRequired, null);
    }

    /**
     * Reads the JSON text cached in DataManager under key, parses it into a BaseOptionType list,
     * and pushes a SearchJobPositionFragment with that full list and the caller's current
     * selection. If parsing gives null (for example, when nothing is cached under key), no page
     * opens and the call does nothing.
     */
    public void searchTypeAndTrade(String key, ArrayList<BaseOptionType>selectedArray, SearchCallback searchCallback, int fromWhere, int resumeId, boolean isRequired, BackSaveResumeListener backSaveResumeListener) {
        ArrayList<BaseOptionType>backArray = new ArrayList<>();
        String sSearchType = (String) dataManager.getData(key,true);
        // A TypeToken is needed because generic types are erased at runtime. Parsing with
        // ArrayList.class alone would give Gson maps instead of BaseOptionType items.
        Type typeMyClassType = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
        backArray = new Gson().fromJson(sSearchType, typeMyClassType);
        if (backArray != null) {
            SearchJobPositionFragment searchJobPositionFragment = SearchJobPositionFragment.getInstance(backArray, selectedArray, searchCallback, fromWhere, resumeId, isRequired);
            // The back-save listener is attached only when the caller passes one.
            if (backSaveResumeListener != null) {
                searchJobPositionFragment.backSaveResumeListener(backSaveResumeListener);
            }

            gotoNextPage(searchJobPositionFragment, true, true);
        }
    }

    /**
     * Checkbox sheet with no maximum count. The right text view is made invisible but still gets a
     * clear action. When isRequired is true, the check button starts hidden, but a later count
     * callback with mCount of zero or less makes it visible again.
     */
    public void setCustomBottomSheet(ArrayList<BaseMenuType>baseMenuTypeArr, ArrayList<BaseMenuType>oldBaseMenuTypeArray, boolean isRequired, int sheetType) {
        isFirst = true;
        canClick = false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheetType);
        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), baseMenuTypeArr, oldBaseMenuTypeArray, isRequired, this);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        if (isRequired) {
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
        }
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks every item in the checkbox adapter.
                bottomSheetCheckBoxAdapter.clear();
            }
        });
    }

    /**
     * Checkbox sheet with a maximum, passed to both the sheet and the adapter. Unlike the overload
     * above, it sets no clear action and does not hide the check button when isRequired is true.
     */
    public void setCustomBottomSheet(ArrayList<BaseMenuType>baseMenuTypeArr, ArrayList<BaseMenuType>oldBaseMenuTypeArray, boolean isRequired, int mCount, int sheetType) {
        isFirst = true;
        canClick = false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheetType);
        customBottomSheet.setMoreCount(mCount);
        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), baseMenuTypeArr, oldBaseMenuTypeArray, isRequired, mCount, this);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
    }

    /**
     * Option-list sheet. It is the only builder that sets bottomSheetOptionAdapter, which
     * getOptionDes reads.
     */
    public void setCustomBottomSheet(ArrayList<BaseOptionType>baseOptionTypeArr, ArrayList<BaseOptionType>oldBaseOptionTypeArr, int mCount, int sheetType) {
        isFirst = true;
        canClick = false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheetType);
        customBottomSheet.setMoreCount(mCount);
        bottomSheetOptionAdapter = new BottomSheetOptionAdapter(getBaseActivity(), baseOptionTypeArr, oldBaseOptionTypeArr, mCount, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetOptionAdapter);
    }

    public void setCustomBottomSheetMaxCount(int maxCount) {
        this.mCount = maxCount;
    }

    /**
     * The adapters call this. If onTouchListener is true and at least one item is checked, it
     * clicks the check button in code to confirm the sheet. Otherwise it refreshes the label (3
     * checked shows "(3)", 0 shows nothing) and the button state.
     */
    @Override
    public void BottomSheetCountListener(boolean onTouchListener, int checkCount, int mCount) {
        if (onTouchListener) {
            if (checkCount > 0) customBottomSheet.getCheckButton().callOnClick();
        } else {
            if (checkCount > 0) {
                customBottomSheet.setBottomSheetCount("(" + checkCount + ")");
            } else {
                customBottomSheet.setBottomSheetCount("");
            }
            // canClick can only latch on the first callback after setup. For example, if the sheet
            // opens with 2 items preselected, the first callback has checkCount 2 and sets
            // canClick. The button then stays selected even after the user unchecks down to 0. If
            // the sheet opens with 0, canClick stays false and the button follows the count.
            if (isFirst && checkCount > 0) {
                canClick = true;
            }

            isFirst = false;

            // This mCount is the callback parameter and shadows the field. A positive value swaps
            // the check button for the more layout.
            if (mCount > 0) {
                customBottomSheet.getCheckButton().setVisibility(View.GONE);
                customBottomSheet.getMoreLayout().setVisibility(View.VISIBLE);
            } else {
                customBottomSheet.getCheckButton().setVisibility(View.VISIBLE);
                customBottomSheet.getMoreLayout().setVisibility(View.GONE);

                if (canClick) {
                    customBottomSheet.getCheckButton().setSelected(true);
                } else {
                    if (checkCount > 0) {
                        customBottomSheet.getCheckButton().setSelected(true);
                        customBottomSheet.getCheckButton().setClickable(true);
                    } else {
                        customBottomSheet.getCheckButton().setSelected(false);
                        customBottomSheet.getCheckButton().setClickable(false);
                    }
                }
            }
        }
    }

    public CustomBottomSheet getCustomBottomSheet() {
        return customBottomSheet;
    }

    /**
     * Switches a form row between its normal colours and its error colours and shows or hides the
     * error tip. Any view argument may be null and is then skipped. The method returns isError
     * unchanged, so the call can sit inside a condition.
     */
    protected boolean changeViewStatus(boolean isError, View v, TextView tv,
                                       TextView tv_count, View viewbar,
                                       TextView errortips) {
        if (!isError) {
            if (v != null)
                v.setBackgroundColor(getResources().getColor(R.color.white));
            if (tv != null)
                tv.setTextColor(getResources().getColor(R.color.gray));
            if (tv_count != null)
                tv_count.setBackgroundColor(getResources().getColor(
                        R.color.white));
            if (viewbar != null)
                viewbar.setBackgroundColor(getResources().getColor(
                        R.color.line));
            if (errortips != null)
                errortips.setVisibility(View.GONE);
        } else {
            if (v != null)
                v.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if (tv != null)
                tv.setTextColor(getResources().getColor(R.color.needtexterror));
            if (tv_count != null)
                tv_count.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            if (viewbar != null)
                viewbar.setBackgroundColor(getResources().getColor(
                        R.color.needtexterror));
            if (errortips != null)
                errortips.setVisibility(View.VISIBLE);
        }
        return isError;
    }

    public ArrayList<BaseOptionType> getOptionDes() {
        // Returns null until the option-list setCustomBottomSheet has built the option adapter.
        return (bottomSheetOptionAdapter == null) ? null : bottomSheetOptionAdapter.getDes();
    }

    /**
     * Both calendar helpers hand off to the Utils instance for the host activity.
     */
    protected Calendar getCalendar(String sSelDate, SimpleDateFormat dateFormat) {
        return Utils.getUtils(getBaseActivity()).getCalendar(sSelDate, dateFormat);
    }

    protected String getCalendarString(Calendar calendar, SimpleDateFormat dateFormat) {
        return Utils.getUtils(getBaseActivity()).getCalendarString(calendar, dateFormat);
    }

    public String getWorkText(ArrayList<BaseOptionType> mClasss) {
        return getArraysText(mClasss, false);
    }

    public String getHasNameBText(ArrayList<BaseOptionType> mClasss) {
        return getArraysText(mClasss, true);
    }

    /**
     * Joins each item's NameA with commas and no trailing comma; when isNameB is true, NameB may
     * be put in front. For example, with numbers 100203 and 100200 and isNameB true, the result is
     * NameB1+NameA1 followed by a comma and then NameA2. An empty list gives "". A null list
     * throws inside the try, and the method returns "".
     */
    public String getArraysText(ArrayList<BaseOptionType> mClasss, boolean isNameB) {
        String text = "";
        int nameBSize = 4;
        String nameB1111 = "00";
        try {
            int size = mClasss.size();
            for (int i = 0; i < size; i++) {
                if (isNameB) {
                    // 編號第 5、6 碼不是 00 時才加上 NameB
                    String noString = String.valueOf(mClasss.get(i).getNo());
                    // If an item's number has fewer than six characters, substring throws here,
                    // and the method returns the text built up to that point.
                    String noSubString = noString.substring(nameBSize, nameBSize + 2);
                    if (!noSubString.equals(nameB1111))
                        text += mClasss.get(i).getNameB();
                }
                text += (mClasss.get(i).getNameA());
                if (i != size - 1)
                    text += ",";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return text;
    }

    /**
     * Replaces customBottomSheet with a sheet that hosts the caller's view, centred and filling
     * its container. The check button is already selected and wired to the caller's listener, and
     * the sheet is shown at once. Unlike setCustomBottomSheet, this leaves isFirst and canClick
     * unchanged.
     */
    protected void setBottomSheet(View view, View.OnClickListener onClickListener, String title) {
        customBottomSheet = new CustomBottomSheet(getContext(), 0, view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        customBottomSheet.getAddCustomViewLayout().setLayoutParams(lp);
        customBottomSheet.getCheckButton().setOnClickListener(onClickListener);
        customBottomSheet.getCheckButton().setSelected(true);
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.setBottomSheetTitle(title);
        customBottomSheet.show();
    }

    /**
     * Comma-joins the strings with no trailing comma: ["a","b"] gives "a,b", and an empty list
     * gives "".
     */
    public String getStrings(ArrayList<String> sArray) {
        String sSend = "";
        for (int i = 0; i < sArray.size(); i++) {
            sSend += sArray.get(i);
            if (i < sArray.size() - 1)
                sSend += ",";
        }
        return sSend;
    }

    /**
     * Comma-joins the numbers of the items in list order, for example "3,7". An empty list gives
     * "".
     */
    public String getDataNos(ArrayList<BaseMenuType> baseMenuTypeArr) {
        String sNos = "";
        for (int i = 0; i < baseMenuTypeArr.size(); i++) {
            sNos += (baseMenuTypeArr.get(i).getNo());
            if (i < baseMenuTypeArr.size() - 1)
                sNos += ",";
        }
        return sNos;
    }

    /**
     * Comma-joins each item's description the same way as getDataNos.
     */
    public String getDataDes(ArrayList<BaseMenuType> baseMenuTypeArr) {
        String sDes = "";
        for (int i = 0; i < baseMenuTypeArr.size(); i++) {
            sDes += baseMenuTypeArr.get(i).getDes();
            if (i < baseMenuTypeArr.size() - 1)
                sDes += ",";
        }
        return sDes;
    }

    /**
     * Milliseconds since the Unix epoch. A null date throws NullPointerException.
     */
    protected long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Linear search that returns the first item whose number equals checkNo, or null when none
     * matches or the list is empty.
     */
    protected BaseMenuType checkBaseResumeType(int checkNo, List<BaseMenuType> baseMenuTypeArr) {
        for (BaseMenuType baseMenuType : baseMenuTypeArr) {
            if (baseMenuType.getNo() == checkNo)
                return baseMenuType;
        }
        return null;
    }

    /**
     * There are three paths. If a rationale should be shown, an indefinite snackbar appears, and
     * its action makes the request. If the last stored result was a denial, a dialog offers the
     * app settings page. Otherwise a short snackbar appears and the permission is requested at
     * once. type is both the request code for the permission result and the key for the message.
     */
    protected void requestWriteExternalStoragePermission(View view, final int type) {
        PermissionSet mPermissionSet = SharedDataSet.instance().getPermissionSet();
        // 需要跟使用者說明權限用途
        if (Utils.shouldShowPermissionRationale(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            View.OnClickListener go2SetListener = v ->
                    ActivityCompat.requestPermissions(getBaseActivity(),
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, type);

            // Types other than 6, 9 and 10 leave exampleId at 0.
            int exampleId = 0;
            switch (type) {
                case 9:
                case 10:
                    exampleId = R.string.permission_needed_permission_file;
                    break;
                case 6:
                    exampleId = R.string.permission_needed_permission_image;
                    break;
                default:
                    break;
            }

            Snackbar snackbar = Utils.showPermissionSnackBar(view, exampleId,
                    Snackbar.LENGTH_INDEFINITE, R.string.tips_sel_to_granded, go2SetListener);

            Utils.getUtils(getBaseActivity()).setSnackbar(snackbar);
        } else {
            // 前一次拒絕後，「不再提醒」，我們可以由應用 [ 設定 ] 裡面有一個「允許」開關
            if (mPermissionSet.getLastExternalPermission() == PackageManager.PERMISSION_DENIED) {
                // Only 6, 9 and 10 have a message here. Other types show the dialog with an
                // empty message.
                int mContextString = 0;
                switch (type) {
                    case 6:
                        mContextString = R.string.permission_needed_permission_image;
                        break;
                    case 9:
                    case 10:
                        mContextString = R.string.permission_needed_permission_file;
                        break;
                    default:
                        break;
                }
                // The check for 0 is needed because getString(0) throws
                // Resources.NotFoundException.
                String message = mContextString != 0 ? getBaseActivity().getString(mContextString) : "";
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title)
                        , message, getBaseActivity().getString(R.string.btn_enter_app_set),
                        (dlg, which) -> gotoApplicationSetting(), getBaseActivity().getString(R.string.tips_btn_not_need), null);
            } else {
                // A short hint with no action is shown, and then the request is made straight
                // away.
                Utils.showPermissionSnackBar(view, R.string.permission_image_request_permission,
                        Snackbar.LENGTH_SHORT, 0, null);

                // type is used as the request code, so the permission result can be matched back
                // to the type that asked.
                ActivityCompat.requestPermissions(getBaseActivity(),
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, type);
            }
        }
    }

    public void gotoApplicationSetting() {
        // Opens this app's details page, where the permission can be allowed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getBaseActivity().getPackageName(), null));
        startActivity(intent);
        // The toast is made right after the settings activity starts.
        Toast.makeText(getBaseActivity(), R.string.btn_enter_app_set, Toast.LENGTH_SHORT).show();
    }
}
