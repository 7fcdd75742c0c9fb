// Stand-in for Chromium's org.chromium.base.Promise (the engine's Java library is not available).
package org.chromium.base;

import java.util.ArrayList;
import java.util.List;

/** A value or an error that arrives later; callbacks added before or after are each called once. */
public class Promise<T> {
    private final List<Callback<T>> mFulfill = new ArrayList<>();
    private final List<Callback<Exception>> mReject = new ArrayList<>();
    private int mState; // 0 pending, 1 fulfilled, 2 rejected
    private T mResult;
    private Exception mError;

    public void then(Callback<T> onFulfilled, Callback<Exception> onRejected) {
        if (mState == 1) {
            onFulfilled.onResult(mResult);
        } else if (mState == 2) {
            onRejected.onResult(mError);
        } else {
            mFulfill.add(onFulfilled);
            mReject.add(onRejected);
        }
    }

    public void fulfill(T result) {
        if (mState != 0) {
            throw new IllegalStateException("Promise already settled");
        }
        mState = 1;
        mResult = result;
        for (Callback<T> cb : mFulfill) {
            cb.onResult(result);
        }
        mFulfill.clear();
        mReject.clear();
    }

    public void reject(Exception error) {
        if (mState != 0) {
            throw new IllegalStateException("Promise already settled");
        }
        mState = 2;
        mError = error;
        for (Callback<Exception> cb : mReject) {
            cb.onResult(error);
        }
        mFulfill.clear();
        mReject.clear();
    }
}
