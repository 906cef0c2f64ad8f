package com.networkbench.agent.impl.asyncaction.dispatch;

import com.networkbench.agent.impl.data.action.UserAction;
import com.networkbench.agent.impl.harvest.Harvest;

/** Hands finished user actions to the harvest. */
public class ActionDispatcher {
    public static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public void dispatch(UserAction action) {
        Harvest.getInstance().getHarvestData().getNbsEventActions().addUserAction(action);
    }
}
