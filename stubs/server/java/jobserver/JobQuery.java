// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Conditions over the stored jobs (the search form, a resume's wishes or a custom match) and
 * their evaluation: every non-empty condition must hold. List conditions hold when any of the
 * job's codes lies within any chosen code (by the code tree); bit flags when any chosen bit is
 * set.
 */
class JobQuery {

    /** Work types (roles) 1/2/4/16; empty takes all. */
    List<Integer> types = new ArrayList<>();
    /** Words that must all occur in the position, the company name, the duties or the text. */
    List<String> words = new ArrayList<>();
    List<Integer> duties = new ArrayList<>();
    List<Integer> districts = new ArrayList<>();
    List<Integer> trades = new ArrayList<>();
    /** Highest experience (years) and education (arrEducation, ranked by its order) the job may ask; 0 = any. */
    int experience;
    int education;
    int worktime;
    int vacation;
    /** Salary type (1 month, 2 day, 4 hour, 8 year) and the wished range (0 = open). */
    int salaryType;
    int salaryFrom;
    int salaryTo;
    List<Integer> langs = new ArrayList<>();
    List<Integer> character = new ArrayList<>();
    List<Integer> attributes = new ArrayList<>();
    List<Integer> features = new ArrayList<>();
    List<Integer> majors = new ArrayList<>();
    List<String> excludeWords = new ArrayList<>();
    List<String> excludeCompanyWords = new ArrayList<>();
    List<Integer> excludeTrades = new ArrayList<>();
    /** Jobs within radius km of the point (radius 0 = anywhere). */
    double lat;
    double lng;
    double radius;
    /** The viewer, whose blocked trades and hidden companies are left out. */
    Store.Account viewer;

    /** Sort orders: arrFieldSort 1 relevance, 2 work area, 3 newest (promoted first), 4 salary; and by distance. */
    static final int SORT_RELEVANCE = 1;
    static final int SORT_AREA = 2;
    static final int SORT_NEWEST = 3;
    static final int SORT_SALARY = 4;
    static final int SORT_DISTANCE = -1;

    /** The matching jobs, sorted by fieldSort (see the SORT_ values; anything else: newest). */
    List<Store.Job> run(Store store, int fieldSort) {
        SettingActions settings = new SettingActions(store);
        List<Store.Job> hits = new ArrayList<>();
        for (Store.Job job : store.jobs.values()) {
            Store.Company company = store.company(job.company);
            if (job.valid && company != null && matches(store, job, company) && settings.allows(viewer, company)) {
                hits.add(job);
            }
        }
        Comparator<Store.Job> newest = (a, b) -> b.posted.compareTo(a.posted);
        Comparator<Store.Job> order;
        switch (fieldSort) {
            case SORT_RELEVANCE:
                order = Comparator.comparingInt((Store.Job job) -> -score(store, job)).thenComparing(newest);
                break;
            case SORT_AREA:
                order = Comparator.comparingInt((Store.Job job) -> job.district).thenComparing(newest);
                break;
            case SORT_SALARY:
                order = Comparator.comparingInt((Store.Job job) -> -monthly(job)).thenComparing(newest);
                break;
            case SORT_DISTANCE:
                order = Comparator.comparingDouble((Store.Job job) -> Store.distance(lat, lng, job.lat, job.lng));
                break;
            default:
                order = Comparator.comparing((Store.Job job) -> !job.top).thenComparing(newest);
        }
        hits.sort(order);
        return hits;
    }

    boolean matches(Store store, Store.Job job, Store.Company company) {
        CodeTables codes = store.codes;
        if (!types.isEmpty() && !types.contains(job.type)) {
            return false;
        }
        String text = text(store, job, company);
        for (String word : words) {
            if (!text.contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        for (String word : excludeWords) {
            if (job.position.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        for (String word : excludeCompanyWords) {
            if (company.name.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        if (!codes.anyWithin("duty", job.duties, duties)
                || !codes.within("city", job.district, districts)
                || !codes.within("trade", company.trade, trades)) {
            return false;
        }
        if (!excludeTrades.isEmpty() && codes.within("trade", company.trade, excludeTrades)) {
            return false;
        }
        if ((experience > 0 && job.experience > experience)
                || (education > 0 && codes.menuRank("arrEducation", job.education) > codes.menuRank("arrEducation", education))) {
            return false;
        }
        if ((worktime > 0 && (job.worktime & worktime) == 0) || (vacation > 0 && (job.vacation & vacation) == 0)) {
            return false;
        }
        if (salaryType > 0 || salaryFrom > 0 || salaryTo > 0) {
            if (job.salaryMin <= 0 || (salaryType > 0 && job.salaryType != salaryType)) {
                return false;
            }
            int top = job.salaryMax > 0 ? job.salaryMax : job.salaryMin;
            if ((salaryFrom > 0 && top < salaryFrom) || (salaryTo > 0 && job.salaryMin > salaryTo)) {
                return false;
            }
        }
        if (!anyOf(job.langs, langs) || !anyOf(job.character, character) || !anyOf(attributes(company), attributes)
                || !anyOf(job.features, features) || !codes.anyWithin("major", job.majors, majors) && !job.majors.isEmpty()) {
            return false;
        }
        return radius <= 0 || Store.distance(lat, lng, job.lat, job.lng) <= radius;
    }

    /** A company's codes of the search menu arrAttribute: 1 listed, 2 foreign, 4 science park, 8 happy workplace. */
    static List<Integer> attributes(Store.Company company) {
        List<Integer> codes = new ArrayList<>();
        if (company.ltd) {
            codes.add(1);
        }
        if (company.foreign) {
            codes.add(2);
        }
        if (company.science) {
            codes.add(4);
        }
        if (company.happiness) {
            codes.add(8);
        }
        return codes;
    }

    /** The set bits of a sum of bit flags, as a list. */
    static List<Integer> bits(int flags) {
        List<Integer> list = new ArrayList<>();
        for (int bit = 1; bit > 0 && bit <= flags; bit <<= 1) {
            if ((flags & bit) != 0) {
                list.add(bit);
            }
        }
        return list;
    }

    private static boolean anyOf(List<Integer> have, List<Integer> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (int code : have) {
            if (wanted.contains(code)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Store store, Store.Job job, Store.Company company) {
        return (job.position + " " + company.name + " " + store.codes.names("duty", job.duties, " ") + " "
                + job.description).toLowerCase(Locale.ROOT);
    }

    /** Relevance to the words: position hits count most, then company, duties and text. */
    private int score(Store store, Store.Job job) {
        Store.Company company = store.company(job.company);
        int score = 0;
        for (String word : words) {
            String w = word.toLowerCase(Locale.ROOT);
            score += job.position.toLowerCase(Locale.ROOT).contains(w) ? 4 : 0;
            score += company != null && company.name.toLowerCase(Locale.ROOT).contains(w) ? 2 : 0;
            score += store.codes.names("duty", job.duties, " ").toLowerCase(Locale.ROOT).contains(w) ? 2 : 0;
            score += job.description.toLowerCase(Locale.ROOT).contains(w) ? 1 : 0;
        }
        return score;
    }

    /** The top of a job's range on a monthly scale, for sorting by salary. */
    private static int monthly(Store.Job job) {
        int top = job.salaryMax > 0 ? job.salaryMax : job.salaryMin;
        switch (job.salaryType) {
            case 2:
                return top * 22;
            case 4:
                return top * 176;
            case 8:
                return top / 12;
            default:
                return top;
        }
    }

    /** Words of a keyword text (split at spaces and commas). */
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.split("[\\s,，、]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
