package jobserver;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and sets the stand-in server's accounts, devices, codes, announcements, tickets, files and
 * version settings for the app tests (same package as the Store).
 */
public class StoreProbe {

    private final Store store;

    public StoreProbe(Server server) {
        this.store = server.getStore();
    }

    /** A field of the account, by its name in Store.Account (password, fbid, mobile, searchable...). */
    public Object account(String userId, String field) {
        synchronized (store) {
            try {
                return accountField(field).get(account(userId));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets a field of the account, by its name in Store.Account. */
    public void setAccount(String userId, String field, Object value) {
        synchronized (store) {
            try {
                accountField(field).set(account(userId), value);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private Store.Account account(String userId) {
        Store.Account account = store.account(userId);
        if (account == null) {
            throw new AssertionError("no account " + userId);
        }
        return account;
    }

    private static Field accountField(String name) throws NoSuchFieldException {
        return Store.Account.class.getDeclaredField(name);
    }

    /** The push flags (IV, MP, ...) of a device bound to the account. */
    public Map<String, Boolean> pushFlags(String userId, String deviceId) {
        synchronized (store) {
            return new LinkedHashMap<>(store.account(userId).devices.get(deviceId).push);
        }
    }

    /** The push token stored for a device bound to an account; null if not bound. */
    public String deviceToken(String userId, String deviceId) {
        synchronized (store) {
            Store.Account account = store.account(userId);
            Store.Device device = account == null ? null : account.devices.get(deviceId);
            return device == null ? null : device.token;
        }
    }

    /** The last confirmation code made for a mobile number or e-mail (its digits); null if none. */
    public String confirmationCode(String contact) {
        synchronized (store) {
            String code = store.confirmCodes.get(contact.toLowerCase(Locale.ROOT));
            return code == null ? null : code.substring(code.indexOf('-') + 1);
        }
    }

    /** The live interim password of an account; "" if none. */
    public String interimPassword(String userId) {
        synchronized (store) {
            Store.Account account = store.account(userId);
            return account == null ? "" : account.interim;
        }
    }

    /** Removes the cover letters of an account, for a test that starts from a user without one. */
    public void clearMemos(String userId) {
        synchronized (store) {
            store.account(userId).memos.clear();
        }
    }

    /**
     * Records an application of the user (login id) to the job, as 20047 does once a resume is
     * complete: for a test that starts from a user who has applied.
     */
    public void recordApplication(String userId, String jobId) {
        synchronized (store) {
            Store.Delivery delivery = new Store.Delivery();
            delivery.id = store.newId();
            delivery.job = jobId;
            delivery.snapshot = Store.newGuid();
            delivery.time = Store.now();
            store.account(userId).deliveries.add(delivery);
        }
    }

    /** The ids of the announcements, in order. */
    public List<String> announcementIds() {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Store.Announcement announcement : store.announcements) {
                ids.add(announcement.id);
            }
            return ids;
        }
    }

    /** Adds an announcement given in the seed's form (seed.json "announcements"), first. */
    public void addAnnouncement(String json) {
        synchronized (store) {
            store.announcements.add(0, Json.GSON.fromJson(json, Store.Announcement.class));
        }
    }

    /** Sets the versions the version check compares with (settings "app"). */
    public void setAppVersions(String latest, String minimum) {
        synchronized (store) {
            JsonObject app = store.settings.getAsJsonObject("app");
            app.addProperty("latest", latest);
            app.addProperty("minimum", minimum);
        }
    }

    /** The fields of every feedback ticket, oldest first. */
    public List<Map<String, String>> ticketFields() {
        synchronized (store) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Ticket ticket : store.tickets) {
                list.add(new LinkedHashMap<>(ticket.fields));
            }
            return list;
        }
    }

    /** The bytes of a stored file; null if none. */
    public byte[] fileData(String name) {
        synchronized (store) {
            Store.StoredFile file = store.files.get(name);
            return file == null ? null : file.data;
        }
    }

    /** Keeps bytes served at /files/NAME; returns NAME. */
    public String keepFile(String extension, byte[] data) {
        synchronized (store) {
            return store.saveFile(extension, "", data);
        }
    }
}
