package net;

import app.net2.ResultCallback;

/** The result of a request: the response data or an error code and message. */
public interface LoginResultListener extends ResultCallback<Object> {
}
