/*
 * Callback interface for an API call, reporting status codes, completion, errors, fetched results
 * and upload progress.
 */
package app.api;

public interface ApiListener {
    void onStatus(int status);
    void onComplete();
    void onError(SstException e);

    void onFetched(FetchResult result);
    void onUploadProgress(int progress);
}
