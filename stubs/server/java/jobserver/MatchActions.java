// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Matching: the user's match sets (each resume's wishes and each custom match), job
 * counts per duty category, the matching jobs page by page, custom match editing; and the home
 * and career content (hot companies and jobs computed from the store, seeded articles).
 */
class MatchActions {

    private final Store store;
    private final CodeTables codes;
    private final Views views;

    MatchActions(Store store) {
        this.store = store;
        this.codes = store.codes;
        this.views = new Views(store);
    }

    void register(JobApi api) {
        api.on("getmatchsetlist", "userID", this::matchSets);
        api.on("getmatchcountnew", "userID resumeguid", this::categoryCounts);
        api.on("getmatchlistbypagenew", "userID jobCategoryID resumeguid pageSize currentPage fieldSort", this::matchPage);
        api.on("getcustommatch", "userID matchguid", this::customMatch);
        api.on("editcustommatch", "userID setstatus matchname matchdata matchguid", this::editCustomMatch);
        api.on("gethomerecommend", "userID", this::homeRecommend);
        api.on("gettoprecommend", "", p -> topRecommend());
        api.on("getjobsupply", "", p -> Json.obj("list", article("supply")));
        api.on("GetUsefullyList", "", p -> article("usefully"));
        api.on("GetTrainingList", "", p -> article("training"));
    }

    /** The conditions of a resume's wishes (section 3). */
    static JobQuery resumeQuery(Store.Resume resume) {
        TextFields wishes = new TextFields(ResumeActions.section(resume, 3));
        JobQuery query = new JobQuery();
        query.types = wishes.codes("role");
        query.duties = wishes.codes("duty");
        query.districts = wishes.codes("city");
        query.trades = wishes.codes("trade");
        return query;
    }

    /** The conditions of a custom match (CustomMatchData keys). */
    static JobQuery customQuery(JsonObject data) {
        TextFields match = new TextFields(data);
        JobQuery query = new JobQuery();
        query.types = match.codes("role");
        query.words = JobQuery.words(CodeTables.text(data, "keyword"));
        query.excludeWords = JobQuery.words(CodeTables.text(data, "avoidemp"));
        query.excludeCompanyWords = JobQuery.words(CodeTables.text(data, "avoidcorp"));
        query.duties = match.codes("duty");
        query.trades = match.codes("trade");
        query.excludeTrades = match.codes("avoidtrade");
        query.districts = match.codes("city");
        query.worktime = match.number("worktime");
        query.vacation = match.number("vacation");
        query.salaryType = SearchActions.salaryType(match.number("salaryType"));
        query.salaryFrom = match.number("salary0");
        query.salaryTo = match.number("salary1");
        query.experience = match.number("experience");
        query.education = match.number("education");
        query.majors = match.codes("majors");
        query.langs = match.codes("lang");
        query.features = JobQuery.bits(match.number("efeature"));
        return query;
    }

    /** Reads numbers and comma-separated codes out of a JSON object of strings. */
    static class TextFields {
        private final JsonObject json;

        TextFields(JsonObject json) {
            this.json = json;
        }

        List<Integer> codes(String key) {
            return ResumeActions.codesOf(json, key);
        }

        int number(String key) {
            return ResumeActions.intOf(json, key);
        }
    }

    /** The query of a match set: a resume guid, or a custom match guid; null when unknown. */
    private JobQuery query(Store.Account account, String guid) {
        Store.Resume resume = Store.resume(account, guid);
        JobQuery query = null;
        if (resume != null) {
            query = resumeQuery(resume);
        } else {
            for (Store.Match match : account.matches) {
                if (match.guid.equalsIgnoreCase(guid)) {
                    query = customQuery(match.data);
                }
            }
        }
        if (query != null) {
            query.viewer = account;
        }
        return query;
    }

