// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's whole state, in memory: the seeded jobs, companies, areas, places and articles,
 * the code tables, and everything users create (accounts, resumes, collections, applications,
 * mail, chats). Seeded at start from seed.json; every action works on it under its lock (the
 * store itself).
 */
public class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---------------------------------------------------------------- seeded data

    /** A person at a company who writes mail, chats and calls. */
    static class CompanyUser {
        String id;
        String name = "";
    }

    static class Company {
        String id;
        String name;
        String logo = "";
        String banner = "";
        String video = "";
        int trade;
        int district;
        String address = "";
        double lat;
        double lng;
        /** Codes of the search menus arrCapital and arrStaff. */
        int capital;
        int staff;
        String chairman = "";
        String tel = "";
        String fax = "";
        String web = "";
        String brief = "";
        String products = "";
        /** Codes of the benefit list. */
        List<Integer> benefits = new ArrayList<>();
        /** Listed, foreign, in a science park, happy workplace (the search menu arrAttribute). */
        boolean ltd;
        boolean foreign;
        boolean science;
        boolean top;
        boolean happiness;
        List<CompanyUser> users = new ArrayList<>();
        int views;
    }

    /** An application question of a job: kind 1/2 choice (options comma-separated), 3 text. */
    static class Question {
        int kind;
        String question = "";
        String options = "";
    }

    static class Job {
        String id;
        String company;
        String position;
        /** Work type (role): 1 full-time, 2 part-time, 4 senior, 16 ideal. */
        int type = 1;
        List<Integer> duties = new ArrayList<>();
        int district;
        String address = "";
        double lat;
        double lng;
        /** Salary type (arrCorpSalaryType: 1 month, 2 day, 4 hour, 8 year), amounts in that unit; 0 = negotiable. */
        int salaryType;
        int salaryMin;
        int salaryMax;
        /** Bit flags of arrWorktime and arrVacation. */
        int worktime;
        int vacation;
        /** Search menu values: arrExperience (years) and arrEducation. */
        int experience;
        int education;
        List<Integer> majors = new ArrayList<>();
        List<Integer> langs = new ArrayList<>();
        /** Per language in langs, its arrLangLevel values for listening, speaking, reading and writing, e.g. "3,3,2,2". */
        List<String> langLevels = new ArrayList<>();
        List<Integer> character = new ArrayList<>();
        List<Integer> features = new ArrayList<>();
        /** The work content. */
        String description = "";
        int recruits;
        /** "yyyy-MM-dd"; seeded jobs give postedDaysAgo instead, counted back from the start. */
        String posted;
        int postedDaysAgo;
        boolean top;
        boolean valid = true;
        /** False: an open job that takes no online application (contact the employer instead). */
        boolean online = true;
        String contact = "";
        String tel = "";
        String mobile = "";
        String email = "";
        String management = "";
        String additional = "";
        List<Question> questions = new ArrayList<>();
        int views;
    }

    /** A district with coordinates (the geocode answer and the map's places). */
    static class Area {
        int code;
        double lat;
        double lng;
    }

    /** Announcements: home dialog (20144) and the notice list's activity tab. */
    static class Announcement {
        String id;
        int type;
        String title = "";
        String content = "";
        String image = "";
        String logo = "";
        String time = "";
        String extend = "";
        int form;
        boolean repeat;
        /** Epoch seconds until which the home dialog may show it; 0 = never shown there. */
        long expiry;
        List<Action> actions = new ArrayList<>();
    }

    /** What tapping an announcement does. */
    static class Action {
        String name = "";
        String data = "";
        int type;
        int form;
    }

    // ---------------------------------------------------------------- user data

    static class Device {
        String id;
        String token = "";
        String model = "";
        String os = "";
        /** Push flags IV, MP, WN, PM, CV, OB, NP, AT. */
        Map<String, Boolean> push = new LinkedHashMap<>();
    }

    static class Folder {
        int id;
        /** "job" or "corp". */
        String kind;
        String name;
    }

    /** A collected job or company, in a folder. */
    static class Collected {
        String id;
        int folder;
        String time;
        /** New-job alert, for companies. */
        boolean alert;
    }

    static class Memo {
        String no;
        String title = "";
        String content = "";
    }

    static class Attachment {
        String attachName;
        String fileName;
        String fileUrl;
        String originalName;
    }

    static class Resume {
        String guid;
        String name = "";
        String changed;
        boolean opened;
        /** The six sections as the app sends them (index 1..6). */
        JsonObject[] steps = new JsonObject[7];
        List<Attachment> attachments = new ArrayList<>();
    }

    static class Delivery {
        String id;
        String job;
        String resume;
        String snapshot;
        String resumeName = "";
        /** The resume's sections as they were sent. */
        JsonObject[] sections = new JsonObject[7];
        String memo = "";
        String time;
        String viewedTime = "";
        /** The application as a thread with the company (its MailID), made when first opened. */
        Mail letter;
    }

    static class MailEntry {
        /** 0 = the company, 1 = the user. */
        int from;
        String content = "";
        String time;
    }

    static class Mail {
        String id;
        String user;
        String company;
        String job = "";
        int type = 1;
        String typeName = "";
        String status = "";
        boolean viewed;
        String time;
        List<MailEntry> thread = new ArrayList<>();
    }

    /** A custom match: its name and the conditions the app sends (CustomMatchData keys). */
    static class Match {
        String guid;
        String name;
        JsonObject data = new JsonObject();
    }

    static class ChatMsg {
        /** 0 = the company, 1 = the user. */
        int sender;
        String msg = "";
        /** 0 text, 1 voice call, 2 video call. */
        int type;
        int duration;
        String time;
    }

    /** One conversation of the user with a company person about a job. */
    static class Chat {
        String company;
        String companyUser;
        String job = "";
        List<ChatMsg> messages = new ArrayList<>();
        int unread;
    }

    static class Account {
        String userId;
        String password;
        String interim = "";
        String name = "";
        String email = "";
        String mobile = "";
        boolean mobileConfirmed;
        boolean emailConfirmed;
        String fbid = "";
        String guidno;
        String talentNo;
        String imgUrl = "";
        int sex;
        String birth = "";
        int city;
        String address = "";
        int nation;
        Map<String, Device> devices = new LinkedHashMap<>();
        boolean chatOpen = true;
        List<Integer> searchable = new ArrayList<>();
        List<Integer> tradeBlock = new ArrayList<>();
        List<String> hiddenCompanies = new ArrayList<>();
        List<Folder> folders = new ArrayList<>();
        Map<String, Collected> jobCollects = new LinkedHashMap<>();
        Map<String, Collected> corpCollects = new LinkedHashMap<>();
        /** Company id to the time it was last viewed. */
        Map<String, String> viewed = new LinkedHashMap<>();
        List<Memo> memos = new ArrayList<>();
        List<Resume> resumes = new ArrayList<>();
        List<Delivery> deliveries = new ArrayList<>();
        List<Mail> mails = new ArrayList<>();
        List<Match> matches = new ArrayList<>();
        List<Chat> chats = new ArrayList<>();
        /** Answers to application questions: "positionID/quizNo" to the answer. */
        Map<String, String> answers = new LinkedHashMap<>();
    }

    static class StoredFile {
        String contentType;
        byte[] data;
    }

    /** A feedback ticket (20007, 30012). */
    static class Ticket {
        String id;
        String user;
        Map<String, String> fields = new LinkedHashMap<>();
        String time;
    }

    // ---------------------------------------------------------------- the state

    final CodeTables codes;
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Area> areas = new ArrayList<>();
    /** Map places (BaseOptionType arrays): "mrt", "train", "shop". */
    final Map<String, JsonArray> places = new LinkedHashMap<>();
    final List<Announcement> announcements = new ArrayList<>();
    /** Editorial content: "supply", "top", "usefully", "training", "autobiography", "replyForms". */
    final JsonObject articles;
    /** The seeded hot keywords and how often each keyword was searched. */
    final List<String> hotKeywords = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /**
     * Settings: "app" (version check: "latest", "minimum", "store"), "searchable" (blocked trade
     * categories), "hideMax" (limit of hidden company keywords).
     */
    final JsonObject settings;
    /** Confirmation codes sent to a mobile number or e-mail address. */
    final Map<String, String> confirmCodes = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<Ticket> tickets = new ArrayList<>();
    private long nextId = 1000000;

    private Store(CodeTables codes, JsonObject articles, JsonObject settings) {
        this.codes = codes;
        this.articles = articles;
        this.settings = settings;
    }

    static Store load(Path seedFile, Path rawDir) throws IOException {
        CodeTables codes = new CodeTables(rawDir);
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Store store = new Store(codes, object(seed, "articles"), object(seed, "settings"));
        for (Company company : Json.GSON.fromJson(array(seed, "companies"), Company[].class)) {
            store.companies.put(company.id, company);
        }
        for (Job job : Json.GSON.fromJson(array(seed, "jobs"), Job[].class)) {
            if (job.posted == null) {
                job.posted = LocalDateTime.now().minusDays(job.postedDaysAgo).format(DATE);
            }
            store.jobs.put(job.id, job);
        }
        store.areas.addAll(Arrays.asList(Json.GSON.fromJson(array(seed, "areas"), Area[].class)));
        for (CodeTables.Option option : codes.options("city")) {
            if (option.lat() != 0 && option.lng() != 0 && store.area(option.code) == null) {
                Area area = new Area();
                area.code = option.code;
                area.lat = option.lat();
                area.lng = option.lng();
                store.areas.add(area);
            }
        }
        JsonObject places = object(seed, "places");
        for (String kind : places.keySet()) {
            store.places.put(kind, places.getAsJsonArray(kind));
        }
        store.announcements.addAll(Arrays.asList(Json.GSON.fromJson(array(seed, "announcements"), Announcement[].class)));
        for (JsonElement keyword : array(seed, "hotKeywords")) {
            store.hotKeywords.add(keyword.getAsString());
        }
        for (JsonElement item : array(seed, "accounts")) {
            JsonObject seeded = item.getAsJsonObject();
            Account account = store.createAccount(CodeTables.text(seeded, "userId"), CodeTables.text(seeded, "password"));
            account.name = CodeTables.text(seeded, "name");
            account.email = CodeTables.text(seeded, "email");
            account.mobile = CodeTables.text(seeded, "mobile");
            account.mobileConfirmed = !account.mobile.isEmpty();
            account.emailConfirmed = !account.email.isEmpty();
            account.sex = seeded.has("sex") ? seeded.get("sex").getAsInt() : 0;
            account.birth = CodeTables.text(seeded, "birth");
            account.city = seeded.has("city") ? seeded.get("city").getAsInt() : 0;
            account.address = CodeTables.text(seeded, "address");
            // the seeded cover letters take the place of the empty slots
            account.memos.clear();
            for (Memo memo : Json.GSON.fromJson(array(seeded, "memos"), Memo[].class)) {
                memo.no = store.newId();
                account.memos.add(memo);
            }
            // the viewed-company record (20026) the account starts with
            for (JsonElement viewed : array(seeded, "viewed")) {
                account.viewed.put(CodeTables.text(viewed.getAsJsonObject(), "company"),
                        CodeTables.text(viewed.getAsJsonObject(), "time"));
            }
        }
        for (Mail mail : Json.GSON.fromJson(array(seed, "mails"), Mail[].class)) {
            Account account = store.account(mail.user);
            if (account != null) {
                mail.id = store.newId();
                for (MailEntry entry : mail.thread) {
                    if (entry.time == null) {
                        entry.time = mail.time;
                    }
                }
                account.mails.add(mail);
            }
        }
        return store;
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject object(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonObject(key) : new JsonObject();
    }

    // ---------------------------------------------------------------- helpers

    /** A new number, unique in this store, as text (ids the app needs numeric). */
    String newId() {
        return String.valueOf(++nextId);
    }

    static String newGuid() {
        return UUID.randomUUID().toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDateTime.now().format(DATE);
    }

    /** The account with this id (ignoring case), or null. */
    Account account(String userId) {
        return userId == null ? null : accounts.get(userId.trim().toLowerCase(Locale.ROOT));
    }

    Account accountByGuid(String guidno) {
        for (Account account : accounts.values()) {
            if (account.guidno.equalsIgnoreCase(guidno)) {
                return account;
            }
        }
        return null;
    }

    Account accountByTalentNo(String talentNo) {
        for (Account account : accounts.values()) {
            if (account.talentNo.equals(talentNo)) {
                return account;
            }
        }
        return null;
    }

    Account accountByFb(String fbid) {
        if (fbid == null || fbid.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (fbid.equals(account.fbid)) {
                return account;
            }
        }
        return null;
    }

    /** A new account with its default folders and its two cover-letter slots (20045, filled in by 20046). */
    Account createAccount(String userId, String password) {
        Account account = new Account();
        account.userId = userId;
        account.password = password;
        account.guidno = newGuid();
        account.talentNo = newId();
        account.folders.add(newFolder("job", "預設資料夾"));
        account.folders.add(newFolder("corp", "預設資料夾"));
        for (int slot = 1; slot <= 2; slot++) {
            Memo memo = new Memo();
            memo.no = newId();
            memo.title = "自我推薦" + slot;
            account.memos.add(memo);
        }
        accounts.put(userId.toLowerCase(Locale.ROOT), account);
        return account;
    }

    Folder newFolder(String kind, String name) {
        Folder folder = new Folder();
        folder.id = Integer.parseInt(newId());
        folder.kind = kind;
        folder.name = name;
        return folder;
    }

    /** The account's folders of a kind, the default one first. */
    static List<Folder> folders(Account account, String kind) {
        List<Folder> list = new ArrayList<>();
        for (Folder folder : account.folders) {
            if (folder.kind.equals(kind)) {
                list.add(folder);
            }
        }
        return list;
    }

    static Folder folder(Account account, int id) {
        for (Folder folder : account.folders) {
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
    }

    Company company(String id) {
        return id == null ? null : companies.get(id.trim());
    }

    Job job(String id) {
        return id == null ? null : jobs.get(id.trim());
    }

    /** The jobs of a company, newest first. */
    List<Job> jobsOf(String companyId) {
        List<Job> list = new ArrayList<>();
        for (Job job : jobs.values()) {
            if (job.company.equals(companyId) && job.valid) {
                list.add(job);
            }
        }
        list.sort((a, b) -> b.posted.compareTo(a.posted));
        return list;
    }

    Area area(int code) {
        for (Area area : areas) {
            if (area.code == code) {
                return area;
            }
        }
        return null;
    }

    static Resume resume(Account account, String guid) {
        for (Resume resume : account.resumes) {
            if (resume.guid.equalsIgnoreCase(guid)) {
                return resume;
            }
        }
        return null;
    }

    /** The chat of a user with a company person about a job, made on first use. */
    static Chat chat(Account account, String companyId, String companyUserId, String jobId) {
        for (Chat chat : account.chats) {
            if (chat.company.equals(companyId) && chat.companyUser.equals(companyUserId)
                    && chat.job.equals(jobId == null ? "" : jobId)) {
                return chat;
            }
        }
        Chat chat = new Chat();
        chat.company = companyId;
        chat.companyUser = companyUserId;
        chat.job = jobId == null ? "" : jobId;
        account.chats.add(chat);
        return chat;
    }

    /** Keeps bytes to be served at /files/NAME; returns NAME. */
    String saveFile(String extension, String contentType, byte[] data) {
        StoredFile file = new StoredFile();
        file.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        file.data = data;
        String name = newId() + (extension.isEmpty() ? "" : "." + extension);
        files.put(name, file);
        return name;
    }

    /** Distance in km between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
