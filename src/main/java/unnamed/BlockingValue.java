/*
 * Job that hands back its finished result: getCompleted reads the value recorded by the parent job
 * class and casts it, unchecked, to T.
 */
package unnamed;

public class BlockingValue<T>
        extends AbstractJob<T>
        implements DeferredValue<T> {

    public BlockingValue(JobContext parent, boolean cancelParentOnException) {
        super(parent, true, cancelParentOnException);
    }

    @Override
    public T getCompleted() {
        return (T) completedValue();
    }
}
