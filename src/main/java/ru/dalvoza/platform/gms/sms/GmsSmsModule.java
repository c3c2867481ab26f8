/*
 * Holds one RxJava MaybeEmitter of String in a public final field that only the constructor sets.
 */
package ru.dalvoza.platform.gms.sms;

import io.reactivex.MaybeEmitter;

public final class GmsSmsModule {

    public final MaybeEmitter<String> retriever;

    public GmsSmsModule(MaybeEmitter<String> retriever) {
        this.retriever = retriever;
    }
}
