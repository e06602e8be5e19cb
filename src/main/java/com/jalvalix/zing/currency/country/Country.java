package com.jalvalix.zing.currency.country;

/**
 * Representa un país para Zing
 */
public interface Country {
}
