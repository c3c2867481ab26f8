package ru.dalvoza.platform.gms.sms;

import io.reactivex.CompletableEmitter;

/**
 * Keeps the emitter it is given for the lifetime of the module.
 */
public final class GmsSmsModule {

    public final CompletableEmitter retriever;

    public GmsSmsModule(CompletableEmitter retriever) {
        this.retriever = retriever;
    }
}
