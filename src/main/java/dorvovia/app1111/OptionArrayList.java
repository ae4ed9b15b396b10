/*
 * A list of code-and-name options that can be filled from two parallel comma-separated strings.
 * Entries can be searched or removed by numeric code, sorted by code and joined back into
 * comma-separated strings.
 */
package dorvovia.app1111;

import dorvovia.app1111.Data.OptionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OptionArrayList<T extends OptionData> extends ArrayList<T> {
    public OptionArrayList(){
    }
    public OptionArrayList(String maintrade, String mainTradeName) {
        setList(maintrade, mainTradeName);
    }

    public T findByCode(long code) {
        for (T data : this) {
            if (data.getCode() == code)
                return data;
        }
        return null;
    }

    public T findParentByObject(T data, int level) {
        // Rounds the code down to a multiple of level and finds that entry, so code 1234 with
        // level 100 looks up 1200.
        return findByCode((data.getCode().intValue() / level) * level);
    }

    public boolean removeByCode(long rid) {
        for (T tradeData : this) {
            if (rid == tradeData.getCode()) {
                return this.remove(tradeData);
            }
        }
        return false;
    }

    public void sort() {
        if (this.size() < 2)
            return;
        // Orders entries by ascending code.
        Collections.sort(this, new Comparator<T>() {
            @Override
            public int compare(T opt1, T opt2) {
                return (int) (opt1.getCode() - opt2.getCode());
            }
        });
    }

    public void setList(String maintrade, String mainTradeName) {
        // Any null or empty input adds nothing.
        if (maintrade == null || mainTradeName == null || maintrade.isEmpty() || mainTradeName.isEmpty()) {
            return;
        }
        String[] maintradeStr;
        String[] maintradeNameStr;
        if (maintrade.contains(","))
            maintradeStr = maintrade.split(",");
        else
            maintradeStr = new String[]{maintrade};

        if (mainTradeName.contains(","))
            maintradeNameStr = mainTradeName.split(",");
        else
            maintradeNameStr = new String[]{mainTradeName};

        if (maintradeStr.length != maintradeNameStr.length) {
            // 筆數不同 錯誤
            return;
        }
        for (int i = 0; i < maintradeStr.length; i++) {
            // Codes and names are paired by index, so 1,2 with A,B adds (1, A) and (2, B). A code
            // that is not a number makes Long.valueOf throw after the earlier pairs were already
            // added.
            this.add((T) new OptionData(Long.valueOf(maintradeStr[i]), maintradeNameStr[i]));
        }
    }

    public String getNameList() {
        // An empty list gives an empty string, and otherwise the names are joined with commas.
        String str = "";
        for (T data : this) {
            if (str.length() != 0) {
                str += ",";
            }
            str += data.getName();
        }
        return str;
    }

    public String getCodeList() {
        String str = "";
        for (T data : this) {
            if (str.length() != 0) {
                str += ",";
            }
            str += data.getCode();
        }
        return str;
    }

    public T getFirst() {
        // Throws IndexOutOfBoundsException on an empty list.
        return this.get(0);
    }
}
