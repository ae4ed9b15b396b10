// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Notices: company mail with its thread and replies, the applications sent, and the
 * announcements (notice list and home dialog).
 */
class NoticeActions {

    private final Store store;

    NoticeActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.on("GetNoticeTabListByPage", "userID tabType pageSize currentPage", this::noticeTab);
        api.on("newgetmail", "userID mailID", this::mailDetail);
        api.on("UpdateView", "userID mailID", this::markViewed);
        api.on("getmailreplyform", "userID mailtypeNo", this::replyForms);
        api.on("insertmailreply", "userID mailID replyContent opt", this::reply);
        api.on("getdeclaration", "", p -> declarations());
    }

    /** 20130: tab 1 company mail, tab 2 applications, tab 4 announcements; newest first. */
    private Object noticeTab(Params p) {
        Store.Account account = store.account(p.get("userID"));
        int tab = p.getInt("tabType", 1);
        List<Object> mails = new ArrayList<>();
        List<Object> deliveries = new ArrayList<>();
        List<Object> declares = new ArrayList<>();
        if (account != null && tab == 1) {
            List<Store.Mail> sorted = new ArrayList<>(account.mails);
            sorted.sort((a, b) -> b.time.compareTo(a.time));
            for (Store.Mail mail : sorted) {
                mails.add(mailItem(mail));
            }
        }
        if (account != null && tab == 2) {
            List<Store.Delivery> sorted = new ArrayList<>(account.deliveries);
            sorted.sort((a, b) -> b.time.compareTo(a.time));
            for (Store.Delivery delivery : sorted) {
                Map<String, Object> item = deliveryItem(account, delivery);
                if (item != null) {
                    deliveries.add(item);
                }
            }
        }
        if (tab == 4) {
            for (Store.Announcement announcement : store.announcements) {
                // the app files an entry under the tab whose name its Type carries (type 0 = activity, as in 20144)
                declares.add(Json.obj("Type", announcement.type == 0 ? "活動" : "系統", "Title", announcement.title,
                        "UniqeID", announcement.id, "Logo", announcement.logo, "Content", announcement.content,
                        "Time", announcement.time, "extend", announcement.extend, "action", announcement.actions));
            }
        }
        return Json.obj("MailList", mails, "DeliverList", deliveries, "DeclareList", declares);
    }

    private Map<String, Object> mailItem(Store.Mail mail) {
        Store.Company company = store.company(mail.company);
        Store.Job job = store.job(mail.job);
        return Json.obj(
                "MailID", mail.id,
                "CompanyID", mail.company,
                "CompanyName", company != null ? company.name : "",
                "CompanyLogo", company != null ? company.logo : "",
                "PositionID", mail.job,
                "Position", job != null ? job.position : "",
                "Mailtype", mail.typeName,
                "Viewed", mail.viewed,
                "MailTime", mail.time,
                "District", company != null ? store.codes.districtName(company.district) : "",
                "Status", status(mail),
                "CompanyStatus", company != null,
                "PositionStatus", job != null && job.valid,
                "Xpoint", company != null ? String.valueOf(company.lat) : "",
                "Ypoint", company != null ? String.valueOf(company.lng) : "");
    }

    /** "已回覆" after the user's reply, "新訊息" while unread, else the mail's own status. */
    private static String status(Store.Mail mail) {
        if (!mail.thread.isEmpty() && mail.thread.get(mail.thread.size() - 1).from == 1) {
            return "已回覆";
        }
        return mail.viewed ? mail.status : "新訊息";
    }

    private Map<String, Object> deliveryItem(Store.Account account, Store.Delivery delivery) {
        Store.Job job = store.job(delivery.job);
        Store.Company company = job == null ? null : store.company(job.company);
        if (job == null || company == null) {
            return null;
        }
        // the company's mail about the job, else the application's own thread
        String mailId = delivery.id;
        for (Store.Mail mail : account.mails) {
            if (mail.job.equals(job.id)) {
                mailId = mail.id;
            }
        }
        boolean viewed = !delivery.viewedTime.isEmpty();
        return Json.obj(
                "Position", job.position,
                "PositionID", job.id,
                "PositionStatus", job.valid,
                "CompanyName", company.name,
                "CompanyID", company.id,
                "CompanyLogo", company.logo,
                "CompanyStatus", true,
                "District", store.codes.districtName(job.district),
                "DeliverTime", delivery.time,
                "ViewedTime", delivery.viewedTime,
                "Viewed", viewed ? 1 : 0,
                "viewMsg", viewed ? "企業已讀取" : "企業未讀取",
                "MailID", mailId,
                "canDel", "false",
                "Valid", job.valid,
                "Xpoint", String.valueOf(job.lat),
                "Ypoint", String.valueOf(job.lng),
                "SnapshotGuid", delivery.snapshot);
    }

    private Store.Mail mail(Store.Account account, String id) {
        for (Store.Mail mail : account.mails) {
            if (mail.id.equals(id)) {
                return mail;
            }
        }
        for (Store.Delivery delivery : account.deliveries) {
            if (delivery.id.equals(id)) {
                return letter(account, delivery);
            }
        }
        return null;
    }

    /** An application's thread: its cover letter to the job's company, then the replies. */
    private Store.Mail letter(Store.Account account, Store.Delivery delivery) {
        if (delivery.letter == null) {
            Store.Job job = store.job(delivery.job);
            Store.Mail letter = new Store.Mail();
            letter.id = delivery.id;
            letter.user = account.userId;
            letter.company = job != null ? job.company : "";
            letter.job = delivery.job;
            letter.type = 0;
            letter.typeName = "主動應徵";
            letter.viewed = true;
            letter.time = delivery.time;
            Store.MailEntry entry = new Store.MailEntry();
            entry.from = 1;
            entry.content = delivery.memo;
            entry.time = delivery.time;
            letter.thread.add(entry);
            delivery.letter = letter;
        }
        return delivery.letter;
    }

    /** 20031: the mail with its whole thread (the user's replies included). */
    private Object mailDetail(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Mail mail = account == null ? null : mail(account, p.get("mailID"));
        if (mail == null) {
            return JobApi.failure("查無此信件");
        }
        Store.Company company = store.company(mail.company);
        Store.Job job = store.job(mail.job);
        String sender = "";
        if (company != null && !company.users.isEmpty()) {
            sender = company.users.get(0).name;
        }
        List<Object> thread = new ArrayList<>();
        for (Store.MailEntry entry : mail.thread) {
            thread.add(Json.obj("MailUser", entry.from == 0 ? sender : account.name, "MailUserNo", entry.from == 0 ? 1 : 0,
                    "MailContent", entry.content, "MailDate", entry.time.length() >= 16 ? entry.time.substring(0, 16) : entry.time));
        }
        return Json.obj(
                "MailID", mail.id,
                "CompanyName", company != null ? company.name : "",
                "CompanyID", mail.company,
                "CompanyLogo", company != null ? company.logo : "",
                "PositionName", job != null ? job.position : "",
                "PositionID", mail.job,
                "MailTypeName", mail.typeName,
                "MailTypeNo", String.valueOf(mail.type),
                "CompanyStatus", company != null,
                "PositionStatus", job != null && job.valid,
                "OB", false,
                "Mail", thread);
    }

    /** 20032: marks the mail read. */
    private Object markViewed(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Mail mail = account == null ? null : mail(account, p.get("mailID"));
        if (mail == null) {
            return AccountActions.status(false, "查無此信件");
        }
        mail.viewed = true;
        Map<String, Object> reply = AccountActions.status(true, "");
        reply.put("vCount", ApplyActions.unreadMails(account));
        return reply;
    }

    /** The seeded reply forms of a mail type ("replyForms": {"TYPE": [{title, content}], "default": [...]}). */
    private JsonArray forms(String type) {
        JsonObject forms = store.articles.has("replyForms") ? store.articles.getAsJsonObject("replyForms") : new JsonObject();
        if (forms.has(type)) {
            return forms.getAsJsonArray(type);
        }
        return forms.has("default") ? forms.getAsJsonArray("default") : new JsonArray();
    }

    /** 20035: the reply forms of the mail type. */
    private Object replyForms(Params p) {
        List<Object> list = new ArrayList<>();
        int opt = 1;
        for (JsonElement item : forms(p.get("mailtypeNo"))) {
            JsonObject form = item.getAsJsonObject();
            list.add(Json.obj("ReplyOpt", opt++, "ReplyTitle", CodeTables.text(form, "title"),
                    "ReplyContent", CodeTables.text(form, "content")));
        }
        return list;
    }

    /** 20036: appends the user's reply (its text, or the chosen form's text) to the thread. */
    private Object reply(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Mail mail = account == null ? null : mail(account, p.get("mailID"));
        if (mail == null) {
            return AccountActions.collect(false, "查無此信件");
        }
        String content = p.get("replyContent").trim();
        JsonArray forms = forms(String.valueOf(mail.type));
        int opt = p.getInt("opt", 0);
        if (content.isEmpty() && opt >= 1 && opt <= forms.size()) {
            content = CodeTables.text(forms.get(opt - 1).getAsJsonObject(), "content");
        }
        if (content.isEmpty()) {
            return AccountActions.collect(false, "請輸入回覆內容");
        }
        Store.MailEntry entry = new Store.MailEntry();
        entry.from = 1;
        entry.content = content;
        entry.time = Store.now();
        mail.thread.add(entry);
        mail.viewed = true;
        return AccountActions.collect(true, "回覆已送出");
    }

    /** 20144: the announcements for the home dialog. */
    private Object declarations() {
        List<Object> list = new ArrayList<>();
        for (Store.Announcement announcement : store.announcements) {
            list.add(Json.obj("uniqueID", announcement.id, "expiryDate", announcement.expiry,
                    "title", announcement.title, "content", announcement.content, "form", announcement.form,
                    "image", announcement.image, "type", announcement.type, "repeat", announcement.repeat,
                    "actions", announcement.actions));
        }
        return list;
    }
}
