// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The multipart uploads, answered with plain JSON: the member photo
 * (photoUpload.ashx, also its removal), resume attachments (attachUpload.ashx) and the feedback
 * file (serviceUpload.ashx). Files are kept in memory and served at /files/NAME.
 */
class UploadActions {

    private final Store store;

    UploadActions(Store store) {
        this.store = store;
    }

    /** The account named by userid with its password, or by a linked fbid; null otherwise. */
    private Store.Account authenticate(Multipart form) {
        String fbid = form.field("fbid");
        if (!fbid.isEmpty()) {
            return store.accountByFb(fbid);
        }
        Store.Account account = store.account(form.field("userid"));
        String password = form.field("password");
        if (account == null || password.isEmpty()
                || !(password.equals(account.password) || password.equals(account.interim))) {
            return null;
        }
        return account;
    }

    /** 20106 (an image part) and 20107 (status=del): sets or removes the member photo. */
    Object photo(Multipart form, String host) {
        synchronized (store) {
            Store.Account account = authenticate(form);
            if (account == null) {
                return Json.obj("status", false, "url", "", "message", "帳號或密碼錯誤");
            }
            if (form.field("status").equals("del")) {
                removeFile(account.imgUrl);
                account.imgUrl = "";
                return Json.obj("status", true, "url", "");
            }
            Multipart.FilePart image = form.firstFile();
            if (image == null || image.data.length == 0) {
                return Json.obj("status", false, "url", "", "message", "沒有照片");
            }
            removeFile(account.imgUrl);
            String name = store.saveFile(extension(image.fileName, "jpg"), image.contentType, image.data);
            account.imgUrl = host + "/files/" + name;
            return Json.obj("status", true, "url", account.imgUrl);
        }
    }

    /** 20105: adds the file to the resume; answers the resume's whole attachment list. */
    Object attachment(Multipart form, String host) {
        synchronized (store) {
            Store.Account account = authenticate(form);
            Store.Resume resume = account == null ? null : Store.resume(account, form.field("resumeguid"));
            Multipart.FilePart file = form.firstFile();
            if (resume == null) {
                return new ArrayList<>();
            }
            if (file != null && file.data.length > 0) {
                Store.Attachment attachment = new Store.Attachment();
                attachment.fileName = store.saveFile(extension(file.fileName, "bin"), file.contentType, file.data);
                attachment.fileUrl = host + "/files/" + attachment.fileName;
                attachment.originalName = file.fileName;
                attachment.attachName = form.field("attachname").isEmpty() ? file.fileName : form.field("attachname");
                resume.attachments.add(attachment);
                resume.changed = Store.today();
            }
            return ResumeActions.attachmentList(resume);
        }
    }

    /** 20141: keeps the feedback file; its name goes with the ticket (20007). */
    Object service(Multipart form, String host) {
        synchronized (store) {
            Multipart.FilePart file = form.firstFile();
            if (file == null || file.data.length == 0) {
                return Json.obj("status", false, "filename", "");
            }
            String name = store.saveFile(extension(file.fileName, "bin"), file.contentType, file.data);
            return Json.obj("status", true, "filename", name);
        }
    }

    private void removeFile(String url) {
        int at = url.indexOf("/files/");
        if (at >= 0) {
            store.files.remove(url.substring(at + "/files/".length()));
        }
    }

    private static String extension(String fileName, String otherwise) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? otherwise : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
