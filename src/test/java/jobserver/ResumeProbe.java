package jobserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the stand-in server's resume state for the app tests (same package as the Store). */
public class ResumeProbe {

    private final Store store;

    public ResumeProbe(Server server) {
        this.store = server.getStore();
    }

    public List<String> resumeGuids(String userId) {
        List<String> guids = new ArrayList<>();
        for (Store.Resume resume : store.account(userId).resumes) {
            guids.add(resume.guid);
        }
        return guids;
    }

    public String name(String userId, String guid) {
        return Store.resume(store.account(userId), guid).name;
    }

    public boolean opened(String userId, String guid) {
        return Store.resume(store.account(userId), guid).opened;
    }

    /** Section 1-6 as stored, or null. */
    public JsonObject section(String userId, String guid, int step) {
        return Store.resume(store.account(userId), guid).steps[step];
    }

    public void putSection(String userId, String guid, int step, JsonObject data) {
        Store.resume(store.account(userId), guid).steps[step] = data;
    }

    public List<String> attachmentNames(String userId, String guid) {
        List<String> names = new ArrayList<>();
        for (Store.Attachment attachment : Store.resume(store.account(userId), guid).attachments) {
            names.add(attachment.attachName);
        }
        return names;
    }

    public String memberName(String userId) {
        return store.account(userId).name;
    }

    public String photoUrl(String userId) {
        return store.account(userId).imgUrl;
    }

    /** Forgets the member's photo, as a delete (20107) would. */
    public void clearPhoto(String userId) {
        store.account(userId).imgUrl = "";
    }

    /** Removes the account's resumes, so each test starts from none. */
    public void clearResumes(String userId) {
        store.account(userId).resumes.clear();
    }
}
