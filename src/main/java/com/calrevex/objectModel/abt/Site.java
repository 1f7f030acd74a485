/*
 * Defines the object-space rule for site objects: it builds the single default site, controls
 * which sites may be created, and offers a lookup for the default site. createDefaultObject opens
 * its own session, creates a site marked as trusted, attaches a "Standard" calendar and a currency
 * table, then ends the session. The trusted flag matters because onInitialize refuses to create
 * any site without it. On success onInitialize creates the site's child object sets and sets the
 * business unit to "Default". GetDefaultSite, registered by the constructor, later finds a site by
 * that same business-unit value.
 */
package com.calrevex.objectModel.abt;

import com.calrevex.blob.ABTCalendar;
import com.calrevex.core.ABTBoolean;
import com.calrevex.core.ABTCurrency;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.ABTFunction;
import com.calrevex.hub.ABTRule;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTObjectSet;
import com.calrevex.hub.IABTUserSession;
import com.calrevex.repository.ABTEnum;

public class Site extends SiteRule implements ABTEnum, errorMessages {

    static final long serialVersionUID = -4320260104033715827L;

    /**
     * Static currency list shared by every Site rule instance; createDefaultObject copies it into
     * each new default site, keyed by each entry's international symbol.
     */
    private static IABTValue[] arCurrencies = {
        new ABTCurrency("USD", "$", (short) 0, (short) 2, (short) 0, 0.0),  // United States dollar
        new ABTCurrency("GBP", "£", (short) 0, (short) 2, (short) 1, 0.0),  // Pound Sterling
        new ABTCurrency("AUD", "$", (short) 0, (short) 2, (short) 1, 0.0),  // Australian dollar
        new ABTCurrency("CAD", "$", (short) 0, (short) 2, (short) 1, 0.0),  // Canadian dollar
        new ABTCurrency("NZD", "$", (short) 0, (short) 2, (short) 1, 0.0),  // New Zealand dollar
        new ABTCurrency("IEP", "£", (short) 0, (short) 2, (short) 1, 0.0),  // Irish pound(Punt)
        new ABTCurrency("ZAR", "R", (short) 2, (short) 2, (short) 2, 0.0),  // South African rand
        new ABTCurrency("BZE", "BZ$", (short) 0, (short) 2, (short) 0, 0.0),// Belizan dollar
        new ABTCurrency("TTO", "TT$", (short) 0, (short) 2, (short) 0, 0.0),// Trinidad and Tobago dollar
        new ABTCurrency("BGL", "ëâ", (short) 3, (short) 2, (short) 8, 0.0), // Bulgarian lev
        new ABTCurrency("CZK", "Kè", (short) 3, (short) 2, (short) 8, 0.0), // Czech koruna
        new ABTCurrency("DKK", "kr", (short) 2, (short) 2, (short) 12, 0.0),// Danish krone
        new ABTCurrency("DEM", "DM", (short) 3, (short) 2, (short) 8, 0.0), // German mark
        new ABTCurrency("CHF", "SFr.", (short) 2, (short) 2, (short) 2, 0.0),// Swiss franc
        new ABTCurrency("ATS", "öS", (short) 2, (short) 2, (short) 9, 0.0), // Austrian schilling
        new ABTCurrency("LUF", "F", (short) 3, (short) 2, (short) 8, 0.0),  // Luxembourg franc
        new ABTCurrency("GRD", "\u20af", (short) 3, (short) 2, (short) 8, 0.0),  // Greek drachma
        new ABTCurrency("ESP", "Pts", (short) 3, (short) 0, (short) 8, 0.0),// Spanish peseta
        new ABTCurrency("MXN", "$", (short) 0, (short) 2, (short) 0, 0.0),  // Mexican peso
        new ABTCurrency("GTQ", "Q", (short) 0, (short) 2, (short) 0, 0.0),  // Guatemalan quetzal
        new ABTCurrency("CRC", "C", (short) 0, (short) 2, (short) 0, 0.0),  // Costa Rican colon
        new ABTCurrency("PAB", "B", (short) 0, (short) 2, (short) 0, 0.0),  // Panamanian balboa
        new ABTCurrency("DOP", "RD$", (short) 0, (short) 2, (short) 0, 0.0),// Dominican Rep. peso
        new ABTCurrency("VEB", "Bs", (short) 0, (short) 2, (short) 12, 0.0),// Venezuelan bolivar
        new ABTCurrency("COP", "C$", (short) 0, (short) 2, (short) 0, 0.0), // Columbian peso
        new ABTCurrency("PES", "S/", (short) 0, (short) 2, (short) 2, 0.0), // Peruvian Sol 
        new ABTCurrency("ARS", "$", (short) 0, (short) 2, (short) 0, 0.0),  // Argentine peso
        new ABTCurrency("ECS", "S/", (short) 0, (short) 2, (short) 2, 0.0), // Ecuadorian sucre 
        new ABTCurrency("CLP", "Ch$", (short) 0, (short) 2, (short) 12, 0.0), // Chilean Peso
        new ABTCurrency("UYU", "NU$", (short) 2, (short) 2, (short) 0, 0.0),// Uruguayan peso uruguayo
        new ABTCurrency("PYG", "G", (short) 0, (short) 2, (short) 0, 0.0),  // Paraguay guarani
        new ABTCurrency("BOB", "Bs", (short) 0, (short) 2, (short) 0, 0.0), // Bolivian boliviano
        new ABTCurrency("SVC", "C", (short) 0, (short) 2, (short) 0, 0.0),  // El Salvador Colon
        new ABTCurrency("HNL", "L", (short) 0, (short) 2, (short) 0, 0.0),  // Honduran lempira
        new ABTCurrency("NIO", "$C", (short) 0, (short) 2, (short) 0, 0.0), // Nicaragua cordoba oro
        new ABTCurrency("FIM", "mk", (short) 3, (short) 2, (short) 8, 0.0), // Finnish markka
        new ABTCurrency("FRF", "F", (short) 3, (short) 2, (short) 8, 0.0),  // French franc
        new ABTCurrency("BEF", "FB", (short) 3, (short) 2, (short) 8, 0.0), // Belgian franc
        new ABTCurrency("HUF", "Ft", (short) 3, (short) 2, (short) 8, 0.0), // Hungarian forint
        new ABTCurrency("ISK", "kr.", (short) 3, (short) 2, (short) 8, 0.0),// Iceland kronur
        new ABTCurrency("ITL", "L.", (short) 2, (short) 0, (short) 9, 0.0), // Italian lira
        new ABTCurrency("NLG", "fl", (short) 2, (short) 2, (short) 11, 0.0),// Dutch guilder
        new ABTCurrency("NOK", "kr", (short) 2, (short) 2, (short) 2, 0.0), // Norwegian kroner
        new ABTCurrency("PLN", "z³", (short) 3, (short) 2, (short) 8, 0.0), // Polish zloty
        new ABTCurrency("BRC", "R$", (short) 0, (short) 2, (short) 0, 0.0), // Brazilian cruzeiro
        new ABTCurrency("PTE", "Esc.", (short) 3, (short) 2, (short) 8, 0.0),// Portuguese escudo
        new ABTCurrency("ROL", "LEI", (short) 3, (short) 2, (short) 8, 0.0),// Romanian leu/leva
        new ABTCurrency("RUR", "ð.", (short) 1, (short) 0, (short) 5, 0.0), // Russian rouble
        new ABTCurrency("HRK", "Kn", (short) 2, (short) 2, (short) 9, 0.0), // Croatian kuna
        new ABTCurrency("YUD", "Din.", (short) 3, (short) 2, (short) 0, 0.0),// Serbo-Montenegrin dinar
        new ABTCurrency("SKK", "Sk", (short) 3, (short) 2, (short) 8, 0.0), // Slovak koruna
        new ABTCurrency("SEK", "kr", (short) 3, (short) 2, (short) 8, 0.0), // Swedish krone
        new ABTCurrency("TRL", "TL", (short) 3, (short) 2, (short) 8, 0.0), // Turkish lira
        new ABTCurrency("SIT", "SIT", (short) 3, (short) 2, (short) 8, 0.0),// Slovenian tolar
        new ABTCurrency("ALL", "Lek", (short) 1, (short) 2, (short) 5, 0.0),// Albanian lek
        new ABTCurrency("BYB", "ð.", (short) 3, (short) 2, (short) 8, 0.0), // Belorussian rouble(obsolete)
        new ABTCurrency("EEK", "kr", (short) 3, (short) 2, (short) 8, 0.0), // Estonian kroon
        new ABTCurrency("IDR", "Rp", (short) 0, (short) 0, (short) 0, 0.0), // Indonesian rupiah
        new ABTCurrency("LVL", "Ls", (short) 3, (short) 2, (short) 8, 0.0), // Latvian lats
        new ABTCurrency("LTL", "Lt", (short) 3, (short) 2, (short) 8, 0.0), // Lithuanian litas
        new ABTCurrency("UAK", "ê.", (short) 3, (short) 2, (short) 8, 0.0), // Ukrainian karbovanets
        new ABTCurrency("EUR", "€", (short) 2, (short) 2, (short) 9, 0.0),    // Euro
        new ABTCurrency("SAR", "﷼", (short) 2, (short) 2, (short) 3, 0.0), // Saudi riyal
        new ABTCurrency("TWD", "NT$", (short) 0, (short) 2, (short) 1, 0.0),// Taiwan New Dollar
        new ABTCurrency("ILS", "\u20aa", (short) 2, (short) 2, (short) 2, 0.0),  // Israel Shekel
        new ABTCurrency("JPY", "¥", (short) 0, (short) 0, (short) 1, 0.0),  // Yen
        new ABTCurrency("KRW", "W", (short) 0, (short) 0, (short) 1, 0.0),  // Korean Won
        new ABTCurrency("BRL", "R$", (short) 0, (short) 2, (short) 0, 0.0), // Brazilian real
        new ABTCurrency("THB", "\u0e3f", (short) 0, (short) 2, (short) 1, 0.0), // Thai Baht
        new ABTCurrency("PKR", "Rs", (short) 0, (short) 2, (short) 3, 0.0), // Pakistan Rupee
        new ABTCurrency("IRR", "﷼", (short) 2, (short) 2, (short) 3, 0.0), // Iranian rial
        new ABTCurrency("VND", "\u20ab", (short) 3, (short) 2, (short) 8, 0.0),  // Vietnamese Dong
        new ABTCurrency("AMD", "??.", (short) 3, (short) 2, (short) 8, 0.0),// Armenian Dram
        new ABTCurrency("AZM", "man.", (short) 3, (short) 2, (short) 8, 0.0),// Azerbaijani Manat
        new ABTCurrency("MKD", "äåí.", (short) 3, (short) 2, (short) 8, 0.0),// Macedonian dinar
        new ABTCurrency("GEL", "Lari", (short) 3, (short) 2, (short) 8, 0.0),// Georgian Lari
        new ABTCurrency("INR", "Rp", (short) 2, (short) 2, (short) 12, 0.0),// Indian Rupee
        new ABTCurrency("MYR", "R", (short) 0, (short) 0, (short) 0, 0.0),  // Malaysian Ringgit
        new ABTCurrency("KZT", "Ò", (short) 0, (short) 2, (short) 1, 0.0),  // Kazakhstan tenge
        new ABTCurrency("KES", "S", (short) 0, (short) 2, (short) 0, 0.0),  // Kenyan shilling
        new ABTCurrency("UZS", "su'm", (short) 1, (short) 0, (short) 5, 0.0),// Uzbekistan Som
        new ABTCurrency("IQD", "Ï.Ú.þ", (short) 2, (short) 2, (short) 3, 0.0),// Iraqi dinar
        new ABTCurrency("CNY", "元", (short) 0, (short) 2, (short) 2, 0.0), // Chinese Yuan
        new ABTCurrency("YUN", "Din.", (short) 3, (short) 2, (short) 8, 0.0),// Yugoslavian new dinar
        new ABTCurrency("BND", "$", (short) 0, (short) 0, (short) 0, 0.0),  // Bruneian Dollar
        new ABTCurrency("EGP", "£", (short) 2, (short) 3, (short) 3, 0.0),  // Egyptian pound
        new ABTCurrency("HKD", "HK$", (short) 0, (short) 2, (short) 0, 0.0),// Hong Kong dollar
        new ABTCurrency("LYD", "Ï.á.þ", (short) 2, (short) 2, (short) 3, 0.0),// Libyan dinar
        new ABTCurrency("SGD", "$", (short) 0, (short) 2, (short) 0, 0.0),  // Singapore Dollar
        new ABTCurrency("DZD", "Ï.Ì.þ", (short) 2, (short) 2, (short) 3, 0.0),// Algerian dinar
        new ABTCurrency("MOP", "P", (short) 0, (short) 2, (short) 0, 0.0),  // Macao pataca
        new ABTCurrency("MAD", "Ï.ã.þ", (short) 2, (short) 2, (short) 3, 0.0),// Moroccan dirham
        new ABTCurrency("TND", "Ï.Ê.þ", (short) 2, (short) 3, (short) 3, 0.0),// Tunisian dinar
        new ABTCurrency("OMR", "﷼", (short) 2, (short) 2, (short) 3, 0.0), // Omani rial
        new ABTCurrency("JMD", "J$", (short) 0, (short) 2, (short) 1, 0.0), // Jamaican dollar
        new ABTCurrency("YER", "﷼", (short) 2, (short) 2, (short) 3, 0.0), // Yemeni rial
        new ABTCurrency("SYP", "£", (short) 2, (short) 2, (short) 3, 0.0), // Syrian pound
        new ABTCurrency("BZD", "BZ$", (short) 0, (short) 2, (short) 0, 0.0),// Belizian dollar
        new ABTCurrency("PEN", "S/.", (short) 2, (short) 2, (short) 12, 0.0),// Peruvian nuevo sol
        new ABTCurrency("JOD", "Ï.Ç.þ", (short) 2, (short) 3, (short) 3, 0.0),// Jordanian dinar
        new ABTCurrency("TTD", "TT$", (short) 0, (short) 2, (short) 0, 0.0), // Trinidad and tobago dollar
        new ABTCurrency("LBP", "£", (short) 2, (short) 2, (short) 3, 0.0),  // Lebanese pound
        new ABTCurrency("ZWD", "Z$", (short) 0, (short) 2, (short) 0, 0.0), // Zimbabwean dollar
        new ABTCurrency("KWD", "Ï.ß.þ", (short) 2, (short) 3, (short) 3, 0.0),// Kuwaiti dinar
        new ABTCurrency("PHP", "Php", (short) 0, (short) 2, (short) 0, 0.0),// Philippine Peso
        new ABTCurrency("AED", "Ï.Å.þ", (short) 2, (short) 2, (short) 3, 0.0),// Uae Dirham
        new ABTCurrency("BHD", "Ï.È.þ", (short) 2, (short) 3, (short) 3, 0.0),  // Bahrain Dinar
        new ABTCurrency("QAR", "﷼", (short) 2, (short) 2, (short) 3, 0.0), // Qatar Rial
    };

