/*
 * Extends UnitedDefensive with a nested data bean holding one captcha flag, plus an untyped extra
 * object.
 */
package complicated.pause.evaluation.angry;

import complicated.championship.extra.UnitedDefensive;

public class SmokeObservation extends UnitedDefensive {

    public DataBean data;
    public Object ext;

    public static class DataBean {
        public boolean captcha;
    }
}
