/*
 * Row view for one dialect entry in a numbered list. It shows the dialect name and level from a
 * DialectInfo and titles itself by its position. The clear, delete, choose-dialect and level views
 * are exposed so the parent can wire selection and removal. The delete control is hidden for the
 * first row.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobPost.DialectInfo;

import dorvovia.app1111.R;

public class DialectItem extends RelativeLayout {

    private int position;
    private DialectInfo dialectInfo;
    private TextView itemTitle;
    private TextView itemClear;
    private View itemDelete;
    private View itemChooseDialect;
    private TextView itemDialect;
    private View itemLevel;
    private TextView inputLevel;

    public DialectItem(Context context, int position, DialectInfo dialectInfo) {
        super(context);
        this.position = position;
        this.dialectInfo = dialectInfo;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_dialect, this);
        itemTitle = view.findViewById(R.id.title_dialect);
        itemClear = view.findViewById(R.id.item_clear);
        itemDelete = view.findViewById(R.id.delete_dialect);
        itemDialect = view.findViewById(R.id.input_dialect);
        itemLevel = view.findViewById(R.id.item_level);
        inputLevel = view.findViewById(R.id.input_level);
        itemChooseDialect = view.findViewById(R.id.item_choosedialect);
        initData();
    }

    private void initData() {
        // Position 0 hides the delete control, so the first dialect row can never be removed from
        // this view. Every later row shows it.
        if (position == 0) {
            itemDelete.setVisibility(View.GONE);
        } else {
            itemDelete.setVisibility(View.VISIBLE);
        }
        // The title uses a 1-based number. For example, position 2 shows the dialect label
        // followed by 3.
        itemTitle.setText(getContext().getString(R.string.dialect) + (position + 1));
        itemDialect.setText(dialectInfo.getDialectN());
        inputLevel.setText(dialectInfo.getDialectLevelN());
    }

    /**
     * The clear view gets no text or listener here; its behaviour is left to the caller.
     */
    public TextView getItemClear() {
        return itemClear;
    }

    public View getItemDelete() {
        return itemDelete;
    }

    /**
     * Tapping target for picking a dialect. The caller opens the chooser and rebuilds or updates
     * the row with the result.
     */
    public View getItemChooseDialect() {
        return itemChooseDialect;
    }

    public View getItemLevel() {
        return itemLevel;
    }

}
