/*
 * Completes an attached CompleterFuture from outside through set or setException, and on garbage
 * collection fails a still-pending future. A successful completion drops tag, future and callback,
 * so a later finalize has nothing left to do.
 */
package unnamed;

public final class DeferredCompleter {
    public boolean completed;
    public Object tag;
    public ResultCallback2 callback;
    public CompleterFuture future;

    public final void set(Object result) {
        completed = true;
        if (this.future != null) {
            FutureValue future = this.future.s;
            future.getClass();
            // null becomes the NULL_VALUE sentinel, so a null result differs from the null that
            // compareAndSetValue expects in an unset future.
            if (result == null) {
                result = AbstractFuture.NULL_VALUE;
            }
            if (AbstractFuture.HELPER.compareAndSetValue(future, null, result)) {
                AbstractFuture.releaseWaiters(future);
                this.tag = null;
                this.future = null;
                this.callback = null;
            }
        }
    }

    public final void setException(Throwable exception) {
        completed = true;
        if (this.future != null && this.future.s.setFailure(exception)) {
            this.tag = null;
            this.future = null;
            this.callback = null;
        }
    }

    @Override
    public final void finalize() {
        final CompleterFuture future = this.future;
        if (future != null) {
            AbstractFuture future2 = future.s;
            if (!future2.isDone()) {
                future2.setFailure(new CancellationException2("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, (byte) 2));
            }
        }
        // set and setException mark completed even with no future attached, so the callback only
        // runs when neither was ever called.
        if (!completed && callback != null) {
            callback.accept(null);
        }
    }
}
