// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Collected jobs and companies in folders, the new-job alert, the viewed-company list. */
class CollectActions {

    private final Store store;
    private final Views views;

    CollectActions(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(JobApi api) {
        api.on("getstatuslist", "userID", this::statusList);
        api.on("Collect", "positionIDs userID", this::collectJobs);
        api.on("DelCollect", "positionIDs userID", this::uncollectJobs);
        api.on("addcollectcorps", "companyid userID", this::collectCompanies);
        api.on("delcollectcorps", "companyid userID", this::uncollectCompanies);
        api.on("getcollectfolder", "userID", this::folders);
        api.on("editcollectfolder", "userID setstatus foldername folderid", this::editFolder);
        api.on("movecollectfolder", "userID folderid positionIDs companyIDs", this::moveToFolder);
        api.on("GetCollectListByPage", "userID pageSize currentPage folderID", this::collectedJobs);
        api.on("GetCollectCorpsByPage", "userID pageSize currentPage folderID", this::collectedCompanies);
        api.on("newpositionset", "userID companyID status", this::newJobAlert);
        api.on("GetViewedListByPage", "userID pageSize currentPage", this::viewedCompanies);
        api.on("delviewed", "userID CompanyIDs", this::deleteViewed);
    }

    /** 20025: ids of collected companies and jobs and of applied jobs. */
    private Object statusList(Params p) {
        Store.Account account = store.account(p.get("userID"));
        List<Object> companies = new ArrayList<>();
        List<Object> jobs = new ArrayList<>();
        List<Object> delivered = new ArrayList<>();
        if (account != null) {
            for (String id : account.corpCollects.keySet()) {
                companies.add(Json.obj("id", Integer.parseInt(id)));
            }
            for (String id : account.jobCollects.keySet()) {
                jobs.add(Json.obj("id", Integer.parseInt(id)));
            }
            for (Store.Delivery delivery : account.deliveries) {
                delivered.add(Json.obj("id", Integer.parseInt(delivery.job)));
            }
        }
        return Json.obj("CompanyCollectionList", companies, "JobCollectionList", jobs, "JobDeliverList", delivered);
    }

    /** 20020: collects the jobs into the default job folder. */
    private Object collectJobs(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return AccountActions.collect(false, "請先登入");
        }
        int added = 0;
        int folder = Store.folders(account, "job").get(0).id;
        for (String id : p.getList("positionIDs")) {
            if (store.job(id) != null && !account.jobCollects.containsKey(id)) {
                account.jobCollects.put(id, collected(id, folder));
                added++;
            }
        }
        return AccountActions.collect(added > 0, added > 0 ? "已加入收藏" : "此職缺已收藏或不存在");
    }

    /** 20021 and 20123: removes the jobs from the collection. */
    private Object uncollectJobs(Params p) {
        Store.Account account = store.account(p.get("userID"));
        boolean removed = false;
        if (account != null) {
            for (String id : p.getList("positionIDs")) {
                removed |= account.jobCollects.remove(id) != null;
            }
        }
        Map<String, Object> reply = AccountActions.collect(removed, removed ? "已取消收藏" : "此職缺未收藏");
        reply.put("DelCollect", removed);
        return reply;
    }

