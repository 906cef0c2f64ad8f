package supposed.character.ban.easy;

import cn.jpush.android.service.JCommonService;

/**
 * 推送服务（极光提供）
 */
public class ApparentlyHotelService extends JCommonService {
}
