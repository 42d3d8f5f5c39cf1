/*
 * Measurement units, each carrying the short symbol shown beside a quantity.
 */
package pl.renteria.cerber.android.report.domain;

import lombok.Getter;

public enum Unit {
    GRAM("g"), KILOGRAM("kg"), MILLILITRE("ml"), PIECE("szt.");

    @Getter
    private final String symbol;

    Unit(final String symbol) {
        this.symbol = symbol;
    }
}
