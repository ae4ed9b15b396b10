/*
 * Keyword-matching helpers that build regular expressions from a '|'-separated keyword list and
 * report which keywords appear in a text, plus an address lookup through Android's Geocoder.
 * numberOfKeywords sizes the array that failString fills with one .*-wrapped pattern per keyword,
 * and filterIllegalString tests each pattern against the whole comment and joins the captured
 * keywords with ", ". filterIllegalStringNew instead uses userDesc itself as one regex. getUtils
 * returns a lazily created singleton whose stored Context is what addressToLatLon uses.
 */
package com.lorderel.CustomLib.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtils {
    /**
     * Kept from the first getUtils call that passes a non-null Context; later Contexts are
     * ignored.
     */
    private static Context mContext;
    private static BaseUtils baseUtils;
    /**
     * Nested brackets such as [x[y]] are a class union in Java regex, matching either character at
     * that position.
     */
    static final String[] failString = {
            ".*([\u9650][\u7537[\u5973]]).*",
            ".*([\u9650][\u7537[\u5973]][\u6027[\u751f]]).*",
            ".*([\u7537[\u5973]][\u5404]).*",
            ".*([\u7537[\u5973]][\u6027[\u751f]][\u4f73]).*",
            ".*([\u7537[\u5973]][\u6027[\u751f]][\u5c24[\u512a]][\u4f73[\u5148]]).*",
            ".*([\u9650][\u55ae[\u5df2][\u672a][\u7d50]][\u8eab[\u5a5a]]).*",
            ".*([\u5c0f][\u59b9]).*",
            ".*([\u963f][\u59e8[\u4f2f]]).*",
            ".*([\u6df7][\u8840]).*",
            ".*(party\\sgirl).*",
            ".*(show\\sgirl).*",
            ".*([\u7ae5][\u661f]).*",
            ".*([\u4e2d][\u9ad8][\u9f61]).*",
            ".*([\u4e8c][\u5ea6][\u5c31][\u696d][\u5a66][\u5973]).*",
            ".*([\u8eab][\u9ad4[\u5fc3]][\u5065][\u58ef[\u5eb7]]).*",
            ".*([\u5e74][\u8f15][\u9ad4][\u5065]).*",
            ".*([\u9ad4][\u5065]).*",
            ".*([\u5065][\u58ef]).*",
            ".*([\u7121][\u5bb6][\u7d2f]).*",
            ".*([\u592b[\u60c5]][\u59bb[\u4fb6]][\u6a94]).*",
            ".*([\u5df2][\u9818][\u52de][\u4fdd][\u9000][\u4f11][\u91d1]).*",
            ".*([\u65b0][\u4f4f][\u6c11]).*",
            ".*([\u5e74][\u9f61[\u7d00][\u6b21][\u6eff]]).*",
            ".*([\u592a][\u919c[\u80a5][\u80d6][\u9ad8][\u77ee]]).*",
            ".*([\u7f8e][\u919c]).*",
            ".*([\u80a5[\u904e]][\u80d6]).*",
            ".*([\u904e][\u7626]).*",
            ".*([\u9ad8][\u5927]).*",
            ".*([\u77ee[\u5b0c]][\u5c0f]).*",
            ".*([\u7e96][\u7d30]).*",
            ".*([\u82d7][\u689d]).*",
            ".*([\u8c50][\u6eff[\u8174]]).*",
            ".*([\u81c3][\u816b]).*",
            ".*([\u58ef][\u78a9]).*",
            ".*([\u7a88][\u7a95]).*",
            ".*([\u8eab][\u6750[\u5f62]]).*",
            ".*([\u9577][\u76f8]).*",
            ".*([\u5916[\u5bb9][\u76f8]][\u8c8c]).*",
            ".*([\u8c8c][\u7f8e]).*",
            ".*([\u5916][\u8868[\u5f62]]).*",
            ".*([\u4e94][\u5b98][\u7aef][\u6b63]).*",
            ".*([\u6f02][\u4eae]).*",
            ".*([\u82f1][\u4fca]).*",
            ".*([\u6e05][\u79c0]).*",
            ".*([\u59e3][\u597d]).*",
            ".*([\u5916][\u578b][\u4eae][\u9e97]).*",
            ".*([\u50d1][\u751f]).*",
            ".*([\u83ef][\u50d1]).*"
    };

    public static BaseUtils getUtils(Context context){
        if (mContext == null) mContext = context;
        if (baseUtils == null) baseUtils = new BaseUtils();
        return baseUtils;
    }

    public static String filterIllegalString(String comment, String userDesc){
        String filterString ="";
        // This local array shadows the static field, so patterns come only from userDesc.
        String[] failString = failString(userDesc);
        for (String matchString : failString) {
            // DOTALL lets '.' cross line breaks, so a comment containing a newline can still
            // match a .*-wrapped pattern.
            Pattern p = Pattern.compile(matchString, Pattern.MULTILINE | Pattern.DOTALL);
            // matches() needs the whole comment to match, which the .* on each side allows;
            // group(1) is the keyword inside the parentheses. With userDesc "ab|cd" and comment
            // "xxabyy", the result is "ab".
            Matcher m = p.matcher(comment);
            if (m.matches()) {
                // The separator goes only between entries, so both keywords found gives "ab, cd".
                if (filterString.length() > 0) {
                    filterString += ", ";
                }
                filterString += m.group(1);
            }
        }
        return filterString;
    }

    public static String filterIllegalStringNew(String comment, String userDesc) {
        String failString = "";
        String matchString = userDesc;
        if(matchString == null){
            return "";
        }
        // userDesc is compiled as a raw regex here, not split into keywords.
        Pattern p = Pattern.compile(matchString);
        Matcher m = p.matcher(comment);

        if(m.matches()){
            // After a full match, group(0) is the entire comment.
            failString += m.group(0);
        }

        if (m.find()) {
            // The loop starts at group 0, the whole find match, which is non-null after a
            // successful find, so it takes that and breaks; when the regex has no groups,
            // groupCount() is 0 and the loop body never runs.
            for(int i=0; i<m.groupCount(); i++){
                String group = m.group(i);
                if (group != null){
                    failString = group;
                    break;
                }
            }
        }
        return failString;
    }

    /**
     * Splits userDesc on '|' into one pattern per keyword, with each character in its own class.
     * For example, "ab|cd" gives {".*([a][b]).*", ".*([c][d]).*"}; a trailing empty segment is
     * left unwrapped.
     */
    public static String[] failString(String userDesc) {
        String failString1 = userDesc;
        // Length is the number of '|' plus one, e.g. "ab|cd" gives 2 slots.
        String[] matchStringList = new String[numberOfKeywords(failString1,'|')];
        // Slots start as "" so the += below appends to an empty string rather than "null".
        Arrays.fill(matchStringList, "");
        if (failString1 == null || failString1.isEmpty() ) {
            // For null or empty input the result is a single "".
            return matchStringList;
        }
        int j = 0;
        for (int i = 0; i < failString1.length(); i++) {
            if ((failString1.charAt(i) == '|')) {
                // Each '|' wraps the finished slot and advances j; "a||b" gives a middle ".*().*",
                // which matches any text.
                matchStringList[j] = ".*("+matchStringList[j]+").*";
                j++;
            }else {
                // Every character gets its own class, so "ab" builds "[a][b]".
                matchStringList[j] += "["+failString1.charAt(i)+"]";
            }
        }
        // After a trailing '|' the last slot is empty and stays unwrapped.
        if (!matchStringList[j].isEmpty()) {
            matchStringList[j] = ".*("+matchStringList[j]+").*";
        }
        return matchStringList;
    }

    public static int numberOfKeywords(String userDesc, char checkChar) {
        String failString2 = userDesc;
        if ( failString2 == null || failString2.isEmpty() ) {
            // Returns 1 so that failString still gets one slot.
            return 1;
        }

        // n separators mean n+1 keywords, e.g. "a|b|c" counts 3.
        int counter = 1;
        for (int i = 0; i < failString2.length(); i++) {
            if (failString2.charAt(i) == checkChar) {
                counter++;
            }
        }
        return counter;
    }

    public List<Address> addressToLatLon(String address){
        if (mContext == null){
            // Returns without calling the Geocoder when no Context has been stored.
            return null;
        }
        Geocoder coder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // At most one result is requested; the call blocks, so it belongs off the main thread.
            // The method returns null on IOException or when there is no Context, and the Geocoder
            // may itself return null or an empty list when nothing matches.
            addresses = coder.getFromLocationName(address, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return addresses;
    }

}