    /**
     * 20132: one set per resume, then one per custom match; isDutyMatch marks a set that has no
     * wished duty categories yet (the home's match card leaves it out and asks for a resume).
     */
    private Object matchSets(Params p) {
        Store.Account account = store.account(p.get("userID"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (Store.Resume resume : account.resumes) {
            List<Integer> duties = ResumeActions.codesOf(ResumeActions.section(resume, 3), "duty");
            list.add(Json.obj("resumeName", resume.name, "resumeRole", "履歷",
                    "resumeMsg", codes.names("duty", duties, "、"), "isDutyMatch", duties.isEmpty(),
                    "resumeGuid", resume.guid, "resumeGuidNew", resume.guid,
                    "resumeMatch", query(account, resume.guid).run(store, 3).size(), "matchGuid", resume.guid));
        }
        for (Store.Match match : account.matches) {
            List<Integer> duties = ResumeActions.codesOf(match.data, "duty");
            list.add(Json.obj("resumeName", match.name, "resumeRole", "自訂條件設定",
                    "resumeMsg", codes.names("duty", duties, "、"), "isDutyMatch", duties.isEmpty(),
                    "resumeGuid", "", "resumeGuidNew", "",
                    "resumeMatch", query(account, match.guid).run(store, 3).size(), "matchGuid", match.guid));
        }
        return list;
    }

    /** 20140: the set's matching jobs counted per duty category; each wished category is listed, 0 where none matches. */
    private Object categoryCounts(Params p) {
        Store.Account account = store.account(p.get("userID"));
        JobQuery query = account == null ? null : query(account, p.get("resumeguid"));
        List<Object> list = new ArrayList<>();
        if (query == null) {
            return list;
        }
        List<Store.Job> hits = query.run(store, 3);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int duty : query.duties) {
            counts.putIfAbsent(codes.parent("duty", duty), 0);
        }
        for (Store.Job job : hits) {
            List<Integer> seen = new ArrayList<>();
            for (int duty : job.duties) {
                int category = codes.parent("duty", duty);
                if (!seen.contains(category)) {
                    seen.add(category);
                    counts.merge(category, 1, Integer::sum);
                }
            }
        }
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            list.add(Json.obj("JobCategoryID", entry.getKey(), "JobCategory", codes.name("duty", entry.getKey()),
                    "JobCategoryCount", entry.getValue(), "TotalCount", hits.size()));
        }
        return list;
    }

    /** 20139: a page of the set's matching jobs within the chosen categories. */
    private Object matchPage(Params p) {
        Store.Account account = store.account(p.get("userID"));
        JobQuery query = account == null ? null : query(account, p.get("resumeguid"));
        if (query == null) {
            return new ArrayList<>();
        }
        List<Integer> categories = p.getInts("jobCategoryID");
        List<Store.Job> hits = query.run(store, p.getInt("fieldSort", 3));
        if (!categories.isEmpty()) {
            hits.removeIf(job -> !codes.anyWithin("duty", job.duties, categories));
        }
        return views.jobPage(hits, p.getInt("currentPage", 1), p.getInt("pageSize", 20), account);
    }

    /** 20133: the custom match's conditions with their display names (lists comma-separated: the app splits them at ","). */
    private Object customMatch(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Match match = account == null ? null : match(account, p.get("matchguid"));
        if (match == null) {
            return JobApi.failure("查無此條件");
        }
        JsonObject out = match.data.deepCopy();
        String[] keys = {"matchname", "keyword", "avoidemp", "salary0", "salary1", "role", "duty", "trade", "avoidtrade",
            "city", "worktime", "vacation", "salaryType", "experience", "education", "majors", "compskill",
            "certification", "lang", "management", "efeature", "avoidcorp", "avoiddrive", "immediately", "foreigner",
            "OTC", "mnd2", "mnd64", "character8"};
        for (String key : keys) {
            if (!out.has(key) || out.get(key).isJsonNull()) {
                out.addProperty(key, "");
            }
        }
        out.addProperty("matchname", match.name);
        out.addProperty("roleN", menuNames("arrRole", out, "role"));
        out.addProperty("dutyN", codes.names("duty", ResumeActions.codesOf(out, "duty"), ","));
        out.addProperty("tradeN", codes.names("trade", ResumeActions.codesOf(out, "trade"), ","));
        out.addProperty("avoidtradeN", codes.names("trade", ResumeActions.codesOf(out, "avoidtrade"), ","));
        List<String> cities = new ArrayList<>();
        for (int city : ResumeActions.codesOf(out, "city")) {
            cities.add(codes.districtName(city));
        }
        out.addProperty("cityN", String.join("、", cities));
        out.addProperty("worktimeN", codes.menuFlags("arrWorktime", ResumeActions.intOf(out, "worktime"), ","));
        out.addProperty("vacationN", codes.menuFlags("arrVacation", ResumeActions.intOf(out, "vacation"), ","));
        JsonObject salaryType = views.salaryType(ResumeActions.intOf(out, "salaryType"));
        out.addProperty("salaryTypeN", salaryType != null ? CodeTables.text(salaryType, "des") : "");
        out.addProperty("experienceN", codes.menuName("arrExperience", ResumeActions.intOf(out, "experience")));
        out.addProperty("educationN", codes.menuName("arrEducation", ResumeActions.intOf(out, "education")));
        out.addProperty("majorsN", codes.names("major", ResumeActions.codesOf(out, "majors"), "、"));
        out.addProperty("compskillN", codes.names("compskill", ResumeActions.codesOf(out, "compskill"), "、"));
        out.addProperty("certificationN", codes.names("certify", ResumeActions.codesOf(out, "certification"), "、"));
        out.addProperty("langN", menuNames("arrLang", out, "lang"));
        out.addProperty("managementN", menuNames("arrStaff", out, "management"));
        out.addProperty("efeatureN", codes.menuFlags("arrFeature", ResumeActions.intOf(out, "efeature"), "、"));
        return out;
    }

