/*
 * Declares a per-class access check that returns one of four graded decisions.
 */
package unnamed;

public interface AccessChecker {
    AccessDecision checkAccess(Class<?> type);

    enum AccessDecision {
        ALLOW,
        INDECISIVE,
        BLOCK_INACCESSIBLE,
        BLOCK_ALL
    }
}
