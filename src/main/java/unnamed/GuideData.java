/*
 * Builds the in-app help content as hard-coded data, with no storage or network access. getGuides
 * returns the list of help topics, each with an id and an image resource. getGuidePages takes one
 * of those ids and returns that topic's ordered pages, each with a title, body text, image and a
 * pair of color resources. The two methods share no state, so they can be called in any order, and
 * the int id passed to getGuidePages is what links a topic to its pages.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Guide;
import ir.brarimex.apps.calorietracker.models.GuidePage;

import java.util.ArrayList;

/**
 * Holds only static factory methods and no fields, so every call rebuilds its objects from
 * literals.
 */
public class GuideData {

    /**
     * Returns a fresh list on each call, so a caller may sort or change it without affecting later
     * calls.
     */
    public static ArrayList<Guide> getGuides() {
        ArrayList<Guide> guides = new ArrayList<>();
        // The list keeps insertion order, not id order, so topics come out as ids 1, 5, 3, 4, 6.
        // Each entry passes 0 and an empty string for its third and fourth arguments. The last
        // argument is the topic's cover image.
        guides.add(new Guide(1, "تو بشقاب 2 چه خبره؟", 0, "", R.drawable.guide_1));
        guides.add(new Guide(5, "نمودار صفحه اصلی چی نمایش میده؟", 0, "", R.drawable.guide_5));
        guides.add(new Guide(3, "افزودن فعالیت و غذا", 0, "", R.drawable.guide_3));
        guides.add(new Guide(4, "تنظیمات بشقاب", 0, "", R.drawable.guide_4));
        guides.add(new Guide(6, "افزودن وزن و ویرایش آن", 0, "", R.drawable.guide_6));

        // The returned list always has five entries.
        return guides;
    }
    /**
     * Looks up pages by topic id through the switch. Any id with no case, such as 0 or 7, falls
     * through and returns an empty list rather than null, so callers should handle a page count of
     * zero.
     */
    public static ArrayList<GuidePage> getGuidePages(int id) {
        // The list is created before the switch so that the unmatched-id path still returns an
        // empty, non-null list.
        ArrayList<GuidePage> pages = new ArrayList<>();
        switch (id) {
            // Case 1 has nine pages numbered 1 to 9 in their first argument. Each page passes a
            // light and a dark color resource, and several pairs repeat, for example colorAccent
            // with colorAccentDark on pages 2 and 7. Every page in this method passes 1 and 0 as
            // its last two arguments.
            case 1:
                pages.add(new GuidePage(1, "بشقاب 2", "بشقاب سعی کرده با توجه به پیشنهادات شما، تجربه کاربری و کاربردی تر شدن برنامه تغییرات مهمی رو داشته باشه.",R.drawable.guide_1_1, R.color.colorPrimary, R.color.colorPrimaryDark,1, 0));
                pages.add(new GuidePage(2, "افزودن آب", "از این به بعد میتونید آب نوشیده شده روزانه خودتون هم ثبت و دنبال کنید", R.drawable.guide_1_2, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                pages.add(new GuidePage(3, "مواد مغذی", "بشقاب 2 فقط کالری رو دنبال نمیکنه. از این به بعد پروتئین، چربی و کربوهیدرات شما رو هم اندازه گیری میکنه", R.drawable.guide_1_3, R.color.colorBmiNormal, R.color.colorGreenButton,1, 0));
                pages.add(new GuidePage(4, "نمودارهای جدید", "نمایش نمودارها تو بشقاب دقیق تر شدن. از این به بعد میتونید بازه زمانی نمایش نمودار رو هم تغییر بدید", R.drawable.guide_1_4, R.color.colorBmiVeryFat, R.color.colorBmiObsessed,1, 0));
                pages.add(new GuidePage(5, "بروز رسانی هوشمند", "از این به بعد غذاها و فعالیت ها به صورت هوشمند و زمانبندی شده بروز رسانی میشن", R.drawable.guide_1_5, R.color.colorGrayLight, R.color.colorGrayDark,1, 0));
                pages.add(new GuidePage(6, "ورود اطلاعات با کیبورد", "از این به بعد میتونید با کیبورد هم اطلاعات رو وارد کنید. البته چرخ بشقاب 2 هم خیلی بهبود پیدا کرده", R.drawable.guide_1_6, R.color.colorOrange, R.color.colorOrangeDarker,1, 0));
                pages.add(new GuidePage(7, "تطبیق انرژی با روند پیشرفت", "تو بشقاب 2 روند کالری و مواد مغذی شما با توجه به روند پیشرفت شما تغییر خواهد کرد تا موفقیت بهتری داشته باشید", R.drawable.guide_1_7, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                pages.add(new GuidePage(8, "افزودن چند واحد برای غذا", "میتونید برای غذاهایی که خودتون اضافه میکنید چند واحد مختلف داشته باشید", R.drawable.guide_1_8, R.color.colorRed, R.color.colorRedDarker,1, 0));
                pages.add(new GuidePage(9, "بهبود رابط کاربری", "بشقاب سعی کرده با توجه به درخواست های شما قسمت های مختلف رابط کاربری رو بهبود بده",R.drawable.guide_1_9, R.color.colorBmiNormal, R.color.colorGreenButton,1, 0));
                // Each case ends with a break, so only one topic's pages are added. Removing a
                // break would append the next case's pages to this list as well.
                break;
            // Id 2 returns a single page with the same arguments as the first page of case 1. Of
            // all the ids handled by the switch, it is the only one that getGuides does not list.
            case 2:
                pages.add(new GuidePage(1, "بشقاب 2", "بشقاب سعی کرده با توجه به پیشنهادات شما، تجربه کاربری و کاربردی تر شدن برنامه تغییرات مهمی رو داشته باشه.",R.drawable.guide_1_1, R.color.colorPrimary, R.color.colorPrimaryDark,1, 0));
                break;
            case 3:
                // In cases 3, 4 and 5, every page passes 1 as its first argument. The pages are
                // told apart only by their position in the list.
                pages.add(new GuidePage(1, "افزودن فعالیت روزانه", "در افزودن فعالیت های روزانه دقت کنید سطح فعالیت شما قبلا تنظیم شده است و فعالیت های معمول روزانه یک فرد محاسبه میگردد. تنها به افزودن فعالیت های غیرمعمول خود اکتفا کنید.",R.drawable.guide_3_1, R.color.colorPrimary, R.color.colorPrimaryDark,1, 0));
                pages.add(new GuidePage(1, "افزودن غذا", "با لمس دکمه «+» صفحه اصلی به صفحه لیست غذاها هدایت میشوید. میتوانید از لیست غذاهای اخیر یا پرکاربرد، و غذاهای شخصی خودتان یک مورد را انتخاب نمایید.", R.drawable.guide_3_2, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                pages.add(new GuidePage(1, "انتخاب وعده و مقدار", "با حرکت دادن چرخ مقادیر به بالا و پایین میتوانید مقدار هر غذا و وعده آن را تنظیم نمایید. با لمس دکمه تیک مقدار مورد نظر به آن وعده افزوده میشود.", R.drawable.guide_3_3, R.color.colorRed, R.color.colorRedDarker,1, 0));
                // Pages may point at images from another topic's set. Here case 3 reuses
                // guide_1_6, and the next page reuses guide_1_8.
                pages.add(new GuidePage(1, "ورود اطلاعات با صفحه کلید", "با ورود به بخش تنظیمات و فعالسازی ورود اطلاعات با کیبورد، مقادیر را از طریق اعداد صفحه کلید وارد نمایید. در بالای صفحه مقدار کالری نهایی غذا و مواد مغذی آن نمایش داده میشود.", R.drawable.guide_1_6, R.color.colorOrange, R.color.colorOrangeDarker,1, 0));
                pages.add(new GuidePage(1, "افزودن غذاهای شخصی", "در صفحه غذاهای من با لمس دکمه «+» صفحه غذای جدید نمایش داده میشود. نام غذا را به همراه مقدار کالری در هر واحد آن وارد نمایید. در دفعات بعدی این غذا آماده استفاده خواهد بود", R.drawable.guide_1_8, R.color.colorBmiNormal, R.color.colorGreenButton,1, 0));
                break;
            case 4:
                // The first two pages of this topic share the guide_4_1 image but use different
                // color pairs.
                pages.add(new GuidePage(1, "اطلاعیه ها", "بشقاب جهت یادآوری روزانه افزودن غذاها و فعالیت ها و یادآوری هفتگی افزودن وزن به طور خودکار تنظیم گردیده است. ", R.drawable.guide_4_1, R.color.colorRed, R.color.colorRedDarker,1, 0));
                pages.add(new GuidePage(1, "ویرایش و فعالسازی", "در این بخش میتوانید فواصل روزانه اطلاعیه یادآوری وزن و همچنین ساعت یادآوری را تغییر دهید و یا آنها را غیرفعال نمایید.", R.drawable.guide_4_1, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                pages.add(new GuidePage(1, "ورود اطلاعات با کیبورد", "در صورتی که افزودن غذا و فعالیت توسط منو عادی بشقاب برای شما سخت است میتوانید با روشن نمودن «ورود اطلاعات با کیبورد به جای چرخ»، با صفحه کلید مقادیر را وارد کنید.", R.drawable.guide_4_2, R.color.colorOrange, R.color.colorOrangeDarker,1, 0));
                break;
            case 5:
                pages.add(new GuidePage(1, "کالری روزانه", "این نمودار سهم باقی مانده از کالری روزانه شما رو نمایش میده. پایین این نمودار یک معادله هست که راهنماییتون میکنه. اگر از حد مجاز بگذرید با رنگ قرمز به شما اخطار میده", R.drawable.guide_5_1, R.color.colorOrange, R.color.colorOrangeDarker,1, 0));
                pages.add(new GuidePage(1, "مواد مغذی", "با لمس دکمه بالای نمودار اصلی با شمایل شعله، این نمودار به مواد مغذی از جمله پروتئین، چربی و کربوهیدرات دریافتی شما رو هم نمایش میده.", R.drawable.guide_5_2, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                // This page reuses the image from the last page of case 1.
                pages.add(new GuidePage(1, "روند کالری  و وزن", "پایین تر از نمودار اصلی میتونید روند کالری در یک ماه اخیر و روند کلی وزنتون رو ببینید. روند کالری با سه رنگ مختلف بخش های مجاز، اخطار و غیر مجاز رو برای شما نمایش میده", R.drawable.guide_1_9, R.color.colorBmiNormal, R.color.colorGreenButton,1, 0));
                break;
            case 6:
                // In case 6, every page passes 6 as its first argument, which matches the topic id
                // instead of counting pages. The six images guide_6_1 to guide_6_6 appear in
                // order.
                pages.add(new GuidePage(6, "افزودن وزن", "با لمس دکمه «+» در صفحه اصلی یا در صفحه نموادر وزن، بخش افزودن وزن را میبینید. با حرکت دادن ترازو وزن خود را تعیین کنید", R.drawable.guide_6_1, R.color.colorAccent, R.color.colorAccentDark,1, 0));
                pages.add(new GuidePage(6, "افزودن تصویر", "با لمس تصویر دوربین میتوانید برای وزن مورد نظر خود یک تصویر الصاق کنید", R.drawable.guide_6_2, R.color.colorRed, R.color.colorRedDarker,1, 0));
                pages.add(new GuidePage(6, "ویرایش وزن قبلی", "با لمس تاریخ میتوانید یک تاریخ قبلی که وزنی در آن اضافه شده را انتخاب کرده، وزن و تصویر آن روز را ویرایش کنید", R.drawable.guide_6_3, R.color.colorBmiNormal, R.color.colorGreenButton,1, 0));
                pages.add(new GuidePage(6, "تصویر قبل و بعد", "در لیست وزن ها یک تصویر دارای عکس را انتخاب کنید تا به صفحه اشتراک گذاری هدایت شوید. در این صفحه میتوانید دو تصویر دلخواه را کنار هم قرار دهید", R.drawable.guide_6_4, R.color.colorOrange, R.color.colorOrangeDarker,1, 0));
                pages.add(new GuidePage(6, "اشتراک گذاری", "با لمس هر تصویر راست یا چپ میتوانید آن را تغییر داده و حرکت دهید. در نهایت با لمس دکمه اشتراک در بالای صفحه به صفحه اشتراک خواهید رفت.", R.drawable.guide_6_5, R.color.colorGrayLight, R.color.colorGrayDark,1, 0));
                pages.add(new GuidePage(6, "ویرایش و انتشار نهایی", "متن مورد نظر خود را بر روی عکس بنویسید و در شبکه های اجتماعی به اشتراک بگذارید.", R.drawable.guide_6_6, R.color.colorPrimary, R.color.colorPrimaryDark,1, 0));
                break;
        }
        // Returns the list built by the matching case, or the empty list when no case matched.
        return pages;
    }
}