    private String menuNames(String menu, JsonObject json, String key) {
        List<String> names = new ArrayList<>();
        for (int no : ResumeActions.codesOf(json, key)) {
            String name = codes.menuName(menu, no);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return String.join("、", names);
    }

    private static Store.Match match(Store.Account account, String guid) {
        for (Store.Match match : account.matches) {
            if (match.guid.equalsIgnoreCase(guid)) {
                return match;
            }
        }
        return null;
    }

    /**
     * editcustommatch: setstatus add (20138: matchname, matchdata), upd (20136: matchguid,
     * matchData holding the matchname; 20135: matchguid, matchname), del (20137: matchguid).
     */
    private Object editCustomMatch(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return CollectActions.feedback(false, "請先登入");
        }
        String status = p.get("setstatus");
        if (status.equals("add")) {
            JsonObject data = parse(p.get("matchdata"));
            if (data == null) {
                return CollectActions.feedback(false, "條件格式錯誤");
            }
            Store.Match match = new Store.Match();
            match.guid = Store.newGuid();
            match.name = p.get("matchname").trim().isEmpty() ? CodeTables.text(data, "matchname") : p.get("matchname").trim();
            match.data = data;
            account.matches.add(match);
            return Json.obj("status", true, "message", "已新增條件", "matchGuid", match.guid);
        }
        Store.Match match = match(account, p.get("matchguid"));
        if (match == null) {
            return CollectActions.feedback(false, "查無此條件");
        }
        Map<String, Object> reply = Json.obj("status", true, "message", "", "matchGuid", match.guid);
        if (status.equals("del")) {
            account.matches.remove(match);
            reply.put("message", "已刪除條件");
        } else if (p.has("matchdata")) {
            JsonObject data = parse(p.get("matchdata"));
            if (data == null) {
                return CollectActions.feedback(false, "條件格式錯誤");
            }
            match.data = data;
            // 20136 carries the set's name (renamed on the edit page) inside its conditions.
            if (!CodeTables.text(data, "matchname").trim().isEmpty()) {
                match.name = CodeTables.text(data, "matchname").trim();
            }
            reply.put("message", "已更新條件");
        } else {
            match.name = p.get("matchname").trim();
            reply.put("message", "已重新命名");
        }
        return reply;
    }

    private static JsonObject parse(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 30009: hot companies ("COM", by promotion, views and openings) and hot jobs ("JOB", by
     * promotion, views, then newest), leaving out what the user has blocked.
     */
    private Object homeRecommend(Params p) {
        Store.Account account = store.account(p.get("userID"));
        SettingActions settings = new SettingActions(store);
        List<Store.Company> companies = new ArrayList<>();
        for (Store.Company company : store.companies.values()) {
            if (settings.allows(account, company) && !store.jobsOf(company.id).isEmpty()) {
                companies.add(company);
            }
        }
        companies.sort(Comparator.comparing((Store.Company c) -> !c.top).thenComparingInt(c -> -c.views)
                .thenComparingInt(c -> -store.jobsOf(c.id).size()));
        JobQuery query = new JobQuery();
        query.viewer = account;
        List<Store.Job> jobs = query.run(store, 3);
        jobs.sort(Comparator.comparing((Store.Job j) -> !j.top).thenComparingInt(j -> -j.views)
                .thenComparing((a, b) -> b.posted.compareTo(a.posted)));
        List<Object> list = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (Store.Company company : companies.subList(0, Math.min(8, companies.size()))) {
            list.add(Json.obj("CompanyLogo", company.logo, "CompanyName", company.name,
                    "codeno", String.valueOf(company.trade), "data", company.id, "ptag", company.top,
                    "salary", "", "tag", codes.name("trade", company.trade), "title", company.name, "type", "COM",
                    "web", "", "TotalCount", store.jobsOf(company.id).size()));
            ids.append(company.id).append(',');
        }
        for (Store.Job job : jobs.subList(0, Math.min(10, jobs.size()))) {
            Store.Company company = store.company(job.company);
            list.add(Json.obj("CompanyLogo", company.logo, "CompanyName", company.name,
                    "codeno", job.duties.isEmpty() ? "" : String.valueOf(job.duties.get(0)), "data", job.id,
                    "ptag", job.top, "salary", views.salary(job), "tag", codes.districtName(job.district),
                    "title", job.position, "type", "JOB", "web", "", "TotalCount", 1));
            ids.append(job.id).append(',');
        }
        return Json.obj("ver", (long) (ids.toString().hashCode() & 0x7fffffff), "recommendlist", list);
    }

    /** 30008: the seeded banners still before their deadline (0 = none). */
    private Object topRecommend() {
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        if (store.articles.has("top")) {
            for (JsonElement item : store.articles.getAsJsonArray("top")) {
                JsonObject banner = item.getAsJsonObject();
                long deadline = banner.has("deadline") ? banner.get("deadline").getAsLong() : 0;
                if (deadline == 0 || deadline > now) {
                    list.add(banner.deepCopy());
                }
            }
        }
        return list;
    }

    private JsonElement article(String key) {
        return store.articles.has(key) ? store.articles.get(key).deepCopy() : new JsonObject();
    }
}
