package app.request;

import java.util.ArrayList;
import java.util.List;

import base.BaseRequest;
import item.RequestItem;

public class SingletonListRequest extends BaseRequest<RequestItem> {
    public static List<RequestItem> singletonList(RequestItem item) {
        List<RequestItem> list = new ArrayList<RequestItem>();
        list.add(item);
        return list;
    }

    public SingletonListRequest(List<String> labels, RequestItem item) {
        super(labels, singletonList(item));
    }
}
