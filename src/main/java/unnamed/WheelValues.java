package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Items of the food amount wheels: whole amounts 0..99 in steps of 1 and 100..500 in steps of 10,
 * and the tenths ".0" to ".9", whose index is the digit.
 */
public class WheelValues {
    public static final List<String> AMOUNTS;
    public static final List<String> DECIMALS;

    static {
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i <= 500; i += i < 100 ? 1 : 10) {
            amounts.add(i + "");
        }
        AMOUNTS = Collections.unmodifiableList(amounts);
        List<String> decimals = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            decimals.add("." + i);
        }
        DECIMALS = Collections.unmodifiableList(decimals);
    }
}
