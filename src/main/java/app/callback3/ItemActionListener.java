package app.callback3;

import cookie.self.association.remaining.LapWorried;

public interface ItemActionListener {
    void onItemAction(int action, LapWorried item);
}
