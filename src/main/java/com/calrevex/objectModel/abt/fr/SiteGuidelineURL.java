/*
 * Builds the guideline link for a site from the site's guideline field and a base URL, which it
 * reads from the evaluation data under key 1. With no usable guideline it returns the cleaned base
 * URL, or an empty string if there is none. With no base URL it validates the guideline alone. A
 * guideline that starts with '#' or '?' replaces the base's anchor or query. Any other guideline
 * is resolved against the base with java.net.URL, and the original protocol is put back
 * afterwards. Failures are gathered in errorArray and returned wrapped in one ERR_GUIDELINE error.
 */
package com.calrevex.objectModel.abt.fr;

import com.calrevex.core.ABTArray;
import com.calrevex.core.ABTError;
import com.calrevex.core.ABTHashtable;
import com.calrevex.core.ABTInteger;
import com.calrevex.core.ABTString;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

import java.net.URL;

public class SiteGuidelineURL extends SiteFieldRule
{

	// key of the base url in the evaluation data
	private ABTInteger docbase = new ABTInteger(1);

	static final long serialVersionUID = 4248398005883293597L;

	protected IABTValue onGet(
	   IABTUserSession uSession,
	   IABTObject obj,
	   IABTAttribute attr,
	   IABTValue returnValue,
	   ABTHashtable evaluationData
	   ) {
		ABTString guide = null;
		ABTString baseURL = null;
		ABTArray errorArray = new ABTArray();

		if (evaluationData != null) {
			try {
				// If the entry under the docbase key is not an ABTString, the cast fails, and the
				// whole get returns ERR_INVALID_VALUE with that key.
				baseURL = (ABTString) evaluationData.get(docbase);
			} catch (Exception ewert) {
				return new ABTError(
				   "SiteGuildelineURL",
				   "onGet",
				   errorMessages.ERR_INVALID_VALUE,
				   docbase);
			}
		}

		returnValue = obj.getValue(uSession, OFD_GUIDELINES, evaluationData);
		if (ABTError.isError(returnValue))
			return returnValue;

		// Get guideline URL

		if (!ABTValueUtil.isNull(returnValue) && returnValue instanceof ABTString)
			guide = (ABTString) returnValue;

		 // Cleanup base url

		if (baseURL != null) {
			try {
				// A base URL that fails cleanup is recorded and dropped, so the rest of the method
				// acts as if there were none. The recorded error is returned only if a later step
				// also fails.
				baseURL = URLValidate(baseURL);
			} catch (Exception e3) {
				errorArray.add(
				   new ABTError(
				      "SiteGuildelineURL",
				      "onGet",
				      errorMessages.ERR_GUIDELINE,
				      e3));
				baseURL = null;
			}
		}

		// no guideline, so return the base url if there is one

		if (ABTValueUtil.isNull(guide) || guide.stringValue().trim().equals(""))
		{
			if (ABTValueUtil.isNull(baseURL) || baseURL.stringValue().trim().equals("")) {
				return new ABTString("");
			}
			return baseURL;
		}

		// no base url, so just validate the guideline

		if (ABTValueUtil.isNull(baseURL) || baseURL.stringValue().trim().equals("")) {
			try {
				return URLValidate(guide);
			} catch (Exception e2) {
				errorArray.add(
				   new ABTError(
				      "SiteGuildelineURL",
				      "onGet",
				      errorMessages.ERR_GUIDELINE,
				      e2));
				return new ABTError(
				   "SiteGuildelineURL",
				   "onGet",
				   errorMessages.ERR_GUIDELINE,
				   errorArray);
			}
		}

		//  Now we do the string match.

		String protocolGUIDE = "";
		String protocolURL = "";
		String protocol = "";
		URL myURL;
		// The guideline is known to be non-blank here, so charAt(0) has a character to read.
		if (guide.stringValue().charAt(0) == '#' || guide.stringValue().charAt(0) == '?') {
			String retURL = baseURL.stringValue();

			// Strip anchor.
			if (guide.stringValue().charAt(0) == '#') {
				int anchorpart_position = retURL.indexOf('#');
				if (anchorpart_position > 0) {
					retURL = retURL.substring(0, anchorpart_position);
				}
			}
			// strip query.
			if (guide.stringValue().charAt(0) == '?') {
				int querypart_position = retURL.indexOf('?');
				if (querypart_position > 0)
					retURL = retURL.substring(0, querypart_position);
			}

			String fixedurl = retURL + guide.stringValue();
			try {
				return URLValidate(new ABTString(fixedurl));
			} catch (Exception e1) {
				errorArray.add(
				   new ABTError(
				      "SiteGuildelineURL",
				      "onGet",
				      errorMessages.ERR_GUIDELINE,
				      e1));
				return new ABTError(
				   "SiteGuildelineURL",
				   "onGet",
				   errorMessages.ERR_GUIDELINE,
				   errorArray);
			}

		} else {
			try {
				protocolGUIDE = getProtocol(guide).toString();
				protocolURL = getProtocol(baseURL).toString();
				// The guideline's own protocol wins; the base's protocol is used only when the
				// guideline has none.
				protocol = protocolGUIDE.equals("") ? protocolURL : protocolGUIDE;

				// Both strings go through convertProtocolToHttp so that java.net.URL can parse and
				// resolve them.
				if (baseURL == null)
					myURL = new URL(null, convertProtocolToHttp(guide).toString());
				else
					myURL =
					   new URL(
					      new URL(convertProtocolToHttp(baseURL).toString()),
					      convertProtocolToHttp(guide).toString());
				// The resolved form is kept from its first ':' onward and prefixed with the
				// protocol chosen above, so the result carries the original scheme rather than
				// http.
				return new ABTString(protocol +
				   myURL.toExternalForm().substring(myURL.toExternalForm().indexOf(":"),
				      myURL.toExternalForm().length()));
			} catch (Exception mue) {
				errorArray.add(
				   new ABTError(
				      "SiteGuildelineURL",
				      "onGet",
				      errorMessages.ERR_DUPLICATE_DETECTED,
				      mue));
			}

		}

		// Reached only when resolving against the base threw. The collected errors, including any
		// from base cleanup, are returned together.
		return new ABTError(
		   "SiteGuildelineURL",
		   "onGet",
		   errorMessages.ERR_GUIDELINE,
		   errorArray);
	} // end method

}
