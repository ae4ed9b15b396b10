/*
 * Lists keyword suggestions, colors each occurrence of the typed keyword inside a suggestion, and
 * reports a tap by row position to ItemLstener.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.KeywordData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder> {

    private ArrayList<KeywordData> dataList;
    private ItemLstener mCallBack;
    private String mKeyword;
    private LayoutInflater inflater;

    public KeywordAdapter(Context context, String keyword, ArrayList<KeywordData> datalist, ItemLstener itemLstener) {
        this.dataList = datalist;
        this.mKeyword = keyword;
        this.mCallBack = itemLstener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public KeywordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.searchbar_keyword_list, parent, false);
        KeywordAdapter.ViewHolder viewHolder = new KeywordAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordAdapter.ViewHolder holder, int position) {
        String str = dataList.get(position).getKeyword();
        // String.contains is case sensitive, so a suggestion that matches only in a different case
        // is shown plain.
        if (str.contains(mKeyword)) {
            // Highlight the typed keyword inside the suggestion
            String s1 = "<font color=\"#129DA2\">"+ TextUtils.htmlEncode(mKeyword) + "</font>";
            // Every occurrence is wrapped, so a keyword that appears twice is
            // highlighted twice.
            String[] parts = str.split(Pattern.quote(mKeyword), -1);
            // Each plain part is HTML-escaped, so characters such as < or & in a suggestion show
            // as text instead of being read as markup by Html.fromHtml.
            for (int i = 0; i < parts.length; i++) parts[i] = TextUtils.htmlEncode(parts[i]);
            // The colored keyword is placed between parts: "abcb" with keyword "b" gives a, c and
            // "", joined into a, colored b, c, colored b.
            String s2 = TextUtils.join(s1, parts);
            holder.textView.setText(Html.fromHtml(s2));
        }else{
            holder.textView.setText(str);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.ItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.record_item_text);
        }
    }
}