    /**
     * Registers GetDefaultSite with this rule as its target, so the function's findObject lookups
     * run against site objects.
     */
    public Site() {
        super();

        addFunction(new GetDefaultSite(this));
    }

    /**
     * Adds to the set with no checks of its own, passing the association-lock flag through
     * unchanged.
     */
    protected IABTValue onAdd(IABTUserSession userSession, IABTObjectSet objectSet, IABTValue value, boolean assocLock) {
        return objectSet.addToSet(userSession, value, assocLock);
    }

    protected void createDefaultObject(IABTUserSession userSession) {
        // The superclass default object is created before the site and its calendar are built
        // here.
        super.createDefaultObject(userSession);

        // A separate session, started with a null argument, is used for every object created below
        // and is ended at the bottom of the method.
        IABTUserSession us = getObjectSpace().startSession(null);

        ABTHashtable props = new ABTHashtable();
        // Setting the trusted flag to true is what lets onInitialize accept this creation; without
        // it the createObject call would get back an ERR_OPERATION_DENIED error.
        props.putItemByString(kTRUSTED, ABTBoolean.True());

        IABTValue result = getObjectSpace().createObject(us, OBJ_SITE, null, props);
        // If the site cannot be created, no calendar or currency table is built, but the session
        // is still ended below.
        if (!ABTError.isError(result)) {
            IABTObject iObj = (IABTObject) result;
            // The same hashtable is reused for the calendar, so it is cleared first; the calendar
            // then gets only a link back to the new site, not the trusted flag.
            props.clear();
            props.putItemByString(OFD_SITE, iObj);

            result = getObjectSpace().createObject(us, OBJ_CALENDAR, null, props);
            if (!ABTError.isError(result)) {
                IABTObject iCal = (IABTObject) result;
                // The calendar gets a new ABTCalendar value and the name "Standard" before it
                // becomes the site's standard calendar. If the calendar cannot be created, the
                // site has no standard calendar, but the currency table is still set.
                iCal.setValue(us, OFD_VALUE, new ABTCalendar());
                iCal.setValue(us, OFD_NAME, new ABTString("Standard"));

                iObj.setValue(us, OFD_STDCALENDAR, iCal);
            }

            // Any Throwable raised while building or storing the currency table is logged through
            // debugOut and swallowed, so the site and its calendar remain.
            try {
                IABTValue[] arCurrency = arCurrencies;
                if (arCurrency != null) {
                    ABTHashtable currencies = new ABTHashtable();
                    for (int count = 0; count < arCurrency.length; count++) {
                        IABTValue item = arCurrency[count];
                        // Only ABTCurrency entries go into the table. For example, the first entry
                        // is stored under the key "USD", which getIntlSymbol returns for it.
                        if (item instanceof ABTCurrency) {
                            currencies.put(new ABTString(((ABTCurrency) item).getIntlSymbol()), item);
                        }
                    }
                    // The whole table is stored as one value in the site's currencies field, not
                    // as separate objects.
                    iObj.setValue(us, OFD_CURRENCIES, currencies);
                }
            } catch (Throwable t) {
                ABTError.debugOut(t);
            }
        }

        getObjectSpace().endSession(us);
    }

