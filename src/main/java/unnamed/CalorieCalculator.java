package unnamed;

import java.util.Calendar;
import java.util.Locale;

import ir.brarimex.apps.calorietracker.models.DailyNutrition;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

/**
 * The app's nutrition maths. Weights are in grams, heights in centimetres, rates in kilograms per
 * month (negative for a loss), calories in kcal.
 */
public class CalorieCalculator {

    /**
     * Multipliers of the BMR for the activity levels, in the order of the activity level list:
     * sedentary, light, moderate, active, very active. Any other level counts as sedentary.
     */
    private static final float[] ACTIVITY_FACTORS = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};

    /** kcal in one kilogram of body weight. */
    private static final int KCAL_PER_KG = 7700;

    /**
     * Mifflin-St Jeor: 10 * kg + 6.25 * cm - 5 * age, plus 5 for men and minus 161 for women.
     */
    public static int calculateBmr(int weight, int height, int age, boolean male) {
        return Math.round(10f * weight / 1000f + 6.25f * height - 5f * age + (male ? 5 : -161));
    }

    /**
     * The BMR scaled by the activity level.
     */
    public static int calculateMaintainCalorie(int activityLevel, int bmr) {
        float factor = activityLevel >= 0 && activityLevel < ACTIVITY_FACTORS.length ? ACTIVITY_FACTORS[activityLevel] : ACTIVITY_FACTORS[0];
        return Math.round(bmr * factor);
    }

    /**
     * Maintenance calories of the program's user at the given weight, at today's age.
     */
    public static int calculateMaintainCalorie(Program program, int weight) {
        return maintainAt(program.getUser(), weight, AppUtils.today());
    }

    /**
     * The daily target for a monthly rate: maintenance minus (loss) or plus (gain) rate * 7700 / 30,
     * depending on whether the goal is below or above the weight. At the goal it is maintenance.
     */
    public static int calculateDailyCalorie(int monthlyRate, int maintainCalorie, int weight, int goalWeight) {
        int change = Math.abs(monthlyRate) * KCAL_PER_KG / 30;
        if (goalWeight < weight)
            return maintainCalorie - change;
        if (goalWeight > weight)
            return maintainCalorie + change;
        return maintainCalorie;
    }

    /**
     * The program's daily target on a date for the weight of that date: maintenance at that weight
     * and age, moved by the program's monthly rate while a goal is set and not yet achieved. Without
     * a known weight the program's stored target is used.
     */
    public static int calculateDailyCalorie(Program program, int weight, CalendarDate date) {
        if (weight <= 0)
            return program.getDailyCalorie();
        int maintain = maintainAt(program.getUser(), weight, date);
        if (program.getGoalWeight() > 0 && !program.isAchieved())
            return calculateDailyCalorie(program.getMonthlyWeightChange(), maintain, weight, program.getGoalWeight());
        return maintain;
    }

    /**
     * Macro goals in grams for the calories allowed that day (the target plus the calories burned
     * by activities): protein 20% (10-35%), carbohydrate 50% (45-65%) at 4 kcal per gram, fat 30%
     * (20-35%) at 9 kcal per gram.
     */
    public static DailyNutrition calculateDailyNutrition(int targetCalorie, int burnedCalorie) {
        int calorie = targetCalorie + burnedCalorie;
        return new DailyNutrition(calorie,
                Math.round(calorie * 0.20f / 4), Math.round(calorie * 0.10f / 4), Math.round(calorie * 0.35f / 4),
                Math.round(calorie * 0.50f / 4), Math.round(calorie * 0.45f / 4), Math.round(calorie * 0.65f / 4),
                Math.round(calorie * 0.30f / 9), Math.round(calorie * 0.20f / 9), Math.round(calorie * 0.35f / 9));
    }

    /**
     * The amount of a nutrient (given per 100 g of the food) in a logged food: its unit count times
     * the unit's share of 100 g.
     */
    public static float nutrientAmount(Food food, float valuePer100) {
        if (food.getUnit() == null)
            return 0;
        return calculateNutrient(food.getUnit(), food.getFactor(), valuePer100);
    }

    /**
     * The amount of a nutrient (given per 100 g) in the given number of units.
     */
    public static float calculateNutrient(FoodUnit unit, float amount, float valuePer100) {
        return valuePer100 * amount * unit.getNutritionFactor();
    }

    /**
     * kg / m².
     */
    public static float calculateBmi(float weight, int height) {
        float meters = height / 100f;
        return (weight / 1000f) / (meters * meters);
    }

    /**
     * The lowest weight in kg with a normal BMI (18.5) at this height.
     */
    public static float minHealthyWeight(float bmi, int height) {
        float meters = height / 100f;
        return 18.5f * meters * meters;
    }

    /**
     * The highest weight in kg with a normal BMI (25) at this height.
     */
    public static float maxHealthyWeight(float bmi, int height) {
        float meters = height / 100f;
        return 25f * meters * meters;
    }

    /**
     * Devine's formula in kg: 50 (men) or 45.5 (women) plus 2.3 per inch above five feet.
     */
    public static int calculateIdealWeight(boolean male, int height) {
        float inchesOver5Feet = height / 2.54f - 60;
        return Math.round((male ? 50f : 45.5f) + 2.3f * inchesOver5Feet);
    }

    /**
     * Days to reach the goal at the monthly rate; 0 when there is nothing to change or no rate.
     */
    public static int calculateDurationDays(int monthlyRate, int weight, int goalWeight) {
        if (monthlyRate == 0)
            return 0;
        return Math.round(Math.abs(goalWeight - weight) / 1000f / Math.abs(monthlyRate) * 30);
    }

    /**
     * The activity level whose maintenance calories at the start weight come nearest to the
     * program's maintenance calories.
     */
    public static int estimateActivityLevel(int startWeight, User user, int maintainCalorie) {
        int bmr = calculateBmr(startWeight, user.getHeight(), ageAt(user.getBirthDate(), AppUtils.today()), user.getGender());
        int level = 0;
        for (int i = 1; i < ACTIVITY_FACTORS.length; i++) {
            if (Math.abs(calculateMaintainCalorie(i, bmr) - maintainCalorie) < Math.abs(calculateMaintainCalorie(level, bmr) - maintainCalorie))
                level = i;
        }
        return level;
    }

    /**
     * The BMI, its band, the healthy weight range for the height and the ideal weight, as HTML.
     * Bands: below 16, 16-17, 17-18.5, 18.5-25, 25-30, 30-35, 35-40, above 40; as in the home
     * screen's BMI colours, 16 and 18.5 open their bands and the other bounds close theirs.
     */
    public static String getBmiResultHtml(float bmi, int height, boolean male) {
        String band;
        if (bmi < 16f)
            band = "لاغری شدید";
        else if (bmi <= 17f)
            band = "لاغری متوسط";
        else if (bmi < 18.5f)
            band = "لاغری خفیف";
        else if (bmi <= 25f)
            band = "وزن طبیعی";
        else if (bmi <= 30f)
            band = "اضافه وزن";
        else if (bmi <= 35f)
            band = "چاقی درجه یک";
        else if (bmi <= 40f)
            band = "چاقی درجه دو";
        else
            band = "چاقی درجه سه";
        return String.format(Locale.US, "شاخص توده بدنی شما <b>%.1f</b> است: <b>%s</b><br/>وزن سالم برای قد %d سانتی\u200cمتر از %.1f تا %.1f کیلوگرم است و وزن ایده\u200cآل شما %d کیلوگرم.",
                bmi, band, height, minHealthyWeight(bmi, height), maxHealthyWeight(bmi, height), calculateIdealWeight(male, height));
    }

    private static int maintainAt(User user, int weight, CalendarDate date) {
        int bmr = calculateBmr(weight, user.getHeight(), ageAt(user.getBirthDate(), date), user.getGender());
        return calculateMaintainCalorie(user.getActivityLevel(), bmr);
    }

    private static int ageAt(CalendarDate birthDate, CalendarDate date) {
        int age = date.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        int monthDiff = date.get(Calendar.MONTH) - birthDate.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && date.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)))
            age--;
        return age;
    }
}
