/*
 * Holds one viewed item: a type string, an id, a read time as a boxed Long, and the position name,
 * company and salary text. Every field starts as an empty string or 0L. Getters therefore return
 * non-null values unless a setter has been given null.
 */
package dorvovia.app1111.view.Search.Data;

public class ReadData {

    private String Type = "";
    private String ReadId = "";
    private Long ReadTime = 0L;
    private String PositionName = "";
    private String PositionCompany = "";
    private String Salary = "";

    public String getReadId() {
        return ReadId;
    }

    public void setReadId(String readId) {
        ReadId = readId;
    }

    public Long getReadTime() {
        return ReadTime;
    }

    public void setReadTime(Long readTime) {
        ReadTime = readTime;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getPositionCompany() {
        return PositionCompany;
    }

    public void setPositionCompany(String positionCompany) {
        PositionCompany = positionCompany;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
