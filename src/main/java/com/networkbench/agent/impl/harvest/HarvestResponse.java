package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.task.TaskConfig;

import org.json.JSONObject;

/**
 * What the collector answered: HTTP status, the body and, for a refused request, an error code.
 */
public class HarvestResponse {
    public static class ErrorCode {
        public int statusCode;

        @Override
        public String toString() {
            return String.valueOf(statusCode);
        }
    }

    private int statusCode;
    private final ErrorCode errorCode = new ErrorCode();
    private String responseBody = "";
    private String resultMessage = "";
    private String status = "";
    private HarvestConfiguration configuration;
    private TaskConfig extensionConfig;

    public boolean isOK() {
        return (statusCode == 0 || statusCode == 200) && errorCode.statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        errorCode.statusCode = code;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody == null ? "" : responseBody;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HarvestConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(HarvestConfiguration configuration) {
        this.configuration = configuration;
    }

    public TaskConfig getExtensionConfig() {
        return extensionConfig;
    }

    public void setExtensionConfig(TaskConfig extensionConfig) {
        this.extensionConfig = extensionConfig;
    }

    /** Reads {"status": ..., "error": {"code": n, "message": ...}} from a collector answer. */
    public void parseResult(String result) throws org.json.JSONException {
        if (result == null || result.isEmpty()) return;
        JSONObject json = new JSONObject(result);
        status = json.optString("status", status);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            setErrorCode(error.optInt("code", -1));
            resultMessage = error.optString("message", resultMessage);
        }
    }

    @Override
    public String toString() {
        return "HarvestResponse{status=" + statusCode + ", error=" + errorCode + ", " + status + ", " + resultMessage + "}";
    }
}
