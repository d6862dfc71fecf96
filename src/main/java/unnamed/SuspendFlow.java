package unnamed;

public interface SuspendFlow<T> {
    /**
     * Passes each value to flowCollector; continuation resumes the caller once collection
     * finishes.
     */
    Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
