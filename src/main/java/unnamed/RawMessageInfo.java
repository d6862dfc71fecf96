/*
 * Holds what a protobuf message schema needs: its default instance, an encoded info string and the
 * objects it refers to. The constructor decodes flags from the leading chars of that string, and
 * the accessors derive wire format and syntax from them.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.b0;

public final class RawMessageInfo implements MessageInfo {
  public final b0 defaultInstance;
  public final String encodedInfo;
  public final Object[] objects;
  public final int flags;

  public RawMessageInfo(
      b0 defaultInstance,
      String encodedInfo,
      Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.encodedInfo = encodedInfo;
    this.objects = objects;

    // flags are stored as a varint of 13-bit chunks in the leading chars
    int position = 0;
    // An empty encodedInfo throws StringIndexOutOfBoundsException here.
    int next = encodedInfo.charAt(position++);
    if (next < 0xD800) {
      flags = next;
    } else {
      int result = next & 0x1FFF;
      int shift = 13;
      // Example: chars 0xD801 then 0x0005 give 1 from the first chunk, then 1 | (5 << 13) = 40961.
      while ((next = encodedInfo.charAt(position++)) >= 0xD800) {
        result |= (next & 0x1FFF) << shift;
        shift += 13;
      }
      flags = result | (next << shift);
    }
  }

  @Override
  public boolean isMessageSetWireFormat() {
    // Bit 2 selects the MessageSet wire format.
    return (flags & 2) == 2;
  }

  @Override
  public b0 getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public ProtoSyntax getSyntax() {
    // flag 1: proto2, flag 4: editions
    if ((flags & 1) != 0) {
      // Bit 1 is tested first, so it wins when bits 1 and 4 are both set.
      return ProtoSyntax.PROTO2;
    }

    return (flags & 4) == 4
          ? ProtoSyntax.EDITIONS
          : ProtoSyntax.PROTO3;
  }

  public Object[] getObjects() {
    return objects;
  }

  public String getEncodedInfo() {
    return encodedInfo;
  }
}
