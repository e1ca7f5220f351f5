package net.lorralin;

/**
 * One HTTP call as its listener sees it; it can be cancelled until it has completed.
 */
public interface HttpCall {
    void cancel();
}
