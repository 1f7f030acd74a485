package com.calrevex.hub;

/**
 * The source of a reference, as the object rules' notifyReferenceSet and notifyReferenceDelete
 * receive it.
 */
public interface IABTReferenceSource {
}
