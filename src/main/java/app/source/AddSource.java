package app.source;

/**
 * Ways a source can be added, one per entry path.
 */
public enum AddSource {
    ADD_BY_SEARCH, // 検索による
    ADD_BY_TOUCH,
    ADD_BY_INPUT_CODE, // コードの入力による
    ADD_BY_QR // QRコードによる
}
