package app.list2;

import app.request.BaseRequest;

public class ObjectAdapter extends BaseRequest<Object> {
}
