// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Job and company search with paging and totals, keyword suggestions, the quick-search counts,
 * map search, job and company details, similar items.
 */
class SearchActions {

    /** Radius of a map search without a chosen range, km. */
    private static final double MAP_RADIUS = 3;
    /** Most jobs one map search returns. */
    private static final int MAP_LIMIT = 300;

    private final Store store;
    private final CodeTables codes;
    private final Views views;

    SearchActions(Store store) {
        this.store = store;
        this.codes = store.codes;
        this.views = new Views(store);
    }

    void register(JobApi api) {
        api.on("Search", "status searchitem pageSize currentPage type keyword jobCategory district schoolNo experience"
                + " education worktime salaryType salary salary1 vacation trade lang character attribute feature nk nko nt"
                + " userid capital staff benefit fieldSort", this::search);
        api.on("recommendkey", "keyword", this::suggestKeywords);
        api.on("GetTopKeyword", "", p -> topKeywords());
        api.on("GetPositionTotalCount", "searchType roleType area position2", this::positionCounts);
        api.on("MapSearch", "xpoint ypoint type jobCategory distanceRange trade userID resumeguid", this::mapSearch);
        api.on("maprecommendkey", "keyword", this::mapKeywords);
        api.on("edurecommendkey", "keyword rgrade", this::schoolKeywords);
        api.on("GetPosition", "positionID userID", this::jobDetail);
        api.on("SimilarPosition", "positionid userID", this::similarJobs);
        api.on("GetPositionListByCompany", "companyID pageSize currentPage type district JobCategory major", this::companyJobs);
        api.on("GetItemListByCompany", "companyID", this::companyJobFilter);
        api.on("GetCompany", "CompanyID userId", this::companyDetail);
        api.on("SimilarCompany", "companyid userid", this::similarCompanies);
    }

    /** 20003 (searchitem 2, jobs) and 20002 (searchitem 1, companies): one page of hits. */
    private Object search(Params p) {
        String keyword = p.get("keyword").trim();
        if (!keyword.isEmpty()) {
            store.searchCounts.merge(keyword, 1, Integer::sum);
        }
        int page = p.getInt("currentPage", 1);
        int pageSize = p.getInt("pageSize", 20);
        if (p.getInt("searchitem", 2) == 1) {
            return searchCompanies(p, keyword, page, pageSize);
        }
        JobQuery query = new JobQuery();
        query.types = roles(p.getInt("type", 0));
        query.words = JobQuery.words(keyword);
        query.duties = p.getInts("jobCategory");
        query.districts = p.getInts("district");
        query.experience = p.getInt("experience", 0);
        query.education = p.getInt("education", 0);
        query.worktime = p.getInt("worktime", 0);
        query.vacation = p.getInt("vacation", 0);
        query.salaryType = salaryType(p.getInt("salaryType", 0));
        query.salaryFrom = p.getInt("salary", 0);
        query.salaryTo = p.getInt("salary1", 0);
        query.trades = p.getInts("trade");
        query.langs = p.getInts("lang");
        query.character = p.getInts("character");
        query.attributes = p.getInts("attribute");
        query.features = p.getInts("feature");
        query.excludeWords = JobQuery.words(p.get("nk"));
        query.excludeCompanyWords = JobQuery.words(p.get("nko"));
        query.excludeTrades = p.getInts("nt");
        query.viewer = store.account(p.get("userid"));
        List<Integer> schools = p.getInts("schoolNo");
        List<Store.Job> hits = query.run(store, p.getInt("fieldSort", 3));
        if (!schools.isEmpty()) {
            hits.removeIf(job -> !nearSchool(job, schools));
        }
        return views.jobPage(hits, page, pageSize, query.viewer);
    }

    /** The search sheet's salary types 100-103 (month, day, hour, year) as stored types; others as sent. */
    static int salaryType(int type) {
        switch (type) {
            case 100:
                return 1;
            case 101:
                return 2;
            case 102:
                return 4;
            case 103:
                return 8;
            default:
                return type;
        }
    }

    /** Part-time search by school: jobs within 3 km of a chosen school (schools with coordinates). */
    private boolean nearSchool(Store.Job job, List<Integer> schools) {
        for (int code : schools) {
            CodeTables.Option school = codes.option("school", code);
            if (school != null && school.lat() != 0
                    && Store.distance(school.lat(), school.lng(), job.lat, job.lng) <= MAP_RADIUS) {
                return true;
            }
        }
        return false;
    }

