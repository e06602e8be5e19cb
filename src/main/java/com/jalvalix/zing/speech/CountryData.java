package com.jalvalix.zing.speech;

import com.jalvalix.zing.currency.country.Country;

/**
 * Guarda los datos correspondientes a un país
 */
public final class CountryData implements Country {

    /**
     * El nombre del país en español
     */
    private final String nombre;

    /**
     * Código ISO del país
     */
    private final String codIso;

    /**
     * Nombre de la moneda del país en forma singular
     */
    private final String monedaSingular;

    /**
     * Nombre de la moneda del país en forma plural
     */
    private final String monedaPlural;

    /**
     * Nombre del recurso de moneda del país
     */
    private final String recursoMoneda;

    /**
     * Construye un nuevo objeto CountryData
     *
     * @param nombre es el nombre del país en español
     * @param codIso es el código ISO del país
     * @param monedaSingular es el nombre de la moneda del país en forma singular
     * @param monedaPlural es el nombre de la moneda del país en forma plural
     * @param recursoMoneda es el nombre del recurso de moneda del país
     */
    public CountryData(String nombre, String codIso, String monedaSingular, String monedaPlural,
                       String recursoMoneda) {
        // All fields are final and have no setters, so an instance never changes after
        // construction. No argument is checked, so nulls are stored as given.
        this.nombre = nombre;
        this.codIso = codIso;
        this.monedaSingular = monedaSingular;
        this.monedaPlural = monedaPlural;
        this.recursoMoneda = recursoMoneda;
    }


    /**
     * CountryData adds these getters, while Country itself declares no methods, so callers that
     * need the data must keep the concrete type.
     */
    public String getNombre() {
        return nombre;
    }

    public String getCodIso() {
        return codIso;
    }

    public String getMonedaSingular() {
        return monedaSingular;
    }

    public String getMonedaPlural() {
        return monedaPlural;
    }

    public String getRecursoMoneda() {
        return recursoMoneda;
    }
}
