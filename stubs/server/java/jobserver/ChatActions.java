// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Chats over the job API: the list, one chat with its messages, read marks, the chat switch. */
class ChatActions {

    private final Store store;
    private final ChatHub hub;

    ChatActions(Store store, ChatHub hub) {
        this.store = store;
        this.hub = hub;
    }

    void register(JobApi api) {
        api.on("GetChatList", "userId", this::chatList);
        api.on("GetChatDetail", "userId companyId companyUserId positionId", this::chatDetail);
        api.on("UpdateMsgRead", "userId companyId companyUserId positionId", this::markRead);
        api.on("GetChatOption", "userId", this::chatOption);
        api.on("updatechatoption", "userId", this::toggleChatOption);
    }

    /** 20097: the user's chats, latest message first. */
    private Object chatList(Params p) {
        Store.Account account = store.account(p.get("userId"));
        List<Object> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        List<Store.Chat> chats = new ArrayList<>();
        for (Store.Chat chat : account.chats) {
            if (!chat.messages.isEmpty()) {
                chats.add(chat);
            }
        }
        chats.sort((a, b) -> last(b).time.compareTo(last(a).time));
        for (Store.Chat chat : chats) {
            list.add(chatItem(account, chat));
        }
        return list;
    }

    private static Store.ChatMsg last(Store.Chat chat) {
        return chat.messages.get(chat.messages.size() - 1);
    }

    private Map<String, Object> chatItem(Store.Account account, Store.Chat chat) {
        Store.Company company = store.company(chat.company);
        Store.Job job = store.job(chat.job);
        Store.ChatMsg last = chat.messages.isEmpty() ? null : last(chat);
        return Json.obj(
                "CompanyName", company != null ? company.name : "",
                "CompanyID", chat.company,
                "CompanyUserID", chat.companyUser,
                "CompanyLogo", company != null ? company.logo : "",
                "CompanyTel", company != null ? company.tel : "",
                "CompanyMobile", "",
                "CompanyOnline", hub.isOnline(chat.company, chat.companyUser) ? 1 : 0,
                "CompanyStatus", company != null,
                "JobName", job != null ? job.position : "",
                "JobID", chat.job,
                "JobStatus", job != null && job.valid,
                "ChatLastType", last != null ? last.type : 0,
                "ChatLastMsg", last != null ? last.msg : "",
                "Time", last != null ? last.time : "",
                "CanReply", company != null,
                "NotifyCount", chat.unread);
    }

    /** 20098: one chat with its messages, newest first. */
    private Object chatDetail(Params p) {
        Store.Account account = store.account(p.get("userId"));
        if (account == null) {
            return JobApi.failure("請先登入");
        }
        Store.Chat chat = Store.chat(account, p.get("companyId"), p.get("companyUserId"), p.get("positionId"));
        Map<String, Object> item = chatItem(account, chat);
        List<Object> messages = new ArrayList<>();
        for (int i = chat.messages.size() - 1; i >= 0; i--) {
            Store.ChatMsg message = chat.messages.get(i);
            messages.add(Json.obj("Sender", message.sender, "Msg", message.msg, "MsgType", message.type,
                    "CallDuration", message.duration, "Time", message.time));
        }
        item.put("ChatMsg", messages);
        return item;
    }

    /** 20099: the user has read the chat. */
    private Object markRead(Params p) {
        Store.Account account = store.account(p.get("userId"));
        if (account == null) {
            return Json.obj("status", "false", "message", "請先登入");
        }
        Store.chat(account, p.get("companyId"), p.get("companyUserId"), p.get("positionId")).unread = 0;
        return Json.obj("status", "true", "message", "");
    }

    /** 20100: whether companies may chat with the user. */
    private Object chatOption(Params p) {
        Store.Account account = store.account(p.get("userId"));
        return Json.obj("Status", account != null && account.chatOpen);
    }

    /** 20101: no value is sent, so the switch flips. */
    private Object toggleChatOption(Params p) {
        Store.Account account = store.account(p.get("userId"));
        if (account == null) {
            return Json.obj("Status", false);
        }
        account.chatOpen = !account.chatOpen;
        return Json.obj("Status", account.chatOpen);
    }
}
