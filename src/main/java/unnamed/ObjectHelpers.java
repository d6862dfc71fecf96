/*
 * Helpers for equality, hashing and toString. toStringHelper returns a builder: call add for each
 * field, then toString to get "ClassName{a=1, b=x}".
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelpers {

    public static boolean equal(Object object1, Object object2) {

        // Two nulls are equal; a null first argument with a non-null second is not; otherwise
        // object1's equals decides.
        return object1 == object2 || (object1 != null && object1.equals(object2));
    }

    public static int hash(Object... objects) {

        // Order matters: hash(1, 2) and hash(2, 1) usually differ. A null array hashes to 0.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object instance) {

        return new ToStringHelper(instance);
    }

    public static final class ToStringHelper {


        public final Object instance;

        public final List values;


        private ToStringHelper(Object instance) {

            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.values = new ArrayList<>();

        }

        public ToStringHelper add(String name, Object value) {

            Preconditions.checkNotNull(name);
            // Null values are printed as "null"; a null name is rejected.
            this.values.add(name + "=" + String.valueOf(value));
            return this;
        }

        @Override
        public String toString() {

            // With values "a=1" and "b=2" on a Point, this builds "Point{a=1, b=2}"; with no
            // values, "Point{}".
            StringBuilder builder = new StringBuilder(100).append(this.instance.getClass().getSimpleName()).append('{');
            for (int i = 0; i < values.size(); i++) {
                builder.append(this.values.get(i));
                if (i < values.size() - 1) {
                    builder.append(", ");
                }
            }

            return builder.append('}').toString();
        }


    }
}
