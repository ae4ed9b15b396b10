package dorvovia.app1111.InterViewCallback;

public interface SalaryDialogListener {
    /**
     * Receives the salary text built by the salary sheet.
     */
    void salaryDialogListener(String message);
}
