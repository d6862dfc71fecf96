/*
 * Picks a shape for a view's current drawable state from an ordered list of state sets, the way a
 * selector drawable does, and can replace single corners with per-corner state lists. Instances
 * come from a Builder, filled either by addState or by parsing a selector XML resource whose item
 * children name a shape appearance and a set of state attributes. getShapeForState matches the
 * state, then, when any corner list exists, rebuilds the matched shape with the corner each list
 * picks for the same state; getDefaultShape does the same with the lists' default values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.google.android.material.R;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A list of shapes keyed by view state sets, with optional per-corner overrides that are
 * applied on top of the selected shape.
 */
public class StateListShape implements StatefulShape {

  /**
   * Number of used entries in stateSets and shapes; the arrays may be longer.
   */
  public final int stateCount;

  /**
   * The first shape added, or the last one added with an empty state set.
   */
  public final ShapeModel defaultShape;
  public final ShapeModel[] shapes;
  public final int[][] stateSets;

  /**
   * Each corner list is optional; null leaves that corner of the chosen shape as it is.
   */
  public final CornerStateList topLeftCorners;
  public final CornerStateList topRightCorners;
  public final CornerStateList bottomRightCorners;
  public final CornerStateList bottomLeftCorners;

  /**
   * The arrays are taken from the builder by reference, so later addState calls on the same
   * builder can write into them until the builder grows its arrays.
   */
  public StateListShape(Builder builder) {
    this.stateCount = builder.stateCount;
    this.defaultShape = builder.defaultShape;
    this.stateSets = builder.stateSets;
    this.shapes = builder.shapes;

    this.topLeftCorners = builder.topLeftCorners;
    this.topRightCorners = builder.topRightCorners;
    this.bottomRightCorners = builder.bottomRightCorners;
    this.bottomLeftCorners = builder.bottomLeftCorners;
  }

  /** Returns the default shape with the given corner size. */
  @Override
  public ShapeModel withCornerSize(float cornerSize) {
    // Corner overrides are applied first through getDefaultShape, then the corner size is set on
    // the result.
    ShapeModel defaultShapeWithOverrides = getDefaultShape().withCornerSize(cornerSize);
    return defaultShapeWithOverrides;
  }

  /** Returns the shape matching the given state set, else the one for the wild card state. */
  @Override
  public ShapeModel getShapeForState(int[] stateSet) {
    // Entries are tried in the order they were added and the first match wins, so a wild-card item
    // placed first hides every later item.
    int stateSetIndex = indexOfStateSet(stateSet);
    if (stateSetIndex < 0) {
      // if no state set was matched use the default shape
      stateSetIndex = indexOfStateSet(StateSet.WILD_CARD);
    }
    if (topLeftCorners != null
        || topRightCorners != null
        || bottomRightCorners != null
        || bottomLeftCorners != null) {
      // Build the shape with the overrides.
      ShapeModel.Builder builder = shapes[stateSetIndex].toBuilder();

      // The corner lists are looked up with the caller's state set, not with the matched entry.
      if (topLeftCorners != null) {
        CornerStateList cornerTreatment = topLeftCorners.getValueForState(stateSet);
        builder.setTopLeftCorner(cornerTreatment);
      }
      if (topRightCorners != null) {
        CornerStateList cornerTreatment = topRightCorners.getValueForState(stateSet);
        builder.setTopRightCorner(cornerTreatment);
      }
      if (bottomRightCorners != null) {
        CornerStateList cornerTreatment = bottomRightCorners.getValueForState(stateSet);
        builder.setBottomRightCorner(cornerTreatment);
      }
      if (bottomLeftCorners != null) {
        CornerStateList cornerTreatment = bottomLeftCorners.getValueForState(stateSet);
        builder.setBottomLeftCorner(cornerTreatment);
      }
      return builder.build();
    }
    return shapes[stateSetIndex];
  }

  @Override
  public ShapeModel getDefaultShape() {
    return getShapeWithOverrides(true);
  }

  @Override
  public ShapeModel withCornerValue(CornerValue cornerValue) {
    ShapeModel defaultShapeWithOverrides = getDefaultShape().withCornerValue(cornerValue);
    return defaultShapeWithOverrides;
  }

  /** Returns whether or not the shape depends on the state. */
  @Override
  public boolean isStateful() {
    // A single item and no stateful corner list gives false; two items give true even if their
    // shapes are equal.
    return stateCount > 1
        || (topLeftCorners != null && topLeftCorners.isStateful())
        || (topRightCorners != null && topRightCorners.isStateful())
        || (bottomRightCorners != null && bottomRightCorners.isStateful())
        || (bottomLeftCorners != null && bottomLeftCorners.isStateful());
  }

