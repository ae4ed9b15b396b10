// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Resumes: the list, create or copy, rename, open switch, delete, the six sections
 * (get with display names, put with the completion steps recomputed), autobiography templates and
 * attachments. Section 1-3 have required fields: a resume opens only when all are filled.
 */
class ResumeActions {

    static final int MAX_RESUMES = 6;

    private final Store store;
    private final CodeTables codes;

    ResumeActions(Store store) {
        this.store = store;
        this.codes = store.codes;
    }

    void register(JobApi api) {
        String r = "guidno talentNo resumeguid ";
        api.on("getResumeList", "userid ToOrgan", this::resumeList);
        api.on("resumename", r + "resumeName oldResume os", this::nameResume);
        api.on("resumeopened", r + "resumeOpen", this::openResume);
        api.on("resumedeleted", r, this::deleteResume);
        for (int step = 1; step <= 6; step++) {
            int number = step;
            api.on("rstep" + step, r + "HtmlEdit resumeData", p -> section(p, number));
        }
        api.on("autobiography", r, this::autobiographyTemplates);
        api.on("attachmentshow", r, this::attachments);
        api.on("attachdeleted", r + "filename", this::deleteAttachment);
    }

    /** The account the R parameters (guidno with its talentNo) name, or null. */
    private Store.Account owner(Params p) {
        Store.Account account = store.accountByGuid(p.get("guidno"));
        return account != null && account.talentNo.equals(p.get("talentNo").trim()) ? account : null;
    }

    /** 20044: the resumes; ToOrgan 1 (applying) lists only the complete ones. */
    private Object resumeList(Params p) {
        Store.Account account = store.account(p.get("userid"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (Store.Resume resume : account.resumes) {
            Completion completion = new Completion(resume);
            if (p.getInt("ToOrgan", 2) == 1 && !completion.complete()) {
                continue;
            }
            Map<String, Object> item = Json.obj(
                    "resumeGuid", resume.guid,
                    "resumeName", resume.name,
                    "resumeRole", "履歷",
                    "resumeMsg", codes.names("duty", codesOf(section(resume, 3), "duty"), "、"),
                    "resumeOpened", resume.opened,
                    "dateChange", resume.changed,
                    "attachCount", String.valueOf(resume.attachments.size()),
                    "resumeErrMsg", completion.complete() ? "" : "必填資料尚未完成",
                    "resumeMatch", MatchActions.resumeQuery(resume).run(store, 3).size(),
                    "isResumeNotCompleted", !completion.complete(),
                    "matchGuid", "");
            completion.addTo(item);
            list.add(item);
        }
        return list;
    }

    /** resumename: with a resumeguid a rename (20062), else a new or copied resume (20061). */
    private Object nameResume(Params p) {
        Store.Account account = owner(p);
        if (account == null) {
            return resumeResult(false, "查無此會員", null);
        }
        String name = p.get("resumeName").trim();
        if (p.has("resumeguid")) {
            Store.Resume resume = Store.resume(account, p.get("resumeguid"));
            if (resume == null) {
                return resumeResult(false, "查無此履歷", null);
            }
            resume.name = name;
            resume.changed = Store.today();
            return resumeResult(true, "履歷名稱已更新", resume);
        }
        if (account.resumes.size() >= MAX_RESUMES) {
            return resumeResult(false, "履歷最多 " + MAX_RESUMES + " 份", null);
        }
        Store.Resume resume = new Store.Resume();
        resume.guid = Store.newGuid();
        resume.name = name.isEmpty() ? "我的履歷" : name;
        resume.changed = Store.today();
        Store.Resume old = p.get("oldResume").isEmpty() ? null : Store.resume(account, p.get("oldResume"));
        if (old != null) {
            for (int step = 1; step <= 6; step++) {
                resume.steps[step] = old.steps[step] == null ? null : old.steps[step].deepCopy();
            }
        } else {
            resume.steps[1] = basicFromAccount(account);
        }
        account.resumes.add(resume);
        return resumeResult(true, "履歷已建立", resume);
    }

    /** A first section 1 from what the account already holds. */
    private static JsonObject basicFromAccount(Store.Account account) {
        JsonObject basic = new JsonObject();
        basic.addProperty("name", account.name);
        basic.addProperty("sex", account.sex);
        basic.addProperty("nationality", account.nation);
        basic.addProperty("birth", account.birth);
        basic.addProperty("mobile", account.mobile);
        basic.addProperty("email", account.email);
        basic.addProperty("city", account.city);
        basic.addProperty("address", account.address);
        return basic;
    }

    private static Map<String, Object> resumeResult(boolean ok, String message, Store.Resume resume) {
        return Json.obj("status", Json.bool(ok), "message", message,
                "resumeGuid", resume != null ? resume.guid : "", "resumeName", resume != null ? resume.name : "");
    }

    /** 20063: opening needs every required field (sumRequired 100). */
    private Object openResume(Params p) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        if (resume == null) {
            return resumeResult(false, "查無此履歷", null);
        }
        boolean open = p.getInt("resumeOpen", 0) == 1;
        if (open && !new Completion(resume).complete()) {
            return resumeResult(false, "履歷必填資料尚未完成，無法開啟", resume);
        }
        resume.opened = open;
        return resumeResult(true, open ? "履歷已開啟" : "履歷已關閉", resume);
    }

    /** 20064. */
    private Object deleteResume(Params p) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        if (resume == null) {
            return resumeResult(false, "查無此履歷", null);
        }
        account.resumes.remove(resume);
        return resumeResult(true, "履歷已刪除", null);
    }

