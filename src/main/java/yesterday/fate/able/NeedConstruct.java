/*
 * Data holder adding two string fields, data and ext, to UnitedDefensive.
 */
package yesterday.fate.able;

import complicated.championship.extra.UnitedDefensive;

public class NeedConstruct extends UnitedDefensive {
    public String data;
    public String ext;
}