    private Object searchCompanies(Params p, String keyword, int page, int pageSize) {
        List<String> words = JobQuery.words(keyword);
        List<Integer> districts = p.getInts("district");
        List<Integer> trades = p.getInts("trade");
        List<Integer> capital = p.getInts("capital");
        List<Integer> staff = p.getInts("staff");
        List<Integer> benefits = p.getInts("benefit");
        List<Store.Company> hits = new ArrayList<>();
        for (Store.Company company : store.companies.values()) {
            StringBuilder openings = new StringBuilder();
            for (Store.Job job : store.jobsOf(company.id)) {
                openings.append(' ').append(job.position);
            }
            // A keyword finds a company by its name and profile and by the titles of its openings.
            String text = (company.name + " " + company.brief + " " + company.products + " "
                    + codes.name("trade", company.trade) + openings).toLowerCase(Locale.ROOT);
            boolean ok = codes.within("city", company.district, districts)
                    && codes.within("trade", company.trade, trades)
                    && (capital.isEmpty() || capital.contains(company.capital))
                    && (staff.isEmpty() || staff.contains(company.staff));
            for (String word : words) {
                ok &= text.contains(word.toLowerCase(Locale.ROOT));
            }
            for (int benefit : benefits) {
                ok &= codes.anyWithin("benefit", company.benefits, List.of(benefit));
            }
            if (ok) {
                hits.add(company);
            }
        }
        // arrFieldSortC: 1 relevance, 2 newest openings, 3 most openings, 4 most staff
        Comparator<Store.Company> byJobs = Comparator.comparingInt(c -> -store.jobsOf(c.id).size());
        Comparator<Store.Company> newest = Comparator.comparing((Store.Company c) -> latestPost(c)).reversed();
        switch (p.getInt("fieldSort", 1)) {
            case 2:
                hits.sort(newest.thenComparing(byJobs));
                break;
            case 3:
                hits.sort(byJobs.thenComparing(newest));
                break;
            case 4:
                hits.sort(Comparator.comparingInt((Store.Company c) -> -c.staff).thenComparing(byJobs));
                break;
            default:
                hits.sort(Comparator.comparing((Store.Company c) -> !(words.isEmpty() ? c.top : nameHit(c, words)))
                        .thenComparing(byJobs));
        }
        List<Object> items = new ArrayList<>();
        int from = (Math.max(page, 1) - 1) * Math.max(pageSize, 1);
        for (int i = from; i < hits.size() && i < from + Math.max(pageSize, 1); i++) {
            Map<String, Object> item = views.company(hits.get(i));
            item.put("TotalCount", hits.size());
            items.add(item);
        }
        return items;
    }

    private String latestPost(Store.Company company) {
        List<Store.Job> jobs = store.jobsOf(company.id);
        return jobs.isEmpty() ? "" : jobs.get(0).posted;
    }

