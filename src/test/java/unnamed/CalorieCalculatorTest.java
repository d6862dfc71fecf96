/*
 * Checks CalorieCalculator's results for fixed inputs: BMR, maintenance calories, BMI with its
 * band labels, and the daily target measured against the goal weight, including an age counted
 * from a birth date. Weights are passed in grams.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CalorieCalculatorTest {

    @Test
    public void bmrByWeightHeightAgeAndGender() {
        // The expected values fit 10 per kg, 6.25 per cm and −5 per year, plus 5 when the flag is
        // true: 800 + 1125 − 150 + 5 = 1780. With −161 instead of +5 the result is 1614.
        assertEquals(1780, CalorieCalculator.calculateBmr(80000, 180, 30, true));
        assertEquals(1614, CalorieCalculator.calculateBmr(80000, 180, 30, false));
        // 2136 is 1780 × 1.2 at activity level 0.
        assertEquals(2136, CalorieCalculator.calculateMaintainCalorie(0, 1780));
    }

    @Test
    public void bmiBandsKeepTheUpperBoundInTheLowerBand() {
        // 70 kg divided by 1.75 m squared is 70 / 3.0625 ≈ 22.86.
        assertEquals(22.86f, CalorieCalculator.calculateBmi(70000, 175), 0.01f);
        assertTrue(CalorieCalculator.getBmiResultHtml(17f, 175, true).contains("لاغری متوسط"));
        assertTrue(CalorieCalculator.getBmiResultHtml(18.4f, 175, true).contains("لاغری خفیف"));
        // Exactly 25 stays in the lower band while 25.1 moves up, so each upper bound belongs to
        // the band below it.
        assertTrue(CalorieCalculator.getBmiResultHtml(25f, 175, true).contains("وزن طبیعی"));
        assertTrue(CalorieCalculator.getBmiResultHtml(25.1f, 175, true).contains("اضافه وزن"));
        assertTrue(CalorieCalculator.getBmiResultHtml(40f, 175, true).contains("چاقی درجه دو"));
    }

    @Test
    public void dailyTargetFollowsTheGoalDirection() {
        assertEquals(1500, CalorieCalculator.calculateDailyCalorie(-2, 2013, 80000, 70000));
        assertEquals(2526, CalorieCalculator.calculateDailyCalorie(2, 2013, 70000, 80000));
        // When the goal equals the start weight, the maintenance value comes back unchanged.
        assertEquals(2013, CalorieCalculator.calculateDailyCalorie(2, 2013, 70000, 70000));
    }

    @Test
    public void theTargetCountsTheNewAgeOnTheBirthdayOfSomeoneBornInALeapYear() {
        CalendarDate born = new CalendarDate(new GregorianCalendar(2000, Calendar.MARCH, 10, 12, 0).getTimeInMillis());
        Program program = new Program();
        program.setUser(new User(1, "", "", 80000, 80000, 180, born, null, true, 0));
        CalendarDate birthday = new CalendarDate(new GregorianCalendar(2023, Calendar.MARCH, 10, 12, 0).getTimeInMillis());
        // The expected value uses age 23, so the age must step up on the birthday itself.
        assertEquals(CalorieCalculator.calculateMaintainCalorie(0, CalorieCalculator.calculateBmr(80000, 180, 23, true)),
                CalorieCalculator.calculateDailyCalorie(program, 80000, birthday));
    }
}
