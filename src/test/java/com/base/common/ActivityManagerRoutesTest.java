package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import complicated.championship.because.shine.OnionRuralActivity;
import complicated.championship.transfer.track.CommitteeLowerActivity;
import cookie.hole.chair.sharp.UrgeInterpretActivity;
import cookie.hole.justify.chinese.ExtremeOughtActivity;
import cookie.self.association.remaining.LapWorried;
import establishment.application.walk.bottom.GarageRegulateActivity;
import establishment.vs.justice.breath.FantasyMonthActivity;
import gemini.its.TubeCouncil;
import morning.critic.consensus.RoughlyStraightActivity;
import partly.during.board.refer.AppendIslandActivity;
import partly.option.hide.yourself.CellTrainingActivity;
import supposed.character.ban.example.ShopStreetActivity;

/** The routes the main app's callers take open the screen that does the caller's job. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerRoutesTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachRouteOpensTheScreenOfItsJob() {
        ActivityManager.startRegister(host, "");
        next(AppendIslandActivity.class);
        ActivityManager.startEnvelopePage(host, "");
        next(AppendIslandActivity.class);
        ActivityManager.startBackInfoForResult(host, 10);
        next(CommitteeLowerActivity.class);
        ActivityManager.openFirstPayType(host, "");
        next(CellTrainingActivity.class);
        ActivityManager.openSecondPayType(host, "");
        next(ExtremeOughtActivity.class);
        ActivityManager.startOrderPage(host, new LapWorried());
        next(OnionRuralActivity.class);
        ActivityManager.openModifyOrder(host, new LapWorried(), 2);
        next(UrgeInterpretActivity.class);
        ActivityManager.openCloseOrder(host, new LapWorried(), 2);
        next(ShopStreetActivity.class);
        ActivityManager.openOrderPage(host);
        assertEquals(3, next(GarageRegulateActivity.class).getIntExtra("", 0));
        ActivityManager.startCommunity(host, 0, "");
        next(FantasyMonthActivity.class);
        ActivityManager.openProfilePage(host, null);
        next(RoughlyStraightActivity.class);
    }

    @Test
    public void modifyOrderSendsAnOrderRequestAndReportsWhenTheEngineDoesNotTakeIt() {
        Activity trade = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityManager.modifyOrder(trade, "1.5", "2.5", "A1", 7, 1);
        assertNull(shadowOf(trade).getNextStartedActivity());
        assertEquals("14", TubeCouncil.instance().seqList.get((TubeCouncil.curSeq - 1) + ""));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
