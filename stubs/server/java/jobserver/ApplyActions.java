// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Applying to a job: its questions and answers, cover letters (memos), the delivery. */
class ApplyActions {

    private final Store store;

    ApplyActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.on("positionquestion", "positionID", this::questions);
        api.on("insertquiz", "userID positionID quizNo answer AnswerText", this::answer);
        api.on("getmemolist", "userid", this::memos);
        api.on("updatememo", "userid memono memoTitle memocontent", this::updateMemo);
        api.on("mailtoorgan", "userid positionid resumeGuid memo memoContent save receive os", this::deliver);
    }

    /** 20058: the job's questions; options as "1_text,2_text". */
    private Object questions(Params p) {
        Store.Job job = store.job(p.get("positionID"));
        List<Object> list = new ArrayList<>();
        if (job == null) {
            return list;
        }
        for (int i = 0; i < job.questions.size(); i++) {
            Store.Question question = job.questions.get(i);
            list.add(Json.obj("quizno", i + 1, "kind", question.kind, "question", question.question,
                    "quizopt", question.options, "answer", "", "answertext", ""));
        }
        return list;
    }

    /** 20059: keeps the answer (choice keys, or the URL-encoded text of a text question). */
    private Object answer(Params p) {
        Store.Account account = store.account(p.get("userID"));
        Store.Job job = store.job(p.get("positionID"));
        int no = p.getInt("quizNo", 0);
        if (account == null || job == null || no < 1 || no > job.questions.size()) {
            return AccountActions.status(false, "查無此題目");
        }
        String text = p.get("AnswerText");
        try {
            text = URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // kept as sent
        }
        account.answers.put(job.id + "/" + no, job.questions.get(no - 1).kind == 3 ? text : p.get("answer"));
        return AccountActions.status(true, "");
    }

    /** 20045: the cover letters. */
    private Object memos(Params p) {
        Store.Account account = store.account(p.get("userid"));
        List<Object> list = new ArrayList<>();
        if (account != null) {
            for (Store.Memo memo : account.memos) {
                list.add(Json.obj("MemoNo", memo.no, "MemoTitle", memo.title, "MemoContent", memo.content));
            }
        }
        return list;
    }

    /** 20046: a new cover letter (empty memono) or an update. */
    private Object updateMemo(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null) {
            return AccountActions.collect(false, "請先登入");
        }
        String title = p.get("memoTitle").trim();
        if (title.isEmpty()) {
            return AccountActions.collect(false, "請輸入標題");
        }
        Store.Memo memo = null;
        for (Store.Memo item : account.memos) {
            if (item.no.equals(p.get("memono"))) {
                memo = item;
            }
        }
        if (memo == null) {
            if (!p.get("memono").isEmpty()) {
                return AccountActions.collect(false, "查無此自我推薦");
            }
            memo = new Store.Memo();
            memo.no = store.newId();
            account.memos.add(memo);
        }
        memo.title = title;
        memo.content = p.get("memocontent");
        return AccountActions.collect(true, "已儲存");
    }

    /**
     * 20047: sends a complete resume (a snapshot is kept) with the cover letter to the job's
     * company; a non-empty Transaction tells the app it worked.
     */
    private Object deliver(Params p) {
        Store.Account account = store.account(p.get("userid"));
        Store.Job job = store.job(p.get("positionid"));
        Store.Resume resume = account == null ? null : Store.resume(account, p.get("resumeGuid"));
        if (account == null || job == null || !job.valid) {
            return deliverFailure("此職缺已停止招募");
        }
        if (resume == null || !new ResumeActions.Completion(resume).complete()) {
            return deliverFailure("履歷必填資料尚未完成");
        }
        for (Store.Delivery delivery : account.deliveries) {
            if (delivery.job.equals(job.id)) {
                return deliverFailure("您已應徵過此職缺");
            }
        }
        for (int no = 1; no <= job.questions.size(); no++) {
            if (!account.answers.containsKey(job.id + "/" + no)) {
                return deliverFailure("請回答應徵問題");
            }
        }
        Store.Delivery delivery = new Store.Delivery();
        delivery.id = store.newId();
        delivery.job = job.id;
        delivery.resume = resume.guid;
        delivery.resumeName = resume.name;
        delivery.snapshot = Store.newGuid();
        for (int step = 1; step <= 6; step++) {
            delivery.sections[step] = ResumeActions.section(resume, step).deepCopy();
        }
        String memo = p.get("memoContent");
        for (Store.Memo item : account.memos) {
            if (memo.isEmpty() && item.no.equals(p.get("memo"))) {
                memo = item.content;
            }
        }
        delivery.memo = memo;
        delivery.time = Store.now();
        account.deliveries.add(delivery);
        return Json.obj("Status", "true", "Message", "履歷已送出", "Deliver", "1", "Transaction", delivery.id,
                "vCount", unreadMails(account));
    }

    private static Map<String, Object> deliverFailure(String message) {
        return Json.obj("Status", "false", "Message", message, "Deliver", "0", "Transaction", "", "vCount", 0);
    }

    static int unreadMails(Store.Account account) {
        int count = 0;
        for (Store.Mail mail : account.mails) {
            count += mail.viewed ? 0 : 1;
        }
        return count;
    }
}
