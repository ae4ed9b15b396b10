/*
 * Edits the special-identity part of a resume: a disability section with chosen disability types,
 * a yes/no choice for the book aid and a list of other aids, plus aborigine, new-immigrant and
 * overseas-student flags. onCreate loads three menu lists and the stored BasicInfoData.
 * onCreateView then binds the views, fills them through initData and wires the listeners. Edits go
 * straight into mBasicInfoData, and confirmed picker choices and type deletions call initData
 * again, so the screen is rebuilt from that object. The four flags travel as a comma-joined code
 * string that checkCharacterInfo parses and getCharacterCode builds, and only the OK button puts
 * the object back into DataManager and hands it to the callback.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SpecialInfoCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.data.CopyData;
import dorvovia.app1111.view.resume.dataitem.DisableListItem;

import java.util.ArrayList;
import java.util.Arrays;

public class EditSpecialInfoFragment extends ResumeBaseFragment {
    private View view;
    private ResumeTitleBar titleBar;
    private RadioGroup radioBook;
    private RadioButton hasbook, nobook;
    private View viewAddNewDisabled;
    private TextView tvCountDisabled, inputAid;
    private CheckBox checkDisabledType, checkAborigine;
    private CheckBox checkboxNewimmigrants, checkboxOverseastudent;
    private LinearLayout layoutSpecial;
    private View layoutDisabledType, layoutNewimmigrants, layoutOverseastudent;
    private LinearLayout listDisableType;
    private View layoutOtherAid, layoutAborigine;
    /**
     * Working record that the controls edit. onCreate replaces it with what copyBasicInfo returns
     * when a BasicInfoData is stored, and only the OK handler writes it back. Its aids, type and
     * character strings must be non-null, because initData splits them with no checks.
     */
    private BasicInfoData mBasicInfoData = new BasicInfoData();
    /**
     * These mirror the checkboxes and the radio group. getCharacterCode reads the four identity
     * flags, and isHaveDisabledBook decides whether bookAidsTypes goes in front of the aids when
     * they are written.
     */
    private boolean isDisabledType, isNative, isHaveDisabledBook, isNewImmigrants, isOverseaStudent;
    /**
     * The full disability-type menu (list 4). initData rebuilds the entries that match the stored
     * type numbers, in stored order.
     */
    private ArrayList<BaseMenuType> disabledTypes = new ArrayList<>();
    private ArrayList<BaseMenuType> disableselectList = new ArrayList<>();
    /**
     * The aids entry numbered 1. onCreate takes it out of toolsTypes, so the aids picker never
     * offers it and the radio group stands for it instead.
     */
    private BaseMenuType bookAidsTypes;
    /**
     * The aids menu (list 5) without the book entry. The selection list is rebuilt from the stored
     * aids string before each use.
     */
    private ArrayList<BaseMenuType> toolsTypes = new ArrayList<>();
    private ArrayList<BaseMenuType> toolsSelectlist = new ArrayList<>();
    /**
     * The aborigine menu (list 6). Its selection list holds at most one entry when the picker
     * opens.
     */
    private ArrayList<BaseMenuType> aborigineTypes = new ArrayList<>();
    private ArrayList<BaseMenuType> aborigineSelectlist = new ArrayList<>();
    private LinearLayout itemAborigine;
    private LinearLayout layoutMainAborigine;
    private TextView inputAborigine;
    private EditText inputOtherAborigine, inputOtherTool;
    private LinearLayout itemOtherAborigine;
    /**
     * Divider lines recoloured by checkTextChange: line1 for disability, line2 for aborigine,
     * line3 for new immigrants and line4 for overseas student.
     */
    private View line1, line2, line3, line4;

    private SpecialInfoCallback specialCallBack;
    private BackSaveResumeListener backListener;

    /**
     * The OK handler calls specialCallBack without a null check, so it must be non-null.
     * backListener may be null.
     */
    public EditSpecialInfoFragment(SpecialInfoCallback specialCallBack
            , BackSaveResumeListener backListener
    ) {
        this.specialCallBack = specialCallBack;
        this.backListener = backListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disabledTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(4);
        toolsTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(5);
        // The loop ends right after the remove, so the index shift it causes never matters. If no
        // entry numbered 1 exists, bookAidsTypes stays null, yet initData and the OK handler
        // dereference it, so list 5 must hold that entry.
        for (int i = 0; i < toolsTypes.size(); i++) {
            if (toolsTypes.get(i).getNo() == 1) {
                //點字書存在別雜中，所以要pop-up移除
                bookAidsTypes = toolsTypes.get(i);
                toolsTypes.remove(i);
                break;
            }
        }
        aborigineTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(6);
        // When nothing is stored, or the stored value is of another type, the empty BasicInfoData
        // from the field initializer is kept.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_PERSONAL_DATA) != null &&
                BasicInfoData.class.isInstance(DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_PERSONAL_DATA))) {
            mBasicInfoData = CopyData.getInstance().copyBasicInfo
                    ((BasicInfoData) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_PERSONAL_DATA));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field, so a later onCreateView returns the same view.
        // initView and initClick still run each time and reload it from mBasicInfoData.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_special_info, container, false);
        }
        initView();
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the view is torn down, whether the user pressed OK or left another way.
        super.onDestroyView();
        if (null != backListener)
            backListener.backSaveResumeListener();
    }

    /**
     * The radio group's listener is set before initData runs, so the setChecked calls in initData
     * pass through it and set isHaveDisabledBook.
     */
    private void initView() {
        titleBar = view.findViewById(R.id.titlebar_specialinfo);
        titleBar.setTitleBar(this);
        titleBar.setTitleText(getString(R.string.other_identity));
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getString(R.string.btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toolsSelectlist holds what updateOtherAidText last built from the stored aids.
                // Those come from toolsTypes, which never holds entry 1, so the book entry is put
                // at the front and the aids string is rewritten as a whole. With "no", it is
                // rewritten without the book entry only when the stored aids hold it; otherwise
                // the stored aids are left as they are.
                if (isHaveDisabledBook) {
                    //手冊內容要轉入選單中，若有選的話要一併寫入
                    toolsSelectlist.add(0, bookAidsTypes);
                }
                if (isHaveDisabledBook || Arrays.asList(mBasicInfoData.getDisabledAids().split(",")).contains(String.valueOf(bookAidsTypes.getNo()))) {
                    mBasicInfoData.setDisabledAids(getDataNos(toolsSelectlist));
                    mBasicInfoData.setDisabledAidsN(getDataDes(toolsSelectlist));
                }
                // The aids note is read only here, so text typed into it survives only when OK is
                // pressed. The record is stored first, then the callback gets the same object,
                // then the screen closes.
                mBasicInfoData.setDisabledAidsNote(inputOtherTool.getText().toString());
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_PERSONAL_DATA, mBasicInfoData);
                specialCallBack.specialCallback(mBasicInfoData);
                gotoBack();
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));


        radioBook = view.findViewById(R.id.radio_disable_book);
        hasbook = view.findViewById(R.id.rb_yes_disable_book);
        nobook = view.findViewById(R.id.rb_no_disable_book);
        radioBook.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This only flips the flag. Nothing reaches mBasicInfoData until the aids picker
                // is confirmed or OK is pressed.
                switch (checkedId) {
                    case R.id.rb_no_disable_book:
                        isHaveDisabledBook = false;
                        break;
                    case R.id.rb_yes_disable_book:
                        isHaveDisabledBook = true;
                        break;
                }
            }
        });
        viewAddNewDisabled = view.findViewById(R.id.newdisable);
        tvCountDisabled = view.findViewById(R.id.tv_countDisabled);
        checkDisabledType = view.findViewById(R.id.checkbox_disabledtype);
        inputAid = view.findViewById(R.id.input_aid);
        layoutSpecial = view.findViewById(R.id.layout_special);
        layoutDisabledType = view.findViewById(R.id.layout_disabledtype);
        layoutOtherAid = view.findViewById(R.id.layout_otherAid);
        itemAborigine = view.findViewById(R.id.item_aborigine);
        inputAborigine = view.findViewById(R.id.input_aborigine);
        inputOtherAborigine = view.findViewById(R.id.input_other_aborigine);
        inputOtherTool = view.findViewById(R.id.input_othertool);
        itemOtherAborigine = view.findViewById(R.id.item_other_aborigine);

        checkAborigine = view.findViewById(R.id.checkbox_native);
        layoutAborigine = view.findViewById(R.id.layout_native);
        layoutMainAborigine = view.findViewById(R.id.layout_main_aborigine);
        checkboxNewimmigrants = view.findViewById(R.id.checkbox_newimmigrants);
        checkboxOverseastudent = view.findViewById(R.id.checkbox_overseastudent);
        layoutNewimmigrants = view.findViewById(R.id.layout_newimmigrants);
        layoutOverseastudent = view.findViewById(R.id.layout_overseastudent);
        listDisableType = view.findViewById(R.id.list_disable_type);
        line1 = view.findViewById(R.id.special_line1);
        line2 = view.findViewById(R.id.special_line2);
        line3 = view.findViewById(R.id.special_line3);
        line4 = view.findViewById(R.id.special_line4);
        initData();
    }

    /**
     * Rebuilds the whole screen from mBasicInfoData and runs again after each confirmed picker or
     * type deletion. Any control state not yet written into that object, such as the radio choice,
     * is replaced by what the object holds. On those later runs the listeners from initClick
     * exist, so a setChecked that changes a box also runs that box's listener.
     */
    private void initData() {
        //特殊條件
        checkCharacterInfo(mBasicInfoData.getCharacter());
        //將特殊條件呈現在UI上
        checkDisabledType.setChecked(isDisabledType);
        // After each box is set, its divider colour and its detail section follow the box itself.
        checkTextChange(checkDisabledType.isChecked(), line1);
        layoutSpecial.setVisibility(checkDisabledType.isChecked() ? View.VISIBLE : View.GONE);


        //原住民
        checkAborigine.setChecked(isNative);
        checkTextChange(checkAborigine.isChecked(), line2);
        layoutMainAborigine.setVisibility(checkAborigine.isChecked() ? View.VISIBLE : View.GONE);

        checkboxNewimmigrants.setChecked(isNewImmigrants);
        checkTextChange(checkboxNewimmigrants.isChecked(), line3);
        checkboxOverseastudent.setChecked(isOverseaStudent);
        checkTextChange(checkboxOverseastudent.isChecked(), line4);

        //是否有點字書 & 其他輔助工具
        isHaveDisabledBook = false;
        // Each non-empty entry of the stored aids must parse as an integer. The book flag is true
        // only if the book entry's number is among them.
        String[] disableAids = mBasicInfoData.getDisabledAids().split(",");
        // Example, with the book entry numbered 1: for stored aids "3,1", entry "3" does not
        // match, entry "1" does, and the loop ends with the flag true.
        for (int i = 0; i < disableAids.length; i++) {
            if (disableAids[i] == null || disableAids[i].isEmpty())
                continue;
            if (Integer.valueOf(disableAids[i]) == bookAidsTypes.getNo()) {
                //判斷是否有"點字書"來決定radioButton的呈現
                isHaveDisabledBook = true;
                break;
            }
        }
        // Checking either button fires the radio listener, which writes the same value back into
        // isHaveDisabledBook.
        if (isHaveDisabledBook) {
            hasbook.setChecked(true);
        } else {
            nobook.setChecked(true);
        }

        //把ResType 的數字與 List<typetype>去互相比對，讓list得到數值
        String[] disabledtype = mBasicInfoData.getDisabledType().split(",");
        // Numbers with no match in disabledTypes are dropped. For stored "5,99" with no entry 99,
        // the list holds one item and the count shows 1.
        disableselectList.clear();
        for (int i = 0; i < disabledtype.length; i++) {
            if (disabledtype[i] == null || disabledtype[i].isEmpty())
                continue;
            int number = Integer.valueOf(disabledtype[i]);
            for (int j = 0; j <disabledTypes.size(); j++) {
                if (number == disabledTypes.get(j).getNo()) {
                    disableselectList.add(disabledTypes.get(j));
                    break;
                }
            }
        }
        //已選障別數量，僅能選三個
        tvCountDisabled.setText(String.valueOf(disableselectList.size()));

        //呈現多個障別
        listDisableType.removeAllViews();
        // Each row captures its own entry. Deleting it removes that entry, rewrites the type
        // numbers and names from what is left, and calls initData, which clears and refills this
        // container.
        for (int i = 0; i < disableselectList.size(); i++) {
            final BaseMenuType baseMenuType = disableselectList.get(i);
            DisableListItem disableListItem = new DisableListItem(getContext(), baseMenuType);
            disableListItem.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableselectList.remove(baseMenuType);
                    mBasicInfoData.setDisabledType(getDataNos(disableselectList));
                    mBasicInfoData.setDisabledTypeN(getDataDes(disableselectList));
                    initData();
                }
            });
            listDisableType.addView(disableListItem);
        }

        //不能超過三個障別
        if (disableselectList.size() < 3) {
            viewAddNewDisabled.setVisibility(View.VISIBLE);
        } else {
            viewAddNewDisabled.setVisibility(View.GONE);
        }


        // Set before updateOtherAidText, which then shows or hides the layout holding this note.
        inputOtherTool.setText(mBasicInfoData.getDisabledAidsNote());

        //其他輔助工具選單
        updateOtherAidText();

        updateNativetext();
    }

    private void initClick() {
        layoutDisabledType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box also fires its change listener below, which repeats the colour,
                // flag, code and visibility steps with the same result.
                checkDisabledType.setChecked(!checkDisabledType.isChecked());
                checkTextChange(checkDisabledType.isChecked(), line1);
                isDisabledType = checkDisabledType.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutSpecial.setVisibility(checkDisabledType.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //障礙類型勾選
        checkDisabledType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change recomputes the character code at once, so mBasicInfoData holds the
                // code for the current boxes.
                checkTextChange(isChecked, line1);
                isDisabledType = isChecked;
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutSpecial.setVisibility(checkDisabledType.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //障礙類型增加
        viewAddNewDisabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomBottomSheet();
            }
        });
        //點擊其輔助工具的時候，跳出BottomSheet選單
        inputAid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens preselected with exactly the stored aids. The book entry is
                // never among them, since toolsTypes lacks it.
                toolsSelectlist.clear();
                String[] openinfo = mBasicInfoData.getDisabledAids().split(",");
                //將已經存下來的disabledAid的值呈現在上面
                for (int i = 0; i < openinfo.length; i++) {
                    if (openinfo[i] == null || openinfo[i].isEmpty())
                        continue;
                    int number = Integer.valueOf(openinfo[i]);
                    for (int j = 0; j < toolsTypes.size(); j++) {
                        if (number == toolsTypes.get(j).getNo()) {
                            toolsSelectlist.add(toolsTypes.get(j));
                            break;
                        }
                    }
                }

                setCustomBottomSheet(toolsTypes, toolsSelectlist, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.choose_tools));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty pick clears the stored aids, but for the book entry.
                        if (null != bottomSheetCheckBoxAdapter.getDes()) {
                            // A new list is built, so adding the book entry leaves the adapter's
                            // own list unchanged. The book goes first when the radio says yes, so
                            // confirming the picker also stores the radio choice, and initData
                            // then reads it back from the aids.
                            ArrayList<BaseMenuType> chooseData = new ArrayList<>(bottomSheetCheckBoxAdapter.getDes());
                            if (isHaveDisabledBook)
                                chooseData.add(0, bookAidsTypes);
                            mBasicInfoData.setDisabledAids(getDataNos(chooseData));
                            mBasicInfoData.setDisabledAidsN(getDataDes(chooseData));
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        //原住民
        layoutAborigine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the disability row, toggling the box also runs the box's own listener.
                checkAborigine.setChecked(!checkAborigine.isChecked());
                checkTextChange(checkAborigine.isChecked(), line2);
                isNative = checkAborigine.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutMainAborigine.setVisibility(checkAborigine.isChecked() ? View.VISIBLE : View.GONE);

            }
        });
        //特殊身分：原住民
        checkAborigine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkTextChange(isChecked, line2);
                isNative = isChecked;
                mBasicInfoData.setCharacter(getCharacterCode());
                layoutMainAborigine.setVisibility(checkAborigine.isChecked() ? View.VISIBLE : View.GONE);
                // Unchecking the new-immigrant box fires its listener, which clears
                // isNewImmigrants and recomputes the code. The new-immigrant listener does the
                // same in reverse, so these listeners never leave both boxes checked.
                if (isChecked) {
                    //不能原民新住民辦同時選
                    checkboxNewimmigrants.setChecked(false);
                }
            }
        });
        //種族選擇
        itemAborigine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aborigineSelectlist.clear();
                for (int i = 0; i < aborigineTypes.size(); i++) {  //   == 是int == 判斷型別  .equals 是String判斷型別
                    // getAborigine holds a single number, so at most one entry is preselected.
                    if (mBasicInfoData.getAborigine() == aborigineTypes.get(i).getNo()) {
                        aborigineSelectlist.add(aborigineTypes.get(i));
                        break;
                    }
                }
                setCustomBottomSheet(aborigineTypes, aborigineSelectlist, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.choose_aborigine));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first pick is kept. Confirming with nothing picked leaves the
                        // stored aborigine as it was.
                        if (null != bottomSheetCheckBoxAdapter.getDes() && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType chooseData = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mBasicInfoData.setAborigine(chooseData.getNo());
                            mBasicInfoData.setAborigineN(chooseData.getDes());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        //新住民
        layoutNewimmigrants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This box has no detail section, so only its colour, flag and code change.
                checkboxNewimmigrants.setChecked(!checkboxNewimmigrants.isChecked());
                checkTextChange(checkboxNewimmigrants.isChecked(), line3);
                isNewImmigrants = checkboxNewimmigrants.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });
        checkboxNewimmigrants.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkTextChange(isChecked, line3);
                isNewImmigrants = isChecked;
                mBasicInfoData.setCharacter(getCharacterCode());
                // Mirrors the aborigine listener: checking this box unchecks the aborigine box
                // through that box's own listener.
                if (isChecked) {
                    //不能原民新住民辦同時選
                    checkAborigine.setChecked(false);
                }
            }
        });
        //海外學生
        layoutOverseastudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkboxOverseastudent.setChecked(!checkboxOverseastudent.isChecked());
                checkTextChange(checkboxOverseastudent.isChecked(), line4);
                isOverseaStudent = checkboxOverseastudent.isChecked();
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });
        checkboxOverseastudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same steps as the other boxes, with no detail section to show.
                isOverseaStudent = isChecked;
                checkTextChange(isChecked, line4);
                mBasicInfoData.setCharacter(getCharacterCode());
            }
        });

    }

    /**
     * 更新輔助工具選單
     */
    private void updateOtherAidText() {
        // Rebuilds toolsSelectlist from the stored aids and shows their names. The OK handler
        // relies on this list matching the stored aids as they stood at the last initData.
        boolean isOthers = false;
        //有其他的話開EditText
        toolsSelectlist.clear();
        String[] openinfo = mBasicInfoData.getDisabledAids().split(",");
        //將已經存下來的disabledAid的值呈現在上面
        for (int i = 0; i < openinfo.length; i++) {
            if (openinfo[i] == null || openinfo[i].isEmpty())
                continue;
            int number = Integer.valueOf(openinfo[i]);
            for (int j = 0; j < toolsTypes.size(); j++) {
                if (number == toolsTypes.get(j).getNo()) {
                    toolsSelectlist.add(toolsTypes.get(j));
                    break;
                }
            }
        }
        // Example: two picks named A and B give "A , B". With no picks, the please-select text is
        // shown instead.
        String aidTypeText = "";
        for (int i = 0; i < toolsSelectlist.size(); i++) {
            aidTypeText += toolsSelectlist.get(i).getDes();

            //多筆輔助工具的呈現
            if (i != toolsSelectlist.size() - 1) {
                aidTypeText += " , ";
            }
        }
        if (aidTypeText.isEmpty()) {
            inputAid.setText(getText(R.string.text_please_select));
        } else {
            inputAid.setText(aidTypeText);
        }
        //其輔助工具的"其他"開view記錄下來
        for (int i = 0; i < toolsSelectlist.size(); i++) {
            // The note layout opens only when an entry numbered 16 is among the picks.
            if (toolsSelectlist.get(i).getNo() == 16) {
                isOthers = true;
                break;
            }
        }
        if (isOthers)
            layoutOtherAid.setVisibility(View.VISIBLE);
        else {
            layoutOtherAid.setVisibility(View.GONE);
        }
    }

    /**
     * 原住民種族更新
     */
    private void updateNativetext() {

        // With an empty name, the field keeps the text it already shows.
        if (!mBasicInfoData.getAborigineN().isEmpty())
            inputAborigine.setText(mBasicInfoData.getAborigineN());

        // The stored number 16384 opens the note field; any other stored number hides it.
        inputOtherAborigine.setText(mBasicInfoData.getAborigineNote());
        //if type == other then show edittext
        if (mBasicInfoData.getAborigine() == 16384)
            itemOtherAborigine.setVisibility(View.VISIBLE);
        else {
            itemOtherAborigine.setVisibility(View.GONE);
        }
    }


    /**
     * Colours a section's divider blue_green when its box is checked and normal_gray otherwise.
     */
    private void checkTextChange(boolean checked, View line) {
        if (checked)
            line.setBackgroundColor(getResources().getColor(R.color.blue_green));
        else
            line.setBackgroundColor(getResources().getColor(R.color.normal_gray));
    }

    private void defaultDataSet() {
        layoutSpecial.setVisibility(View.GONE);
        layoutMainAborigine.setVisibility(View.GONE);
    }


    /**
     * 呼叫CustomBottomSheet
     */
    private void callCustomBottomSheet() {
        // The current selection is passed in, so the picker opens with the chosen types. On
        // confirm, the returned picks replace the stored type numbers and names, and initData
        // rebuilds the list and the count.
        setCustomBottomSheet(disabledTypes, disableselectList, false, 3, 1);
        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
        customBottomSheet.setBottomSheetTitle(getString(R.string.choose_disabledlevel));
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != bottomSheetCheckBoxAdapter.getDes() && bottomSheetCheckBoxAdapter.getDes().size() >= 0) {
                    mBasicInfoData.setDisabledType(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                    mBasicInfoData.setDisabledTypeN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                    initData();
                }
                customBottomSheet.dismiss();
            }
        });
        customBottomSheet.show();
    }

    /**
     * 將傳下來的資訊轉換成這頁的Boolean
     *
     * @param checkCharacter 傳下來的值
     */
    private void checkCharacterInfo(String checkCharacter) {
        // Each comma part must parse as an integer, so an empty string throws
        // NumberFormatException. A 0 anywhere wins: "0,8" clears all four flags, while "8,1024"
        // sets only the disability and new-immigrant flags.
        String[] character = checkCharacter.split(",");
        ArrayList<Integer> charactertype = new ArrayList<>();
        for (String string : character
        ) {
            charactertype.add(Integer.parseInt(string));
        }
        //判別在不在內
        //不明
        if (charactertype.indexOf(0) != -1) {
            isDisabledType = false;
            isNative = false;
            isNewImmigrants = false;
            isOverseaStudent = false;
        } else {
            //身心障礙
            isDisabledType = charactertype.indexOf(8) != -1;
            //原住民
            isNative = charactertype.indexOf(32) != -1;
            //新住民
            isNewImmigrants = charactertype.indexOf(1024) != -1;
            //僑生
            isOverseaStudent = charactertype.indexOf(4096) != -1;
        }
    }

    /**
     * 回傳特殊資訊
     */
    private String getCharacterCode() {
        // The order is fixed as 8, 32, 1024, 4096, with commas only between codes, so the native
        // and overseas flags give "32,4096". With no flag set the result is "0", which
        // checkCharacterInfo reads back as none.
        String character = "";
        //如果沒有特殊資訊他的值就應該是不明，並回傳0
        if (!isDisabledType && !isNative && !isNewImmigrants && !isOverseaStudent)
            return "0";

        // Appending the int to the empty string gives "8". It always comes first, so it needs no
        // comma.
        if (isDisabledType)
            character += 8;
        if (isNative)
            character += character.length() > 0 ? ",32" : "32";
        if (isNewImmigrants)
            character += character.length() > 0 ? ",1024" : "1024";
        if (isOverseaStudent)
            character += character.length() > 0 ? ",4096" : "4096";

        return character;
    }
}
