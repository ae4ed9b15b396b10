/*
 * Reports either a clicked match category model or a category string to edit.
 */
package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.Match.MatchCategoryData;

public interface HomeMatchCallBack {
    void onItemClick(MatchCategoryData model);
    void onItemEdit(String category);
}