    /** rstepN: a put (with resumeData) stores the section and returns the steps; a get returns it. */
    private Object section(Params p, int step) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        if (!p.has("resumeData")) {
            return resume == null ? JobApi.failure("查無此履歷") : withNames(step, section(resume, step), resume);
        }
        if (resume == null) {
            Map<String, Object> reply = JobApi.failure("查無此履歷");
            reply.put("resumeStep", new ArrayList<>());
            reply.put("sumRequired", "0");
            reply.put("sumOptional", "0");
            return reply;
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(p.get("resumeData").replace("@#11#@", "\u301d")).getAsJsonObject();
        } catch (RuntimeException e) {
            Map<String, Object> reply = JobApi.failure("資料格式錯誤");
            new Completion(resume).addTo(reply);
            return reply;
        }
        if (step == 1) {
            String birth = CodeTables.text(section(resume, 1), "birth");
            if (!birth.isEmpty()) {
                data.addProperty("birth", birth);
            }
            if (account.birth.isEmpty()) {
                account.birth = CodeTables.text(data, "birth");
            }
        }
        resume.steps[step] = data;
        resume.changed = Store.today();
        Completion completion = new Completion(resume);
        if (resume.opened && !completion.complete()) {
            resume.opened = false;
        }
        Map<String, Object> reply = Json.obj("status", "true", "message", "履歷已儲存");
        completion.addTo(reply);
        return reply;
    }

    static JsonObject section(Store.Resume resume, int step) {
        return resume.steps[step] != null ? resume.steps[step] : new JsonObject();
    }

    /** A section as the app reads it: the stored values plus the display names ("…N"). */
    private JsonObject withNames(int step, JsonObject stored, Store.Resume resume) {
        JsonObject out = stored.deepCopy();
        switch (step) {
            case 1:
                defaults(out, "name", "disabledAids", "disabledAidsNote", "disabledType", "birth", "military_date",
                        "character", "telHome", "mobile", "otherContactInfo", "email", "address", "carLisence", "car",
                        "timeCall", "nameMsg", "birthMsg", "aborigineNote");
                // The app reads these as lists of codes (the special-identity page, the licence and car pickers), 0 = none.
                for (String key : new String[] {"character", "disabledAids", "carLisence", "car"}) {
                    if (CodeTables.text(out, key).isEmpty()) {
                        out.addProperty(key, "0");
                    }
                }
                int sex = intOf(out, "sex");
                out.addProperty("sexN", sex == 1 ? "男" : sex == 2 ? "女" : "");
                out.addProperty("nationalityN", codes.name("nation", intOf(out, "nationality")));
                out.addProperty("disabledTypeN", menuNames("arrDisabledType", out, "disabledType"));
                out.addProperty("disabledAidsN", menuNames("arrDisabledAids", out, "disabledAids"));
                out.addProperty("myBloodN", codes.resumeMenuName("arrMyBlood", intOf(out, "myBlood")));
                out.addProperty("marriageN", codes.resumeMenuName("arrMarriage", intOf(out, "marriage")));
                out.addProperty("militaryN", codes.resumeMenuName("arrMilitary", intOf(out, "military")));
                out.addProperty("characterN", menuNames("arrCharacter", out, "character"));
                out.addProperty("cityN", codes.districtName(intOf(out, "city")));
                out.addProperty("carLisenceN", menuNames("arrCarLisence", out, "carLisence"));
                out.addProperty("carN", menuNames("arrCar", out, "car"));
                out.addProperty("aborigineN", codes.resumeMenuName("arrAborigine", intOf(out, "aborigine")));
                break;
            case 2:
                arrays(out, "tDetail1Education", "tDetail1ExtraExp");
                for (JsonElement item : out.getAsJsonArray("tDetail1Education")) {
                    JsonObject school = item.getAsJsonObject();
                    defaults(school, "school", "major", "majorDes", "minor", "minorDes", "education_sdate", "education_edate");
                    school.addProperty("educationDistrictN", codes.resumeMenuName("arrEducationDistrict", intOf(school, "educationDistrict")));
                    school.addProperty("educationN", codes.resumeMenuName("arrEducation", intOf(school, "education")));
                    school.addProperty("educationUpN", codes.resumeMenuName("arrEducationUp", intOf(school, "educationUp")));
                    school.addProperty("educationSystemN", codes.resumeMenuName("arrEducationSystem", intOf(school, "educationSystem")));
                    school.addProperty("majorN", codes.names("major", codesOf(school, "major"), "、"));
                    school.addProperty("minorN", codes.names("major", codesOf(school, "minor"), "、"));
                }
                for (JsonElement item : out.getAsJsonArray("tDetail1ExtraExp")) {
                    defaults(item.getAsJsonObject(), "expName", "expPositionName");
                }
                defaults(out, "practice");
                out.addProperty("practiceN", menuNames("arrPractice", out, "practice"));
                break;
            case 3:
                defaults(out, "rName", "mnd", "worktime", "vacation", "expire", "position0", "position0_des", "trade",
                        "duty", "city");
                out.addProperty("roleN", codes.resumeMenuName("arrRole", intOf(out, "role")));
                out.addProperty("mndN", menuNames("arrMnd", out, "mnd"));
                out.addProperty("salaryTypeN", codes.resumeMenuName("arrSalaryType", intOf(out, "salaryType")));
                out.addProperty("worktimeN", flagNames("arrWorktime", out, "worktime"));
                out.addProperty("vacationN", flagNames("arrVacation", out, "vacation"));
                out.addProperty("tradeN", codes.names("trade", codesOf(out, "trade"), "、"));
                out.addProperty("dutyN", codes.names("duty", codesOf(out, "duty"), "、"));
                out.addProperty("cityN", districtNames(codesOf(out, "city")));
                int dispatch = intOf(out, "dispatch");
                out.addProperty("dispatchN", dispatch == 1 ? "接受派遣" : dispatch == 2 ? "不接受派遣" : "");
                break;
            case 4:
                arrays(out, "tDetail1Corp");
                out.addProperty("experienceN", codes.resumeMenuName("arrExperience", intOf(out, "experience")));
                for (JsonElement item : out.getAsJsonArray("tDetail1Corp")) {
                    JsonObject corp = item.getAsJsonObject();
                    corp.addProperty("corp_roleN", codes.resumeMenuName("arrCorp_role", intOf(corp, "corp_role")));
                    corp.addProperty("corp_onjobN", intOf(corp, "corp_onjob") == 1 ? "在職中" : "已離職");
                    corp.addProperty("corp_hiddenN", intOf(corp, "corp_hidden") == 1 ? "隱藏" : "公開");
                    corp.addProperty("corp_tradeN", codes.name("trade", intOf(corp, "corp_trade")));
                    corp.addProperty("corp_cityN", codes.districtName(intOf(corp, "corp_city")));
                    corp.addProperty("corp_dutyN", codes.names("duty", codesOf(corp, "corp_duty"), "、"));
                    corp.addProperty("corp_salary_hiddenN", intOf(corp, "corp_salary_hidden") == 1 ? "隱藏" : "公開");
                    corp.addProperty("corp_scaleN", codes.resumeMenuName("arrCorp_scale", intOf(corp, "corp_scale")));
                    corp.addProperty("corp_staffN", codes.resumeMenuName("arrCorp_staff", intOf(corp, "corp_staff")));
                }
                break;
            case 5:
                arrays(out, "tDetail1Lang", "tDetail1Dialect");
                for (JsonElement item : out.getAsJsonArray("tDetail1Lang")) {
                    JsonObject lang = item.getAsJsonObject();
                    lang.addProperty("langN", codes.resumeMenuName("arrLang", intOf(lang, "lang")));
                    lang.addProperty("langLevelN", codes.levelNames("arrLangLevel", lang, "langLevel"));
                }
                for (JsonElement item : out.getAsJsonArray("tDetail1Dialect")) {
                    JsonObject dialect = item.getAsJsonObject();
                    dialect.addProperty("dialectN", codes.resumeMenuName("arrDialect", intOf(dialect, "dialect")));
                    dialect.addProperty("dialectLevelN", codes.levelNames("arrDialectLevel", dialect, "dialectLevel"));
                }
                defaults(out, "otherSkill", "compSkill", "certify", "otherCertify");
                out.addProperty("keyMethodN", codes.resumeMenuName("arrKeyMethod", intOf(out, "keyMethod")));
                out.addProperty("compSkillN", codes.names("compskill", codesOf(out, "compSkill"), "、"));
                out.addProperty("certifyN", codes.names("certify", codesOf(out, "certify"), "、"));
                break;
            default:
                arrays(out, "tDetail1Propose");
                defaults(out, "memoir");
                break;
        }
        return out;
    }

    /** 20077: the templates of seed articles "autobiography", filled in from the resume. */
    private Object autobiographyTemplates(Params p) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        List<Object> list = new ArrayList<>();
        if (resume == null || !store.articles.has("autobiography")) {
            return list;
        }
        JsonObject basic = section(resume, 1);
        JsonObject wishes = section(resume, 3);
        JsonObject work = section(resume, 4);
        String school = "";
        String major = "";
        JsonObject education = section(resume, 2);
        if (education.has("tDetail1Education") && education.getAsJsonArray("tDetail1Education").size() > 0) {
            JsonObject first = education.getAsJsonArray("tDetail1Education").get(0).getAsJsonObject();
            school = CodeTables.text(first, "school");
            major = CodeTables.text(first, "majorDes");
            if (major.isEmpty()) {
                major = codes.names("major", codesOf(first, "major"), "、");
            }
        }
        for (JsonElement template : store.articles.getAsJsonArray("autobiography")) {
            String text = template.getAsString()
                    .replace("{name}", CodeTables.text(basic, "name").isEmpty() ? account.name : CodeTables.text(basic, "name"))
                    .replace("{school}", school)
                    .replace("{major}", major)
                    .replace("{duty}", codes.names("duty", codesOf(wishes, "duty"), "、"))
                    .replace("{experience}", codes.resumeMenuName("arrExperience", intOf(work, "experience")));
            list.add(Json.obj("memoir", text));
        }
        return list;
    }

    /** 20078: the resume's attachments. */
    private Object attachments(Params p) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        return resume == null ? new ArrayList<>() : attachmentList(resume);
    }

    static List<Object> attachmentList(Store.Resume resume) {
        List<Object> list = new ArrayList<>();
        for (Store.Attachment attachment : resume.attachments) {
            list.add(Json.obj("attachName", attachment.attachName, "fileName", attachment.fileName,
                    "fileUrl", attachment.fileUrl, "fileOriginalName", attachment.originalName));
        }
        return list;
    }

    /** 20079: removes an attachment by its file name. */
    private Object deleteAttachment(Params p) {
        Store.Account account = owner(p);
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeguid"));
        if (resume == null) {
            return resumeResult(false, "查無此履歷", null);
        }
        boolean removed = resume.attachments.removeIf(a -> a.fileName.equals(p.get("filename")));
        if (removed) {
            store.files.remove(p.get("filename"));
        }
        return resumeResult(removed, removed ? "附件已刪除" : "查無此附件", resume);
    }

    // ---------------------------------------------------------------- completion

    /**
     * The completion of a resume: per step the share of required and of optional fields filled
     * (whole percentages), a score (0 empty, 1 started, 2 required part done), and the sums:
     * required over steps 1-3, optional over all six.
     */
    static class Completion {
        final int[] required = new int[7];
        final int[] optional = new int[7];
        final int[] score = new int[7];

        Completion(Store.Resume resume) {
            JsonObject basic = section(resume, 1);
            rate(1, new boolean[] {filled(basic, "name"), intOf(basic, "sex") != 0, filled(basic, "birth"),
                    filled(basic, "mobile") || filled(basic, "email"), intOf(basic, "city") != 0},
                    new boolean[] {filled(basic, "address"), filled(basic, "telHome"), intOf(basic, "myHeight") > 0,
                            intOf(basic, "marriage") != 0, intOf(basic, "military") != 0, filled(basic, "character"),
                            filled(basic, "carLisence")});
            JsonObject education = section(resume, 2);
            boolean hasSchool = false;
            boolean hasLevel = false;
            if (education.has("tDetail1Education")) {
                for (JsonElement item : education.getAsJsonArray("tDetail1Education")) {
                    hasSchool |= filled(item.getAsJsonObject(), "school");
                    hasLevel |= intOf(item.getAsJsonObject(), "education") != 0;
                }
            }
            rate(2, new boolean[] {hasLevel, hasSchool},
                    new boolean[] {nonEmptyArray(education, "tDetail1ExtraExp"), filled(education, "practice")});
            JsonObject wishes = section(resume, 3);
            // The six fields the editor will not save without (checkConditionDataCanSave).
            rate(3, new boolean[] {filled(wishes, "position0"), filled(wishes, "duty"), intOf(wishes, "salaryType") != 0,
                    filled(wishes, "city"), filled(wishes, "worktime"), filled(wishes, "vacation")},
                    new boolean[] {intOf(wishes, "role") != 0, filled(wishes, "trade"), intOf(wishes, "salary0") > 0,
                            intOf(wishes, "hireToOnboard") != 0});
            JsonObject work = section(resume, 4);
            rate(4, new boolean[0], new boolean[] {intOf(work, "experience") != 0, nonEmptyArray(work, "tDetail1Corp")});
            JsonObject skills = section(resume, 5);
            rate(5, new boolean[0], new boolean[] {nonEmptyArray(skills, "tDetail1Lang"), filled(skills, "compSkill"),
                    filled(skills, "certify"), filled(skills, "otherSkill")});
            JsonObject memoir = section(resume, 6);
            rate(6, new boolean[0], new boolean[] {filled(memoir, "memoir"), nonEmptyArray(memoir, "tDetail1Propose")});
        }

        private void rate(int step, boolean[] needed, boolean[] extra) {
            int have = count(needed);
            int more = count(extra);
            required[step] = needed.length == 0 ? 100 : have * 100 / needed.length;
            optional[step] = extra.length == 0 ? 100 : more * 100 / extra.length;
            if (needed.length > 0 && have == needed.length) {
                score[step] = 2;
            } else if (have + more > 0) {
                score[step] = needed.length == 0 ? 2 : 1;
            }
        }

        private static int count(boolean[] flags) {
            int n = 0;
            for (boolean flag : flags) {
                n += flag ? 1 : 0;
            }
            return n;
        }

        int sumRequired() {
            return (required[1] + required[2] + required[3]) / 3;
        }

        int sumOptional() {
            int total = 0;
            for (int step = 1; step <= 6; step++) {
                total += optional[step];
            }
            return total / 6;
        }

        boolean complete() {
            return sumRequired() == 100;
        }

        /** Adds resumeStep, sumRequired and sumOptional to a reply. */
        void addTo(Map<String, Object> reply) {
            List<Object> steps = new ArrayList<>();
            for (int step = 1; step <= 6; step++) {
                steps.add(Json.obj("step", step, "score", score[step],
                        "stepRequired", String.valueOf(required[step]), "stepOptional", String.valueOf(optional[step])));
            }
            reply.put("resumeStep", steps);
            reply.put("sumRequired", String.valueOf(sumRequired()));
            reply.put("sumOptional", String.valueOf(sumOptional()));
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static boolean filled(JsonObject json, String key) {
        String value = CodeTables.text(json, key).trim();
        return !value.isEmpty() && !value.equals("0");
    }

    static boolean nonEmptyArray(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray() && json.getAsJsonArray(key).size() > 0;
    }

    static int intOf(JsonObject json, String key) {
        try {
            return json.has(key) && !json.get(key).isJsonNull() ? Integer.parseInt(json.get(key).getAsString().trim()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The codes of a comma-separated (or single number) value. */
    static List<Integer> codesOf(JsonObject json, String key) {
        List<Integer> codes = new ArrayList<>();
        for (String item : CodeTables.text(json, key).split(",")) {
            try {
                if (!item.trim().isEmpty()) {
                    codes.add(Integer.parseInt(item.trim()));
                }
            } catch (NumberFormatException e) {
                // not a code
            }
        }
        return codes;
    }

    private String menuNames(String menu, JsonObject json, String key) {
        List<String> names = new ArrayList<>();
        for (int no : codesOf(json, key)) {
            String name = codes.resumeMenuName(menu, no);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return String.join("、", names);
    }

    /** Names of a value that is either a list of menu values or one sum of bit flags. */
    private String flagNames(String menu, JsonObject json, String key) {
        List<Integer> values = codesOf(json, key);
        if (values.size() == 1) {
            String name = codes.resumeMenuName(menu, values.get(0));
            return name.isEmpty() ? codes.menuFlags(menu, values.get(0), "、") : name;
        }
        return menuNames(menu, json, key);
    }

    private String districtNames(List<Integer> districts) {
        List<String> names = new ArrayList<>();
        for (int code : districts) {
            names.add(codes.districtName(code));
        }
        return String.join("、", names);
    }

    private static void defaults(JsonObject json, String... keys) {
        for (String key : keys) {
            if (!json.has(key) || json.get(key).isJsonNull()) {
                json.addProperty(key, "");
            }
        }
    }

    private static void arrays(JsonObject json, String... keys) {
        for (String key : keys) {
            if (!json.has(key) || !json.get(key).isJsonArray()) {
                json.add(key, new JsonArray());
            }
        }
    }
}
