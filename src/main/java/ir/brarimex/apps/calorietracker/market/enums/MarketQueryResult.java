/*
 * Status values covering setup, query and unexpected exception cases.
 */
package ir.brarimex.apps.calorietracker.market.enums;

public enum MarketQueryResult {
    setupFail, setupSuccess,
    querySuccess, queryFail,
    exception
}
