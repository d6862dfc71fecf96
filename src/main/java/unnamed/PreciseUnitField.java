/*
 * Implements a Joda-Time field whose unit is a fixed number of milliseconds, so remainder,
 * rounding and set reduce to integer arithmetic on the instant. The constructor validates the
 * duration field and caches its unit length, which each of these methods reads. Subclasses supply
 * get and the maximum value, and set checks the new value against 0 and getLeap before moving the
 * instant by the difference in whole units.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.FieldUtils;

public abstract class PreciseUnitField extends BaseDateTimeField {
   public final long unitMillis;
   public final DurationField durationField;

   /**
    * The duration field must be precise and have at least 1 ms per unit. Otherwise construction
    * throws IllegalArgumentException with the message.
    */
   public PreciseUnitField(DateTimeFieldType type, DurationField durationField) {
      super(type);
      if (durationField.isPrecise()) {
         this.unitMillis = durationField.getUnitMillis();
         if (this.unitMillis < 1L) {
            throw new IllegalArgumentException("The unit milliseconds must be at least 1");
         } else {
            this.durationField = durationField;
         }
      } else {
         throw new IllegalArgumentException("Unit duration field must be precise");
      }
   }

   /**
    * Upper bound used by set; by default it is the field maximum for the instant and ignores
    * value.
    */
   public int getLeap(long instant, int value) {
      return this.getMaximumValue(instant);
   }

   public final long getUnitMillis() {
      return this.unitMillis;
   }

   @Override
   public DurationField getDurationField() {
      return this.durationField;
   }

   @Override
   public int getMinimumValue() {
      return 0;
   }

   @Override
   public boolean isLenient() {
      return false;
   }

   @Override
   public long remainder(long instant) {
      long unitMillis = this.unitMillis;
      // Remainder that stays non-negative for negative instants; with unit 1000, -1 gives 999 + 0
      // = 999 and -1000 gives 999 + (-999) = 0.
      return instant >= 0L ? instant % unitMillis : unitMillis - 1L + (instant + 1L) % unitMillis;
   }

   @Override
   public long roundCeiling(long instant) {
      long unitMillis = this.unitMillis;
      // Rounds up to the next unit boundary, relying on truncating % for non-positive instants;
      // with unit 1000, 1500 gives 1499 - 499 + 1000 = 2000, 1000 stays 1000, and -1500 gives
      // -1500 + 500 = -1000.
      return instant > 0L ? instant - 1L - (instant - 1L) % unitMillis + unitMillis : instant - instant % unitMillis;
   }

   @Override
   public long roundFloor(long instant) {
      long unitMillis = this.unitMillis;
      // The negative branch shifts by one so that exact boundaries stay put; with unit 1000, -1
      // gives -1 + 1 - 0 - 1000 = -1000 and -1000 gives -1000 + 1 + 999 - 1000 = -1000.
      return instant >= 0L ? instant - instant % unitMillis : instant + 1L - (instant + 1L) % unitMillis - unitMillis;
   }

   @Override
   public long set(long instant, int value) {
      // Throws IllegalFieldValueException when value lies outside 0 to getLeap(instant, value).
      FieldUtils.verifyValueBounds(this, value, this.getMinimumValue(), this.getLeap(instant, value));
      // Moves by whole units: current 3, new 5 and unit 60000 add 120000 ms; the cast to long
      // comes before the multiply so the product cannot overflow an int.
      return instant + (long)(value - this.get(instant)) * this.unitMillis;
   }
}
