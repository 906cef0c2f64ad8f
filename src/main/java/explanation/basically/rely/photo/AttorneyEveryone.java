package explanation.basically.rely.photo;

import java.io.Serializable;

/**
 * 行情引擎的请求上下文 (k_data_request): 产品 id, 周期, 参数, 起始时间, 条数, 是否追加
 */
public class AttorneyEveryone implements Serializable {

    public int uiCodeID, uiInterval, uiParam, uiStartTime, nShNum, uiAppend;
}