    private static boolean nameHit(Store.Company company, List<String> words) {
        for (String word : words) {
            if (company.name.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** 20095: keywords starting with (then containing) the typed text. */
    private Object suggestKeywords(Params p) {
        String typed = p.get("keyword").trim().toLowerCase(Locale.ROOT);
        Set<String> starts = new LinkedHashSet<>();
        Set<String> contains = new LinkedHashSet<>();
        if (!typed.isEmpty()) {
            List<String> candidates = new ArrayList<>(store.hotKeywords);
            candidates.addAll(store.searchCounts.keySet());
            for (Store.Job job : store.jobs.values()) {
                candidates.add(job.position);
            }
            for (Store.Company company : store.companies.values()) {
                candidates.add(company.name);
            }
            for (CodeTables.Option duty : codes.options("duty")) {
                candidates.add(duty.name);
            }
            for (String candidate : candidates) {
                String lower = candidate.toLowerCase(Locale.ROOT);
                if (lower.startsWith(typed)) {
                    starts.add(candidate);
                } else if (lower.contains(typed)) {
                    contains.add(candidate);
                }
            }
        }
        starts.addAll(contains);
        List<Object> list = new ArrayList<>();
        for (String keyword : starts) {
            if (list.size() < 10) {
                list.add(Json.obj("keyword", keyword));
            }
        }
        return list;
    }

    /** 20103: the most searched keywords, then the seeded ones. */
    private Object topKeywords() {
        List<String> keywords = new ArrayList<>(store.searchCounts.keySet());
        keywords.sort(Comparator.comparingInt(k -> -store.searchCounts.get(k)));
        for (String keyword : store.hotKeywords) {
            if (!keywords.contains(keyword)) {
                keywords.add(keyword);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String keyword : keywords) {
            if (list.size() < 10) {
                list.add(Json.obj("msg", keyword, "Param", Json.list(Json.obj("ParamName", "keyword", "ParamVal", keyword))));
            }
        }
        return list;
    }

    /**
     * 20111: job counts for the quick search. searchType 0 and 1: per county (with its districts as
     * childcodes); 2: per top duty group within the chosen areas; 3: per duty group below the
     * chosen ones (position2 = their codes); 5: per duty below those.
     */
    private Object positionCounts(Params p) {
        int searchType = p.getInt("searchType", 0);
        int role = p.getInt("roleType", 0);
        List<Integer> areas = p.getInts("area");
        List<Store.Job> jobs = new ArrayList<>();
        for (Store.Job job : store.jobs.values()) {
            if (job.valid && (role <= 0 || (job.type & role) != 0) && codes.within("city", job.district, areas)) {
                jobs.add(job);
            }
        }
        Map<String, Object> reply = Json.obj("area", new ArrayList<>(), "position1", new ArrayList<>(),
                "position2", new ArrayList<>(), "position3", new ArrayList<>());
        if (searchType <= 1) {
            List<Object> list = new ArrayList<>();
            for (CodeTables.Option county : codes.options("city")) {
                if (county.layer != 2) {
                    continue;
                }
                List<String> children = new ArrayList<>();
                for (CodeTables.Option district : codes.options("city")) {
                    if (district.layer == 3 && county.covers(district.code)) {
                        children.add(String.valueOf(district.code));
                    }
                }
                int count = 0;
                for (Store.Job job : jobs) {
                    count += county.covers(job.district) ? 1 : 0;
                }
                list.add(Json.obj("codeno", String.valueOf(county.code), "count", count, "childcodes", String.join(",", children)));
            }
            reply.put("area", list);
            return reply;
        }
        List<CodeTables.Option> duties = dutyOptions(role);
        List<Integer> chosen = p.getInts("position2");
        int layer = searchType == 2 ? 1 : searchType == 3 ? 2 : 3;
        List<Object> list = new ArrayList<>();
        for (CodeTables.Option duty : duties) {
            if (duty.layer != layer || (layer > 1 && !chosen.contains(duty.code))) {
                continue;
            }
            List<String> children = new ArrayList<>();
            for (CodeTables.Option child : duties) {
                if (child.layer == layer + 1 && duty.covers(child.code)) {
                    children.add(String.valueOf(child.code));
                }
            }
            int count = 0;
            for (Store.Job job : jobs) {
                count += codes.anyWithin("duty", job.duties, List.of(duty.code)) ? 1 : 0;
            }
            list.add(Json.obj("codeno", String.valueOf(duty.code), "codename", duty.name, "count", count,
                    "childcodes", String.join(",", children)));
        }
        reply.put("position" + layer, list);
        return reply;
    }

    /** The work types (1/2/4/16) in a sum of them, as the app sends the chosen types. */
    static List<Integer> roles(int type) {
        List<Integer> roles = new ArrayList<>();
        for (int role : new int[] {1, 2, 4, 16}) {
            if ((type & role) != 0) {
                roles.add(role);
            }
        }
        return roles;
    }

    /** The duty lists of the work types in a sum (dutylisttype1/2/4/16), all of them for 0. */
    private List<CodeTables.Option> dutyOptions(int role) {
        if (role <= 0) {
            return codes.options("duty");
        }
        List<CodeTables.Option> options = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (int type : roles(role)) {
            for (JsonElement item : codes.file("dutylisttype" + type)) {
                CodeTables.Option option = new CodeTables.Option(item.getAsJsonObject());
                if (seen.add(option.code)) {
                    options.add(option);
                }
            }
        }
        return options;
    }

    /**
     * MapSearch: 20012 (point, type, duties), 20116 (also a range in metres and trades) and 20013
     * (point and a resume's wishes; an empty resumeguid, the filter's "all resumes", takes every
     * resume of the user): jobs near the point matching any of the queries, nearest first.
     */
    private Object mapSearch(Params p) {
        List<JobQuery> queries = new ArrayList<>();
        Store.Account account = store.account(p.get("userID"));
        if (p.has("resumeguid")) {
            List<String> guids = p.getList("resumeguid");
            List<Store.Resume> resumes = new ArrayList<>();
            if (account != null && guids.isEmpty()) {
                resumes.addAll(account.resumes);
            }
            for (String guid : guids) {
                Store.Resume resume = account == null ? null : Store.resume(account, guid);
                if (resume != null) {
                    resumes.add(resume);
                }
            }
            for (Store.Resume resume : resumes) {
                JobQuery query = MatchActions.resumeQuery(resume);
                query.districts.clear();
                query.viewer = account;
                queries.add(query);
            }
        } else {
            JobQuery query = new JobQuery();
            query.types = roles(p.getInt("type", 0));
            query.duties = p.getInts("jobCategory");
            query.trades = p.getInts("trade");
            queries.add(query);
        }
        double lat = p.getDouble("xpoint", 0);
        double lng = p.getDouble("ypoint", 0);
        int range = p.getInt("distanceRange", 0);
        Set<Store.Job> hits = new LinkedHashSet<>();
        for (JobQuery query : queries) {
            query.lat = lat;
            query.lng = lng;
            query.radius = range > 0 ? range / 1000.0 : MAP_RADIUS;
            hits.addAll(query.run(store, JobQuery.SORT_DISTANCE));
        }
        List<Store.Job> nearest = new ArrayList<>(hits);
        nearest.sort(Comparator.comparingDouble((Store.Job job) -> Store.distance(lat, lng, job.lat, job.lng)));
        return views.jobPage(nearest, 1, MAP_LIMIT, account);
    }

    /** 20145: places, schools and districts whose name holds the keyword. */
    private Object mapKeywords(Params p) {
        String keyword = p.get("keyword").trim();
        List<Object> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        Map<String, String> kinds = new LinkedHashMap<>();
        kinds.put("mrt", "捷運站");
        kinds.put("train", "火車站");
        kinds.put("shop", "商圈");
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            JsonArray places = store.places.get(kind.getKey());
            if (places == null) {
                continue;
            }
            for (JsonElement item : places) {
                JsonObject place = item.getAsJsonObject();
                String name = CodeTables.text(place, "codenameA");
                if (name.contains(keyword) && CodeTables.number(place, "lat") != 0) {
                    list.add(Json.obj("districtType", kind.getValue(), "keyword", name,
                            "lat", CodeTables.text(place, "lat"), "lng", CodeTables.text(place, "lng")));
                }
            }
        }
        for (CodeTables.Option school : codes.options("school")) {
            if (school.name.contains(keyword) && school.lat() != 0) {
                list.add(Json.obj("districtType", "學校", "keyword", school.name,
                        "lat", String.valueOf(school.lat()), "lng", String.valueOf(school.lng())));
            }
        }
        for (Store.Area area : store.areas) {
            String name = codes.districtName(area.code);
            if (name.contains(keyword)) {
                list.add(Json.obj("districtType", "行政區", "keyword", name,
                        "lat", String.valueOf(area.lat), "lng", String.valueOf(area.lng)));
            }
        }
        return list;
    }

    /** 20146: school (then major) names holding the keyword. */
    private Object schoolKeywords(Params p) {
        String keyword = p.get("keyword").trim();
        List<Object> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        for (String listName : new String[] {"school", "major"}) {
            for (CodeTables.Option option : codes.options(listName)) {
                if (option.layer == 3 && option.name.contains(keyword) && list.size() < 20) {
                    list.add(Json.obj("keyword", option.name));
                }
            }
        }
        return list;
    }

    /** 20014: the job's detail; records a view. Unknown job: an empty CompanyID. */
    private Object jobDetail(Params p) {
        Store.Job job = store.job(p.get("positionID"));
        Store.Company company = job == null ? null : store.company(job.company);
        if (company == null) {
            return Json.obj("CompanyID", "", "PositionID", p.get("positionID"), "RecruitFlag", false);
        }
        job.views++;
        Store.Account viewer = store.account(p.get("userID"));
        List<Object> duties = new ArrayList<>();
        for (int code : job.duties) {
            duties.add(Json.obj("DutyName", codes.name("duty", code), "DutyNo", code, "LinkUrl", ""));
        }
        List<Object> langs = new ArrayList<>();
        for (int i = 0; i < job.langs.size(); i++) {
            JsonObject lang = new JsonObject();
            lang.addProperty("lang", job.langs.get(i));
            lang.addProperty("langN", codes.menuName("arrLang", job.langs.get(i)));
            lang.addProperty("langLevel", i < job.langLevels.size() ? job.langLevels.get(i) : "");
            lang.addProperty("langLevelN", codes.levelNames("arrLangLevel", lang, "langLevel"));
            langs.add(lang);
        }
        String district = codes.districtName(job.district);
        return Json.obj(
                "Position", job.position,
                "CompanyID", company.id,
                "CompanyName", company.name,
                "CompanyLogo", company.logo,
                "District", district,
                "PositionID", job.id,
                "PostTime", job.posted,
                "DateChange", job.posted,
                "Matter", job.description,
                "WorkAddress", district + job.address,
                "Worktime", codes.menuFlags("arrWorktime", job.worktime, "、"),
                "Vacation", codes.menuFlags("arrVacation", job.vacation, "、"),
                "Evection", "",
                "TType", codes.menuName("arrRole", job.type),
                "Dutys", codes.names("duty", job.duties, "、"),
                "DutyArray", duties,
                "Salary", views.salary(job),
                "SalaryNovice", "",
                "Management", job.management,
                "Persons", job.recruits > 0 ? String.valueOf(job.recruits) : "",
                "Recruits", job.recruits > 0 ? String.valueOf(job.recruits) : "",
                "Prospect", "",
                "Talks", "",
                "Expire", "",
                "Feature", names("arrFeature", job.features),
                "Grade", codes.menuName("arrEducation", job.education),
                "Majors", codes.names("major", job.majors, "、"),
                "Experience", codes.menuName("arrExperience", job.experience),
                "Lang0", names("arrLang", job.langs),
                "Lang1", "",
                "NewLang0", langs,
                "NewLang1", new ArrayList<>(),
                "KeyinC", "",
                "KeyinE", "",
                "CarLisence", "",
                "Car", "",
                "Compskill", "",
                "Certifys", "",
                "Character", names("arrCharacter", job.character),
                "DescribeLang", "",
                "Additional", job.additional,
                "Contact", job.contact,
                "Tel", job.tel,
                "Mobile", job.mobile.isEmpty() ? null : job.mobile,
                "Fax", company.fax,
                "Email", job.email,
                "MailAddress", "",
                "ContactAddress", codes.districtName(company.district) + company.address,
                "RecruitOther", "",
                "Xpoint", String.valueOf(job.lat),
                "Ypoint", String.valueOf(job.lng),
                "mSalaryUrl", "",
                "VideoLink", company.video,
                "VideoImg", "",
                "mailtime", new ArrayList<>(),
                "RecruitFlag", job.valid && job.online,
                "IsCollect", viewer != null && viewer.jobCollects.containsKey(job.id),
                "PositionCount", store.jobsOf(company.id).size(),
                "DiscussCount", 0,
                "shareTitle", job.position + " - " + company.name,
                "shareContent", job.description,
                "shareLink", "https://www.jobbank.example/job/" + job.id + "/",
                "shareImg", company.logo,
                "marketCategory", new ArrayList<>(),
                "marketPhoto", "",
                "marketDescription", "");
    }

    private String names(String menu, List<Integer> values) {
        List<String> names = new ArrayList<>();
        for (int value : values) {
            String name = codes.menuName(menu, value);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return String.join("、", names);
    }

    /** 20201: other jobs sharing a duty group, same work type first. */
    private Object similarJobs(Params p) {
        Store.Job job = store.job(p.get("positionid"));
        if (job == null) {
            return new ArrayList<>();
        }
        JobQuery query = new JobQuery();
        query.duties = parents(job.duties);
        query.viewer = store.account(p.get("userID"));
        List<Store.Job> hits = query.run(store, 3);
        hits.remove(job);
        hits.sort(Comparator.comparing((Store.Job j) -> j.type != job.type));
        return views.jobPage(hits, 1, 10, query.viewer);
    }

    /** The duty groups (layer 2) of duty codes. */
    private List<Integer> parents(List<Integer> duties) {
        List<Integer> groups = new ArrayList<>();
        for (int code : duties) {
            int group = codes.parent("duty", code);
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** 20016: the company's jobs, filtered by type, district, duty and major. */
    private Object companyJobs(Params p) {
        List<Integer> types = p.getInts("type");
        List<Integer> districts = p.getInts("district");
        List<Integer> duties = p.getInts("JobCategory");
        List<Integer> majors = p.getInts("major");
        List<Store.Job> hits = new ArrayList<>();
        for (Store.Job job : store.jobsOf(p.get("companyID"))) {
            if ((types.isEmpty() || types.contains(job.type))
                    && codes.within("city", job.district, districts)
                    && codes.anyWithin("duty", job.duties, duties)
                    && codes.anyWithin("major", job.majors, majors)) {
                hits.add(job);
            }
        }
        return views.jobPage(hits, p.getInt("currentPage", 1), p.getInt("pageSize", 1000), null);
    }

    /** 20017: the distinct types, districts, duties and majors of the company's jobs. */
    private Object companyJobFilter(Params p) {
        Map<Integer, String> types = new LinkedHashMap<>();
        Map<Integer, String> districts = new LinkedHashMap<>();
        Map<Integer, String> duties = new LinkedHashMap<>();
        Map<Integer, String> majors = new LinkedHashMap<>();
        for (Store.Job job : store.jobsOf(p.get("companyID"))) {
            types.put(job.type, codes.menuName("arrRole", job.type));
            districts.put(job.district, codes.districtName(job.district));
            for (int duty : job.duties) {
                duties.put(duty, codes.name("duty", duty));
            }
            for (int major : job.majors) {
                majors.put(major, codes.name("major", major));
            }
        }
        return Json.obj("type", menu(types), "district", menu(districts), "JobCategory", menu(duties), "major", menu(majors));
    }

    private static List<Object> menu(Map<Integer, String> entries) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            list.add(Json.obj("no", entry.getKey(), "des", entry.getValue()));
        }
        return list;
    }

    /** 20015: the company's detail; adds it to the user's viewed list. */
    private Object companyDetail(Params p) {
        Store.Company company = store.company(p.get("CompanyID"));
        if (company == null) {
            return JobApi.failure("查無此公司");
        }
        company.views++;
        Store.Account viewer = store.account(p.get("userId"));
        boolean mailLog = false;
        int mailId = 0;
        if (viewer != null) {
            viewer.viewed.remove(company.id);
            viewer.viewed.put(company.id, Store.now());
            for (Store.Mail mail : viewer.mails) {
                if (mail.company.equals(company.id)) {
                    mailLog = true;
                    mailId = Math.max(mailId, Integer.parseInt(mail.id));
                }
            }
        }
        List<String> benefits = new ArrayList<>();
        for (int code : company.benefits) {
            benefits.add(codes.name("benefit", code));
        }
        return Json.obj(
                "CompanyName", company.name,
                "Address", codes.districtName(company.district) + company.address,
                "Trade", codes.name("trade", company.trade),
                "Chairman", company.chairman,
                "Capital", codes.menuName("arrCapital", company.capital),
                "Staff", codes.menuName("arrStaff", company.staff),
                "Tel", company.tel,
                "Fax", company.fax,
                "Web", company.web,
                "Brief", company.brief,
                "BriefHtml", company.brief,
                "Products", company.products,
                "Benefit", String.join("、", benefits),
                "CompanyLogo", company.logo,
                "CompanyBanner", company.banner,
                "VideoLink", company.video,
                "Xpoint", String.valueOf(company.lat),
                "Ypoint", String.valueOf(company.lng),
                "MailLog", mailLog,
                "MailID", mailId,
                "DiscussCount", 0,
                "IsCollect", viewer != null && viewer.corpCollects.containsKey(company.id),
                "PositionCount", store.jobsOf(company.id).size(),
                "LinkInfo", new ArrayList<>(),
                "LinkService", new ArrayList<>(),
                "LinkPlace", company.video.isEmpty() ? new ArrayList<>()
                        : List.of(Json.obj("LinkStr", company.video, "LinkImg", company.banner, "LinkKind", "Youtube")),
                "LinkAD", new ArrayList<>(),
                "LinkProduct", new ArrayList<>());
    }

    /** 20200: companies of the same trade group, those hiring first. */
    private Object similarCompanies(Params p) {
        Store.Company company = store.company(p.get("companyid"));
        List<Object> list = new ArrayList<>();
        if (company == null) {
            return list;
        }
        int group = codes.parent("trade", company.trade);
        List<Store.Company> similar = new ArrayList<>();
        for (Store.Company other : store.companies.values()) {
            if (other != company && codes.within("trade", other.trade, List.of(group))) {
                similar.add(other);
            }
        }
        similar.sort(Comparator.comparingInt(c -> -store.jobsOf(c.id).size()));
        for (Store.Company other : similar) {
            if (list.size() < 10) {
                list.add(views.company(other));
            }
        }
        return list;
    }
}
