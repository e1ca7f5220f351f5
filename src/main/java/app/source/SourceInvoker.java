/*
 * Implements l_2 by casting each invoke argument to Result and handing it, with the stored loader
 * and settings, to SourceLoader.handleResult, whose return value it passes back.
 */
package app.source;

import app.data.Callbacks;
import app.data.Result;
import app.data.Settings2;

import xs.l_2;

public final class SourceInvoker implements l_2 {
    public final SourceLoader repository;

    public final Settings2 config;

    public SourceInvoker(SourceLoader repository, Settings2 config, Callbacks.Callback callback) {
        this.repository = repository;
        this.config = config;
    }

    @Override
    public final Object invoke(Object p1) {
        // An argument that is not a Result throws ClassCastException here.
        Result it = (Result) p1;
        return SourceLoader.handleResult(this.repository, this.config, null, it);
    }
}
