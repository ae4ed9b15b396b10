/*
 * Presents a bottom sheet with rename, delete and cancel actions for one item whose name is passed
 * in. The constructor stores the activity, the name and the two callbacks before calling create,
 * which inflates the layout and registers this object as the click listener on the three controls.
 * Rename and delete each open a CustomAlertDialogNew that carries the matching callback, then
 * dismiss the sheet, so the caller hears the outcome only through that callback. Cancel just
 * dismisses.
 */
package dorvovia.app1111.view.Collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import dorvovia.app1111.R;

public class MyBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener
{
	LinearLayout mLinearRename, mLinearDelete;
	ImageView mImgCancel;
	String thisName;
	CustomDialogCallBack renameCallBack, deleteCallBack;
	BaseActivity baseActivity;

	MyBottomSheetDialog(BaseActivity context, CustomDialogCallBack renameCallBack, String thisName, CustomDialogCallBack deleteCallBack)
	{
		super(context);
		this.thisName = thisName;
		this.baseActivity = context;
		this.renameCallBack = renameCallBack;
		this.deleteCallBack = deleteCallBack;
		// create runs last because the click handlers it wires read baseActivity, thisName and
		// both callbacks.
		create();
	}

	@Override
	public void create()
	{
		View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_dialog, null);
		setContentView(view);

		mLinearRename = (LinearLayout) view.findViewById(R.id.linear_rename);
		mLinearDelete = (LinearLayout) view.findViewById(R.id.linear_delete);
		mImgCancel = (ImageView) view.findViewById(R.id.img_cancel);

		mLinearRename.setOnClickListener(this);
		mLinearDelete.setOnClickListener(this);
		mImgCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.linear_rename:
			{
				String title = baseActivity.getString(R.string.rename);
				String message = baseActivity.getString(R.string.categorize_name);
				CustomAlertDialogNew.newInstance(baseActivity, title, message, true, renameCallBack).show();
				dismiss();
				break;
			}

			case R.id.linear_delete:
			{
				String title = baseActivity.getString(R.string.delete);
				// thisName fills the placeholder in the confirmation text, so the delete prompt
				// names the item being removed.
				String message = String.format(baseActivity.getString(R.string.sure_about_delete_categorize), thisName);
				CustomAlertDialogNew.newInstance(baseActivity, title, message, false, deleteCallBack).show();
				dismiss();
				break;
			}

			case R.id.img_cancel:
				dismiss();
				break;

			default:
				break;
		}
	}
}
