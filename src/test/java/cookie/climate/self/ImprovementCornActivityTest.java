package cookie.climate.self;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.api.ApiClient;
import app.grade.GradeAdapter;
import app.net2.ResultCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import round.establishment.loose.safe.EstablishmentOccupy;

@RunWith(RobolectricTestRunner.class)
public class ImprovementCornActivityTest {

    @Test
    public void listOfAPageSwipedAwayFromIsNotShownOnTheNextPage() {
        Context app = RuntimeEnvironment.getApplication();
        final List<ResultCallback> replies = new ArrayList<>();
        ImprovementCornActivity page = new ImprovementCornActivity();
        page.loadingProgress = new View(app);
        page.listView = new RecyclerView(app);
        page.gradeAdapter = new GradeAdapter(app, page.listView, 2, 2);
        page.occupyPrimary = new EstablishmentOccupy();
        page.occupySecondary = new EstablishmentOccupy();
        page.api = new ApiClient(app) {
            @Override
            public void requestGradeList(String level, ResultCallback callback) {
                replies.add(callback);
            }
        };

        page.selectedOccupy = page.occupyPrimary;
        page.loadList(2, "");
        page.selectedOccupy = page.occupySecondary;
        page.loadList(3, "");
        replies.get(0).onSuccess("{\"\":{\"\":[{}]}}");

        assertNull(page.listView.getAdapter());
    }
}
