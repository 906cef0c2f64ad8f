/*
 * Coordinates chart requests and live updates through shared singletons. buildSlide fills a
 * BoyfriendSlide from AppSettings and sends it as a query through RequestManager2, which sendOrder
 * and sendKLineRequest also use. Incoming data is merged into the PlaybackQueue singleton:
 * handleGain replaces or appends its last GainFor by priceTime and then pushes the slide's two
 * SingleOnly values into the queue's helpers, while handleTick replaces or appends ticks by time
 * interval. updateIndicators makes sure both queue helpers exist before applyIndicators uses them.
 */
package app.trade2;

import anyway.itself.BoyfriendSlide;

import logging.Logger;

import definitely.clothing.system.cable.HearingUltimately;

import drawing.strip.type.united.GainFor;

import dress.dangerous.secret.SingleOnly;

import ui.metrics.Dimensions;

import app.queue.PlaybackQueue;

import request.RequestManager2;

import app.settings.AppSettings;

import text.StringDecoder;

public class TradeManager {
    public static TradeManager instance;
    public boolean sent = false;

    /**
     * Creates the shared instance lazily without locking; sendOrder and sendKLineRequest
     * synchronize on it, so it has to exist before they run.
     */
    public static TradeManager getInstance() {
        if (instance == null) {
            instance = new TradeManager();
        }
        return instance;
    }

    /**
     * Creates either missing queue helper, then copies the slide's values into it; a null slide or
     * null value leaves that helper as it was.
     */
    public void updateIndicators(BoyfriendSlide slide) {
        if (PlaybackQueue.getInstance().primaryHelper == null) {
            PlaybackQueue.getInstance().primaryHelper = new SingleOnly();
        }

        if (PlaybackQueue.getInstance().secondaryHelper == null) {
            PlaybackQueue.getInstance().secondaryHelper = new SingleOnly();
        }

        if (slide != null && slide.superIndic != null) {
            PlaybackQueue.getInstance().primaryHelper.assign(slide.superIndic);
        }
        if (slide != null && slide.secondIndic != null) {
            PlaybackQueue.getInstance().secondaryHelper.assign(slide.secondIndic);
        }
    }

    /**
     * Both names come from AppSettings getName and getUrl, and the k-line type from the active
     * type's id; the query is sent before the slide is returned.
     */
    public final BoyfriendSlide buildSlide(int uCodeID, int nNum, int uStartTime, int uFromHead) {
        BoyfriendSlide slide = new BoyfriendSlide();
        slide.superIndic = new SingleOnly();
        slide.secondIndic = new SingleOnly();

        slide.superName = AppSettings.getInstance().getName();
        slide.secondName = AppSettings.getInstance().getUrl();

        slide.uCodeID = uCodeID;
        slide.nNum = nNum;
        slide.uStartTime = uStartTime;
        slide.uFromHead = uFromHead;
        slide.uKLineType = AppSettings.getInstance().getActiveType().getId();

        RequestManager2.getInstance().sendQuery(slide);
        return slide;
    }

    public void sendOrder(int overPrice, int lossPrice, int tradeVolume, int operationType) {
        synchronized (instance) {
            // The order travels in a Dimensions object: left holds the loss price, top the over
            // price, right the operation type and bottom the volume, with width 0 and height -400
            // fixed.
            Dimensions dimensions = new Dimensions();
            dimensions.left = lossPrice;
            dimensions.top = overPrice;
            dimensions.right = operationType;
            dimensions.bottom = tradeVolume;
            dimensions.width = 0;
            dimensions.height = -400;

            Logger.d(StringDecoder.decode("", "") + dimensions.bottom + StringDecoder.decode("", "") + operationType);
            RequestManager2.getInstance().sendDimensions(dimensions);
        }
    }

    public void sendKLineRequest(int nNum, int uCodeID, int uFromHead, int uKLineType) {
        synchronized (instance) {
            RequestManager2.getInstance().sendKLineQuery(uCodeID, nNum, 0, uFromHead, 0, 1, uKLineType, 0, 1);
        }
    }

    /**
     * Pushes values only when the slide's k-line type equals the active one, so a slide of another
     * type is ignored; both queue helpers must already exist.
     */
    public final void applyIndicators(boolean isAppend, BoyfriendSlide slide) {
        if (slide.uKLineType == AppSettings.getInstance().getActiveType().getId()) {
            PlaybackQueue.getInstance().primaryHelper.update(isAppend, slide.superIndic);
            PlaybackQueue.getInstance().secondaryHelper.update(isAppend, slide.secondIndic);
        }
    }

    /**
     * Returns 1 only on append: with a last priceTime of 100, a new 100 replaces the last entry
     * and returns 0, 160 appends and returns 1, and 40 or an empty queue changes nothing and
     * returns 0.
     */
    public int handleGain(GainFor gain, BoyfriendSlide slide) {
        boolean isAppend = false;

        if (gain != null) {
            GainFor lastGain = PlaybackQueue.getInstance().getLastItem();
            if (lastGain != null && gain != null) {
                // Same time replaces the last entry, a later time appends a new one
                if (lastGain.priceTime == gain.priceTime) {
                    PlaybackQueue.getInstance().setLastItem(gain);
                    applyIndicators(isAppend, slide);
                } else if (lastGain.priceTime < gain.priceTime) {
                    isAppend = true;
                    PlaybackQueue.getInstance().addItem(gain);
                    applyIndicators(isAppend, slide);
                    // 有add动作时返回1
                    return 1;
                }
            }
        }
        return 0;
    }

    public int handleTick(HearingUltimately tick) {
        // The time gap is divided by 60 and truncated: with cursor 1000, mTime 1130 gives 2, so
        // the tick is appended and the cursor moves to 1130, while 1059 gives 0 and only replaces
        // the last entry.
        int nInterval = (int) ((tick.mTime - PlaybackQueue.getInstance().cursor) / 60L);
        if (nInterval > 0) {
            PlaybackQueue.getInstance().addEntry(tick);
            PlaybackQueue.getInstance().cursor = tick.mTime;

        } else {
            PlaybackQueue.getInstance().setLastEntry(tick);
        }

        // Both branches return 0, so callers cannot tell an append from a replace here.
        return 0;
    }

    public BoyfriendSlide createSlide(int uCodeID, int nNum, int uStartTime, int uFromHead) {
        return buildSlide(uCodeID, nNum, uStartTime, uFromHead);
    }
}
