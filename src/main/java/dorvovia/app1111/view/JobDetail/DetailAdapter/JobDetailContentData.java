/*
 * Holds one row of the detail list: a title, text, the flag and lists that DetailContentAdapter
 * uses to choose a layout and build extra views, plus map coordinates and a salary link.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import com.lorderel.api.data.JobData.CompanyDetail;

import java.util.ArrayList;

public class JobDetailContentData {
    /**
     * The title also selects the adapter's special handling, by comparison with string resources.
     */
    private String title;
    private String content;
    private String type;
    /**
     * False by default, so a row uses the title layout unless setContentType(true) is called.
     */
    private boolean isContent = false;
    private ArrayList<CompanyDetail.Service> serviceArrayList;
    /**
     * Lists stay null until set; the adapter skips null or empty info, place and ad lists.
     */
    private ArrayList<CompanyDetail.Info> infoArrayList;
    private ArrayList<CompanyDetail.Place> placeArrayList;
    private ArrayList<CompanyDetail.Product> productArrayList;
    private ArrayList<CompanyDetail.AD> adArrayList;
    /**
     * Coordinates and the salary URL start as empty strings, not null; the adapter checks
     * coordinates only for null, and the salary URL for null or empty.
     */
    private String xPoint = "";
    private String yPoint = "";
    private String salaryUrlStr = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isContent() {
        return isContent;
    }

    /**
     * Sets the flag that isContent() returns.
     */
    public void setContentType(boolean content) {
        isContent = content;
    }

    public ArrayList<CompanyDetail.Service> getServiceArrayList() {
        return serviceArrayList;
    }

    public void setServiceArrayList(ArrayList<CompanyDetail.Service> serviceArrayList) {
        this.serviceArrayList = serviceArrayList;
    }

    public ArrayList<CompanyDetail.Info> getInfoArrayList() {
        return infoArrayList;
    }

    public void setInfoArrayList(ArrayList<CompanyDetail.Info> infoArrayList) {
        this.infoArrayList = infoArrayList;
    }

    public ArrayList<CompanyDetail.Place> getPlaceArrayList() {
        return placeArrayList;
    }

    public void setPlaceArrayList(ArrayList<CompanyDetail.Place> placeArrayList) {
        this.placeArrayList = placeArrayList;
    }

    public ArrayList<CompanyDetail.Product> getProductArrayList() {
        return productArrayList;
    }

    public void setProductArrayList(ArrayList<CompanyDetail.Product> productArrayList) {
        this.productArrayList = productArrayList;
    }

    public ArrayList<CompanyDetail.AD> getAdArrayList() {
        return adArrayList;
    }

    public void setAdArrayList(ArrayList<CompanyDetail.AD> adArrayList) {
        this.adArrayList = adArrayList;
    }

    public String getxPoint() {
        return xPoint;
    }

    public void setxPoint(String xPoint) {
        this.xPoint = xPoint;
    }

    public String getyPoint() {
        return yPoint;
    }

    public void setyPoint(String yPoint) {
        this.yPoint = yPoint;
    }

    public String getSalaryUrlStr() { return salaryUrlStr; }

    public void setSalaryUrlStr(String salaryUrlStr) { this.salaryUrlStr = salaryUrlStr; }
}
