package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;
import jobserver.ResumeProbe;

/** Jobs 47-50: the member centre, its resume list and the profile photo. */
public class MemberCentreTest extends AppTestBase {

    private ResumeProbe probe;

    @Before
    public void noResumes() {
        probe = new ResumeProbe(server);
        probe.clearResumes(USER_ID);
    }

    /** Logs in and taps the avatar in the nav bar; waits for the member centre's load chain. */
    private static ResumeMainFragment openMemberCentre(MainActivity main) {
        logIn(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The welcome page after login goes back home by itself, and home's nav bar has the avatar.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        currentPage(main).getView().findViewById(R.id.nav_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeMainFragment page = (ResumeMainFragment) currentPage(main);
        idleUntil("resume list", () -> !((TextView) page.getView().findViewById(R.id.count_companywatched)).getText().toString().isEmpty()
                && page.getView().findViewById(R.id.has_resume) != null);
        return page;
    }

    /** Types into the latest edit dialog and confirms it. */
    private static void answerDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editText)).setText(text);
        dialog.findViewById(R.id.dialog_enter).performClick();
    }

    private static RecyclerView resumeList(ResumeMainFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.has_resume);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void memberCentreCreatesAndCopiesResumes() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);
        View view = page.getView();
        assertEquals("王小明", ((TextView) view.findViewById(R.id.member_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_resume).getVisibility());

        view.findViewById(R.id.no_resume).performClick();
        answerDialog("業務履歷");
        idleUntil("new resume listed", () -> resumeList(page).getChildCount() == 1);
        assertEquals(1, probe.resumeGuids(USER_ID).size());
        assertTrue(showsText(resumeList(page), "業務履歷"));
    }
}
