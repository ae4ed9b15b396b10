/*
 * A bottom-sheet dialog with a close button and a vertical list with divider lines. setupView
 * builds all of it in the constructor, so getRecyclerView() works as soon as the sheet exists. No
 * adapter is set here; callers supply one through getRecyclerView().
 */
package dorvovia.app1111.view.resume;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;

public class CropPhotoBottomSheet extends BottomSheetDialog {
	private BaseActivity baseActivity;
	private Context mContext;
	private ImageButton closeButton;
	private RecyclerView recyclerView;
	
	public CropPhotoBottomSheet(BaseActivity baseActivity, @NonNull Context context){
		super(context);
		this.baseActivity = baseActivity;
		this.mContext = context;
		setupView();
	}
	
	private void setupView(){
		setContentView(R.layout.view_cropphotobottomsheet);
		// The sheet container is made transparent, so only the layout's own background shows.
		getDelegate().findViewById(R.id.design_bottom_sheet)
			.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		closeButton = (ImageButton)findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(mColoseBtnListener);
		recyclerView = (RecyclerView)findViewById(R.id.bottom_sheet_recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(manager);
		DividerItemDecoration divider = new DividerItemDecoration(baseActivity, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(divider);
	}
	
	public RecyclerView getRecyclerView(){
		return this.recyclerView;
	}
	
	/**
	 * Dismisses the sheet. getColoseBtnListener returns this listener so other views can close the
	 * sheet the same way.
	 */
	private View.OnClickListener mColoseBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CropPhotoBottomSheet.this.dismiss();
		}
	};
	
	public View.OnClickListener getColoseBtnListener(){
		return this.mColoseBtnListener;
	}
}
