// Stands in for an unidentified SDK downloader's response: the HTTP code and the body length.
package response;

public class DownloadResponse {
    public final int code;
    public final long contentLength;

    public DownloadResponse(int code, long contentLength) {
        this.code = code;
        this.contentLength = contentLength;
    }
}
