/*
 * Single row view for one category entry. It inflates item_category and shows a title along with a
 * month total split into years and months. The delete icon is exposed so the owning screen can
 * attach its own handler.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class CategoryItem extends LinearLayout {

    private String title;
    private int month;

    private View itemCategory;

    private TextView titleCategory;
    private TextView monthCategory;
    private ImageView deleteCategory;

    public CategoryItem(Context context, String title, String month) {
        super(context);
        this.title = title;
        // Integer.valueOf throws NumberFormatException when month is not a plain integer string,
        // so callers must pass digits.
        this.month = Integer.valueOf(month);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_category, this);
        itemCategory = view.findViewById(R.id.layout_item_category);
        titleCategory = view.findViewById(R.id.title_category);
        monthCategory = view.findViewById(R.id.month_category);
        deleteCategory = view.findViewById(R.id.delete_category);
        initData();
    }

    private void initData() {
        titleCategory.setText(title);
        // The month total is split for the jobtime string. For example, 27 months gives 27 / 12 =
        // 2 years and 27 % 12 = 3 months. The formatted text is then parsed as HTML, so markup in
        // the resource is rendered.
        String observeCount = "" + getContext().getString(R.string.jobtime, (this.month / 12), (this.month % 12));
        monthCategory.setText(Html.fromHtml(observeCount));
    }

    public ImageView getDeleteCategory() {
        return deleteCategory;
    }
}
