/*
 * Passes a company ID string when a company notice is clicked.
 */
package dorvovia.app1111.InterViewCallback;

public interface OnCompanyNoticeCallback {
   void OnCompanyNoticeClick(String companyId);
}