  public ShapeModel getShapeWithOverrides(boolean processOverrides) {
    // With processOverrides false, or with no corner list set, the stored default shape is
    // returned as it is.
    if (!processOverrides
        || (topLeftCorners == null
            && topRightCorners == null
            && bottomRightCorners == null
            && bottomLeftCorners == null)) {
      return defaultShape;
    }
    ShapeModel.Builder builder = defaultShape.toBuilder();

    if (topLeftCorners != null) {
      builder.setTopLeftCorner(topLeftCorners.getDefaultValue());
    }
    if (topRightCorners != null) {
      builder.setTopRightCorner(topRightCorners.getDefaultValue());
    }
    if (bottomRightCorners != null) {
      builder.setBottomRightCorner(bottomRightCorners.getDefaultValue());
    }
    if (bottomLeftCorners != null) {
      builder.setBottomLeftCorner(bottomLeftCorners.getDefaultValue());
    }
    return builder.build();
  }

  public final int indexOfStateSet(int[] stateSet) {
    int[][] stateSets = this.stateSets;
    // Only the first stateCount entries are scanned; the spare capacity holds nulls.
    for (int i = 0, count = stateCount; i < count; i++) {
      if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
        return i;
      }
    }
    return -1;
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public static StateListShape fromTypedArray(
      Context context, TypedArray typedArray, int attrResourceId) {
    int resId = typedArray.getResourceId(attrResourceId, 0);
    // Returns null when the attribute is not set or names a resource that is not of type xml, for
    // example a dimension.
    if (resId == 0) {
      return null;
    }
    String resourceTypeName = context.getResources().getResourceTypeName(resId);
    if (!Objects.equals(resourceTypeName, "xml")) {
      return null;
    }
    // build returns null if the XML held no item.
    return new Builder(context, resId).build();
  }

  /** Builder for a {@link StateListShape}. */
  public static final class Builder {

    public int stateCount;

    public ShapeModel defaultShape;

    public int[][] stateSets;
    public ShapeModel[] shapes;

    public CornerStateList topLeftCorners;
    public CornerStateList topRightCorners;
    public CornerStateList bottomRightCorners;
    public CornerStateList bottomLeftCorners;

