// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

/** Feedback tickets: the app's feedback form (20007) and the job/company report (30012). */
class FeedbackActions {

    private static final String[] FIELDS = {"userid", "subject", "question", "replyName", "replyEmail", "replyMobile",
        "phonemodel", "phoneos", "version", "filename", "companyName", "positionName", "occurrence"};

    private final Store store;

    FeedbackActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.on("suggestreply", String.join(" ", FIELDS), this::suggest);
    }

    /** Stores the ticket; an attached file must be one uploaded to serviceUpload.ashx. */
    private Object suggest(Params p) {
        if (p.get("subject").trim().isEmpty() || p.get("question").trim().isEmpty()) {
            return CollectActions.feedback(false, "請填寫主旨及問題內容");
        }
        String file = p.get("filename").trim();
        if (!file.isEmpty() && !store.files.containsKey(file)) {
            return CollectActions.feedback(false, "附件不存在，請重新上傳");
        }
        Store.Ticket ticket = new Store.Ticket();
        ticket.id = store.newId();
        ticket.user = p.get("userid");
        ticket.time = Store.now();
        for (String field : FIELDS) {
            if (p.has(field)) {
                ticket.fields.put(field, p.get(field));
            }
        }
        store.tickets.add(ticket);
        return CollectActions.feedback(true, "感謝您的意見，我們將儘速回覆（案件編號 " + ticket.id + "）");
    }
}
