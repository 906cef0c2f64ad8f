/*
 * Holds integer identifiers for array resources as compile-time constants, in the same
 * constant-only, non-instantiable form as the animation identifiers.
 */
package hyh.ph.bn;

public final class R$array {
    public static final int aboutpush = 2130903040;
    public static final int authormajority = 2130903041;
    public static final int beansee = 2130903042;
    public static final int beginguard = 2130903043;
    /**
     * Values skip from 2130903043 to 2130903047 here, and again before signdefendant and
     * usuallysmell, so they form no contiguous range.
     */
    public static final int folkbar = 2130903047;
    public static final int mayorpresidential = 2130903048;
    public static final int millionheight = 2130903049;
    public static final int pairvolunteer = 2130903050;
    public static final int phonepersuade = 2130903051;
    public static final int pretendtop = 2130903052;
    public static final int signdefendant = 2130903060;
    public static final int sincelebration = 2130903061;
    public static final int soundquiet = 2130903062;
    public static final int usuallysmell = 2130903066;

    private R$array() {
    }
}