    /** Create a new builder for a {@link StateListShape}. */
    public Builder(Context context, int shapeStateListId) {
      // Starts from empty arrays so a failed parse leaves no partial state.
      reset();
      try (XmlResourceParser parser = context.getResources().getXml(shapeStateListId)) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips leading text, comments and declarations up to the root element.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
          // Empty loop.
        }
        if (type != XmlPullParser.START_TAG) {
          throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        // Only a selector root is read; any other root leaves the builder empty.
        if (name.equals("selector")) {
          inflate(this, context, parser, attrs, context.getTheme());
        }
      } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
        // On a parse or lookup error all states read so far are dropped, so build returns null.
        reset();
      }
    }

    public Builder(StateListShape orig) {
      this.stateCount = orig.stateCount;
      this.defaultShape = orig.defaultShape;

      // Fresh arrays of the original length hold copies of the first stateCount references, so
      // adding to this builder does not touch the original's arrays; the state-set arrays and
      // shapes themselves are shared.
      this.stateSets = new int[orig.stateSets.length][];
      this.shapes = new ShapeModel[orig.shapes.length];
      System.arraycopy(orig.stateSets, 0, this.stateSets, 0, stateCount);
      System.arraycopy(orig.shapes, 0, this.shapes, 0, stateCount);

      this.topLeftCorners = orig.topLeftCorners;
      this.topRightCorners = orig.topRightCorners;
      this.bottomRightCorners = orig.bottomRightCorners;
      this.bottomLeftCorners = orig.bottomLeftCorners;
    }

    /** Create a new builder for a {@link StateListShape}. */
    public Builder(ShapeModel shape) {
      reset();
      // The given shape becomes both the only entry and the default, matching any state.
      addState(StateSet.WILD_CARD, shape);
    }

    public final void growArrays(int oldCount, int newCount) {
      int[][] newStateSets = new int[newCount][];
      // oldCount entries are copied; the remaining slots of the new arrays start null.
      System.arraycopy(stateSets, 0, newStateSets, 0, oldCount);
      stateSets = newStateSets;

      ShapeModel[] newShapes = new ShapeModel[newCount];
      System.arraycopy(shapes, 0, newShapes, 0, oldCount);
      shapes = newShapes;
    }

    public Builder addState(int[] stateSetToAdd, ShapeModel strokedShape) {
      // The first shape added becomes the default, and so does any shape with an empty state set;
      // with an empty-set item added after a pressed item, the default is the empty-set shape.
      if (stateCount == 0 || stateSetToAdd.length == 0) {
        this.defaultShape = strokedShape;
      }
      if (stateCount >= stateSets.length) {
        // Capacity grows by ten slots, so adding an eleventh entry to ten full slots grows the
        // arrays to twenty.
        int growSize = stateCount + 10;
        growArrays(stateCount, growSize);
      }
      stateSets[stateCount] = stateSetToAdd;
      shapes[stateCount] = strokedShape;
      stateCount++;
      return this;
    }

    public StateListShape build() {
      if (stateCount == 0) {
        return null;
      }
      return new StateListShape(this);
    }

    /**
     * Corner lists are not cleared here.
     */
    public final void reset() {
      stateCount = 0;
      defaultShape = new ShapeModel();
      stateSets = new int[10][];
      shapes = new ShapeModel[10];
    }

    /**
     * Each flag value among 1, 2, 4 and 8 picks one corner, and a later call for the same corner
     * replaces the earlier list.
     */
    public Builder setCornerForFlags(CornerStateList corner, int flags) {
      if (ShapeModel.hasFlag(flags, 1)) {
        this.topLeftCorners = corner;
      }
      if (ShapeModel.hasFlag(flags, 2)) {
        this.topRightCorners = corner;
      }
      if (ShapeModel.hasFlag(flags, 4)) {
        this.bottomRightCorners = corner;
      }
      if (ShapeModel.hasFlag(flags, 8)) {
        this.bottomLeftCorners = corner;
      }
      return this;
    }
  }

  public static void inflate(
      Builder shapeListBuilder,
      Context context,
      XmlPullParser parser,
      AttributeSet attrs,
      Resources.Theme theme)
      throws IOException, XmlPullParserException {
    loadItems(shapeListBuilder, context, parser, attrs, theme);
  }

  public static void loadItems(Builder shapeListBuilder,
      Context context, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme
  )
      throws IOException, XmlPullParserException {

    // Items must be direct children of the root, one level below the parser's current depth.
    int depth = parser.getDepth() + 1;
    while (true) {
      int type = parser.next();
      if (type == XmlPullParser.END_DOCUMENT) {
        break;
      }
      int newDepth = parser.getDepth();
      // An end tag above item depth closes the root and ends the loop.
      if (newDepth < depth && type == XmlPullParser.END_TAG) {
        break;
      }
      // Text, nested elements and elements other than item are skipped.
      if (type != XmlPullParser.START_TAG || newDepth > depth || !parser.getName().equals("item")) {
        continue;
      }
      Resources r = context.getResources();
      TypedArray a;
      // Without a theme the attributes are read from resources alone, so theme attribute
      // references are not resolved.
      if (theme == null) {
        a = r.obtainAttributes(attrs, R.styleable.MaterialShape);
      } else {
        a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialShape, 0, 0);
      }

      // Missing appearance attributes give resource id 0.
      ShapeModel rectShape =
          ShapeModel.builder(
                  context,
                  a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0),
                  a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0))
              .build();

      a.recycle();

      int attributeCount = attrs.getAttributeCount();
      int[] stateSet = new int[attributeCount];
      int stateSetIndex = 0;
      // Every attribute other than the two appearance ones becomes a state: true adds its id and
      // false adds the negated id, so state_pressed true with state_enabled false gives pressed
      // and minus enabled.
      for (int i = 0; i < attributeCount; i++) {
        int attrResId = attrs.getAttributeNameResource(i);
        if (attrResId == R.attr.shapeAppearance || attrResId == R.attr.shapeAppearanceOverlay) {
          continue;
        }
        stateSet[stateSetIndex++] = attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
      }

      // The array is cut to the states found; an item with only appearance attributes gets an
      // empty set and so becomes the default shape.
      stateSet = StateSet.trimStateSet(stateSet, stateSetIndex);
      shapeListBuilder.addState(stateSet, rectShape);
    }
  }

  public static int swapStateBits(int value) {
    // Swaps each pair of neighbouring bits: 1 and 2 trade places, as do 4 and 8, so 6 becomes 9
    // and 3 stays 3.
    return ((value & 0xA) >> 1) | ((value & 5) << 1);
  }
}
