/*
 * Robolectric tests of the rules the voice flows and bill screen use: yes/no classification,
 * country lookup from speech, per-country amount wording, the menu's currency region, and bill
 * values by target name.
 */
package com.jalvalix.zing.currency

import com.jalvalix.device.PermissionChecker
import com.jalvalix.zing.ZingMenuDeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules that the voice flows and the bill screen rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun answersAreYesNoOrUnclearAndYesWinsOverNo() {
        val classifier = AnswerClassifier()
        assertEquals("correcto", classifier.classify("sí", app))
        assertEquals("incorrecto", classifier.classify("no", app))
        assertEquals("error", classifier.classify("quizá", app))
        // When both yes and no appear, the answer is yes.
        assertEquals("correcto", classifier.classify("sí, no", app))
        // Case does not matter.
        assertEquals("correcto", classifier.classify("Sí", app))
        assertEquals("incorrecto", classifier.classify("no, es Brasil", app))
        // "así" does not count as yes, so this answer is still no.
        assertEquals("incorrecto", classifier.classify("no, así no", app))
    }

    @Test
    fun countriesAreFoundBeforeCurrenciesAndEuroBeforeDollar() {
        val resolver = CountryResolver()
        // A named country beats the currency word, so this gives "mx" and not the dollar's code.
        assertEquals("mx", resolver.findIsoCode("dólares de México", app))
        // A bare "pesos" gives "peso", not an iso code, because several countries share the word.
        assertEquals("peso", resolver.findIsoCode("pesos", app))
        // Euros win even when dollars are also heard; "error" marks no match.
        assertEquals("es", resolver.findIsoCode("euros o dólares", app))
        assertEquals("error", resolver.findIsoCode("libras", app))
        assertNull(resolver.getCountryInfo("zz", app))
    }

    @Test
    fun amountsAreWordedPerCountry() {
        val formatter = CurrencyFormatter()
        // Argentina's 2 takes the worded form with a validity note, while 20 stays as digits.
        assertEquals("dos pesos dejo de tener validez", formatter.formatAmount("ar", 2, null))
        assertEquals("20 pesos", formatter.formatAmount("ar", 20, null))
        assertEquals("un, quetzal", formatter.formatAmount("gt", 1, null))
        // An unknown country gives an empty string.
        assertEquals("", formatter.formatAmount("zz", 5, null))
    }

    @Test
    fun theMenuHearsDollarsBeforeEurosAndEuroCountriesAsEuros() {
        val menu = Robolectric.buildActivity(ZingMenuDeActivity::class.java).create().get()
        val formatter = CurrencyFormatter()
        // In the menu, dollars win over euros, and a euro-zone country gives "es".
        assertEquals("us", formatter.resolveCurrencyRegion("dólares y euros", menu))
        assertEquals("es", formatter.resolveCurrencyRegion("Italia", menu))
        assertEquals("error", formatter.resolveCurrencyRegion("libras", menu))
    }

    @Test
    fun unknownOrMiscasedTargetNamesHaveNoValue() {
        assertEquals(-1, PermissionChecker.getBillValue("billete"))
        // Lookup is case-sensitive, so an upper-case name also gives -1.
        assertEquals(-1, PermissionChecker.getBillValue("CIENFRENTE"))
    }
}
