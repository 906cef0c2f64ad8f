package supposed.character.bible.oven;

import java.util.HashMap;

/**
 * 一组请求参数: 子类把各自的字段加入请求的附加参数
 */
public abstract class BaseParams {

    public abstract void appendExtras(HashMap<String, String> extraParams);
}
