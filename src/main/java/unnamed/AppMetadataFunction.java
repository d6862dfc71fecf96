/*
 * A named function that calls its Callable on every evaluation and converts the result with
 * Values.of, ignoring the argument list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

public final class AppMetadataFunction extends NamedFunction {
    public final Callable callable;

    public AppMetadataFunction(String name, Callable callable) {
        super("internal.appMetadata");
        this.callable = callable;
    }

    @Override
    public final Value evaluate(EvaluationContext context, List args) {
        try {
            Object o = this.callable.call();
            Value value = Values.of(o);
            return value;
        } catch (Exception exception) {
            Value value = Value.UNDEFINED;
            return value;
        }
    }
}
