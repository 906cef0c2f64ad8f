package yesterday.age.domestic;

import java.util.List;

import complicated.championship.extra.UnitedDefensive;

/**
 * 汇率/通道说明的应答: 说明文字的各行
 */
public class ProsecutorRate extends UnitedDefensive {

    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
