package anyway.itself;

import java.io.Serializable;

import dress.dangerous.secret.SingleOnly;

/**
 * K 线查询 (k_data_listener): 产品 id, 条数, 起始时间, 是否从头, K 线类型, 主图/副图指标
 */
public class BoyfriendSlide implements Serializable {

    public int uCodeID, nNum, uStartTime, uFromHead, uKLineType;
    public String superName = "", secondName = "";
    public SingleOnly superIndic, secondIndic;
}
