/*
 * Row view showing a resume name next to a copy icon. The name is written straight into the
 * inflated TextView. The icon is returned so the caller can attach the copy action.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class CopyResumeButton extends LinearLayout {

    private String name;

    private TextView itemName;
    private ImageView itemCopy;

    public CopyResumeButton(Context context, String name) {
        super(context);
        initView(name);
    }

    private void initView(String name) {
        View view = inflate(getContext(), R.layout.item_add_resumelist, this);
        itemName = view.findViewById(R.id.resume_name);
        itemName.setText(name);
        itemCopy = view.findViewById(R.id.copy_resume);
    }

    /**
     * The copy icon has no listener set here; the caller must add one.
     */
    public ImageView getItemCopy() {
        return itemCopy;
    }

}
