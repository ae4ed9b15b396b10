/*
 * Row view showing one BaseMenuType's description next to a delete icon. The caller handles
 * deletion through the exposed icon. The row itself does not keep the item once it is displayed.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.R;

public class DisableListItem extends RelativeLayout {

    private AppCompatImageView itemDelete;
    private TextView itemTitle;
    private BaseMenuType baseMenuType;

    public DisableListItem(Context context, BaseMenuType baseMenuType) {
        super(context);
        this.baseMenuType = baseMenuType;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.list_disable_type, this);
        itemDelete = view.findViewById(R.id.del_disable);
        itemTitle = view.findViewById(R.id.txtTitle);
        initData();
    }

    private void initData() {
        // Only the description is shown; any code or id inside baseMenuType is not displayed.
        itemTitle.setText(baseMenuType.getDes());
    }


    /**
     * No click handling is set here, so the owner must attach the delete listener.
     */
    public AppCompatImageView getItemDelete() {
        return itemDelete;
    }
}
