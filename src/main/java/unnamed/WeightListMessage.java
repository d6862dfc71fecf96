/*
 * A protobuf-lite style message holding a list of items and an optional profile, with a shared
 * default instance registered when the class loads.
 */
package unnamed;

import java.util.List;

public final class WeightListMessage extends ProtoLiteBase
  implements Keyed {
  private static volatile ProtoParser parser;
  private static final WeightListMessage DEFAULT_INSTANCE = new WeightListMessage();
  private int bitField;
  private ProtoList items = ProtoLiteBase.emptyProtobufList();

  private WeightProfile profile;

  static
  {
    ProtoLiteBase.registerDefaultInstance(WeightListMessage.class, DEFAULT_INSTANCE);
  }

  public static WeightListMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1)
  {
    ProtoParser result;
    // Method 1 yields byte 1, 3 the message info, 4 a new instance, 5 a builder, 6 the default
    // instance and 7 the shared parser; any other value reaches default.
    switch (method - 1)
    {
    default:
      throw null;
    case 0:
      return Byte.valueOf((byte) 1);
    case 2:
      Object[] objects = { "", "", WeightEntry.class, "" };

      return ProtoLiteBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
    case 3:
      return new WeightListMessage();
    case 4:
      return new WeightBuilder(null);
    case 5:
      return DEFAULT_INSTANCE;
    case 6:
    }
    // Double-checked locking on the volatile field creates the parser only once.
    if ((result = parser) == null)
      synchronized (WeightListMessage.class)
      {
        if ((result = parser) == null)
        {
          result = new ParserWrapper(DEFAULT_INSTANCE);
          parser = result;
        }
      }
    return result;
  }

  public final List getItemsList()
  {
    return this.items;
  }

  public final WeightProfile getProfile() {
    // A null profile reads as the default profile instance.
    return this.profile == null ? WeightProfile.getDefaultInstance() : this.profile;
  }
}
