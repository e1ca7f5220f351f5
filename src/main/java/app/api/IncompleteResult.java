/*
 * Signals that recording finished without a recognition result.
 */
package app.api;

/**
 * 録音したが認識結果が取れなかった場合の例外
 */
public class IncompleteResult extends SstException {
    /**
     * @param comment デバッグ用文字列
     */
    public IncompleteResult(String comment) {
        super(comment);
    }
}
