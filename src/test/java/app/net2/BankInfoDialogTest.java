package app.net2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankInfoDialogTest {

    @Test
    public void bankUnderReviewShowsItsProposalWhereverThatStandsInTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BankInfoDialog dialog = new BankInfoDialog(activity);

        dialog.bindBankList("{\"data\":{"
                + "\"bankList\":[{\"id\":1,\"bankFileStatus\":\"\"}],"
                + "\"bankProposalList\":[{\"id\":9,\"bankAccountNumber\":\"99990000\",\"bankAccountName\":\"Other\"},"
                + "{\"id\":1,\"bankAccountNumber\":\"12345678\",\"bankAccountName\":\"Alpha\"}]}}");

        assertEquals("Alpha", dialog.readyToDrawSource.getText().toString());
    }
}
