package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

/** Jobs 20-28: the search hub, keywords, job / part-time / company search, pickers and result lists. */
public class SearchTest extends AppTestBase {

    private static SharedPreferences localData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LocalData", Context.MODE_PRIVATE);
    }

    /** Launches the app for a user who has passed the welcome pages before. */
    private static MainActivity start() {
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false)
                .putBoolean(SharedPreferencesKey.GUIDE_SEARCH_1, true).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(MainActivity main) {
        return currentPage(main).getView();
    }

    /** The bottom Search tab, then the hub's hot keywords (20103). */
    private static ResumePairFragmentNew openHub(MainActivity main) {
        main.findViewById(R.id.tab_search).performClick();
        idle();
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);
        idleUntil("hot keywords", () -> DataManager.getInstance(main).getData(DataManagerKey.HOT_KEYWORD) != null);
        return (ResumePairFragmentNew) currentPage(main);
    }

    /** The item view of a RecyclerView row, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        StringBuilder text = new StringBuilder();
        java.util.Set<String> texts = new java.util.HashSet<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        for (String t : texts) {
            text.append(t).append('\n');
        }
        return text.toString();
    }

    private static List<String> history(String key) {
        return Arrays.asList(new Gson().fromJson(localData().getString(key, "[]"), String[].class));
    }

    @Test
    public void hubHotKeywordOpensCompanyResults() {
        MainActivity main = start();
        openHub(main);
        page(main).findViewById(R.id.search_keyword_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobKeyWordSearchFragment);
        RecyclerView hot = page(main).findViewById(R.id.hot_keyword_list);
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.hot_list_layout).getVisibility());
        TextView first = row(hot, 0).findViewById(R.id.hot_keyword);
        assertEquals("工程師", first.getText().toString());
        first.performClick();
        idle();
        assertTrue(currentPage(main) instanceof CompanySearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("company hits", () -> "3".equals(total.getText().toString()));
    }

    @Test
    public void keywordSuggestionGoesToResultsAndHistory() {
        MainActivity main = start();
        openHub(main);
        page(main).findViewById(R.id.search_keyword_layout).performClick();
        idle();
        View keywordPage = page(main);
        ((EditText) keywordPage.findViewById(R.id.keyword_search_bar_edit)).setText("藥");
        RecyclerView suggestions = keywordPage.findViewById(R.id.cardView_keyword_searching_list);
        idleUntil("suggestions", () -> count(suggestions) > 0);
        TextView suggestion = row(suggestions, 0).findViewById(R.id.record_item_text);
        assertEquals("藥師", suggestion.getText().toString());
        suggestion.performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
        assertEquals(List.of("藥師"), history(SharedPreferencesKey.KEYWORD_RECORD_MAIN));
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("job hits", () -> "1".equals(total.getText().toString()));
    }
}
