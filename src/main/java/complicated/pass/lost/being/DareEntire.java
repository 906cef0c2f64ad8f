package complicated.pass.lost.being;

public class DareEntire {

    public int CodeId;
    public String Name;
    public int CreateTime;
    public int ModiTime;
    public int Id;
    public int Object;
    public int PipsRatio;
    public int Direction;

}
