// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.Locale;
import java.util.Map;

/**
 * Login, logout, Facebook login and link, registration with a confirmation code, passwords and
 * the member settings.
 */
class AccountActions {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    AccountActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.on("Login", "userID password deviceid tokenid model os", this::login);
        api.on("logout", "deviceid", this::logout);
        api.on("fbLogin", "fbid deviceid tokenId model os", this::fbLogin);
        api.on("UpdateAccount", "userID password fbid", this::linkFacebook);
        api.on("RemoveFB", "userID", this::unlinkFacebook);
        api.on("isaccount", "userID", p -> status(store.account(p.get("userID")) != null, ""));
        api.on("mobileconfirmed", "userid rMobile rName confirmedNo method", p -> confirm(p, p.get("rMobile"), true));
        api.on("emailconfirmed", "userid rEmail rName confirmedNo method", p -> confirm(p, p.get("rEmail"), false));
        api.on("insertresumenew", "rNation rId rName rPass rSex rbirth rMobile rEmail rCity rAddress rDutys rCitys"
                + " rSchool rMajordes rGrade rGradeUp fbid os verifyCode", this::registerAccount);
        api.on("updatePass", "userid password newpassword", this::changePassword);
        api.on("updatename", "userid rName", this::changeName);
        api.on("DoubleCheck", "userid", this::confirmState);
        api.on("contactmethod", "userid", this::contactMethod);
        api.on("interimpassword", "userid intwayget strmethodcontent", this::interimPassword);
        api.on("getManageStatus", "userID", this::manageStatus);
        api.on("InsertFCM", "userId deviceID tokenID os", this::insertToken);
    }

    /** 20000: checks the password (or a live interim password) and records the device. */
    private Object login(Params p) {
        Store.Account account = store.account(p.get("userID"));
        String password = p.get("password");
        if (account == null || password.isEmpty()
                || !(password.equals(account.password) || password.equals(account.interim))) {
            return Json.obj("success", false, "Name", "帳號或密碼錯誤");
        }
        recordDevice(account, p.get("deviceid"), p.get("tokenid"), p.get("model"), p.get("os"));
        return userData(account);
    }

    /** 20008: the account linked to this Facebook id. */
    private Object fbLogin(Params p) {
        Store.Account account = store.accountByFb(p.get("fbid"));
        if (account == null) {
            return Json.obj("success", false, "Name", "此 Facebook 帳號尚未綁定會員");
        }
        recordDevice(account, p.get("deviceid"), p.get("tokenId"), p.get("model"), p.get("os"));
        return userData(account);
    }

    /** 20001: unbinds the device from whichever account it is bound to. */
    private Object logout(Params p) {
        String deviceId = p.get("deviceid");
        boolean found = false;
        for (Store.Account account : store.accounts.values()) {
            found |= account.devices.remove(deviceId) != null;
        }
        return status(found, found ? "" : "裝置未登入");
    }

    /** 20147: stores the push token of a device. */
    private Object insertToken(Params p) {
        Store.Account account = store.account(p.get("userId"));
        if (account == null) {
            return status(false, "查無此帳號");
        }
        recordDevice(account, p.get("deviceID"), p.get("tokenID"), null, null);
        return status(true, "");
    }

    private void recordDevice(Store.Account account, String deviceId, String token, String model, String os) {
        if (deviceId.isEmpty()) {
            return;
        }
        Store.Device device = account.devices.get(deviceId);
        if (device == null) {
            device = new Store.Device();
            device.id = deviceId;
            for (String flag : SettingActions.PUSH_FLAGS) {
                device.push.put(flag, true);
            }
            account.devices.put(deviceId, device);
        }
        if (!token.isEmpty()) {
            device.token = token;
        }
        if (model != null && !model.isEmpty()) {
            device.model = model;
        }
        if (os != null && !os.isEmpty()) {
            device.os = os;
        }
    }

    /** 20009: links a Facebook id to the account after checking its password. */
    private Object linkFacebook(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null || !checkPassword(account, p.get("password"))) {
            return collect(false, "帳號或密碼錯誤");
        }
        String fbid = p.get("fbid");
        Store.Account other = store.accountByFb(fbid);
        if (fbid.isEmpty() || (other != null && other != account)) {
            return collect(false, "此 Facebook 帳號已綁定其他會員");
        }
        account.fbid = fbid;
        return collect(true, "綁定成功");
    }

    /** 20010: removes the Facebook link. */
    private Object unlinkFacebook(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return collect(false, "查無此帳號");
        }
        account.fbid = "";
        return collect(true, "已解除綁定");
    }

    /**
     * 20092/20093: without a code, makes one for the number or address, logs it (no SMS or mail
     * is sent) and answers its prefix; with a code, checks it and marks the contact confirmed.
     */
    private Object confirm(Params p, String contact, boolean mobile) {
        if (contact.isEmpty()) {
            return confirmState(false, mobile ? "請輸入手機號碼" : "請輸入電子郵件", "");
        }
        String code = p.get("confirmedNo").trim();
        if (code.isEmpty()) {
            String prefix = randomLetters(3);
            String digits = String.format("%06d", RANDOM.nextInt(1000000));
            store.confirmCodes.put(contact.toLowerCase(Locale.ROOT), prefix + "-" + digits);
            System.out.println("jobserver: confirmation code for " + contact + ": " + prefix + "-" + digits);
            return confirmState(true, "", prefix);
        }
        if (!codeMatches(contact, code)) {
            return confirmState(false, "驗證碼錯誤", "");
        }
        Store.Account account = store.account(p.get("userid"));
        if (account != null) {
            if (mobile) {
                account.mobile = contact;
                account.mobileConfirmed = true;
            } else {
                account.email = contact;
                account.emailConfirmed = true;
            }
        }
        return confirmState(true, "", "");
    }

    /** Whether code (the digits, or "PREFIX-digits") is the one made for contact. */
    private boolean codeMatches(String contact, String code) {
        String sent = store.confirmCodes.get(contact.toLowerCase(Locale.ROOT));
        if (sent == null) {
            return false;
        }
        String digits = sent.substring(sent.indexOf('-') + 1);
        return code.trim().equalsIgnoreCase(sent) || code.trim().equals(digits);
    }

    private static Map<String, Object> confirmState(boolean ok, String message, String strWord) {
        return Json.obj("Status", ok, "Message", message, "ErrorCode", ok ? 0 : 1, "strWord", strWord);
    }

    private static String randomLetters(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append((char) ('A' + RANDOM.nextInt(26)));
        }
        return out.toString();
    }

    /** 20038: checks the code sent to the mobile or e-mail, then creates the account. */
    private Object registerAccount(Params p) {
        String userId = p.get("rId").trim();
        String mobile = p.get("rMobile").trim();
        String email = p.get("rEmail").trim();
        if (userId.isEmpty() || p.get("rPass").isEmpty()) {
            return register(false, "請輸入帳號及密碼", null);
        }
        if (store.account(userId) != null) {
            return register(false, "此帳號已註冊", null);
        }
        String contact = !mobile.isEmpty() ? mobile : email;
        if (contact.isEmpty() || !codeMatches(contact, p.get("verifyCode"))) {
            return register(false, "驗證碼錯誤", null);
        }
        Store.Account account = store.createAccount(userId, p.get("rPass"));
        account.name = p.get("rName");
        account.sex = p.getInt("rSex", 0);
        account.nation = p.getInt("rNation", 0);
        account.birth = p.get("rbirth");
        account.mobile = mobile;
        account.email = email;
        account.mobileConfirmed = !mobile.isEmpty();
        account.emailConfirmed = mobile.isEmpty();
        account.city = p.getInt("rCity", 0);
        account.address = p.get("rAddress");
        account.fbid = p.get("fbid");
        store.confirmCodes.remove(contact.toLowerCase(Locale.ROOT));
        return register(true, "註冊成功", account);
    }

    private Object register(boolean ok, String message, Store.Account account) {
        return Json.obj("status", ok, "message", message,
                "guidno", account != null ? account.guidno : "",
                "transaction", account != null ? store.newId() : "");
    }

    /** 20039: checks the old (or interim) password and sets the new one. */
    private Object changePassword(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null || !checkPassword(account, p.get("password"))) {
            return collect(false, "舊密碼錯誤");
        }
        String newPassword = p.get("newpassword");
        if (newPassword.isEmpty()) {
            return collect(false, "請輸入新密碼");
        }
        account.password = newPassword;
        account.interim = "";
        return collect(true, "密碼已變更");
    }

    /** 20040: the new name applies at once (renamestatus 0). */
    private Object changeName(Params p) {
        Store.Account account = store.account(p.get("userid"));
        String name = p.get("rName").trim();
        if (account == null || name.isEmpty()) {
            return collect(false, account == null ? "查無此帳號" : "請輸入姓名");
        }
        account.name = name;
        Map<String, Object> reply = collect(true, "");
        reply.put("renamestatus", 0);
        return reply;
    }

    /** 20094: the confirmed state of the contacts. */
    private Object confirmState(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null) {
            return Json.obj("MobileConfirmed", false, "EmailConfirmed", false, "Mobile", "", "Email", "");
        }
        return Json.obj("MobileConfirmed", account.mobileConfirmed, "EmailConfirmed", account.emailConfirmed,
                "Mobile", account.mobile, "Email", account.email);
    }

    /** 20128: where an interim password can be sent (both empty: unknown account). */
    private Object contactMethod(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null) {
            return Json.obj("mobile", "", "email", "");
        }
        return Json.obj("mobile", account.mobileConfirmed ? account.mobile : "",
                "email", account.emailConfirmed ? account.email : "");
    }

    /**
     * 20127: makes and logs an interim password that login accepts until the next change. The
     * app always sends the mobile number from 20128; when it is empty, the password goes to the
     * confirmed e-mail address instead.
     */
    private Object interimPassword(Params p) {
        Store.Account account = store.account(p.get("userid"));
        String to = p.get("strmethodcontent").trim();
        if (to.isEmpty() && account != null && account.emailConfirmed) {
            to = account.email;
        }
        if (account == null || to.isEmpty()
                || !(to.equalsIgnoreCase(account.mobile) || to.equalsIgnoreCase(account.email))) {
            return Json.obj("Status", false, "Message", "查無此聯絡方式", "Interim", "");
        }
        account.interim = String.format("%08d", RANDOM.nextInt(100000000));
        System.out.println("jobserver: interim password for " + account.userId + " sent to " + to + ": " + account.interim);
        return Json.obj("Status", true, "Message", "暫時密碼已發送至 " + to, "Interim", "");
    }

    /** 20142: Facebook link, hidden trades and companies, confirmed contacts. */
    private Object manageStatus(Params p) {
        Store.Account account = store.account(p.get("userID"));
        if (account == null) {
            return JobApi.failure("查無此帳號");
        }
        return Json.obj("BindingFB", Json.bool(!account.fbid.isEmpty()),
                "TradeCount", account.tradeBlock.size(),
                "CompanyCount", account.hiddenCompanies.size(),
                "MobileValid", Json.bool(account.mobileConfirmed),
                "EmailValid", Json.bool(account.emailConfirmed));
    }

    private static boolean checkPassword(Store.Account account, String password) {
        return !password.isEmpty() && (password.equals(account.password) || password.equals(account.interim));
    }

    /** The UserData of a logged-in account. */
    Map<String, Object> userData(Store.Account account) {
        return Json.obj(
                "success", true,
                "Name", account.name,
                "Email", account.email,
                "Mobile", account.mobile,
                "imgUrl", account.imgUrl,
                "UserID", account.userId,
                "Age", age(account.birth),
                "fb", Json.bool(!account.fbid.isEmpty()),
                "fbid", account.fbid,
                "talentNo", account.talentNo,
                "guidno", account.guidno,
                "MobileConfirmed", account.mobileConfirmed,
                "EmailConfirmed", account.emailConfirmed,
                "City", store.codes.districtName(account.city),
                "Address", account.address,
                "UserType", 0,
                "Sex", account.sex);
    }

    /** Age in whole years from "yyyy-MM-dd" or "yyyy/MM/dd"; 0 when unknown. */
    static int age(String birth) {
        try {
            LocalDate date = LocalDate.parse(birth.trim().replace('/', '-').substring(0, 10));
            return Period.between(date, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> status(boolean ok, String message) {
        return Json.obj("Status", Json.bool(ok), "Message", message);
    }

    static Map<String, Object> collect(boolean ok, String message) {
        return Json.obj("status", ok, "message", message);
    }
}
