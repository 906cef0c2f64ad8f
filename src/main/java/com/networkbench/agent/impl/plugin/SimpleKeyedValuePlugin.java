/*
 * Reports one keyed value the same way as KeyedValuePlugin, with its own static throttle: the name
 * comes from the extras, the value is looked up by the lowercased name in a parameter map, and the
 * plugin is ready only for a non-empty value. Here finish notifies the host without a try block,
 * and populate reads the extras directly without keeping them in a field.
 */
package com.networkbench.agent.impl.plugin;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.task.TaskItem;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.base.IntervalGate;
import com.networkbench.agent.impl.plugin.base.PluginBatch;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SimpleKeyedValuePlugin extends BasePlugin {
	
	private static IntervalGate throttle = new IntervalGate();
	
	public JSONObject data3;
	public String fieldName;
	public String fieldValue;
	
	public SimpleKeyedValuePlugin(PluginBatch pluginHost, TaskItem data) {
			super(HarvestableType.OBJECT, pluginHost, data);
			filter = new PluginFilter(data.extras, (String) pluginHost.getParams().get(StringDecoder.decode("","")));
			populate(pluginHost.getParams());
	}
	
	@Override
	public void finish() {
		// Ready is recomputed at finish, so a value that populate found counts only when
		// non-empty; the host is told either way.
		if (TextUtils.isEmpty(fieldValue))
			ready = false;
		else
			ready = true;
		pluginHost.onPluginFinished(data.name);
	}

	@Override
	public JsonObject asJsonObject() {

		if (TextUtils.isEmpty(fieldValue))
			ready = false;
		
		JsonObject fields = new JsonObject();
		fields.add(fieldName, new JsonPrimitive(fieldValue == null ? "" : fieldValue));
		
		JsonObject rem = new JsonObject();
		rem.add(StringDecoder.decode("",""), fields);
		return rem;
	}
	
	@Override
	public boolean allowSend() {
		if (!enabled)
			return true;

		// This gate is static to this class, so it throttles apart from the gates of the other
		// plugin classes.
		if (throttle.isElapsed(System.currentTimeMillis())) {
			throttle.mark(System.currentTimeMillis());

			return true;
		}
		
		return false;
	}
	
	@Override
	public void populate(Map<String, Object> params) {
		try {
			fieldName = data.extras.optString(StringDecoder.decode("",""), "");
			HashMap<String, String> map = (HashMap<String, String>) params.get(StringDecoder.decode("",""));
			
			if (map != null) {
				// If the map lacks the key, fieldValue stays null and the plugin later reports an
				// empty string.
				fieldValue = map.get(String.valueOf(fieldName).toLowerCase());
			}
		} catch (Throwable e) {
			ready = false;
		}
	}
}
