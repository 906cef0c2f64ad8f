package complicated.pass.launch.accept;

public class BalanceYellow {
    public String image;
    public String name;
    public String code;
}
