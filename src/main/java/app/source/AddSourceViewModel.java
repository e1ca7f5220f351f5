/*
 * Keeps five one-shot events in a ViewModel, which survives configuration changes: one each for
 * search, touch, code input and QR, plus one for a completed add.
 */
package app.source;

import androidx.lifecycle.ViewModel;

import app.view.SingleLiveEvent;

public final class AddSourceViewModel extends ViewModel {
    /**
     * Each event is created once and never replaced, so every getter returns the same instance to
     * all observers.
     */
    private final SingleLiveEvent searchSignal = new SingleLiveEvent();
    private final SingleLiveEvent touchSignal = new SingleLiveEvent();
    private final SingleLiveEvent inputCodeSignal = new SingleLiveEvent();
    private final SingleLiveEvent qrSignal = new SingleLiveEvent();
    private final SingleLiveEvent addedSignal = new SingleLiveEvent();

    public final SingleLiveEvent getQrSignal() {
        return qrSignal;
    }

    public final SingleLiveEvent getSearchSignal() {
        return searchSignal;
    }

    public final SingleLiveEvent getTouchSignal() {
        return touchSignal;
    }

    public final SingleLiveEvent getAddedSignal() {
        return addedSignal;
    }

    public final SingleLiveEvent getInputCodeSignal() {
        return inputCodeSignal;
    }
}
