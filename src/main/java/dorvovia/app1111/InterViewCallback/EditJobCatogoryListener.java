/*
 * Three overloads share one method name: duty data, salary data or no argument. Java picks one by
 * the argument's static type.
 */
package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.resume.data.ResumeDutyData;
import dorvovia.app1111.view.resume.data.ResumeSalaryData;

public interface EditJobCatogoryListener {
    void EditJobCatogoryListener(ResumeDutyData data);

    void EditJobCatogoryListener(ResumeSalaryData data);

    void EditJobCatogoryListener();
}
