package security;

public interface ResultCallback {

    void onResult(boolean b, int i);
}
