/*
 * Mutable holder for one salary entry: role and salary type codes plus four amounts, all ints. The
 * values are set together through the constructor and can be changed by setters, which do no
 * checks.
 */
package dorvovia.app1111.view.resume.data;

/**
 * There is no no-argument constructor, so every instance must be given all six values up front.
 */
public class ResumeSalaryData {
    /**
     * 工作類型
     */
    private int role;
    /**
     * 薪水型態
     */
    private int salaryType;
    /**
     * 固定月薪
     */
    private int salaryMonth;
    /**
     * 固定年薪
     */
    private int salaryYear;
    /**
     * 保障月數
     */
    private int salarySafeMonths;
    /**
     * 每年獎金
     */
    private int salaryBonus;

    /**
     * All six parameters are ints taken by position, in the order role, salaryType, salaryMonth,
     * salaryYear, salarySafeMonths, salaryBonus. The compiler cannot catch two swapped arguments,
     * so call sites must follow this order exactly.
     */
    public ResumeSalaryData(int role, int salaryType,
                            int salaryMonth, int salaryYear,
                            int salarySafeMonths, int salaryBonus) {
        this.role = role;
        this.salaryType = salaryType;
        this.salaryMonth = salaryMonth;
        this.salaryYear = salaryYear;
        this.salarySafeMonths = salarySafeMonths;
        this.salaryBonus = salaryBonus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public int getSalaryMonth() {
        return salaryMonth;
    }

    public void setSalaryMonth(int salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public int getSalaryYear() {
        return salaryYear;
    }

    public void setSalaryYear(int salaryYear) {
        this.salaryYear = salaryYear;
    }

    public int getSalarySafeMonths() {
        return salarySafeMonths;
    }

    public void setSalarySafeMonths(int salarySafeMonths) {
        this.salarySafeMonths = salarySafeMonths;
    }

    public int getSalaryBonus() {
        return salaryBonus;
    }

    public void setSalaryBonus(int salaryBonus) {
        this.salaryBonus = salaryBonus;
    }
}
