package dorvovia.app1111.view.Search.Salary;

public interface SalaryTypeCallback {
    /**
     * Receives the position of the tapped salary type.
     */
    void salaryTypeCallback(int type);
}
