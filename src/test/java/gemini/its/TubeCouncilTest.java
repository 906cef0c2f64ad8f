package gemini.its;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TubeCouncilTest {

    @Test
    public void orderReplyForASequenceNotSentByUsIsHandled() {
        TubeCouncil.instance().seqList.remove("424242");
        TubeCouncil.instance().onServerResponse(7000, 424242, 0, 0, "");
    }
}
