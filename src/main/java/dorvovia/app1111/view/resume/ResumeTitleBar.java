/*
 * Custom title bar for resume screens, holding a title and five icon slots from the bar_resume
 * layout. Callers pick a slot by passing the ordinal of a ResumeTitleBarPos.Item constant.
 * getIconLayout looks up that slot's views on each call, and the setters change the slot only when
 * the lookup finds it. setTitleBar wires the back slot to the fragment's gotoBack.
 */
package dorvovia.app1111.view.resume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.BaseFragment;

import dorvovia.app1111.R;

public class ResumeTitleBar extends RelativeLayout {

	private Context mContext;
	private View view;
	private BaseFragment baseFragment;

	private TextView tvTitle;

	/**
	 * Holds the container, icon and label views for one slot. All three stay null when the
	 * position matches no slot.
	 */
	private class IconLayout {

		public RelativeLayout layout = null;
		public ImageView icon = null;
		public TextView tv = null;
	}

	public ResumeTitleBar(Context context, AttributeSet attrs) {

		super(context, attrs);

		mContext = context;
		initView();
	}

	private void initView() {

		// Because this bar is passed as the root, the layout is attached as its children, and the
		// returned view is this bar itself.
		view = inflate(mContext, R.layout.bar_resume, this);
		tvTitle = (TextView)view.findViewById(R.id.c_title);
	}

	public void setTitleBar(final BaseFragment baseFragment) {
		this.baseFragment = baseFragment;

		//set Left Back
		setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(),
				R.drawable.icon_nav_arrow_left_normal, "", new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        baseFragment.gotoBack();
                    }
                });
	}

	public void setTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public TextView getTitleText() {
		return tvTitle;
	}

	/**
	 * Finds the views again on every call, without caching them. An unknown position returns a
	 * holder whose fields are all null.
	 */
	private IconLayout getIconLayout(int iPos) {

		IconLayout iconLayout = new IconLayout();

		if (iPos == ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal()) {
			iconLayout.layout = (RelativeLayout) view.findViewById(R.id.right1);
			iconLayout.icon = (ImageView) view.findViewById(R.id.right1_img);
			iconLayout.tv = (TextView) view.findViewById(R.id.right1_txt);
		}
		else if (iPos == ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal()) {
			iconLayout.layout = (RelativeLayout) view.findViewById(R.id.right2);
			iconLayout.icon = (ImageView) view.findViewById(R.id.right2_img);
			iconLayout.tv = (TextView) view.findViewById(R.id.right2_txt);
		}
		else if (iPos == ResumeTitleBarPos.Item.POS_RIGHT_3.ordinal()) {
			iconLayout.layout = (RelativeLayout) view.findViewById(R.id.right3);
			iconLayout.icon = (ImageView) view.findViewById(R.id.right3_img);
			iconLayout.tv = (TextView) view.findViewById(R.id.right3_txt);
		}
		else if (iPos == ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal()) {
			iconLayout.layout = (RelativeLayout) view.findViewById(R.id.left_back);
			iconLayout.icon = (ImageView) view.findViewById(R.id.left_back_img);
			iconLayout.tv = (TextView) view.findViewById(R.id.left_back_txt);
		}
		else if (iPos == ResumeTitleBarPos.Item.POS_LEFT_1.ordinal()) {
			iconLayout.layout = (RelativeLayout) view.findViewById(R.id.left1);
			iconLayout.icon = (ImageView) view.findViewById(R.id.left1_img);
			iconLayout.tv = (TextView) view.findViewById(R.id.left1_txt);
		}

		return iconLayout;
	}

	//設置圖案下顯示的文字顏色
	public void setIconTextColor(int iPos, int iColor) {

		IconLayout iconLayout = getIconLayout(iPos);

		// An unknown position, or a slot with no label, leaves the bar unchanged.
		if (iconLayout.layout == null || iconLayout.tv == null)
			return;

		iconLayout.tv.setTextColor(iColor);
	}

	//設置圖案下顯示的文字大小
	public void setIconTextSize(int iPos, float iSize) {

		IconLayout iconLayout = getIconLayout(iPos);

		if (iconLayout.layout == null || iconLayout.tv == null)
			return;

		iconLayout.tv.setTextSize(iSize);
	}

	//自訂icon
	public void setIcon(int iPos, Integer IconResId, String sText, OnClickListener onClickListener) {

		IconLayout iconLayout = getIconLayout(iPos);

		if (iconLayout.layout == null) return;

		// If both the icon and the text are null, the whole slot is hidden. If only one is null,
		// just that view is hidden.
		if (IconResId == null && sText == null) {
			iconLayout.layout.setVisibility(RelativeLayout.GONE);
			return;
		}

		iconLayout.layout.setVisibility(RelativeLayout.VISIBLE);
		// A null listener keeps whatever listener the slot had before.
		if (onClickListener != null) iconLayout.layout.setOnClickListener(onClickListener);

		if (iconLayout.icon != null) {
			if (IconResId != null) {
				iconLayout.icon.setVisibility(ImageView.VISIBLE);
				iconLayout.icon.setImageDrawable(getResources().getDrawable(IconResId));
			} else {
				iconLayout.icon.setVisibility(ImageView.GONE);
			}
		}

		if (iconLayout.tv != null) {
			if (sText != null) {
				iconLayout.tv.setVisibility(TextView.VISIBLE);
				iconLayout.tv.setText(sText);
			} else {
				iconLayout.tv.setVisibility(TextView.GONE);
			}
		}
	}
}
