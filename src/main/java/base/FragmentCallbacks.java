package base;

import org.json.JSONObject;

/** 下单页面基类（fragment.FragmentCallbacks）的一种：下单请求参数以JSON保存在requestParams中 */
public abstract class FragmentCallbacks extends fragment.FragmentCallbacks {

    public JSONObject requestParams = new JSONObject();
}
