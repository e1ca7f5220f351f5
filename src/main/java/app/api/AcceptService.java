package app.api;

/**
 * Which received services a recording accepts.
 */
public enum AcceptService {
    /** Web and app services, and matching stages. */
    ACCEPT_ANY
}
