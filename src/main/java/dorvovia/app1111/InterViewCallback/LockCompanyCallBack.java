/*
 * Passes a company ID string when a company item is clicked.
 */
package dorvovia.app1111.InterViewCallback;

public interface LockCompanyCallBack {
   void OnCompanyItemClick(String companyId);
}
