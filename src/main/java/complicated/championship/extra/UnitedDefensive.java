/*
 * Plain holder pairing a response code with a message, both public mutable strings.
 */
package complicated.championship.extra;

public class UnitedDefensive {
    public String code;
    public String msg;

}
