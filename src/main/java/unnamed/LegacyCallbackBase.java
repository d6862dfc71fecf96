package unnamed;

/**
 * Adds no members to BaseCallback and behaves exactly like its superclass.
 */
@Deprecated
public class LegacyCallbackBase extends BaseCallback {
}
