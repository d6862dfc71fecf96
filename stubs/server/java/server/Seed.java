// Stands in for the app's backend, which cannot be had (see StubServer and the README).
package server;

/**
 * The data the server stand-in starts with: a few articles in each category (2 cooking, 3 sport,
 * 4 health, 5 guide), change-log entries, units, foods, activities and banners.
 */
final class Seed {

    /** 2024-01-01 00:00 UTC: the catalogues' first modify date. */
    static final long START = 1_704_067_200_000L;
    static final long DAY = ServerStore.DAY_MS;

    private Seed() {
    }

    static void fill(ServerStore s) {
        s.addArticle(2, "سالاد کینوا با سبزیجات", "<p>کینوا را بپزید و با خیار، گوجه و جعفری خردشده مخلوط کنید.</p>", true, "1402/10/11");
        s.addArticle(2, "سوپ جو کم‌چرب", "<p>جو پرک را با هویج و کرفس در آب بپزید و به جای خامه از شیر کم‌چرب استفاده کنید.</p>", false, "1402/10/20");
        s.addArticle(3, "پیاده‌روی روزانه برای شروع", "<p>هر روز سی دقیقه پیاده‌روی تند را از هفتهٔ اول شروع کنید.</p>", true, "1402/10/12");
        s.addArticle(3, "حرکات کششی پیش از ورزش", "<p>پیش از هر تمرین پنج دقیقه حرکات کششی انجام دهید.</p>", false, "1402/10/25");
        s.addArticle(4, "چرا آب کافی بنوشیم؟", "<p>نوشیدن آب کافی به گوارش و احساس سیری کمک می‌کند.</p>", true, "1402/10/14");
        s.addArticle(4, "خواب و کاهش وزن", "<p>کم‌خوابی اشتها را زیاد می‌کند؛ هفت تا هشت ساعت بخوابید.</p>", false, "1402/11/02");
        s.addArticle(5, "ثبت غذای روزانه", "<p>از صفحهٔ اصلی وعده را انتخاب کنید و غذا و مقدار آن را ثبت کنید.</p>", true, "1402/10/01");
        s.addArticle(5, "تعیین هدف وزن", "<p>در بخش برنامه وزن هدف و سرعت کاهش وزن را انتخاب کنید.</p>", true, "1402/10/02");

        s.addChangeLog(72, "3.1.2", "1402/09/15", "رفع قفل شدن برنامه هنگام به‌روزرسانی اطلاعات");
        s.addChangeLog(73, "3.1.3", "1402/10/05", "رفع خطا در ثبت غذا و فعالیت در روز شروع برنامهٔ جدید");
        s.addChangeLog(74, "3.2.0", "1402/11/10", "افزوده شدن مقالات تازه و بهبود همگام‌سازی غذاها");

        s.addUnit(1, "گرم", START);
        s.addUnit(2, "عدد", START);
        s.addUnit(3, "لیوان", START);
        s.addUnit(4, "قاشق غذاخوری", START);
        // groups: proteins, dairy, fruits, vegetables, grains; nutrients per 100 g: calcium, iron,
        // vitamin C, vitamin A, protein, carbohydrate, sodium, cholesterol, fat
        s.putFood(1, "نان سنگک", START, new int[]{0, 0, 0, 0, 1},
                new double[]{37, 2.6, 0, 0, 9.4, 52, 480, 0, 1.2}, 263, new double[]{2, 480});
        s.putFood(2, "برنج پخته", START + DAY, new int[]{0, 0, 0, 0, 1},
                new double[]{10, 0.2, 0, 0, 2.7, 28, 1, 0, 0.3}, 130, new double[]{4, 26});
        s.putFood(3, "سیب", START + 2 * DAY, new int[]{0, 0, 1, 0, 0},
                new double[]{6, 0.1, 4.6, 3, 0.3, 14, 1, 0, 0.2}, 52, new double[]{2, 95});
        s.putFood(4, "ماست کم‌چرب", START + 2 * DAY, new int[]{0, 1, 0, 0, 0},
                new double[]{183, 0.1, 0.8, 2, 5.7, 7.7, 70, 6, 1.6}, 63, new double[]{3, 154}, new double[]{4, 9});
        s.putFood(5, "تخم مرغ آب‌پز", START + 3 * DAY, new int[]{1, 0, 0, 0, 0},
                new double[]{50, 1.2, 0, 149, 12.6, 1.1, 124, 373, 10.6}, 155, new double[]{2, 78});

        s.putActivity(1, "پیاده‌روی", 4, 3, START);
        s.putActivity(2, "دویدن", 10, 8, START);
        s.putActivity(3, "شنا", 8, 6, START + DAY);
        s.putActivity(4, "دوچرخه‌سواری", 7, 6, START + 2 * DAY);

        s.addBanner(1, "offers/1", "home", true);
        s.addBanner(2, "offers/2", "home", false);
    }
}
