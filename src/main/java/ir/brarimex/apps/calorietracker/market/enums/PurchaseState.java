package ir.brarimex.apps.calorietracker.market.enums;

/**
 * NEW and OLD each split into active and expired, and CHECK_ONLINE means local data cannot decide.
 */
public enum PurchaseState {
    NO_PURCHASE,              // هیچ خریدی موجود نیست
    NEW_PURCHASE_ACTIVE,      // یک خرید جدید فعال دارد
    NEW_PURCHASE_EXPIRE,      // خرید جدید منقضی شده
    OLD_PURCHASE_ACTIVE,      // یک خرید کهنه فعال دارد
    OLD_PURCHASE_EXPIRE,      // خرید کهنه منقضی شده
    CHECK_ONLINE              // باید آنلاین بررسی شود
}
