/*
 * Shows a bottom-sheet dialog with a one-column list of five report reasons taken from string
 * resources, plus a text box for free text. The constructor fills the list, inflates the layout
 * and binds the adapter. The adapter calls ItemListener with the tapped index, and the choice is
 * then read through getSubject next to the typed text from getQuestion.
 */
package dorvovia.app1111.view.JobDetail;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.JobDetail.DetailAdapter.ReportAdapter;

import java.util.ArrayList;

public class ReportBottomSheet  extends BottomSheetDialog implements ItemLstener {

    private RecyclerView reportRecyclerview;
    private EditText question;
    private View view;
    private ImageButton closeButton;
    private ArrayList<String> reportList = new ArrayList<>();
    /**
     * Stays empty until a reason is tapped; each tap replaces the previous choice.
     */
    private String questionType = "";
    private TextView titleText;
    private TextView rightTextView;
    private Context context;

    public ReportBottomSheet(Context context) {
        super(context);
        this.context = context;
        init();
    }



    private void init() {
        // reportList must be filled and setupView must have found reportRecyclerview before the
        // adapter is created below.
        setReportList();
        setupView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        reportRecyclerview.setLayoutManager(gridLayoutManager);
        reportRecyclerview.setItemAnimator(new DefaultItemAnimator());
        ReportAdapter reportAdapter = new ReportAdapter(context, reportList, this);
        reportRecyclerview.setAdapter(reportAdapter);
    }

    /**
     * Sets the peek height of the sheet container that setupView found.
     */
    public void setHeight(int height){
        BottomSheetBehavior.from(view).setPeekHeight(height);
    }

    private void setReportList() {
        reportList.add(context.getString(R.string.report_1));
        reportList.add(context.getString(R.string.report_2));
        reportList.add(context.getString(R.string.report_3));
        reportList.add(context.getString(R.string.report_4));
        reportList.add(context.getString(R.string.report_7));
    }

    private void setupView() {
        setContentView(R.layout.report_layout);
        // The material container around the content has its background set to transparent.
        view = (View) getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        reportRecyclerview = (RecyclerView) findViewById(R.id.report_recyclerview);
        question = (EditText) findViewById(R.id.question);
        closeButton = (ImageButton) findViewById(R.id.closeBtn);
        titleText = (TextView) findViewById(R.id.bottomtitle);
        rightTextView = (TextView) findViewById(R.id.right_text_view);
        closeButton.setOnClickListener(mCloseBtnListener);
    }

    private View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    @Override
    public void ItemListener(int position) {
        // position indexes reportList in the order that setReportList added the entries.
        questionType = reportList.get(position);
    }

    public String getSubject(){
        return questionType;
    }

    public String getQuestion(){
        return question.getText().toString();
    }

    /**
     * Returned to the caller to configure; the sheet sets no listener on it.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }
}