    /** 20023: collects the companies into the default company folder. */
    private Object collectCompanies(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return AccountActions.collect(false, "請先登入");
        }
        int added = 0;
        int folder = Store.folders(account, "corp").get(0).id;
        for (String id : p.getList("companyid")) {
            if (store.company(id) != null && !account.corpCollects.containsKey(id)) {
                account.corpCollects.put(id, collected(id, folder));
                added++;
            }
        }
        return AccountActions.collect(added > 0, added > 0 ? "已加入收藏" : "此公司已收藏或不存在");
    }

    /** 20024: removes the companies from the collection. */
    private Object uncollectCompanies(Params p) {
        Store.Account account = store.account(p.get("userID"));
        boolean removed = false;
        if (account != null) {
            for (String id : p.getList("companyid")) {
                removed |= account.corpCollects.remove(id) != null;
            }
        }
        return AccountActions.collect(removed, removed ? "已取消收藏" : "此公司未收藏");
    }

    private static Store.Collected collected(String id, int folder) {
        Store.Collected item = new Store.Collected();
        item.id = id;
        item.folder = folder;
        item.time = Store.now();
        return item;
    }

    /** 20119: both kinds of folders with their counts. */
    private Object folders(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return Json.obj("CorpFolder", new ArrayList<>(), "JobFolder", new ArrayList<>());
        }
        return Json.obj("CorpFolder", folderItems(account, "corp", account.corpCollects),
                "JobFolder", folderItems(account, "job", account.jobCollects));
    }

    /** The named folders, then the default one: the app reads the last entry as "uncategorized". */
    private static List<Object> folderItems(Store.Account account, String kind, Map<String, Store.Collected> items) {
        List<Object> list = new ArrayList<>();
        List<Store.Folder> folders = Store.folders(account, kind);
        folders.add(folders.remove(0));
        for (Store.Folder folder : folders) {
            int count = 0;
            for (Store.Collected item : items.values()) {
                count += item.folder == folder.id ? 1 : 0;
            }
            list.add(Json.obj("folderID", folder.id, "folderName", folder.name, "totalCount", count));
        }
        return list;
    }

    /**
     * 20121: setstatus addjob/addcorp (foldername), updjob/updcorp (folderid, foldername),
     * deljob/delcorp (folderid; its items go back to the default folder).
     */
    private Object editFolder(Params p) {
        Store.Account account = store.account(p.get("userID"));
        String status = p.get("setstatus");
        if (account == null || status.length() < 4) {
            return feedback(false, "請先登入");
        }
        String kind = status.substring(3).equals("job") ? "job" : "corp";
        String name = p.get("foldername").trim();
        List<Store.Folder> folders = Store.folders(account, kind);
        if (status.startsWith("add") || status.startsWith("upd")) {
            if (name.isEmpty()) {
                return feedback(false, "請輸入資料夾名稱");
            }
            for (Store.Folder folder : folders) {
                if (folder.name.equals(name) && folder.id != p.getInt("folderid", -1)) {
                    return feedback(false, "資料夾名稱重複");
                }
            }
        }
        if (status.startsWith("add")) {
            account.folders.add(store.newFolder(kind, name));
            return feedback(true, "已新增資料夾");
        }
        Store.Folder folder = Store.folder(account, p.getInt("folderid", -1));
        if (folder == null || !folder.kind.equals(kind)) {
            return feedback(false, "查無此資料夾");
        }
        if (status.startsWith("upd")) {
            folder.name = name;
            return feedback(true, "已重新命名");
        }
        if (folder == folders.get(0)) {
            return feedback(false, "預設資料夾無法刪除");
        }
        Map<String, Store.Collected> items = kind.equals("job") ? account.jobCollects : account.corpCollects;
        for (Store.Collected item : items.values()) {
            if (item.folder == folder.id) {
                item.folder = folders.get(0).id;
            }
        }
        account.folders.remove(folder);
        return feedback(true, "已刪除資料夾");
    }

    /** 20125: moves collected jobs (positionIDs) or companies (companyIDs) into the folder. */
    private Object moveToFolder(Params p) {
        Store.Account account = store.account(p.get("userID"));
        boolean jobs = p.has("positionIDs");
        Store.Folder folder = account == null ? null : folder(account, jobs ? "job" : "corp", p.getInt("folderid", -1));
        if (folder == null) {
            return feedback(false, "查無此資料夾");
        }
        if (folder.kind.equals("job") != jobs) {
            return feedback(false, "資料夾類型不符");
        }
        Map<String, Store.Collected> items = jobs ? account.jobCollects : account.corpCollects;
        int moved = 0;
        for (String id : p.getList(jobs ? "positionIDs" : "companyIDs")) {
            Store.Collected item = items.get(id);
            if (item != null) {
                item.folder = folder.id;
                moved++;
            }
        }
        return feedback(moved > 0, moved > 0 ? "已移至「" + folder.name + "」" : "沒有可移動的項目");
    }

    /** 20129: the collected jobs of a folder (all folders without folderID), newest first. */
    private Object collectedJobs(Params p) {
        Store.Account account = store.account(p.get("userID"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        int folder = shownFolder(account, "job", p);
        List<Store.Collected> items = new ArrayList<>(account.jobCollects.values());
        items.sort((a, b) -> b.time.compareTo(a.time));
        for (Store.Collected item : page(items, p, folder)) {
            Store.Job job = store.job(item.id);
            Store.Company company = job == null ? null : store.company(job.company);
            if (job == null || company == null) {
                continue;
            }
            boolean delivered = false;
            for (Store.Delivery delivery : account.deliveries) {
                delivered |= delivery.job.equals(job.id);
            }
            list.add(Json.obj(
                    "PositionID", job.id,
                    "Position", job.position,
                    "CompanyName", company.name,
                    "CompanyLogo", company.logo,
                    "District", store.codes.districtName(job.district),
                    "CollectTime", item.time,
                    "Valid", job.valid,
                    "CompanyStatus", true,
                    "Top", job.top,
                    "Rinitiative", "0",
                    "Remind", false,
                    "Salary", views.salary(job),
                    "Xpoint", String.valueOf(job.lat),
                    "Ypoint", String.valueOf(job.lng),
                    "JobDeliver", delivered,
                    "UpdateTime", job.posted));
        }
        return list;
    }

    /** 20022: the collected companies (of a folder when folderID is sent), newest first. */
    private Object collectedCompanies(Params p) {
        Store.Account account = store.account(p.get("userID"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        List<Store.Collected> items = new ArrayList<>(account.corpCollects.values());
        items.sort((a, b) -> b.time.compareTo(a.time));
        int folder = shownFolder(account, "corp", p);
        List<Store.Collected> shown = page(items, p, folder);
        for (Store.Collected item : shown) {
            Store.Company company = store.company(item.id);
            if (company != null) {
                Map<String, Object> entry = views.collectCompany(company, account);
                entry.put("TotalCount", shown.size());
                list.add(entry);
            }
        }
        return list;
    }

    /** The folder with that id; id 0 (the app's "uncategorized", sent as 0 or "00") is the default one. */
    private static Store.Folder folder(Store.Account account, String kind, int id) {
        return id == 0 ? Store.folders(account, kind).get(0) : Store.folder(account, id);
    }

    /** The id of the folder a list asks for: 0 (every folder) without folderID, -1 for no such folder. */
    private static int shownFolder(Store.Account account, String kind, Params p) {
        if (!p.has("folderID")) {
            return 0;
        }
        Store.Folder folder = folder(account, kind, p.getInt("folderID", 0));
        return folder == null ? -1 : folder.id;
    }

    /** The items of a folder (0 = every folder), cut to the requested page. */
    private static List<Store.Collected> page(List<Store.Collected> items, Params p, int folder) {
        List<Store.Collected> inFolder = new ArrayList<>();
        for (Store.Collected item : items) {
            if (folder == 0 || item.folder == folder) {
                inFolder.add(item);
            }
        }
        int size = Math.max(1, p.getInt("pageSize", 1000));
        int from = (Math.max(1, p.getInt("currentPage", 1)) - 1) * size;
        return inFolder.subList(Math.min(from, inFolder.size()), Math.min(from + size, inFolder.size()));
    }

    /** 20131: new-job alert on (1) or off (0) for a collected company. */
    private Object newJobAlert(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Collected item = account == null ? null : account.corpCollects.get(p.get("companyID"));
        if (item == null) {
            return feedback(false, "此公司未收藏");
        }
        item.alert = p.getInt("status", 0) == 1;
        return feedback(true, item.alert ? "已開啟新職缺通知" : "已關閉新職缺通知");
    }

    /** 20026: the viewed companies, last viewed first, with ViewedTime. */
    private Object viewedCompanies(Params p) {
        Store.Account account = store.account(p.get("userID"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        List<String> ids = new ArrayList<>(account.viewed.keySet());
        ids.sort((a, b) -> account.viewed.get(b).compareTo(account.viewed.get(a)));
        int size = Math.max(1, p.getInt("pageSize", 20));
        int from = (Math.max(1, p.getInt("currentPage", 1)) - 1) * size;
        for (int i = from; i < ids.size() && i < from + size; i++) {
            Store.Company company = store.company(ids.get(i));
            if (company != null) {
                Map<String, Object> entry = views.collectCompany(company, account);
                entry.put("TotalCount", ids.size());
                list.add(entry);
            }
        }
        return list;
    }

    /** 20027: removes companies from the viewed list. */
    private Object deleteViewed(Params p) {
        Store.Account account = store.account(p.get("userID"));
        boolean removed = false;
        if (account != null) {
            for (String id : p.getList("CompanyIDs")) {
                removed |= account.viewed.remove(id) != null;
            }
        }
        return AccountActions.status(removed, removed ? "" : "查無瀏覽紀錄");
    }

    static Map<String, Object> feedback(boolean ok, String message) {
        return Json.obj("status", ok, "message", message, "matchGuid", "");
    }
}
