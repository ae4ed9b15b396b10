package dorvovia.app1111.view.resume;

import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;
import java.util.ArrayList;

/**
 * Resume personal-details screen with three tabs (basic data, contact, driving). Picker and field
 * edits go into mBasicInfoData, and basicInfoDataEdited records that something changed.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener,
        CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

    static ResumeDetailFragment fragment;
    private View view;

    private PersonaldataTabItem itemBaseData, itemContact, itemDriver;
    private LinearLayout layoutBaseData, layoutContactData, layoutDriver;

    //basedata
    private RelativeLayout itemName;
    private TextView inputMyname, inputMysex, inputMyBirthday;
    private LinearLayout itemSexHint, itemBirthdayHint;
    private RelativeLayout itemBirthday, itemSoldier, itemRetiredday;
    private EditText inputHeight, inputWeight;
    private TextView inputSoldierStatus, inputRetiredday;

    private ToggleButton btnNotProvided, btnUnmarried, btnMarried;

    //contactdata
    private TextView contactCellText;
    private ImageView phoneCaveat;
    private EditText inputCellphone, inputLocalcallsArea, inputLocalcallsNumber;
    private EditText inputContacttime;
    private ImageView mailCaveat;
    private TextView emailText;
    private EditText inputEmail;
    private TextView inputArea;
    private RelativeLayout itemAddress;
    private EditText inputAddress;
    private EditText inputContactOther;

    //driver
    private RelativeLayout itemCarLicense;
    private TextView inputDriver;
    private RelativeLayout itemCar;
    private TextView inputCar;

    private RelativeLayout layoutResumeOther;
    private TextView inputOtherStatus;
    private ArrayList<BaseMenuType> mCarlicenseTypes, mCarTypes;
    private ArrayList<BaseOptionType> mCityTypes;
    private DataManager mDatamanager;
    private ArrayList<BaseMenuType> mMilitaryTypes;

    private BasicInfoData mBasicInfoData;
    private UserData userData;
    private String updateName;
    private boolean basicInfoDataEdited;
    private View.OnClickListener basicHintShow;
    private TextWatcher personalContact;
    private View.OnClickListener personalOnclick;
    private View.OnClickListener marryOnclick;
    private BackSaveResumeListener backSaveListener;

    /**
     * Looks up views and wires their listeners. basicHintShow, personalContact, personalOnclick
     * and marryOnclick are read when each setter runs, so they must be assigned before this method
     * is called. Otherwise the views keep a null listener.
     */
    private void personalViewSet() {
        itemBaseData = view.findViewById(R.id.tab_item_basedata);
        itemContact = view.findViewById(R.id.tab_item_contactdata);
        itemDriver = view.findViewById(R.id.tab_item_driver);

        itemBaseData.settitleName(getString(R.string.basedata));
        // Tags 0, 1 and 2 match the positions used by changePersonalDataTab.
        itemBaseData.setTag(0);
        itemBaseData.setOnClickListener(personalOnclick);

        itemContact.settitleName(getString(R.string.contactdata));
        itemContact.setTag(1);
        itemContact.setOnClickListener(personalOnclick);

        itemDriver.settitleName(getString(R.string.drivercars));
        itemDriver.setTag(2);
        itemDriver.setOnClickListener(personalOnclick);
        itemDriver.setNeedWriteSuccess(true);

        layoutBaseData = view.findViewById(R.id.view_basedata);
        itemName = view.findViewById(R.id.layout_resume_name);
        itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two dialogs in sequence: the first shows the edit-name hint, and its callback
                // opens the input dialog for the new name.
                CustomResumeDialog.newInstance(getBaseActivity(),
                                getBaseActivity().getString(R.string.editname),
                                getBaseActivity().getString(R.string.editnamehint),
                                true,
                                "",
                                new CustomResumeDialog.ResumeDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        CustomAlertDialogNew.newInstance(getBaseActivity(),
                                                        getBaseActivity().getString(R.string.modify),
                                                        getBaseActivity().getString(R.string.pleaseinputnewname),
                                                        true,
                                                        new CustomDialogCallBack() {
                                                            @Override
                                                            public void dataCallBack() {

                                                            }
                                                            @Override
                                                            public void dataCallBack(String s) {
                                                                // Kept in a field so the value outlives this
                                                                // callback while the request runs.
                                                                updateName = s;
                                                                showProgressView(true);
                                                                ApiManager.getInstance().updateName(20040, userData.getUserID(), updateName, ResumeDetailFragment.this);
                                                                Toast.makeText(getBaseActivity(), s, Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .show();
                                    }
                                })
                        .show(getFragmentManager());
            }
        });
        inputMyname = view.findViewById(R.id.input_myname);

        inputMysex = view.findViewById(R.id.input_mysex);
        inputMyBirthday = view.findViewById(R.id.input_mybirthday);
        itemSexHint = view.findViewById(R.id.item_sexhint);
        itemSexHint.setOnClickListener(basicHintShow);
        itemBirthday = view.findViewById(R.id.layout_resume_birthday);
        itemBirthdayHint = view.findViewById(R.id.item_birthdayhint);
        itemBirthdayHint.setOnClickListener(basicHintShow);
        inputHeight = view.findViewById(R.id.input_myheight);
        inputHeight.addTextChangedListener(personalContact);
        inputWeight = view.findViewById(R.id.input_myweight);
        inputWeight.addTextChangedListener(personalContact);
        itemSoldier = view.findViewById(R.id.item_soldier);
        itemSoldier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The soldier-status sheet opens only once basic info is loaded and military
                // options exist. Otherwise the tap does nothing.
                if (mBasicInfoData == null || mMilitaryTypes.size() == 0) {
                    return;
                }
                int military = mBasicInfoData.getMilitary();
                // Preselects at most one entry, the first option whose number equals the stored
                // military value. If none matches, the sheet opens with nothing checked.
                ArrayList<BaseMenuType> list = new ArrayList<>();
                for (BaseMenuType m : mMilitaryTypes) {
                    if (military == m.getNo()) {
                        list.add(m);
                        break;
                    }
                }
                setCustomBottomSheet(mMilitaryTypes, list, true, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.soldier_status));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            // Only the first checked entry is used, since military status holds a
                            // single value.
                            BaseMenuType m = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                            mBasicInfoData.setMilitary(m.getNo());
                            mBasicInfoData.setMilitaryN(m.getDes());
                            // The model, edit flag and save button change only when something is
                            // checked. Confirming an empty selection just closes the sheet.
                            basicInfoDataEdited = true;
                            checkSaveButtonStatus(true);
                            // Refreshes the shown basic-info values from the updated model.
                            getBasicInfoDataSuccessAndShow();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        inputSoldierStatus = view.findViewById(R.id.input_soldier_status);
        itemRetiredday = view.findViewById(R.id.layout_soldier_enddate);
        itemRetiredday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mBasicInfoData directly, so it assumes basic info has already been loaded.
                setDatePicker(mBasicInfoData.getMilitary_date(), 1);
            }
        });
        inputRetiredday = view.findViewById(R.id.input_retiredday);

        layoutContactData = view.findViewById(R.id.view_contactdata);
        layoutDriver = view.findViewById(R.id.view_driverdata);

        btnNotProvided = view.findViewById(R.id.btn_notprivided);
        btnNotProvided.setOnClickListener(marryOnclick);
        // Tags 0, 1 and 2 match changeMarryTag positions, which are also the marriage values
        // written to the model.
        btnNotProvided.setTag(0);
        btnUnmarried = view.findViewById(R.id.btn_unmarried);
        btnUnmarried.setOnClickListener(marryOnclick);
        btnUnmarried.setTag(1);
        btnMarried = view.findViewById(R.id.btn_married);
        btnMarried.setOnClickListener(marryOnclick);
        btnMarried.setTag(2);
        contactCellText = view.findViewById(R.id.tv_contact_cell);
        phoneCaveat = view.findViewById(R.id.phone_caveat);
        inputCellphone = view.findViewById(R.id.input_contact_cell);
        inputCellphone.addTextChangedListener(personalContact);
        inputLocalcallsArea = view.findViewById(R.id.input_contact_localcalls_area);
        inputLocalcallsArea.addTextChangedListener(personalContact);
        inputLocalcallsNumber = view.findViewById(R.id.input_contact_localcalls_number);
        inputLocalcallsNumber.addTextChangedListener(personalContact);
        inputContacttime = view.findViewById(R.id.input_contacttime);
        inputContacttime.addTextChangedListener(personalContact);
        mailCaveat = view.findViewById(R.id.mail_caveat);
        emailText = view.findViewById(R.id.tv_email);
        inputEmail = view.findViewById(R.id.input_myemail);
        inputEmail.addTextChangedListener(personalContact);
        inputArea = view.findViewById(R.id.input_contact_area);
        inputArea.addTextChangedListener(personalContact);
        itemAddress = view.findViewById(R.id.item_contactaddress);
        itemAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Preselects the stored city for the area page. The first option with a matching
                // number is passed on.
                int city = mBasicInfoData.getCity();
                SearchData mData = new SearchData();
                ArrayList<BaseOptionType> list = new ArrayList<>();
                for (int i = 0; i < mCityTypes.size(); i++) {
                    if (city == mCityTypes.get(i).getNo()) {
                        list.add(mCityTypes.get(i));
                        break;
                    }
                }
                // The area page reads its preselection under RESUME_CONTACT_AREA. When no city
                // matches, nothing is stored under that key here.
                if (list.size() > 0) {
                    mData.setAreaList(list);
                    mDatamanager.setData(DataManagerKey.RESUME_CONTACT_AREA, mData);
                }
                // The area page returns its choice through searchPosition and gets the same key to
                // read the preselection from.
                SearchJobAreaFragment fragment = SearchJobAreaFragment.newInstance(ResumeDetailFragment.this::searchPosition, DataManagerKey.RESUME_CONTACT_AREA);
                fragment.backSaveResumeListener(backSaveListener);
                gotoNextPage(fragment, true, true);
            }
        });

        inputAddress = view.findViewById(R.id.input_contact_address);
        inputAddress.addTextChangedListener(personalContact);
        inputContactOther = view.findViewById(R.id.input_contact_other);
        inputContactOther.addTextChangedListener(personalContact);

        itemCarLicense = view.findViewById(R.id.item_carlicense);
        itemCarLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> list = new ArrayList<>();
                // Licenses are stored as comma-separated option numbers, for example "1,3". Each
                // number is matched to the first option with that number. Numbers with no matching
                // option are dropped from the preselection.
                String[] array = mBasicInfoData.getCarLisence().split(",");
                for (int i = 0; i < array.length; i++) {
                    for (int j = 0; j < mCarlicenseTypes.size(); j++) {
                        BaseMenuType temp = mCarlicenseTypes.get(j);
                        if (Integer.valueOf(array[i]) == temp.getNo()) {
                            list.add(temp);
                            break;
                        }
                    }
                }
                setCustomBottomSheet(mCarlicenseTypes, list, false, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.havedriver));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            // Numbers and names are stored as two parallel joined strings built
                            // from the same checked list, so their order matches.
                            mBasicInfoData.setCarLisence(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                            mBasicInfoData.setCarLisenceN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                            // Falls back to the "choose" prompt when the joined names come out
                            // empty.
                            inputDriver.setText((mBasicInfoData.getCarLisenceN().isEmpty()) ? getBaseActivity().getString(R.string.choose) : mBasicInfoData.getCarLisenceN());
                        } else {
                            // With nothing checked, "0" is stored as the empty value and the label
                            // is reset to the prompt. The name field also holds the prompt text.
                            mBasicInfoData.setCarLisence("0");
                            mBasicInfoData.setCarLisenceN(getBaseActivity().getString(R.string.choose));
                            inputDriver.setText(getBaseActivity().getString(R.string.choose));
                        }
                        // Set in both branches, so clearing the selection also counts as an edit
                        // and enables saving.
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        inputDriver = view.findViewById(R.id.input_carlicense);

        itemCar = view.findViewById(R.id.item_car);
        itemCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> list = new ArrayList<>();
                // Same comma-separated number format and matching as the license list above.
                String[] array = mBasicInfoData.getCar().split(",");
                for (int i = 0; i < array.length; i++) {
                    for (int j = 0; j < mCarTypes.size(); j++) {
                        BaseMenuType temp = mCarTypes.get(j);
                        if (Integer.valueOf(array[i]) == temp.getNo()) {
                            list.add(temp);
                            break;
                        }
                    }
                }
                setCustomBottomSheet(mCarTypes, list, false, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecks every entry. The empty result is only written to the model if
                        // the check button is pressed afterwards.
                        bottomSheetCheckBoxAdapter.clear();
                    }
                });
                customBottomSheet.setBottomSheetTitle(getString(R.string.havecar));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //儲存選到的標籤
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mBasicInfoData.setCar(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                            mBasicInfoData.setCarN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                            inputCar.setText((mBasicInfoData.getCarN().isEmpty()) ? getBaseActivity().getString(R.string.choose) : mBasicInfoData.getCarN());
                        } else {
                            // Same empty-selection handling as for licenses: "0" plus the prompt
                            // text.
                            mBasicInfoData.setCar("0");
                            mBasicInfoData.setCarN(getBaseActivity().getString(R.string.choose));
                            inputCar.setText(getBaseActivity().getString(R.string.choose));
                        }
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        inputCar = view.findViewById(R.id.input_car);
        layoutResumeOther = view.findViewById(R.id.layout_resume_other);
        inputOtherStatus = view.findViewById(R.id.input_other_status);
        layoutResumeOther.setOnClickListener(personalOnclick);

        // Initial state is the basic-data tab with marriage set to "not provided". If
        // mBasicInfoData is already set at this point, marriage 0 is also written into it.
        changePersonalDataTab(0);
        changeMarryTag(0);
    }

    private void onCallPhoneClick() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call. In a
            // tel URI, a comma is a dial pause before the digits that follow.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0212345678,8"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks exactly one of the three marriage buttons, for positions 0 to 2. A position outside
     * that range unchecks all three and is still written to the model.
     */
    private void changeMarryTag(int position) {
        btnNotProvided.setChecked(position == 0);
        btnUnmarried.setChecked(position == 1);
        btnMarried.setChecked(position == 2);

        // Before basic info is loaded, only the buttons change.
        if (mBasicInfoData != null)
            mBasicInfoData.setMarriage(position);
    }

    /**
     * Shows the panel for the given tab (0 basic, 1 contact, 2 driving), hides the other two and
     * marks only its title as selected.
     */
    private void changePersonalDataTab(int position) {
        itemBaseData.setTitleClicked(position == 0);
        itemBaseData.setSelected(position == 0);
        layoutBaseData.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        itemContact.setTitleClicked(position == 1);
        itemContact.setSelected(position == 1);
        layoutContactData.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        itemDriver.setTitleClicked(position == 2);
        itemDriver.setSelected(position == 2);
        layoutDriver.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }
}
