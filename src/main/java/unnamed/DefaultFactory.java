/*
 * Factory whose create returns a new ObjectHolder on each call.
 */
package unnamed;

public final class DefaultFactory extends Factory {

	@Override
	public final Object create() {
		return new ObjectHolder();
	}
}
