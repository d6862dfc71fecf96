/*
 * Single shared Provider of SettingsValues built by Providers.wrap around a SettingsLoader, plus
 * 77 static getters that each fetch the values through INSTANCE and return one field. Of those
 * getters, 59 return long, 15 return String and 3 return boolean, and each has the same name as
 * the SettingsValues method it calls. The getters keep no state of their own, so every value comes
 * from whatever the provider returns at the moment of the call.
 */
package unnamed;

public final class SettingsAccessor implements Provider {

    /**
     * Created eagerly during class initialization, so the first use of any static getter also
     * constructs the loader and the wrapping provider.
     */
    public static final SettingsAccessor INSTANCE = new SettingsAccessor();

    /**
     * All reads go through this provider; Providers.wrap decides whether the loader runs once or
     * on every get.
     */
    public final Provider provider;

    public SettingsAccessor() {
        this.provider = Providers.wrap(new SettingsLoader());
    }

    @Override
    public final SettingsValues get() {
        // The wrapped provider is untyped, so a result of any other type fails here with a
        // ClassCastException.
        return (SettingsValues) this.provider.get();
    }

    /**
     * Each call fetches the values again; to read several settings from one consistent snapshot,
     * call INSTANCE.get() once and read them all from that object.
     */
    public final static long longSetting01() {
        return INSTANCE.get().longSetting01();
    }

    /**
     * String settings pass through unchanged, with no default supplied in this class.
     */
    public final static String stringSetting02() {
        return INSTANCE.get().stringSetting02();
    }

    public final static long longSetting03() {
        return INSTANCE.get().longSetting03();
    }

    public final static String stringSetting04() {
        return INSTANCE.get().stringSetting04();
    }

    public final static String stringSetting05() {
        return INSTANCE.get().stringSetting05();
    }

    public final static String stringSetting06() {
        return INSTANCE.get().stringSetting06();
    }

    public final static long longSetting07() {
        return INSTANCE.get().longSetting07();
    }

    public final static long longSetting08() {
        return INSTANCE.get().longSetting08();
    }

    public final static long longSetting09() {
        return INSTANCE.get().longSetting09();
    }

    public final static long longSetting10() {
        return INSTANCE.get().longSetting10();
    }

    public final static long longSetting11() {
        return INSTANCE.get().longSetting11();
    }

    public final static long longSetting12() {
        return INSTANCE.get().longSetting12();
    }

    public final static long longSetting13() {
        return INSTANCE.get().longSetting13();
    }

    public final static long longSetting14() {
        return INSTANCE.get().longSetting14();
    }

    public final static long longSetting15() {
        return INSTANCE.get().longSetting15();
    }

    public final static long longSetting16() {
        return INSTANCE.get().longSetting16();
    }

    public final static long longSetting17() {
        return INSTANCE.get().longSetting17();
    }

    public final static long longSetting18() {
        return INSTANCE.get().longSetting18();
    }

    public final static long longSetting19() {
        return INSTANCE.get().longSetting19();
    }

    public final static long longSetting20() {
        return INSTANCE.get().longSetting20();
    }

    public final static long longSetting21() {
        return INSTANCE.get().longSetting21();
    }

    public final static long longSetting22() {
        return INSTANCE.get().longSetting22();
    }

    public final static long longSetting23() {
        return INSTANCE.get().longSetting23();
    }

    public final static String stringSetting24() {
        return INSTANCE.get().stringSetting24();
    }

    public final static long longSetting25() {
        return INSTANCE.get().longSetting25();
    }

    public final static String stringSetting26() {
        return INSTANCE.get().stringSetting26();
    }

    public final static long longSetting27() {
        return INSTANCE.get().longSetting27();
    }

    public final static long longSetting28() {
        return INSTANCE.get().longSetting28();
    }

    public final static long longSetting29() {
        return INSTANCE.get().longSetting29();
    }

    public final static long longSetting30() {
        return INSTANCE.get().longSetting30();
    }

    /**
     * The boolean getters forward in the same way as the long and String ones.
     */
    public final static boolean booleanSetting31() {
        return INSTANCE.get().booleanSetting31();
    }

