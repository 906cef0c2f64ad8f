// Stands in for the RNFetchBlob library's RNFetchBlobFileResp (not served here): a response body read from a file download.
package com.RNFetchBlob.Response;

import okhttp3.ResponseBody;

public abstract class RNFetchBlobFileResp extends ResponseBody {
}
