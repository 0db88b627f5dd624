package app.common

import java.util.Locale

/**
 * Utility class for retrieving country names, country codes and device language.
 */
object CountryUtils {

    /**
     * Returns a list of all country names (sorted in alphabetical order).
     *
     * @return The sorted list of country names.
     */
    val countryNames: ArrayList<String>
        get() {
            // Names come from the default locale, so the list changes with device language. The
            // sort is plain string order, not locale collation.
            val result = ArrayList<String>()
            for (code in Locale.getISOCountries()) {
                val name = Locale("", code).displayCountry
                result.add(name)
            }
            result.sort()
            return result
        }

    /**
     * Retrieves the country code for the specified country name.
     *
     * @param countryName The country name.
     * @return The country code or null if not found.
     */
    fun getCountryCodeByName(countryName: String): String? {
        // Matching ignores case in the default locale and compares against names in the device
        // language, so a name in another language is not found. The first matching code wins.
        val countryNameUpper: String = countryName.uppercase(Locale.getDefault())
        for (countryCode in Locale.getISOCountries()) {
            val loc = Locale("", countryCode)
            val name: String = loc.displayCountry
            if (name.uppercase(Locale.getDefault()) == countryNameUpper) {
                return loc.country
            }
        }
        return null
    }

    /**
     * Retrieves the country name for the specified country code.
     *
     * @param countryCode The country code.
     * @return The country name.
     */
    fun getCountryNameByCode(countryCode: String): String? {
        return Locale("", countryCode).displayCountry
    }

    /**
     * Retrieves the application language, based on the device language.
     *
     * @return The application language.
     */
    val appLanguage: Language
        get() {
            // Any language other than Spanish or Catalan falls back to English.
            val deviceLanguage: String = Locale.getDefault().language
            if (deviceLanguage == "es") {
                return Language.SPANISH
            } else if (deviceLanguage == "ca") {
                return Language.CATALAN
            }
            return Language.ENGLISH
        }
}