    /**
     * Clears the whole set without any site-specific checks.
     */
    protected IABTValue onClear(IABTUserSession userSession, IABTObjectSet objectSet) {
        return objectSet.clearSet(userSession);
    }

    protected IABTValue onDelete(IABTUserSession userSession, IABTObject object) {
        // Always returns an access-denied error, whatever the object, so a site can never be
        // deleted through this rule.
        return new ABTError("Site", "onDelete", ERR_ACCESS_DENIED, "Cannot delete Site object");
    }

    protected IABTValue onInitialize(IABTUserSession userSession, IABTObject object, ABTHashtable params) {
        // Starts false, so a null params table, a missing flag or a null flag all lead to the
        // denial below.
        boolean trusted = false;

        // Passed to every createObjectSet call below.
        String methodName = "abt.Site->onInitialize";

        // Only trusted callers may create a site
        if(params != null) {
            IABTValue bTrusted = params.getItemByString(kTRUSTED);

            // A flag that is present but false also leaves trusted false, because booleanValue is
            // taken only when the flag is not null.
            if(!ABTValueUtil.isNull(bTrusted))
                trusted = bTrusted.booleanValue();
        }

        if(!trusted) {
            // Returns before any child set exists, so an untrusted request leaves the new object
            // without any sets or business unit.
            return new ABTError(this.getClass(), "onInitialize", ERR_OPERATION_DENIED, "Cannot create Site object"); 
        }

        // Nine child sets are created in a fixed order, and the first error is returned at once.
        // Sets created before the failing one are not removed, and the business unit is not set.
        IABTValue result = createObjectSet(userSession, object, OBJ_RESOURCE, OFD_RESOURCES, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_CALENDAR, OFD_CALENDARS, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_ADJRULE, OFD_ADJRULES, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_CUSTOMFIELD, OFD_CUSTOMFIELDS, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_ESTMODEL, OFD_ESTMODELS, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_TYPECODE, OFD_TYPECODES, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_CHARGECODE, OFD_CHARGECODES, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        result = createObjectSet(userSession, object, OBJ_TIMEPERIOD, OFD_TIMEPERIODS, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        // A second set of resource objects, stored under the child-roles field and kept separate
        // from the resources set created first.
        result = createObjectSet(userSession, object, OBJ_RESOURCE, OFD_CHILDROLES, methodName);

        if (ABTError.isError(result)) {
            return result;
        }

        // "Default" is the value GetDefaultSite searches for, so every site that finishes
        // initialization here can be found by that function.
        object.setValue(userSession, OFD_BUSINESSUNIT, new ABTString("Default"));

        // Returns null only after all nine sets were created; each failure above returns its
        // ABTError instead.
        return null;
    }

    /**
     * Removes through the set, passing the fromEnd argument through unchanged.
     */
    protected IABTValue onRemove(IABTUserSession userSession, IABTObjectSet objectSet, IABTValue value, int fromEnd) {
        return objectSet.removeFromSet(userSession, value, fromEnd);
    }

    /**
     * Inner (non-static) function class, so each instance belongs to the Site rule that created
     * it.
     */
    class GetDefaultSite extends ABTFunction {
        /**
         * Rule that findObject is called on, set once by the constructor; Site passes itself.
         */
        ABTRule my_Rule;
        /**
         * Created once per function instance and reused as the search value on every call.
         */
        ABTString defaultUnit = new ABTString("Default");

        protected GetDefaultSite(ABTRule r) {
            my_Rule = r;
        }

        /**
         * Returns the fixed name "GetDefaultSite" for this function.
         */
        public String getName() {
            return "GetDefaultSite";
        }

        /**
         * Searches only when no parameters are given, matching the business-unit field against
         * "Default". Any non-null parameter table, even an empty one, skips the search and returns
         * null.
         */
        public IABTValue execute(IABTUserSession aUserSession, ABTHashtable someParameters) {
            if (someParameters == null) {
                // Find the site whose business unit is the default one
                return my_Rule.findObject(aUserSession, com.calrevex.idl.IABTRuleConstants.OFD_BUSINESSUNIT, defaultUnit);
            }

            return null;
        }
    }
}
