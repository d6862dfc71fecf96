/*
 * Implements ProtoMessage with every method throwing NullPointerException, through throw null,
 * whenever it is called.
 */
package unnamed;

public final class StubProtoMessage implements ProtoMessage {
  @Override
  public final ProtoDescriptor getFieldDescriptor() {
    throw null;
  }

  @Override
  public final int getSize() {
    throw null;
  }

  @Override
  public final boolean hasValue() {
    throw null;
  }
}