    public final static long longSetting32() {
        return INSTANCE.get().longSetting32();
    }

    public final static long longSetting33() {
        return INSTANCE.get().longSetting33();
    }

    public final static boolean booleanSetting34() {
        return INSTANCE.get().booleanSetting34();
    }

    public final static String stringSetting35() {
        return INSTANCE.get().stringSetting35();
    }

    public final static String stringSetting36() {
        return INSTANCE.get().stringSetting36();
    }

    public final static long longSetting37() {
        return INSTANCE.get().longSetting37();
    }

    public final static long longSetting38() {
        return INSTANCE.get().longSetting38();
    }

    public final static String stringSetting39() {
        return INSTANCE.get().stringSetting39();
    }

    public final static long longSetting40() {
        return INSTANCE.get().longSetting40();
    }

    public final static String stringSetting41() {
        return INSTANCE.get().stringSetting41();
    }

    public final static long longSetting42() {
        return INSTANCE.get().longSetting42();
    }

    public final static long longSetting43() {
        return INSTANCE.get().longSetting43();
    }

    public final static long longSetting44() {
        return INSTANCE.get().longSetting44();
    }

    public final static boolean booleanSetting45() {
        return INSTANCE.get().booleanSetting45();
    }

    public final static long longSetting46() {
        return INSTANCE.get().longSetting46();
    }

    public final static long longSetting47() {
        return INSTANCE.get().longSetting47();
    }

    public final static long longSetting48() {
        return INSTANCE.get().longSetting48();
    }

    public final static long longSetting49() {
        return INSTANCE.get().longSetting49();
    }

    public final static long longSetting50() {
        return INSTANCE.get().longSetting50();
    }

    public final static String stringSetting51() {
        return INSTANCE.get().stringSetting51();
    }

    public final static long longSetting52() {
        return INSTANCE.get().longSetting52();
    }

    public final static String stringSetting53() {
        return INSTANCE.get().stringSetting53();
    }

    public final static String stringSetting54() {
        return INSTANCE.get().stringSetting54();
    }

    public final static long longSetting55() {
        return INSTANCE.get().longSetting55();
    }

    public final static String stringSetting56() {
        return INSTANCE.get().stringSetting56();
    }

    public final static String stringSetting57() {
        return INSTANCE.get().stringSetting57();
    }

    public final static long longSetting58() {
        return INSTANCE.get().longSetting58();
    }

    public final static long longSetting59() {
        return INSTANCE.get().longSetting59();
    }

    public final static long longSetting60() {
        return INSTANCE.get().longSetting60();
    }

    public final static long longSetting61() {
        return INSTANCE.get().longSetting61();
    }

    public final static long longSetting62() {
        return INSTANCE.get().longSetting62();
    }

    public final static long longSetting63() {
        return INSTANCE.get().longSetting63();
    }

    public final static long longSetting64() {
        return INSTANCE.get().longSetting64();
    }

    public final static long longSetting65() {
        return INSTANCE.get().longSetting65();
    }

    public final static long longSetting66() {
        return INSTANCE.get().longSetting66();
    }

    public final static long longSetting67() {
        return INSTANCE.get().longSetting67();
    }

    public final static long longSetting68() {
        return INSTANCE.get().longSetting68();
    }

    public final static long longSetting69() {
        return INSTANCE.get().longSetting69();
    }

    public final static long longSetting70() {
        return INSTANCE.get().longSetting70();
    }

    public final static long longSetting71() {
        return INSTANCE.get().longSetting71();
    }

    public final static long longSetting72() {
        return INSTANCE.get().longSetting72();
    }

    public final static long longSetting73() {
        return INSTANCE.get().longSetting73();
    }

    public final static long longSetting74() {
        return INSTANCE.get().longSetting74();
    }

    public final static long longSetting75() {
        return INSTANCE.get().longSetting75();
    }

    public final static long longSetting76() {
        return INSTANCE.get().longSetting76();
    }

    /**
     * A new setting needs both a SettingsValues method and a forwarder of the same name and return
     * type here.
     */
    public final static long longSetting77() {
        return INSTANCE.get().longSetting77();
    }
}
