/*
 * Collects UserAction records for upload, dropping any whose elapsed value is 18000 or more.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.batch.ArrayBatch;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;

import text.StringDecoder;

public class UserActionBatch
		extends ArrayBatch {

	public UserActionBatch() {
		label = StringDecoder.decode("", "");
		arrayName = StringDecoder.decode("", "");
	}

	public void addUserAction(UserAction paramUserAction) {
		try {
			if (paramUserAction.getElapsed() >= 18000L) {
				return;
			}
			// At the configured limit the oldest entry is removed first, keeping the list size
			// constant; errors are logged, not thrown.
			if (arrays.size() >= Harvest.getInstance().getConfiguration().getUserActions()) {
				arrays.remove(0);
			}
			arrays.add(paramUserAction);
		} catch (Throwable e) {
			AgentLog.error(StringDecoder.decode("", "") + e);
		}
	}

}
