/*
 * Shows a Material bottom sheet dialog whose content area holds either a RecyclerView or a view
 * the caller supplies, chosen by a BottomSheetType value given at construction. Both constructors
 * store the context and type, then call setupView. setupView inflates the shared layout, looks up
 * its child views, wires the close button to dismiss, fixes the content area at half the screen
 * height and lastly lets checkUserType apply the type. After that the caller fills the content
 * through the getters, for example by setting an adapter on getRecyclerView. The setters adjust
 * the title, count, more-count and top-right text.
 */
package com.lorderel.CustomLib.view.CustomBottomSheet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.framework.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CustomBottomSheet extends BottomSheetDialog {

    //Context
    private Context mContext;

    //UI
    private RecyclerView recyclerView;
    private View mView;
    private LinearLayout mAddCustomViewLayout;

    private TextView titleText;
    private TextView titleCount;

    private Button mCheckButton;

    private TextView moreCount;
    private TextView rightTextView;
    private RelativeLayout mCheckButtonLayout;
    private RelativeLayout moreLayout;
    private LinearLayout mCustomLayoutCtrl;

    //attr
    private int mType;
    private ImageButton closeButton;

    //根据每个type设定
    public CustomBottomSheet(@NonNull final Context context, int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
        setupView();
    }

    //只针对「ANY_VIEWCUSTOM」type設定
    public CustomBottomSheet(@NonNull final Context context, int type, View view) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mView = view;
        setupView();
    }

    private void setupView() {
        // The content view must be set before any findViewById below, or those lookups find
        // nothing.
        CustomBottomSheet.this.setContentView(R.layout.view_custombottomsheet);
        (CustomBottomSheet.this.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet)).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        DisplayMetrics metrics = new DisplayMetrics();
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the display height in pixels, e.g. 1920 / 2 = 960. It stays the fixed height of the
        // content area until setWrapHeight replaces it.
        int height = metrics.heightPixels / 2;
        closeButton = (ImageButton) findViewById(R.id.closeBtn);
        titleText = (TextView) findViewById(R.id.bottomtitle);
        titleCount = (TextView) findViewById(R.id.bottom_count);
        recyclerView = (RecyclerView) findViewById(R.id.bottom_sheet_recyclerview);
        mAddCustomViewLayout = (LinearLayout) findViewById(R.id.addViewLayout);
        mCheckButtonLayout = (RelativeLayout) findViewById(R.id.bottom_check_layout);
        mCustomLayoutCtrl = (LinearLayout) findViewById(R.id.custom_view_ctrl);
        mCheckButton = (Button) findViewById(R.id.bottom_check_button);
        moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
        moreCount = (TextView) findViewById(R.id.more_count);
        rightTextView = (TextView) findViewById(R.id.right_text_view);
        closeButton = (ImageButton) findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(mCloseBtnListener);
        LinearLayout.LayoutParams ctrlLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mCustomLayoutCtrl.setLayoutParams(ctrlLayoutParams);
        // Runs last because it changes views that were looked up above.
        checkUserType();
    }

    //Method
    private void checkUserType() {
        // The recycler types only pick a layout manager and leave the adapter to the caller. The
        // custom types hide the recycler and append mView; the no-check-button type also hides the
        // check button row and the top-right text. Any other value leaves the layout as inflated.
        switch (mType) {
            case BottomSheetType.ONE_COUNT_RECYCLER:
                LinearLayoutManager linear = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(linear);
                break;
            case BottomSheetType.TWO_COUNTS_RECYCLER:
                // Two columns per row.
                GridLayoutManager grid = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(grid);
                break;
            case BottomSheetType.ANY_VIEW_CUSTOM:
                recyclerView.setVisibility(View.GONE);
                if (mView != null && mAddCustomViewLayout != null) {
                    mAddCustomViewLayout.addView(mView);
                }
                break;
            case BottomSheetType.ANY_VIEW_CUSTOM_NO_CHECK_BUTTON:
                mCheckButtonLayout.setVisibility(View.GONE);
                rightTextView.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (mView != null && mAddCustomViewLayout != null) {
                    mAddCustomViewLayout.addView(mView);
                }
                break;
            default:
                break;
        }
    }

    //listener

    private View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomBottomSheet.this.dismiss();
        }
    };

    //getter & setter

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Button getCheckButton() {
        return mCheckButton;
    }

    public RelativeLayout getCheckButtonLayout() {
        return mCheckButtonLayout;
    }

    public RelativeLayout getMoreLayout() {
        return moreLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Only changes the text and colour, not visibility, so a type that hid the top-right text
     * still needs showClearButton(true).
     */
    public void setRightTextViewConfirm() {
        rightTextView.setText(mContext.getString(R.string.confirm));
        rightTextView.setTextColor(mContext.getResources().getColor(R.color.button_color));
    }

    //设置整个View高度为wrap
    public void setWrapHeight() {
        ViewGroup.LayoutParams lp = mCustomLayoutCtrl.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mCustomLayoutCtrl.setLayoutParams(lp);
    }

    //是否显示右上角“清除全部”字样
    public void showClearButton(boolean show) {
        // INVISIBLE rather than GONE keeps the text's space in the header row.
        rightTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public LinearLayout getAddCustomViewLayout() {
        return mAddCustomViewLayout;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    public void setMoreCount(int more) {
        // The more_count string is used as a format pattern, with the int as its argument.
        moreCount.setText(String.format(mContext.getString(R.string.more_count), more));
    }

    public void setBottomSheetTitle(String title) {
        titleText.setText(title);
    }

    public void setBottomSheetCount(String count) {
        titleCount.setText(count);
    }

    public TextView getBottomSheetCount() {
        return titleCount;
    }
}
