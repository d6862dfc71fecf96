/*
 * Holds one Resource in a MutableValueFlow that starts at EMPTY and can be observed as a flow;
 * setIfBetter replaces it in a compare-and-set loop whose rule depends on the kind of the current
 * state.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class StateHolder<T> {

    public final MutableValueFlow<Resource<T>> state;

    public StateHolder() {
        this.state = ValueFlows.create(EmptyValue.EMPTY);
    }

    public final Resource<T> getState() {
        return state.getValue();
    }

    public final SuspendFlow<Resource<T>> asFlow() {
        return state;
    }

    /**
     * Stores the new state unless the current one is settled or has an equal or higher
     * version, and returns the state that is held afterwards.
     */
    public final Resource<T> setIfBetter(Resource<T> newState) {
        MutableValueFlow<Resource<T>> stateFlow = this.state;
        for (; ; ) {
            Resource<T> prevState = stateFlow.getValue(), newStateToUse;

            // Pending or empty states give way to any new state.
            if (prevState instanceof PendingResource ||
                    Strings.areEqual(prevState, EmptyValue.EMPTY)) {
                newStateToUse = newState;
            } else if (prevState instanceof RankedResource) {
                // Only a strictly higher version wins: with a current version of 3, a new version
                // 3 is dropped and a version 4 replaces it.
                if (newState.version()
                        > prevState.version())
                    newStateToUse = newState;
                else newStateToUse = prevState;
            } else if (prevState instanceof SettledResource) {
                // A settled state is never replaced.
                newStateToUse = prevState;
            } else {
                // Any other Resource kind is rejected with an exception.
                throw new NoWhenBranchMatchedException();
            }

            // If another thread changed the state after it was read, the swap fails and the loop
            // decides again against the fresh value.
            if (stateFlow.compareAndSet(prevState, newStateToUse)) return newStateToUse;
        }
    }
}
