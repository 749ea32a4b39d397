/*
 * Resolves a fixed list of autofill hint names through AutofillTypes.fromHint once, when the class
 * is first initialized. The calls run in the order written, one per name. Only the result for
 * "password" is kept, in passwordHint; the results of all the other calls are discarded, so any
 * effect they have comes from fromHint itself. Reading passwordHint or instance from outside
 * triggers this whole block the first time.
 */
package app.autofill;

import app.autofill.types.AutofillTypes;

public final class AutofillHints {

    public static final AutofillHints instance;
    /**
     * Set from the "password" lookup and never changed afterwards.
     */
    public static final AutofillContentType passwordHint;

    static {
        instance = new AutofillHints();
        // Return value discarded; only the call itself matters here.
        AutofillTypes.fromHint("username");
        passwordHint = AutofillTypes.fromHint("password");
        AutofillTypes.fromHint("emailAddress");
        AutofillTypes.fromHint("newUsername");
        AutofillTypes.fromHint("newPassword");
        AutofillTypes.fromHint("postalAddress");
        AutofillTypes.fromHint("postalCode");
        AutofillTypes.fromHint("creditCardNumber");
        AutofillTypes.fromHint("creditCardSecurityCode");
        AutofillTypes.fromHint("creditCardExpirationDate");
        AutofillTypes.fromHint("creditCardExpirationMonth");
        AutofillTypes.fromHint("creditCardExpirationYear");
        AutofillTypes.fromHint("creditCardExpirationDay");
        AutofillTypes.fromHint("addressCountry");
        AutofillTypes.fromHint("addressRegion");
        AutofillTypes.fromHint("addressLocality");
        AutofillTypes.fromHint("streetAddress");
        AutofillTypes.fromHint("extendedAddress");
        AutofillTypes.fromHint("extendedPostalCode");
        AutofillTypes.fromHint("personName");
        AutofillTypes.fromHint("personGivenName");
        AutofillTypes.fromHint("personFamilyName");
        AutofillTypes.fromHint("personMiddleName");
        AutofillTypes.fromHint("personMiddleInitial");
        AutofillTypes.fromHint("personNamePrefix");
        AutofillTypes.fromHint("personNameSuffix");
        AutofillTypes.fromHint("phoneNumber");
        AutofillTypes.fromHint("phoneNumberDevice");
        AutofillTypes.fromHint("phoneCountryCode");
        AutofillTypes.fromHint("phoneNational");
        AutofillTypes.fromHint("gender");
        AutofillTypes.fromHint("birthDateFull");
        AutofillTypes.fromHint("birthDateDay");
        AutofillTypes.fromHint("birthDateMonth");
        AutofillTypes.fromHint("birthDateYear");
        AutofillTypes.fromHint("smsOTPCode");
    }

}
