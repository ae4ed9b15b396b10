// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The list items several areas send: JobData, CompanyData, CollectCompanyData. */
class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    /** A JobData item; viewer (may be null) fills the collect and deliver times. */
    Map<String, Object> job(Store.Job job, Store.Account viewer) {
        Store.Company company = store.company(job.company);
        String collectTime = "";
        String deliverTime = "";
        if (viewer != null) {
            Store.Collected collected = viewer.jobCollects.get(job.id);
            collectTime = collected != null ? collected.time : "";
            for (Store.Delivery delivery : viewer.deliveries) {
                if (delivery.job.equals(job.id)) {
                    deliverTime = delivery.time;
                }
            }
        }
        List<Object> emails = new ArrayList<>();
        if (!job.email.isEmpty()) {
            emails.add(Json.obj("Email", job.email));
        }
        return Json.obj(
                "PositionID", job.id,
                "Position", job.position,
                "CompanyID", job.company,
                "CompanyName", company != null ? company.name : "",
                "CompanyLogo", company != null ? company.logo : "",
                "District", store.codes.districtName(job.district),
                "Salary", salary(job),
                "PostTime", job.posted,
                "CollectTime", collectTime,
                "DeliverTime", deliverTime,
                "Valid", job.valid,
                "CompanyStatus", company != null,
                "TotalCount", 0,
                "Remind", false,
                "Matter", job.description,
                "RecruitFlag", job.valid && job.online,
                "Type", store.codes.menuName("arrRole", job.type),
                "Xpoint", String.valueOf(job.lat),
                "Ypoint", String.valueOf(job.lng),
                "Grade", store.codes.menuName("arrEducation", job.education),
                "Experience", store.codes.menuName("arrExperience", job.experience),
                "Email", emails,
                "Top", job.top,
                "Rinitiative", 0,
                "mailtime", new ArrayList<>(),
                "Dutys", store.codes.names("duty", job.duties, "、"));
    }

    /** One page of JobData items, every item carrying the total number of hits. */
    List<Object> jobPage(List<Store.Job> hits, int page, int pageSize, Store.Account viewer) {
        List<Object> items = new ArrayList<>();
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(pageSize, 1));
        for (int i = from; i < hits.size() && i < from + Math.max(pageSize, 1); i++) {
            Map<String, Object> item = job(hits.get(i), viewer);
            item.put("TotalCount", hits.size());
            items.add(item);
        }
        return items;
    }

    /** A CompanyData item. */
    Map<String, Object> company(Store.Company company) {
        int jobs = store.jobsOf(company.id).size();
        return Json.obj(
                "CompanyID", company.id,
                "CompanyName", company.name,
                "CompanyLogo", company.logo,
                "CompanyTrade", store.codes.name("trade", company.trade),
                "District", store.codes.districtName(company.district),
                "TotalCount", jobs,
                "Xpoint", String.valueOf(company.lat),
                "Ypoint", String.valueOf(company.lng),
                "Ltd", company.ltd,
                "Foreign", company.foreign,
                "Science", company.science,
                "Top", company.top,
                "Happiness", company.happiness,
                "PositionCount", jobs);
    }

    /** A CollectCompanyData item (collections and the viewed list). */
    Map<String, Object> collectCompany(Store.Company company, Store.Account account) {
        Store.Collected collected = account.corpCollects.get(company.id);
        List<Store.Job> jobs = store.jobsOf(company.id);
        String updated = jobs.isEmpty() ? "" : jobs.get(0).posted;
        return Json.obj(
                "CompanyID", company.id,
                "CompanyName", company.name,
                "CompanyLogo", company.logo,
                "Trade", store.codes.name("trade", company.trade),
                "District", store.codes.districtName(company.district),
                "UpdateTime", updated,
                "CollectTime", collected != null ? collected.time : "",
                "ViewedTime", account.viewed.getOrDefault(company.id, ""),
                "TotalCount", jobs.size(),
                "Ltd", company.ltd,
                "Foreign", company.foreign,
                "Science", company.science,
                "Top", company.top,
                "NewPosition", collected != null && collected.alert,
                "Happiness", company.happiness,
                "Valid", true);
    }

    /** The salary as text, from the salary type table: "月薪 30,000~40,000元", or negotiable. */
    String salary(Store.Job job) {
        JsonObject type = salaryType(job.salaryType);
        if (type == null || job.salaryMin <= 0) {
            return "面議";
        }
        String des = CodeTables.text(type, "des");
        String unit = CodeTables.text(type, "unit");
        String range = String.format(java.util.Locale.ROOT, "%,d", job.salaryMin);
        if (job.salaryMax > job.salaryMin) {
            range += "~" + String.format(java.util.Locale.ROOT, "%,d", job.salaryMax);
        }
        return des + " " + range + unit;
    }

    /** The SalaryTypeData entry of a salary type (1 month, 2 day, 4 hour, 8 year: arrCorpSalaryType), or null. */
    JsonObject salaryType(int no) {
        for (JsonElement item : store.codes.resumeMenu("arrCorpSalaryType")) {
            JsonObject type = item.getAsJsonObject();
            if (type.has("no") && type.get("no").getAsInt() == no) {
                return type;
            }
        }
        return null;
    }
}
