/*
 * Collects elements in an array starting at capacity 4; build wraps the first size entries as an
 * ImmutableSequence and marks the array shared.
 */
package unnamed;

public final class ImmutableListBuilder extends ArrayBuilderBase {
  public ImmutableListBuilder() {
    super(4);
  }

  public final ImmutableListBuilder add(Object obj) {
    super.addElement(obj);
    return this;
  }

  public final ImmutableSequence build() {
    this.sharedArray = true;
    return ImmutableSequence.asImmutableSequence(this.contents, this.size);
  }
}
