package com.calrevex.idl;

import java.util.Enumeration;

/**
 * Walks the elements of a client array or property set.
 */
public interface IABTEnumerator extends Enumeration {
}
