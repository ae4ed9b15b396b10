package dorvovia.app1111.view.resume;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;

public class ResumeDetailFragment extends ResumeBaseFragment implements
		View.OnClickListener, CustomDialogCallBack, ConnectListener,
		SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

	private View view;

	private LinearLayout layoutEducation, listEducation, layoutSociety,
			listSociety, layoutInternship;
	private RelativeLayout newEducation, newSociety, itemInternship;
	private PersonaldataTabItem itemEducation, itemSociety;
	private TextView inputInternshiptime;
	private CheckBox checkInternship;

	private boolean isInit;
	private EducationData mEducationData;
	private boolean educationDataEdited;
	// 0 = education tab, 1 = society tab
	private int educationTab;

	private View.OnClickListener educationOnclick;

	/**
	 * Call this only once view and educationOnclick are set, or the listeners are registered as
	 * null.
	 */
	private void educationViewSet() {
		itemEducation = (PersonaldataTabItem) view
				.findViewById(R.id.tab_item_education);
		itemSociety = (PersonaldataTabItem) view
				.findViewById(R.id.tab_item_society);

		layoutEducation = (LinearLayout) view
				.findViewById(R.id.layout_education);
		listEducation = (LinearLayout) view.findViewById(R.id.list_education);
		newEducation = (RelativeLayout) view
				.findViewById(R.id.resume_neweducation);
		newEducation.setOnClickListener(educationOnclick);

		layoutSociety = (LinearLayout) view.findViewById(R.id.layout_society);
		listSociety = (LinearLayout) view.findViewById(R.id.list_society);
		newSociety = (RelativeLayout) view.findViewById(R.id.resume_newsociety);
		newSociety.setOnClickListener(educationOnclick);

		layoutInternship = (LinearLayout) view
				.findViewById(R.id.layout_internshiptime);
		itemInternship = (RelativeLayout) view
				.findViewById(R.id.item_internshiptime);

		inputInternshiptime = (TextView) view
				.findViewById(R.id.input_internshiptime);
		checkInternship = (CheckBox) view.findViewById(R.id.check_internshiptime);
		checkInternship
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							layoutInternship.setVisibility(View.VISIBLE);
						} else {
							layoutInternship.setVisibility(View.GONE);
							// Unchecking clears both practice fields, so mEducationData must be
							// set before the user can toggle the box.
							mEducationData.setPractice("");
							mEducationData.setPracticeN("");
						}
						// Changes while isInit is false do not mark the data as edited or touch
						// the save button.
						if (isInit) {
							educationDataEdited = true;
							checkSaveButtonStatus(true);
						}
					}
				});

		itemEducation.settitleName(getString(R.string.resume_title_education));
		// Tags 0 and 1 match the tab values taken by changeEducationTab.
		itemEducation.setTag(0);
		itemEducation.setOnClickListener(educationOnclick);
		itemSociety.settitleName(getString(R.string.resume_title_associations_experience));
		itemSociety.setTag(1);
		itemSociety.setOnClickListener(educationOnclick);
		itemSociety.setNeedWriteSuccess(true);

		// This must run after every view lookup, because changeEducationTab uses the layouts and
		// the checkbox.
		changeEducationTab(educationTab);
	}

	/**
	 * A tab of 0 shows education and 1 shows society. Any other value hides both layouts and the
	 * internship checkbox.
	 */
	private void changeEducationTab(int tab) {
		educationTab = tab;
		itemEducation.setTitleClicked(tab == 0);
		itemEducation.setSelected(tab == 0);
		layoutEducation
				.setVisibility(tab == 0 ? View.VISIBLE
						: View.GONE);

		itemSociety.setTitleClicked(tab == 1);
		itemSociety.setSelected(tab == 1);
		layoutSociety.setVisibility(tab == 1 ? View.VISIBLE
				: View.GONE);

		// The internship option only belongs to the education tab
		checkInternship
				.setVisibility(educationTab == 0 ? View.VISIBLE
						: View.GONE);

		// Only a checked box lets the internship section follow the checkbox, so it hides on the
		// society tab and reappears on the education tab. An unchecked box leaves the section
		// hidden.
		if (checkInternship.isChecked()) {
			layoutInternship.setVisibility(checkInternship.getVisibility());
		}

		getEducationDataSuccessAndShow();
	}
}
