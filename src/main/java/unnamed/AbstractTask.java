/*
 * Subclasses supply execute, which does the work, and getResult, which reports its outcome as a
 * TaskResult.
 */
package unnamed;

public abstract class AbstractTask {

    public abstract void execute();

    public abstract TaskResult getResult();

}
